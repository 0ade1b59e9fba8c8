/*
 * Carries one member address: its lines, city, postal code and contact details. For type, country
 * and state it keeps both an int id and a name, as plain fields with no checks or conversions
 * between them. It has no @JsonIgnoreProperties, so Jackson with default settings fails on an
 * unknown key if it reads this class.
 */
package com.normevo.moselemsc.model.member;

/**
 * One of a member's addresses. addressId is numeric text ("0" or null for an address not saved yet);
 * the type, country and state go as names for display and as ids when saved.
 */
public class Address {

    /**
     * Text, not a number: code that needs it as an int must handle null and "0" first, since
     * Integer.parseInt(null) throws NumberFormatException.
     */
    private String addressId;
    private String title;
    private String addressLine1;
    private String addressLine2;
    private String city;
    private String postalCode;
    /**
     * The int ids default to 0, and nothing keeps them in step with the matching name fields;
     * setting an id does not change its name, nor the reverse.
     */
    private int addressTypeId;
    private String addressTypeName;
    private int countryId;
    private String countryName;
    private int stateId;
    private String stateName;
    /**
     * Phone and fax are text, so a leading zero or a plus sign is kept as typed.
     */
    private String phone;
    private String fax;
    /**
     * Stored as given; no format check is made here.
     */
    private String email;
    private String companyName;

    public Address() {
    }

    /**
     * Getters return the stored values directly; the setters below replace them with no
     * validation.
     */
    public String getAddressId() {
        return addressId;
    }

    public void setAddressId(String addressId) {
        this.addressId = addressId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAddressLine1() {
        return addressLine1;
    }

    public void setAddressLine1(String addressLine1) {
        this.addressLine1 = addressLine1;
    }

    public String getAddressLine2() {
        return addressLine2;
    }

    public void setAddressLine2(String addressLine2) {
        this.addressLine2 = addressLine2;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getPostalCode() {
        return postalCode;
    }

    public void setPostalCode(String postalCode) {
        this.postalCode = postalCode;
    }

    public int getAddressTypeId() {
        return addressTypeId;
    }

    public void setAddressTypeId(int addressTypeId) {
        this.addressTypeId = addressTypeId;
    }

    public String getAddressTypeName() {
        return addressTypeName;
    }

    public void setAddressTypeName(String addressTypeName) {
        this.addressTypeName = addressTypeName;
    }

    public int getCountryId() {
        return countryId;
    }

    public void setCountryId(int countryId) {
        this.countryId = countryId;
    }

    public String getCountryName() {
        return countryName;
    }

    public void setCountryName(String countryName) {
        this.countryName = countryName;
    }

    public int getStateId() {
        return stateId;
    }

    public void setStateId(int stateId) {
        this.stateId = stateId;
    }

    public String getStateName() {
        return stateName;
    }

    public void setStateName(String stateName) {
        this.stateName = stateName;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getFax() {
        return fax;
    }

    public void setFax(String fax) {
        this.fax = fax;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }
}
