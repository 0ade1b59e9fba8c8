package com.normevo.moselemsc.dao.teetime;

/**
 * Asks for the tee sheet of one course on one date (MM/dd/yyyy). timePeriod is the selected time
 * group: 0 all, 1 morning, 2 afternoon, 3 available slots only.
 */
public class CourseViewSearchCriteria {
    private int courseId;
    private String date;
    private int status;
    private SheetRequestHeader sheetRequestHeader;
    private int timePeriod;

    public CourseViewSearchCriteria() {
    }

    public int getCourseId() {
        return courseId;
    }

    public void setCourseId(int courseId) {
        this.courseId = courseId;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public SheetRequestHeader getSheetRequestHeader() {
        return sheetRequestHeader;
    }

    public void setSheetRequestHeader(SheetRequestHeader sheetRequestHeader) {
        this.sheetRequestHeader = sheetRequestHeader;
    }

    public int getTimePeriod() {
        return timePeriod;
    }

    public void setTimePeriod(int timePeriod) {
        this.timePeriod = timePeriod;
    }
}
