/*
 * Bean for one spa type of a site together with its services, as returned per site; a Service
 * links back to it only through its transient spaType, which is set after loading.
 */
package com.normevo.moselemsc.dao.spa;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.List;

/**
 * A kind of spa activity of a site (e.g. massage) with the services it offers. A holding-area type
 * is booked without choosing a provider.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class SpaType {

    private Integer spaActivityId;
    private String spaActivityName;
    private Integer siteId;
    /**
     * Primitive, so it is false unless the reply sets it; its getter is named getShowHoldingArea,
     * and Jackson still maps that getter to the same property.
     */
    private boolean showHoldingArea;
    /**
     * Null if the reply has no list; parsed Service items have a null spaType until the screens
     * set it.
     */
    private List<Service> serviceList;

    public SpaType() {
    }

    public Integer getSpaActivityId() {
        return spaActivityId;
    }

    public void setSpaActivityId(Integer spaActivityId) {
        this.spaActivityId = spaActivityId;
    }

    public String getSpaActivityName() {
        return spaActivityName;
    }

    public void setSpaActivityName(String spaActivityName) {
        this.spaActivityName = spaActivityName;
    }

    public Integer getSiteId() {
        return siteId;
    }

    public void setSiteId(Integer siteId) {
        this.siteId = siteId;
    }

    public boolean getShowHoldingArea() {
        return showHoldingArea;
    }

    public void setShowHoldingArea(boolean showHoldingArea) {
        this.showHoldingArea = showHoldingArea;
    }

    public List<Service> getServiceList() {
        return serviceList;
    }

    public void setServiceList(List<Service> serviceList) {
        this.serviceList = serviceList;
    }
}
