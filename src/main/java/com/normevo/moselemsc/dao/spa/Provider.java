/*
 * Plain bean for one provider, filled by a JSON mapper through the empty constructor and setters;
 * Jackson skips unknown properties, and any field missing from a reply stays null.
 */
package com.normevo.moselemsc.dao.spa;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * A spa provider (therapist). Id 0 is the "Any" entry the screens put first.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Provider {

    /**
     * Boxed, so a missing id is null rather than 0; unbox it only after a null check.
     */
    private Integer providerId;
    private String firstName;
    private String lastName;

    public Provider() {
    }

    public Integer getProviderId() {
        return providerId;
    }

    public void setProviderId(Integer providerId) {
        this.providerId = providerId;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }
}
