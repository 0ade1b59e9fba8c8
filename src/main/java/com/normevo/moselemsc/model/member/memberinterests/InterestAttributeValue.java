/*
 * Holds one allowed value of an attribute: its id, its text and whether the member picked it.
 */
package com.normevo.moselemsc.model.member.memberinterests;

/**
 * One allowed value of an interest attribute; selection marks the value the member chose.
 */
public class InterestAttributeValue {

    private int validValueId;
    private String value;
    /**
     * Defaults to false; each value holds its own flag, so nothing here limits how many values of
     * an attribute are selected.
     */
    private boolean selection;

    public InterestAttributeValue() {
    }

    public int getValidValueId() {
        return validValueId;
    }

    public void setValidValueId(int validValueId) {
        this.validValueId = validValueId;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public boolean isSelection() {
        return selection;
    }

    public void setSelection(boolean selection) {
        this.selection = selection;
    }
}
