/*
 * Holds one interest header, its id and name, with the list of attributes shown under it.
 */
package com.normevo.moselemsc.model.member.memberinterests;

import java.util.ArrayList;

/**
 * A group of interest attributes shown under one header.
 */
public class Interest {

    private int interestId;
    private String interestName;
    /**
     * Null until set; the getter hands back the same list, so adding or removing attributes
     * through it changes this interest.
     */
    private ArrayList<InterestAttribute> attributes;

    public Interest() {
    }

    public int getInterestId() {
        return interestId;
    }

    public void setInterestId(int interestId) {
        this.interestId = interestId;
    }

    public String getInterestName() {
        return interestName;
    }

    public void setInterestName(String interestName) {
        this.interestName = interestName;
    }

    public ArrayList<InterestAttribute> getAttributes() {
        return attributes;
    }

    public void setAttributes(ArrayList<InterestAttribute> attributes) {
        this.attributes = attributes;
    }
}
