/*
 * Groups the statement screen switches: two boolean flags plus a nested MinimumProperties for the
 * minimum panel.
 */
package com.normevo.moselemsc.model.payment;

/**
 * Display settings of a statement screen (monthly statement or recent activity).
 */
public class StatementProperties {

    /**
     * Both flags default to false.
     */
    private boolean showCreditBook;
    private boolean showAgingOf120Days;
    /**
     * No initializer, so this is null until set; calling a method on it before then throws
     * NullPointerException.
     */
    private MinimumProperties minimumProperties;

    public StatementProperties() {
    }

    public boolean isShowCreditBook() {
        return showCreditBook;
    }

    public void setShowCreditBook(boolean showCreditBook) {
        this.showCreditBook = showCreditBook;
    }

    public boolean isShowAgingOf120Days() {
        return showAgingOf120Days;
    }

    public void setShowAgingOf120Days(boolean showAgingOf120Days) {
        this.showAgingOf120Days = showAgingOf120Days;
    }

    /**
     * Returns the nested object itself, so changing its flags changes these properties.
     */
    public MinimumProperties getMinimumProperties() {
        return minimumProperties;
    }

    public void setMinimumProperties(MinimumProperties minimumProperties) {
        this.minimumProperties = minimumProperties;
    }
}
