package com.normevo.moselemsc.dao.teetime;

/**
 * Narrows the resource question to one slot: its time (hh:mm a) and tee slot type.
 */
public class CourseResourceSearchCriteriaSlotTime extends CourseResourceSearchCriteria {
    private String slotTime;
    private int slotType;

    public CourseResourceSearchCriteriaSlotTime() {
    }

    public String getSlotTime() {
        return slotTime;
    }

    public void setSlotTime(String slotTime) {
        this.slotTime = slotTime;
    }

    public int getSlotType() {
        return slotType;
    }

    public void setSlotType(int slotType) {
        this.slotType = slotType;
    }
}
