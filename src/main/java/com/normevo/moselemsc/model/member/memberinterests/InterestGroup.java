/*
 * Wraps a member id and that member's list of interests into one object for saving.
 */
package com.normevo.moselemsc.model.member.memberinterests;

import java.util.ArrayList;

/**
 * A member's interests as sent back to the server when they are saved.
 */
public class InterestGroup {

    private int memberId;
    private ArrayList<Interest> interests;

    public InterestGroup() {
    }

    /**
     * Stores the given list itself, not a copy, so later edits to the caller's list show in this
     * group.
     */
    public InterestGroup(int memberId, ArrayList<Interest> interests) {
        this.memberId = memberId;
        this.interests = interests;
    }

    public int getMemberId() {
        return memberId;
    }

    public void setMemberId(int memberId) {
        this.memberId = memberId;
    }

    public ArrayList<Interest> getInterests() {
        return interests;
    }

    public void setInterests(ArrayList<Interest> interests) {
        this.interests = interests;
    }
}
