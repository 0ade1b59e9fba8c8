package com.normevo.moselemsc.adapters;

/**
 * One entry of the profile's address header carousel: the name shown (the address title or its
 * type) and whether it is the address currently shown.
 */
public class AddressHolder {

    private String addressName;
    private boolean selected;

    public AddressHolder(String addressName, boolean selected) {
        this.addressName = addressName;
        this.selected = selected;
    }

    public String getAddressName() {
        return addressName;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
