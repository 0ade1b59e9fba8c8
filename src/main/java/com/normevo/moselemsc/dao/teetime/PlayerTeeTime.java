package com.normevo.moselemsc.dao.teetime;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.normevo.moselemsc.dao.activities.Player;

/**
 * A player of a tee time reservation. Reference type 1 is a member, 2 a guest and 3 an additional
 * guest or empty row; a TBD player holds a seat to be named later. getMember() is derived from the
 * player and is not sent.
 */
@JsonIgnoreProperties(value = {"member"}, ignoreUnknown = true)
public class PlayerTeeTime extends Player {

    private int memberId;
    private boolean toBeDecided;
    private ResourceTeeTime resource;
    private int holes;
    private boolean caddieRequired;
    private String caddieComment;
    /**
     * Who pays for this player; set for additional guests when the reservation is sent.
     */
    private PlayerTeeTime billReservee;
    /**
     * Marks a row hidden on the booking screen; the player is kept until the booking is sent.
     */
    private boolean removedLocally;

    public PlayerTeeTime() {
        super();
        // An empty row has an empty name, which the booking screen checks for guests and TBD.
        setDisplayName("");
    }

    public int getMemberId() {
        return memberId;
    }

    public void setMemberId(int memberId) {
        this.memberId = memberId;
    }

    public boolean isToBeDecided() {
        return toBeDecided;
    }

    public void setToBeDecided(boolean toBeDecided) {
        this.toBeDecided = toBeDecided;
    }

    public ResourceTeeTime getResource() {
        return resource;
    }

    public void setResource(ResourceTeeTime resource) {
        this.resource = resource;
    }

    public int getHoles() {
        return holes;
    }

    public void setHoles(int holes) {
        this.holes = holes;
    }

    public boolean isCaddieRequired() {
        return caddieRequired;
    }

    public void setCaddieRequired(boolean caddieRequired) {
        this.caddieRequired = caddieRequired;
    }

    public String getCaddieComment() {
        return caddieComment;
    }

    public void setCaddieComment(String caddieComment) {
        this.caddieComment = caddieComment;
    }

    public PlayerTeeTime getBillReservee() {
        return billReservee;
    }

    public void setBillReservee(PlayerTeeTime billReservee) {
        this.billReservee = billReservee;
    }

    public boolean isRemovedLocally() {
        return removedLocally;
    }

    public void setRemovedLocally(boolean removedLocally) {
        this.removedLocally = removedLocally;
    }
}
