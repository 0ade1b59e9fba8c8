/*
 * Plain data holder for one participant of a reservation, built empty and then filled through its
 * setters. Because of the class annotation, Jackson skips JSON properties that have no field here
 * instead of failing on them.
 */
package com.normevo.moselemsc.dao.common;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.normevo.moselemsc.model.image.ImageInfoNS;

/**
 * Someone taking part in a reservation: a member or a guest (referenceType), who he is
 * (referenceId: the member id) and how to show and reach him.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Reservee {

    /** referenceType of a club member. */
    public static final int TYPE_MEMBER = 1;
    /** referenceType of a guest. */
    public static final int TYPE_GUEST = 2;

    /**
     * A primitive int, so an absent value reads 0 rather than null.
     */
    private int referenceId;
    /**
     * Meant to hold TYPE_MEMBER or TYPE_GUEST, but nothing here checks the value. An unset field
     * reads 0, which matches neither constant.
     */
    private int referenceType;
    private String displayName;
    private String phone;
    private String email;
    /**
     * The picture exists in two forms, this URL string and the ImageInfoNS below. Each is set and
     * read on its own, with no link between them.
     */
    private String pictureImageURL;
    private ImageInfoNS pictureImage;

    /**
     * Kept explicit so the object can be created empty before the setters run.
     */
    public Reservee() {
    }

    public int getReferenceId() {
        return referenceId;
    }

    public void setReferenceId(int referenceId) {
        this.referenceId = referenceId;
    }

    public int getReferenceType() {
        return referenceType;
    }

    public void setReferenceType(int referenceType) {
        this.referenceType = referenceType;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPictureImageURL() {
        return pictureImageURL;
    }

    public void setPictureImageURL(String pictureImageURL) {
        this.pictureImageURL = pictureImageURL;
    }

    public ImageInfoNS getPictureImage() {
        return pictureImage;
    }

    public void setPictureImage(ImageInfoNS pictureImage) {
        this.pictureImage = pictureImage;
    }
}
