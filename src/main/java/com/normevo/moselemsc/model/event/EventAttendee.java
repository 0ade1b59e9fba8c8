/*
 * Binds one attendee from JSON and ignores unknown properties. It is Serializable, so Java
 * serialization only succeeds if each non-null EventSaleItem, QuestionAnswer and ImageInfoNS it
 * holds is serializable too. The only computed value is priceFromSalesItems. The reservation's
 * addon charge sits apart in EventAttendeeWrapper and is not part of that sum.
 */
package com.normevo.moselemsc.model.event;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.normevo.moselemsc.model.QuestionAnswer;
import com.normevo.moselemsc.model.image.ImageInfoNS;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A person of an event reservation: a member (isSystemMember) or a guest, with the sale items taken
 * and the answers to the attendee questions. guestStatus takes Constants.GUEST_STATUS_*.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class EventAttendee implements Serializable {

    /**
     * attendeeId, memberId and memberTypeId are boxed, so each stays null rather than 0 when
     * absent. Unboxing a null one throws NullPointerException.
     */
    private Integer attendeeId;
    private Integer memberId;
    private Integer memberTypeId;
    private String firstName;
    private String lastName;
    private String displayName;
    private String comments;
    /**
     * The accessors are getIsGuest and setIsGuest, so JSON uses the property name isGuest.
     * isSystemMember and isChild follow the same pattern.
     */
    private boolean isGuest;
    private boolean isSystemMember;
    private boolean isChild;
    /**
     * Defaults to 0 when the JSON omits it.
     */
    private int guestStatus;
    /**
     * May be null when no sale items were sent. priceFromSalesItems treats that as no charge.
     */
    private ArrayList<EventSaleItem> eventSaleItems;
    private ArrayList<QuestionAnswer> questionAnswersList;
    private boolean isImagePresent;
    private ImageInfoNS pictureImage;
    private String pictureURL;

    public EventAttendee() {
    }

    public Integer getAttendeeId() {
        return attendeeId;
    }

    public void setAttendeeId(Integer attendeeId) {
        this.attendeeId = attendeeId;
    }

    public Integer getMemberId() {
        return memberId;
    }

    public void setMemberId(Integer memberId) {
        this.memberId = memberId;
    }

    public Integer getMemberTypeId() {
        return memberTypeId;
    }

    public void setMemberTypeId(Integer memberTypeId) {
        this.memberTypeId = memberTypeId;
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

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getComments() {
        return comments;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }

    public boolean getIsGuest() {
        return isGuest;
    }

    public void setIsGuest(boolean isGuest) {
        this.isGuest = isGuest;
    }

    public boolean getIsSystemMember() {
        return isSystemMember;
    }

    public void setIsSystemMember(boolean isSystemMember) {
        this.isSystemMember = isSystemMember;
    }

    public boolean getIsChild() {
        return isChild;
    }

    public void setIsChild(boolean isChild) {
        this.isChild = isChild;
    }

    public int getGuestStatus() {
        return guestStatus;
    }

    public void setGuestStatus(int guestStatus) {
        this.guestStatus = guestStatus;
    }

    public ArrayList<EventSaleItem> getEventSaleItems() {
        return eventSaleItems;
    }

    public void setEventSaleItems(ArrayList<EventSaleItem> eventSaleItems) {
        this.eventSaleItems = eventSaleItems;
    }

    public ArrayList<QuestionAnswer> getQuestionAnswersList() {
        return questionAnswersList;
    }

    public void setQuestionAnswersList(ArrayList<QuestionAnswer> questionAnswersList) {
        this.questionAnswersList = questionAnswersList;
    }

    public boolean getIsImagePresent() {
        return isImagePresent;
    }

    public void setIsImagePresent(boolean isImagePresent) {
        this.isImagePresent = isImagePresent;
    }

    public ImageInfoNS getPictureImage() {
        return pictureImage;
    }

    public void setPictureImage(ImageInfoNS pictureImage) {
        this.pictureImage = pictureImage;
    }

    public String getPictureURL() {
        return pictureURL;
    }

    public void setPictureURL(String pictureURL) {
        this.pictureURL = pictureURL;
    }

    /**
     * The price of the sale items taken: the sum of price times quantity.
     */
    public double priceFromSalesItems() {
        // Starts at 0, so a null or empty list gives 0.0.
        double total = 0;
        if (eventSaleItems != null) {
            for (EventSaleItem eventSaleItem : eventSaleItems) {
                // Each item adds its price times its quantity. For example, items at 12.5 × 2 and
                // 8 × 1 give 25 + 8 = 33, and an item with quantity 0 adds nothing.
                total += eventSaleItem.getPrice() * eventSaleItem.getQuantity();
            }
        }
        return total;
    }
}
