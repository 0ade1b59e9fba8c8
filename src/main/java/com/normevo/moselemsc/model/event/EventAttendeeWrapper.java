package com.normevo.moselemsc.model.event;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * The server's check of a reservation's attendees: the checked attendee, a message (type 0 = fine,
 * PopupMessage.POPUP_MESSAGE_WARNING or _RESTRICTION) and the addon charge for the whole set.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class EventAttendeeWrapper {

    private EventAttendee attendee;
    private Message message;
    private AddonCharge addonCharge;

    public EventAttendeeWrapper() {
    }

    public EventAttendee getAttendee() {
        return attendee;
    }

    public void setAttendee(EventAttendee attendee) {
        this.attendee = attendee;
    }

    public Message getMessage() {
        return message;
    }

    public void setMessage(Message message) {
        this.message = message;
    }

    public AddonCharge getAddonCharge() {
        return addonCharge;
    }

    public void setAddonCharge(AddonCharge addonCharge) {
        this.addonCharge = addonCharge;
    }
}
