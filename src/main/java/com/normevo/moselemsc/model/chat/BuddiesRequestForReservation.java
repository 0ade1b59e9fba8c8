package com.normevo.moselemsc.model.chat;

/**
 * Asks for the member's buddies to add to a reservation of a module.
 */
public class BuddiesRequestForReservation {

    private int memberId;
    private int moduleId;
    private int buddyListType;

    public BuddiesRequestForReservation() {
    }

    public int getMemberId() {
        return memberId;
    }

    public int getModuleId() {
        return moduleId;
    }

    public int getBuddyListType() {
        return buddyListType;
    }

    public BuddiesRequestForReservation(int memberId, int moduleId, int buddyListType) {
        this.memberId = memberId;
        this.moduleId = moduleId;
        this.buddyListType = buddyListType;
    }
}
