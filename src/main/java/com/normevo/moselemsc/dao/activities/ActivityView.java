package com.normevo.moselemsc.dao.activities;

import com.normevo.moselemsc.dao.Configuration;
import com.normevo.moselemsc.dao.teetime.SheetRequestHeader;

import java.util.ArrayList;

/**
 * The Class ActivityView.
 */
public class ActivityView {
	
	/** The sheet request header. */
	private SheetRequestHeader sheetRequestHeader;
	
	private String date;
	
	/**
	 * Null until set; the constructor only builds the header.
	 */
	private ArrayList<ActivitySlot> activitySlots;

	

	/**
	 * Instantiates a new activity view.
	 */
	public ActivityView() {
		// Builds the header from the logged-in member in Configuration. Construction throws
		// NullPointerException when there is no member or no member id. Every subclass inherits
		// this requirement.
		this.sheetRequestHeader =new SheetRequestHeader(Configuration.getInstance().getMember().getMemberId().intValue());
	
	}

	/**
	 * Gets the sheet request header.
	 *
	 * @return the sheet request header
	 */
	public SheetRequestHeader getSheetRequestHeader() {
		return sheetRequestHeader;
	}

	/**
	 * Sets the sheet request header.
	 *
	 * @param sheetRequestHeader the new sheet request header
	 */
	public void setSheetRequestHeader(SheetRequestHeader sheetRequestHeader) {
		this.sheetRequestHeader = sheetRequestHeader;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public ArrayList<ActivitySlot> getActivitySlots() {
		return activitySlots;
	}

	public void setActivitySlots(ArrayList<ActivitySlot> activitySlots) {
		this.activitySlots = activitySlots;
	}
}
