/*
 * Maps one event from JSON into a flat bean and ignores unknown properties. The summary fields
 * arrive with every event, while eventDetail stays null unless the JSON includes it. The
 * Event(int) constructor makes a bare reference that carries only an id. Every accessor is a plain
 * get or set with no checks, so the type and status codes and the date and time formats are kept
 * only by whoever fills the fields.
 */
package com.normevo.moselemsc.model.event;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.normevo.moselemsc.model.image.ImageInfoNS;

/**
 * A club event, or an announcement shown like one. type is 1 for events and 2 for announcements
 * (see Mapper); eventTypeId is the announcement kind. status is compared with
 * Constants.EVENT_STATUS_*. Dates are "MM/dd/yyyy", times "hh:mm a". eventDetail (schedules,
 * seatings, counts, limits, waivers, questions) comes with the full event only.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Event {

    private int eventId;
    private String eventName;
    private String description;
    /**
     * 1 marks events and 2 marks announcements. The default of 0 is neither, as on an object made
     * by Event(int).
     */
    private int type;
    private int eventTypeId;
    private String eventDate;
    private int locationId;
    private String locationName;
    /**
     * Boxed, so siteId stays null when the JSON omits it, and EventMemberSearch copies that null
     * as it is.
     */
    private Integer siteId;
    /**
     * Boxed, so it is null when absent. Comparing it with an int status constant unboxes it and
     * throws NullPointerException in that case.
     */
    private Integer status;
    private int maxMemberHeadCount;
    private boolean maxMemberHeadCountAction;
    /**
     * Dates and times arrive as separate strings. Getting the moment reservations open means
     * joining reservationStartDate and reservationStartTime and parsing them with a pattern such
     * as MM/dd/yyyy hh:mm a. The a marker is required because hh is a 12-hour clock.
     */
    private String reservationStartDate;
    private String reservationStartTime;
    private String reservationEndDate;
    private String reservationEndTime;
    /**
     * The getter is getIsReservationAllowedToday, so Jackson reads and writes this flag under the
     * name isReservationAllowedToday, with the is kept.
     */
    private boolean isReservationAllowedToday;
    private boolean isPublishReservationsOnline;
    private boolean showSeatingTime;
    private boolean allowAddToWaitListOnlineReservations;
    private boolean allowCreateOnlineReservations;
    private boolean allowCreateOnlineReservationsForGuest;
    private boolean allowGuest;
    /**
     * The picture may come either as this ImageInfoNS or as imageUrl. Both fields are kept, and
     * nothing here picks one.
     */
    private ImageInfoNS eventPicture;
    private String imageUrl;
    /**
     * Stays null when the JSON leaves it out, as in event listings. Anything reading schedules,
     * seatings or limits must check it first.
     */
    private EventDetail eventDetail;

    public Event() {
    }

    /**
     * Sets only eventId. Every other field keeps its default: null for the boxed and object
     * fields, 0 for ints and false for booleans.
     */
    public Event(int eventId) {
        this.eventId = eventId;
    }

    public int getEventId() {
        return eventId;
    }

    public void setEventId(int eventId) {
        this.eventId = eventId;
    }

    public String getEventName() {
        return eventName;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getEventTypeId() {
        return eventTypeId;
    }

    public void setEventTypeId(int eventTypeId) {
        this.eventTypeId = eventTypeId;
    }

    public String getEventDate() {
        return eventDate;
    }

    public void setEventDate(String eventDate) {
        this.eventDate = eventDate;
    }

    public int getLocationId() {
        return locationId;
    }

    public void setLocationId(int locationId) {
        this.locationId = locationId;
    }

    public String getLocationName() {
        return locationName;
    }

    public void setLocationName(String locationName) {
        this.locationName = locationName;
    }

    public Integer getSiteId() {
        return siteId;
    }

    public void setSiteId(Integer siteId) {
        this.siteId = siteId;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public int getMaxMemberHeadCount() {
        return maxMemberHeadCount;
    }

    public void setMaxMemberHeadCount(int maxMemberHeadCount) {
        this.maxMemberHeadCount = maxMemberHeadCount;
    }

    public boolean getMaxMemberHeadCountAction() {
        return maxMemberHeadCountAction;
    }

    public void setMaxMemberHeadCountAction(boolean maxMemberHeadCountAction) {
        this.maxMemberHeadCountAction = maxMemberHeadCountAction;
    }

    public String getReservationStartDate() {
        return reservationStartDate;
    }

    public void setReservationStartDate(String reservationStartDate) {
        this.reservationStartDate = reservationStartDate;
    }

    public String getReservationStartTime() {
        return reservationStartTime;
    }

    public void setReservationStartTime(String reservationStartTime) {
        this.reservationStartTime = reservationStartTime;
    }

    public String getReservationEndDate() {
        return reservationEndDate;
    }

    public void setReservationEndDate(String reservationEndDate) {
        this.reservationEndDate = reservationEndDate;
    }

    public String getReservationEndTime() {
        return reservationEndTime;
    }

    public void setReservationEndTime(String reservationEndTime) {
        this.reservationEndTime = reservationEndTime;
    }

    public boolean getIsReservationAllowedToday() {
        return isReservationAllowedToday;
    }

    public void setIsReservationAllowedToday(boolean isReservationAllowedToday) {
        this.isReservationAllowedToday = isReservationAllowedToday;
    }

    public boolean getIsPublishReservationsOnline() {
        return isPublishReservationsOnline;
    }

    public void setIsPublishReservationsOnline(boolean isPublishReservationsOnline) {
        this.isPublishReservationsOnline = isPublishReservationsOnline;
    }

    public boolean getShowSeatingTime() {
        return showSeatingTime;
    }

    public void setShowSeatingTime(boolean showSeatingTime) {
        this.showSeatingTime = showSeatingTime;
    }

    public boolean getAllowAddToWaitListOnlineReservations() {
        return allowAddToWaitListOnlineReservations;
    }

    public void setAllowAddToWaitListOnlineReservations(boolean allowAddToWaitListOnlineReservations) {
        this.allowAddToWaitListOnlineReservations = allowAddToWaitListOnlineReservations;
    }

    public boolean getAllowCreateOnlineReservations() {
        return allowCreateOnlineReservations;
    }

    public void setAllowCreateOnlineReservations(boolean allowCreateOnlineReservations) {
        this.allowCreateOnlineReservations = allowCreateOnlineReservations;
    }

    /**
     * The only boolean getter in the class that uses the is form. Jackson therefore names this
     * property allowCreateOnlineReservationsForGuest, while the getX getters keep their full
     * stems, such as isPublishReservationsOnline.
     */
    public boolean isAllowCreateOnlineReservationsForGuest() {
        return allowCreateOnlineReservationsForGuest;
    }

    public void setAllowCreateOnlineReservationsForGuest(boolean allowCreateOnlineReservationsForGuest) {
        this.allowCreateOnlineReservationsForGuest = allowCreateOnlineReservationsForGuest;
    }

    public boolean getAllowGuest() {
        return allowGuest;
    }

    public void setAllowGuest(boolean allowGuest) {
        this.allowGuest = allowGuest;
    }

    public ImageInfoNS getEventPicture() {
        return eventPicture;
    }

    public void setEventPicture(ImageInfoNS eventPicture) {
        this.eventPicture = eventPicture;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    /**
     * Returns null on events built without detail. Callers must not chain getEventSchedules() onto
     * this call without a check.
     */
    public EventDetail getEventDetail() {
        return eventDetail;
    }

    public void setEventDetail(EventDetail eventDetail) {
        this.eventDetail = eventDetail;
    }
}
