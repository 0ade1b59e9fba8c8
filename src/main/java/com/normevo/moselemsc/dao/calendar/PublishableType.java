package com.normevo.moselemsc.dao.calendar;

/**
 * A kind of calendar item the member can filter on: one per module (moduleId as in Publishable).
 * selected types are sent with each calendar request.
 */
public class PublishableType {

    private int moduleId;
    private String name;
    private boolean selected;

    public PublishableType() {
    }

    public int getModuleId() {
        return moduleId;
    }

    public void setModuleId(int moduleId) {
        this.moduleId = moduleId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
