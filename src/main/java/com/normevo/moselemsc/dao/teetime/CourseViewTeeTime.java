package com.normevo.moselemsc.dao.teetime;

import java.util.ArrayList;

/**
 * The tee sheet of a course on a date (MM/dd/yyyy): one TimeSlotTeeTime per time with its tees,
 * and the header of this sheet session. viewBlocked with message hides the sheet;
 * onlineBookingStartTime (hh:mm a) is when booking for the date opens, with a countdown unless
 * hideBookingStartTimer; advanceBookingMessage is set while the date is only viewable.
 */
public class CourseViewTeeTime {
    private Course course;
    private String date;
    private ArrayList<TimeSlotTeeTime> timeSlotsTeeTime;
    private SheetRequestHeader requestHeader;
    private String courseCondition;
    private boolean viewBlocked;
    private String message;
    private String onlineBookingStartTime;
    private boolean hideBookingStartTimer;
    private String advanceBookingMessage;

    public CourseViewTeeTime() {
    }

    public Course getCourse() {
        return course;
    }

    public void setCourse(Course course) {
        this.course = course;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public ArrayList<TimeSlotTeeTime> getTimeSlotsTeeTime() {
        return timeSlotsTeeTime;
    }

    public void setTimeSlotsTeeTime(ArrayList<TimeSlotTeeTime> timeSlotsTeeTime) {
        this.timeSlotsTeeTime = timeSlotsTeeTime;
    }

    public SheetRequestHeader getRequestHeader() {
        return requestHeader;
    }

    public void setRequestHeader(SheetRequestHeader requestHeader) {
        this.requestHeader = requestHeader;
    }

    public String getCourseCondition() {
        return courseCondition;
    }

    public void setCourseCondition(String courseCondition) {
        this.courseCondition = courseCondition;
    }

    public boolean isViewBlocked() {
        return viewBlocked;
    }

    public void setViewBlocked(boolean viewBlocked) {
        this.viewBlocked = viewBlocked;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getOnlineBookingStartTime() {
        return onlineBookingStartTime;
    }

    public void setOnlineBookingStartTime(String onlineBookingStartTime) {
        this.onlineBookingStartTime = onlineBookingStartTime;
    }

    public boolean isHideBookingStartTimer() {
        return hideBookingStartTimer;
    }

    public void setHideBookingStartTimer(boolean hideBookingStartTimer) {
        this.hideBookingStartTimer = hideBookingStartTimer;
    }

    public String getAdvanceBookingMessage() {
        return advanceBookingMessage;
    }

    public void setAdvanceBookingMessage(String advanceBookingMessage) {
        this.advanceBookingMessage = advanceBookingMessage;
    }

    /**
     * Marks "dirty" each tee that changed on the server since the sheet was loaded: the tee with
     * the pushed time and tee-off, or every tee of that time when no tee-off is given.
     */
    public void markDirty(ArrayList<PushedData> pushedDatas) {
        if (pushedDatas == null || timeSlotsTeeTime == null) {
            return;
        }
        for (PushedData pushedData : pushedDatas) {
            for (TimeSlotTeeTime timeSlotTeeTime : timeSlotsTeeTime) {
                if (timeSlotTeeTime.getTime() != null && timeSlotTeeTime.getTime().equalsIgnoreCase(pushedData.getTime()) && timeSlotTeeTime.getTees() != null) {
                    for (TeeSlot teeSlot : timeSlotTeeTime.getTees()) {
                        if (pushedData.getTeeOff() == 0 || teeSlot.getTeeOff() == pushedData.getTeeOff()) {
                            teeSlot.setAvailability("dirty");
                        }
                    }
                }
            }
        }
    }
}
