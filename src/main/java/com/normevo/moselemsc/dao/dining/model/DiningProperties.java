package com.normevo.moselemsc.dao.dining.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * Club settings of the dining search: whether the site picker and the time picker are shown, and
 * the time preselected in the time picker (e.g. "07:30 pm").
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class DiningProperties {

    private boolean showSites;
    private boolean showTime;
    private String defaultSelectedTime;

    public DiningProperties() {
    }

    public boolean isShowSites() {
        return showSites;
    }

    public void setShowSites(boolean showSites) {
        this.showSites = showSites;
    }

    public boolean isShowTime() {
        return showTime;
    }

    public void setShowTime(boolean showTime) {
        this.showTime = showTime;
    }

    public String getDefaultSelectedTime() {
        return defaultSelectedTime;
    }

    public void setDefaultSelectedTime(String defaultSelectedTime) {
        this.defaultSelectedTime = defaultSelectedTime;
    }
}
