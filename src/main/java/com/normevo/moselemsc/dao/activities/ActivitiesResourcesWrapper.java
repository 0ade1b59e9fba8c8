package com.normevo.moselemsc.dao.activities;

/**
 * One row of the equipment picker: either a header (parent) naming a resource type, or a resource
 * of that type.
 */
public class ActivitiesResourcesWrapper {
    private int resourceTypeId;
    private String resourceTypeName;
    private ActivityResource resource;
    private boolean parent;

    public ActivitiesResourcesWrapper(int resourceTypeId, String resourceTypeName, ActivityResource resource, boolean parent) {
        this.resourceTypeId = resourceTypeId;
        this.resourceTypeName = resourceTypeName;
        this.resource = resource;
        this.parent = parent;
    }

    public int getResourceTypeId() {
        return resourceTypeId;
    }

    public String getResourceTypeName() {
        return resourceTypeName;
    }

    public ActivityResource getResource() {
        return resource;
    }

    public boolean isParent() {
        return parent;
    }
}
