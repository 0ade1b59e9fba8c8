/*
 * Describes one kind of activity reservation: its id and name, whether it is the default choice,
 * whether a trainer must be picked, and a charge setting. Gson maps the default flag under the
 * JSON key "default".
 */
package com.normevo.moselemsc.dao.activities;

import com.google.gson.annotations.SerializedName;

public class ActivityReservationType {

  /**
   * "default" is a Java keyword and cannot be a field name, so this annotation ties that JSON key
   * to isDefault.
   */
  @SerializedName("default")
  private boolean isDefault;
  private Integer reservationTypeId;
  private String reservationTypeName;
  private boolean trainerMandatory;
  /**
   * A plain int with no constructor value, so it is 0 unless the data or setter supplies one.
   */
  private int ignoreCharges;

  /**
   * Instantiates a new activity reservation type.
   */
  public ActivityReservationType() {
    super();
    this.isDefault = false;
    this.trainerMandatory = false;

  }

  public boolean isDefault() {
    return isDefault;
  }

  /**
   * Named setDefault, not setIsDefault, so the bean-style pair with isDefault() is kept.
   */
  public void setDefault(boolean aDefault) {
    isDefault = aDefault;
  }

  public Integer getReservationTypeId() {
    return reservationTypeId;
  }

  public void setReservationTypeId(Integer reservationTypeId) {
    this.reservationTypeId = reservationTypeId;
  }

  public String getReservationTypeName() {
    return reservationTypeName;
  }

  public void setReservationTypeName(String reservationTypeName) {
    this.reservationTypeName = reservationTypeName;
  }

  public boolean isTrainerMandatory() {
    return trainerMandatory;
  }

  public void setTrainerMandatory(boolean trainerMandatory) {
    this.trainerMandatory = trainerMandatory;
  }

  public int getIgnoreCharges() {
    return ignoreCharges;
  }

  public void setIgnoreCharges(int ignoreCharges) {
    this.ignoreCharges = ignoreCharges;
  }

}
