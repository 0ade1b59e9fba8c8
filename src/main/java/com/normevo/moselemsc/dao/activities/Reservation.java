package com.normevo.moselemsc.dao.activities;

import com.normevo.moselemsc.dao.teetime.SheetRequestHeader;

/** The Class Reservation. */
public abstract class Reservation {
  /** The sheet request header. */
  private SheetRequestHeader sheetRequestHeader;

  /**
   * Gets the sheet request header.
   *
   * @return the sheet request header
   */
  public SheetRequestHeader getSheetRequestHeader() {
    // Null until set. Unlike ActivityView, this class never builds a header itself.
    return sheetRequestHeader;
  }

  /**
   * Sets the sheet request header.
   *
   * @param sheetRequestHeader the new sheet request header
   */
  public void setSheetRequestHeader(final SheetRequestHeader sheetRequestHeader) {
    this.sheetRequestHeader = sheetRequestHeader;
  }
}
