/*
 * Groups equipment under one type, as the area-resources call returns it. Each type carries its
 * own list of ActivityResource entries, which is the shape ActivitiesResourcesWrapper flattens
 * into one header row per type followed by its resource rows.
 */
package com.normevo.moselemsc.dao.activities;

import java.util.ArrayList;

/**
 * A kind of equipment (rackets, balls...) and its resources.
 */
public class ActivityResourceType {
    private int resourceTypeId;
    private String resourceTypeName;
    /**
     * Null when the JSON has no list, which differs from an empty list, a type with no equipment;
     * check for null before iterating.
     */
    private ArrayList<ActivityResource> resources;

    public ActivityResourceType() {
        super();
    }

    public int getResourceTypeId() {
        return resourceTypeId;
    }

    public void setResourceTypeId(int resourceTypeId) {
        this.resourceTypeId = resourceTypeId;
    }

    public String getResourceTypeName() {
        return resourceTypeName;
    }

    public void setResourceTypeName(String resourceTypeName) {
        this.resourceTypeName = resourceTypeName;
    }

    public ArrayList<ActivityResource> getResources() {
        return resources;
    }

    public void setResources(ArrayList<ActivityResource> resources) {
        this.resources = resources;
    }
}
