package com.normevo.moselemsc.dao.calendar;

/**
 * One item of the club calendar. moduleId is the module it belongs to (21 golf, 23 events, 29 spa,
 * 32 dining, 210 activities) and referenceId the id there; referenceType tells whether the id is
 * a reservation (TYPE_RESERVATION) or the item itself, e.g. an event ("Event"). Rows with section
 * set are the date headers the calendar list inserts, with the date (MM/dd/yyyy) as title.
 */
public class Publishable {

    public static final String TYPE_RESERVATION = "Reservation";

    private int moduleId;
    private Integer referenceId;
    private String referenceType;
    private String title;
    private String startTime;
    private String endTime;
    private String locationName;
    private boolean section;

    public Publishable() {
    }

    public int getModuleId() {
        return moduleId;
    }

    public void setModuleId(int moduleId) {
        this.moduleId = moduleId;
    }

    public Integer getReferenceId() {
        return referenceId;
    }

    public void setReferenceId(Integer referenceId) {
        this.referenceId = referenceId;
    }

    public String getReferenceType() {
        return referenceType;
    }

    public void setReferenceType(String referenceType) {
        this.referenceType = referenceType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getLocationName() {
        return locationName;
    }

    public void setLocationName(String locationName) {
        this.locationName = locationName;
    }

    public boolean isSection() {
        return section;
    }

    public void setSection(boolean section) {
        this.section = section;
    }
}
