/*
 * Extends the shared reservation fields with activity-specific data: the activity id, an edit
 * flag, the player list, the reservation type, the trainer, a partner-search flag and the owner's
 * name. Its constructor keeps every default from SportsReservation and starts lookingForPartner as
 * false and the owner name as empty.
 */
package com.normevo.moselemsc.dao.activities;

import java.util.ArrayList;

public class ActivityReservation extends SportsReservation {
  private int activityId;
  private boolean editable;
  /**
   * Not set by the constructor, so it stays null, not an empty list, until setPlayers is called.
   */
  private ArrayList<PlayerActivity> players;
  private ActivityReservationType reservationType;
  private Trainer trainer;
  private boolean lookingForPartner;

  private String reservationOwnerName;

  /**
   * Instantiates a new activity reservation.
   */
  public ActivityReservation() {
    // Runs the SportsReservation defaults first, such as a reservation id of 0 and the record
    // source "Mobile App".
    super();
    this.lookingForPartner = false;
    // Starts empty rather than null, so callers can read the owner name without a null check.
    this.reservationOwnerName = "";
  }

  public boolean isLookingForPartner() {
    return lookingForPartner;
  }

  public void setLookingForPartner(boolean lookingForPartner) {
    this.lookingForPartner = lookingForPartner;
  }

  public ArrayList<PlayerActivity> getPlayers() {
    return players;
  }

  /**
   * Stores the given list itself, so later changes the caller makes to that list show up here.
   */
  public void setPlayers(ArrayList<PlayerActivity> players) {
    this.players = players;
  }

  public ActivityReservationType getReservationType() {
    return reservationType;
  }

  public void setReservationType(ActivityReservationType reservationType) {
    this.reservationType = reservationType;
  }

  public Trainer getTrainer() {
    return trainer;
  }

  public void setTrainer(Trainer trainer) {
    this.trainer = trainer;
  }

  public int getActivityId() {
    return activityId;
  }

  public void setActivityId(int activityId) {
    this.activityId = activityId;
  }

  public boolean isEditable() {
    return editable;
  }

  public void setEditable(boolean editable) {
    this.editable = editable;
  }

  public String getReservationOwnerName() {
    return reservationOwnerName;
  }

  public void setReservationOwnerName(String reservationOwnerName) {
    this.reservationOwnerName = reservationOwnerName;
  }

}
