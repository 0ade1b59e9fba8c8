/*
 * Binds one home-page announcement from JSON and drops any properties the class does not declare.
 * The picture can arrive either as the plain image string or as an ImageInfoNS, and the class does
 * not choose between them. Fields change only through their setters, with no checks.
 */
package com.normevo.moselemsc.model.event;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.normevo.moselemsc.model.image.ImageInfoNS;

/**
 * A club announcement of the home page. value is its text (or a link / event id, by type); image
 * is a path or URL of its picture.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubAnnouncement {

    private int announcementId;
    /**
     * Decides how value is to be read. Nothing in this class ties the two fields together, so
     * whoever sets one must keep the other consistent.
     */
    private int announcementType;
    private String title;
    private String value;
    /**
     * Plain text whose format is not fixed or checked here.
     */
    private String eventDate;
    private String image;
    private ImageInfoNS imageInfo;

    public ClubAnnouncement() {
    }

    public int getAnnouncementId() {
        return announcementId;
    }

    public void setAnnouncementId(int announcementId) {
        this.announcementId = announcementId;
    }

    public int getAnnouncementType() {
        return announcementType;
    }

    public void setAnnouncementType(int announcementType) {
        this.announcementType = announcementType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getEventDate() {
        return eventDate;
    }

    public void setEventDate(String eventDate) {
        this.eventDate = eventDate;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public ImageInfoNS getImageInfo() {
        return imageInfo;
    }

    public void setImageInfo(ImageInfoNS imageInfo) {
        this.imageInfo = imageInfo;
    }
}
