/*
 * A plain mutable holder with one getter and one setter per field and no logic of its own. Whoever
 * prepares the booking sets the fields it has, and the reader gets back the same references, not
 * copies. Every field starts as null, so a reader must handle any field that was never set.
 */
package com.normevo.moselemsc.model;

import com.normevo.moselemsc.dao.teetime.CourseViewTeeTime;
import com.normevo.moselemsc.dao.teetime.ReservationTeeTime;
import com.normevo.moselemsc.dao.teetime.SheetRequestHeader;
import com.normevo.moselemsc.dao.teetime.TeeTimeProperties;
import com.normevo.moselemsc.dao.teetime.TimeSlotTeeTime;

/**
 * Everything the booking screen needs, handed over through MainActivity.bookTeeTimeDataHolder:
 * the slot, the club's properties merged with the course's, the sheet header and sheet, and, when
 * an existing reservation is opened, that reservation.
 */
public class BookTeeTimeDataHolder {
    /**
     * Kept as the string it was given; nothing here parses or checks it.
     */
    private String parentRowTime;
    private TimeSlotTeeTime timeSlotTeeTime;
    private TeeTimeProperties teeTimeProperties;
    private SheetRequestHeader sheetRequestHeader;
    private CourseViewTeeTime courseViewTeeTime;
    /**
     * Stays null unless a caller sets it; readers can test it for null.
     */
    private ReservationTeeTime reservationTeeTime;

    /**
     * Leaves all six fields null; the setters then fill them one at a time, in any order.
     */
    public BookTeeTimeDataHolder() {
    }

    public String getParentRowTime() {
        return parentRowTime;
    }

    public void setParentRowTime(String parentRowTime) {
        this.parentRowTime = parentRowTime;
    }

    public TimeSlotTeeTime getTimeSlotTeeTime() {
        return timeSlotTeeTime;
    }

    public void setTimeSlotTeeTime(TimeSlotTeeTime timeSlotTeeTime) {
        this.timeSlotTeeTime = timeSlotTeeTime;
    }

    public TeeTimeProperties getTeeTimeProperties() {
        return teeTimeProperties;
    }

    public void setTeeTimeProperties(TeeTimeProperties teeTimeProperties) {
        this.teeTimeProperties = teeTimeProperties;
    }

    public SheetRequestHeader getSheetRequestHeader() {
        return sheetRequestHeader;
    }

    public void setSheetRequestHeader(SheetRequestHeader sheetRequestHeader) {
        this.sheetRequestHeader = sheetRequestHeader;
    }

    public CourseViewTeeTime getCourseViewTeeTime() {
        return courseViewTeeTime;
    }

    public void setCourseViewTeeTime(CourseViewTeeTime courseViewTeeTime) {
        this.courseViewTeeTime = courseViewTeeTime;
    }

    public ReservationTeeTime getReservationTeeTime() {
        return reservationTeeTime;
    }

    public void setReservationTeeTime(ReservationTeeTime reservationTeeTime) {
        this.reservationTeeTime = reservationTeeTime;
    }
}
