package com.normevo.moselemsc.dao.activities;

import com.normevo.moselemsc.dao.teetime.SheetRequestHeader;

/**
 * Common criteria of the area and trainer sheets: the date (MM/dd/yyyy), the request header and
 * the time of day (0 all, 1 morning, 4 midday, 5 evening).
 */
public class AreaViewSearchCriteria {
    private String date;
    private SheetRequestHeader sheetRequestHeader;
    private int timePeriod;

    public AreaViewSearchCriteria() {
        super();
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public SheetRequestHeader getSheetRequestHeader() {
        return sheetRequestHeader;
    }

    public void setSheetRequestHeader(SheetRequestHeader sheetRequestHeader) {
        this.sheetRequestHeader = sheetRequestHeader;
    }

    public int getTimePeriod() {
        return timePeriod;
    }

    public void setTimePeriod(int timePeriod) {
        this.timePeriod = timePeriod;
    }
}
