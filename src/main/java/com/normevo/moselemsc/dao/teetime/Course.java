/*
 * Holds one course's settings as plain fields, each with a getter and setter and no other logic,
 * so each value is whatever was last set. Until a setter runs, each field keeps its Java default.
 */
package com.normevo.moselemsc.dao.teetime;

/**
 * A golf course of the club as the server lists it. The course's own tee time properties, when
 * present, override the club's (see Mapper.from). selected is local to the course buttons.
 */
public class Course {
    private int courseId;
    private String courseName;
    private int holes;
    private int defaultNoOfPlayers;
    /**
     * Name of the resource a new player gets, matched by name against the course resources.
     */
    private String defaultResource;
    private boolean resourceMandatory;
    private int advanceBookingDays;
    private int maxParticipantsPerSlot;
    /**
     * Starts false and changes only through setSelected, so whoever selects one course must also
     * clear the flag on the others.
     */
    private boolean selected;
    /**
     * The getter returns and the setter stores this same object, so changes made through either
     * show wherever this course is held. It stays null until set.
     */
    private CourseTeeTimeProperties courseTeeTimeProperties;

    /**
     * Sets nothing: ids and counts stay 0, flags false, and the name, default resource and
     * properties null until their setters run.
     */
    public Course() {
    }

    public int getCourseId() {
        return courseId;
    }

    public void setCourseId(int courseId) {
        this.courseId = courseId;
    }

    public String getCourseName() {
        return courseName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public int getHoles() {
        return holes;
    }

    public void setHoles(int holes) {
        this.holes = holes;
    }

    public int getDefaultNoOfPlayers() {
        return defaultNoOfPlayers;
    }

    public void setDefaultNoOfPlayers(int defaultNoOfPlayers) {
        this.defaultNoOfPlayers = defaultNoOfPlayers;
    }

    public String getDefaultResource() {
        return defaultResource;
    }

    public void setDefaultResource(String defaultResource) {
        this.defaultResource = defaultResource;
    }

    public boolean isResourceMandatory() {
        return resourceMandatory;
    }

    public void setResourceMandatory(boolean resourceMandatory) {
        this.resourceMandatory = resourceMandatory;
    }

    public int getAdvanceBookingDays() {
        return advanceBookingDays;
    }

    public void setAdvanceBookingDays(int advanceBookingDays) {
        this.advanceBookingDays = advanceBookingDays;
    }

    public int getMaxParticipantsPerSlot() {
        return maxParticipantsPerSlot;
    }

    public void setMaxParticipantsPerSlot(int maxParticipantsPerSlot) {
        this.maxParticipantsPerSlot = maxParticipantsPerSlot;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public CourseTeeTimeProperties getCourseTeeTimeProperties() {
        return courseTeeTimeProperties;
    }

    public void setCourseTeeTimeProperties(CourseTeeTimeProperties courseTeeTimeProperties) {
        this.courseTeeTimeProperties = courseTeeTimeProperties;
    }
}
