package com.normevo.moselemsc.dao.teetime;

/**
 * One day of the horizontal date strip. date is the label "MMM EEE dd" (e.g. "Jan Mon 05"), split
 * into its three parts by the adapters; appDateFormat is the same day as MM/dd/yyyy.
 */
public class DatesHolder {
    private String date;
    private String appDateFormat;
    private boolean selected;

    public DatesHolder() {
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getAppDateFormat() {
        return appDateFormat;
    }

    public void setAppDateFormat(String appDateFormat) {
        this.appDateFormat = appDateFormat;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
