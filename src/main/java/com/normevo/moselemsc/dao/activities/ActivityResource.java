package com.normevo.moselemsc.dao.activities;

/**
 * A piece of equipment. count is how many the club has; availableCount how many are still free
 * for the reservation's time. resourceId 0 is the app's "None" entry.
 */
public class ActivityResource {
    private int resourceId;
    private String resourceName;
    private int count;
    private int availableCount;

    public ActivityResource() {
        super();
    }

    public int getResourceId() {
        return resourceId;
    }

    public void setResourceId(int resourceId) {
        this.resourceId = resourceId;
    }

    public String getResourceName() {
        return resourceName;
    }

    public void setResourceName(String resourceName) {
        this.resourceName = resourceName;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getAvailableCount() {
        return availableCount;
    }

    public void setAvailableCount(int availableCount) {
        this.availableCount = availableCount;
    }
}
