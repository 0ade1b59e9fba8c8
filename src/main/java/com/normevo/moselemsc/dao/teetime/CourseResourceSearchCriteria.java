package com.normevo.moselemsc.dao.teetime;

/**
 * Asks for the resources (cart, caddie, ...) a course offers on a date (MM/dd/yyyy).
 */
public class CourseResourceSearchCriteria {
    private int courseId;
    private String date;

    public CourseResourceSearchCriteria() {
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
}
