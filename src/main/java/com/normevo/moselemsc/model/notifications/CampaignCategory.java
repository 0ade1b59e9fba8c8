/*
 * Holds one campaign category with its id, the member id it applies to, its name and the member's
 * subscription flag; Jackson reads it and skips unknown keys.
 */
package com.normevo.moselemsc.model.notifications;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * A category of club campaigns the member can subscribe to or leave.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CampaignCategory {

    private int campaignCategoryId;
    /**
     * Primitive int; a missing member id reads as 0.
     */
    private int memberId;
    private String name;
    /**
     * Defaults to false, so a category read without this key counts as not subscribed.
     */
    private boolean subscribed;

    public CampaignCategory() {
    }

    public int getCampaignCategoryId() {
        return campaignCategoryId;
    }

    public void setCampaignCategoryId(int campaignCategoryId) {
        this.campaignCategoryId = campaignCategoryId;
    }

    public int getMemberId() {
        return memberId;
    }

    public void setMemberId(int memberId) {
        this.memberId = memberId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isSubscribed() {
        return subscribed;
    }

    public void setSubscribed(boolean subscribed) {
        this.subscribed = subscribed;
    }
}
