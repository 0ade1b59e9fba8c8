package com.normevo.moselemsc.dao.teetime;

/**
 * Marks a slot whose round crosses over to another course; typeOfTimeSlot is the text shown in
 * the cross-over cell.
 */
public class CrossOverTimeSlot {
    private String crossOverCourseName;
    private String typeOfTimeSlot;

    public CrossOverTimeSlot() {
    }

    public String getCrossOverCourseName() {
        return crossOverCourseName;
    }

    public void setCrossOverCourseName(String crossOverCourseName) {
        this.crossOverCourseName = crossOverCourseName;
    }

    public String getTypeOfTimeSlot() {
        return typeOfTimeSlot;
    }

    public void setTypeOfTimeSlot(String typeOfTimeSlot) {
        this.typeOfTimeSlot = typeOfTimeSlot;
    }
}
