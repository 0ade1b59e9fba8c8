/*
 * Represents one person on a reservation, adding a player id, a status text and an external-guest
 * flag to the Reservee data. getMember turns this player into a Member by splitting the display
 * name and copying the contact, picture and id fields. itsMe compares this player with the member
 * held in Configuration.
 */
package com.normevo.moselemsc.dao.activities;

import com.normevo.moselemsc.coredata.Member;
import com.normevo.moselemsc.dao.Configuration;
import com.normevo.moselemsc.dao.common.Reservee;

/** The Class Player. */
public class Player extends Reservee {

  /** The player id. */
  private Integer playerId;

  /** The status text. */
  private String statusText;

  /**
   * Copied into the Member that getMember builds.
   */
  private boolean externalGuest;

  /**
   * Instantiates a new player.
   */
  public Player() {
    super();
    this.playerId = 0;
    this.statusText = "";

  }

  /**
   * Gets the member.
   *
   * @return the member
   */
  public Member getMember() {
    final Member member = new Member();
    // Splitting "Ann, Lee, Ray" on ", " gives ["Ann", "Lee", "Ray"], so the first name is "Ann"
    // and the last name is "Lee Ray"; a name without ", " becomes the first name alone, with an
    // empty last name.
    final String[] components = this.getDisplayName().split(", ");
    member.setFirstName(components[0]);
    if (components.length > 1) {
      String lName = components[1];
      for (int i = 2; i < components.length; i++) {
        lName += " " + components[i];
      }
      member.setLastName(lName);
    } else {
      member.setLastName("");
    }
    member.setMemberTypeId(getReferenceType());
    member.setPhone(getPhone());
    member.setEmail(getEmail());
    member.setPictureImageURL(getPictureImageURL());
    member.setPictureImage(getPictureImage());
    // A reference type of 2 marks the player as a guest, so isGuest becomes 1; any other type
    // gives 0.
    member.setIsGuest((getReferenceType() == 2) ? 1 : 0);
    member.setOnlineName(getDisplayName());
    member.setMemberId(getReferenceId());
    member.setPictureImage(getPictureImage());
    member.setDisplayName(getDisplayName());
    member.setExternalGuest(isExternalGuest());
    return member;
  }

  /**
   * Whether this player is the logged-in member.
   *
   * @return the boolean
   */
  public boolean itsMe() {
    // Reads the logged-in member straight from Configuration.instance, so that member must be set
    // before this is called.
    return (getReferenceId() == Configuration.instance.getMember().getMemberId().intValue());
  }

  public Integer getPlayerId() {
    return playerId;
  }

  public void setPlayerId(Integer playerId) {
    this.playerId = playerId;
  }

  public String getStatusText() {
    return statusText;
  }

  public void setStatusText(String statusText) {
    this.statusText = statusText;
  }

  public boolean isExternalGuest() {
    return externalGuest;
  }

  public void setExternalGuest(boolean externalGuest) {
    this.externalGuest = externalGuest;
  }
}
