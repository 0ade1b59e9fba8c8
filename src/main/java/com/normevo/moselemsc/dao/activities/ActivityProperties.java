/*
 * Holds the per-activity display and timing settings that are read from JSON with Gson and then
 * read through getters. The constructor sets every value, so a new instance starts with hold and
 * extend times of 0 and all flags off except the area sheet. No state is shared with other
 * classes.
 */
package com.normevo.moselemsc.dao.activities;

import com.google.gson.annotations.SerializedName;

public class ActivityProperties {
	/**
	 * Boxed, unlike extendTime, so it can hold null once the setter is passed null, even though
	 * the constructor starts it at 0.
	 */
	private Integer holdTime;
	private int extendTime;
	private boolean showLookingForPartner;
	private boolean showReservationTypes;
	private boolean showResources;
	private boolean showResourcesCount;
	private boolean showTrainers;
	private boolean showAreaSheet;
	private boolean showOtherMembersOnReservation;

	/**
	 * Gson reads and writes this under the JSON key "areaSheetDefault"; without the annotation it
	 * would use the field name "isAreaSheetDefault", and that key would not match.
	 */
	@SerializedName("areaSheetDefault")
	private boolean isAreaSheetDefault;

	/**
	 * Instantiates new activity properties.
	 *
	 */
	public ActivityProperties() {
		super();
		this.holdTime = 0;
		this.extendTime = 0;

		showLookingForPartner = false;
		showReservationTypes = false;
		showResources = false;
		showResourcesCount = false;

		showTrainers = false;
		// The only flag that starts as true, so the area sheet shows unless the incoming data
		// turns it off.
		showAreaSheet = true;
		showOtherMembersOnReservation = false;
		isAreaSheetDefault = false;

	}

	public Integer getHoldTime() {
		return holdTime;
	}

	/**
	 * Accepts null, in which case getHoldTime returns null rather than the 0 the constructor sets.
	 */
	public void setHoldTime(Integer holdTime) {
		this.holdTime = holdTime;
	}

	public int getExtendTime() {
		return extendTime;
	}

	public void setExtendTime(int extendTime) {
		this.extendTime = extendTime;
	}

	public boolean isShowReservationTypes() {
		return showReservationTypes;
	}

	public void setShowReservationTypes(boolean showReservationTypes) {
		this.showReservationTypes = showReservationTypes;
	}

	public boolean isShowLookingForPartner() {
		return showLookingForPartner;
	}

	public void setShowLookingForPartner(boolean showLookingForPartner) {
		this.showLookingForPartner = showLookingForPartner;
	}

	public boolean isShowResources() {
		return showResources;
	}

	public void setShowResources(boolean showResources) {
		this.showResources = showResources;
	}

	public boolean isShowResourcesCount() {
		return showResourcesCount;
	}

	public void setShowResourcesCount(boolean showResourcesCount) {
		this.showResourcesCount = showResourcesCount;
	}

	public boolean isShowTrainers() {
		return showTrainers;
	}

	public void setShowTrainers(boolean showTrainers) {
		this.showTrainers = showTrainers;
	}

	public boolean isShowAreaSheet() {
		return showAreaSheet;
	}

	public void setShowAreaSheet(boolean showAreaSheet) {
		this.showAreaSheet = showAreaSheet;
	}

	public boolean isShowOtherMembersOnReservation() {
		return showOtherMembersOnReservation;
	}

	public void setShowOtherMembersOnReservation(boolean showOtherMembersOnReservation) {
		this.showOtherMembersOnReservation = showOtherMembersOnReservation;
	}

	public boolean isAreaSheetDefault() {
		return isAreaSheetDefault;
	}

	public void setAreaSheetDefault(boolean isAreaSheetDefault) {
		this.isAreaSheetDefault = isAreaSheetDefault;
	}

}
