/*
 * Holds eight display flags for the member minimum panel of a statement: one for the whole panel
 * and seven for the parts of each row. Every flag starts false until it is set.
 */
package com.normevo.moselemsc.model.payment;

/**
 * Switches for the member minimum panel of a statement and for each of its rows.
 */
public class MinimumProperties {

    /**
     * Covers the panel as a whole; the per-row flags below are independent of it, so one of them
     * can be true while this is false.
     */
    private boolean showMemberMinimumPanel;
    private boolean showMinimumName;
    private boolean showMinimumType;
    /**
     * The start and end of the minimum period are switched separately.
     */
    private boolean showMinimumStartPeriod;
    private boolean showMinimumEndPeriod;
    /**
     * Spent, unspent and total amounts each have their own flag; nothing here ties unspent to
     * total minus spent, and no amounts are stored in this class.
     */
    private boolean showSpentMinimumAmount;
    private boolean showUnspentMinimumAmount;
    private boolean showTotalMinimumAmount;

    public MinimumProperties() {
    }

    /**
     * Boolean getters use the is prefix, so bean tools such as Jackson see each property under the
     * field's name, e.g. showMemberMinimumPanel.
     */
    public boolean isShowMemberMinimumPanel() {
        return showMemberMinimumPanel;
    }

    public void setShowMemberMinimumPanel(boolean showMemberMinimumPanel) {
        this.showMemberMinimumPanel = showMemberMinimumPanel;
    }

    public boolean isShowMinimumName() {
        return showMinimumName;
    }

    public void setShowMinimumName(boolean showMinimumName) {
        this.showMinimumName = showMinimumName;
    }

    public boolean isShowMinimumType() {
        return showMinimumType;
    }

    public void setShowMinimumType(boolean showMinimumType) {
        this.showMinimumType = showMinimumType;
    }

    public boolean isShowMinimumStartPeriod() {
        return showMinimumStartPeriod;
    }

    public void setShowMinimumStartPeriod(boolean showMinimumStartPeriod) {
        this.showMinimumStartPeriod = showMinimumStartPeriod;
    }

    public boolean isShowMinimumEndPeriod() {
        return showMinimumEndPeriod;
    }

    public void setShowMinimumEndPeriod(boolean showMinimumEndPeriod) {
        this.showMinimumEndPeriod = showMinimumEndPeriod;
    }

    public boolean isShowSpentMinimumAmount() {
        return showSpentMinimumAmount;
    }

    public void setShowSpentMinimumAmount(boolean showSpentMinimumAmount) {
        this.showSpentMinimumAmount = showSpentMinimumAmount;
    }

    public boolean isShowUnspentMinimumAmount() {
        return showUnspentMinimumAmount;
    }

    public void setShowUnspentMinimumAmount(boolean showUnspentMinimumAmount) {
        this.showUnspentMinimumAmount = showUnspentMinimumAmount;
    }

    public boolean isShowTotalMinimumAmount() {
        return showTotalMinimumAmount;
    }

    public void setShowTotalMinimumAmount(boolean showTotalMinimumAmount) {
        this.showTotalMinimumAmount = showTotalMinimumAmount;
    }
}
