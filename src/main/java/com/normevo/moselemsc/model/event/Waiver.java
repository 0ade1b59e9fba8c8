package com.normevo.moselemsc.model.event;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * A waiver an event or activity asks to agree to: its title and text (may hold HTML).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Waiver {

    private int waiverId;
    private String waiverName;
    private String description;

    public Waiver() {
    }

    public int getWaiverId() {
        return waiverId;
    }

    public void setWaiverId(int waiverId) {
        this.waiverId = waiverId;
    }

    public String getWaiverName() {
        return waiverName;
    }

    public void setWaiverName(String waiverName) {
        this.waiverName = waiverName;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
