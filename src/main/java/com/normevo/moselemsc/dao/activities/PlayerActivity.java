/*
 * A player on an activity reservation, together with the resource booked for that player and three
 * UI flags. All three flags start true and are left out of Jackson (de)serialization.
 */
package com.normevo.moselemsc.dao.activities;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * The Class PlayerActivity.
 */
@JsonIgnoreProperties(value = { "deletable", "editableResource", "nameClickAble" })

public class PlayerActivity extends Player {


  /** The resource. */
  private ActivityResource resource;
  // Listed in @JsonIgnoreProperties, like the next two flags, so Jackson skips it and it keeps its
  // constructor value of true.
  private boolean deletable;
  private boolean editableResource;
  private boolean nameClickAble;

  /**
   * Instantiates a new player activity.
   */
  public PlayerActivity() {
    super();
    this.deletable = true;
    this.editableResource = true;
    this.nameClickAble = true;

  }

  /**
   * Gets the resource.
   *
   * @return the resource
   */
  public ActivityResource getResource() {
    // Null until setResource is called, because the constructor leaves it unset.
    return resource;
  }

  /**
   * Sets the resource.
   *
   * @param resource the new resource
   */
  public void setResource(final ActivityResource resource) {
    this.resource = resource;
  }

  public boolean isDeletable() {
    return deletable;
  }

  public void setDeletable(boolean deletable) {
    this.deletable = deletable;
  }

  public boolean isEditableResource() {
    return editableResource;
  }

  public void setEditableResource(boolean editableResource) {
    this.editableResource = editableResource;
  }

  public boolean isNameClickAble() {
    return nameClickAble;
  }

  public void setNameClickAble(boolean nameClickAble) {
    this.nameClickAble = nameClickAble;
  }

}
