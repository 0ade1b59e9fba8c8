/*
 * Pairs a numeric address type id with its name; both fields are boxed, so the no-argument
 * constructor leaves each null.
 */
package com.normevo.moselemsc.model.member;

public class AddressType {

    private Integer addressTypeId;
    private String addressTypeName;

    public AddressType() {
    }

    public AddressType(Integer addressTypeId, String addressTypeName) {

        // The empty constructor sets nothing, so the two assignments below are the only
        // initialization this constructor does.
        this();
        this.addressTypeId = addressTypeId;
        this.addressTypeName = addressTypeName;
    }

    public String getAddressTypeName() {
        return addressTypeName;
    }

    public void setAddressTypeName(String addressTypeName) {
        this.addressTypeName = addressTypeName;
    }

    public Integer getAddressTypeId() {
        return addressTypeId;
    }

    public void setAddressTypeId(Integer addressTypeId) {
        this.addressTypeId = addressTypeId;
    }
}
