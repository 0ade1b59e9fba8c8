/*
 * Static converters that copy fields from server response models into app models for tee-time
 * settings, club announcements, chat buddies and chat messages. The announcement, member and
 * buddy-response converters return null for a null source, while the tee-time one mutates and
 * returns the target it is given. copyMessage overwrites an existing message in place instead of
 * building a new one. Relative announcement image paths are turned into URLs under the configured
 * services root.
 */
package com.normevo.moselemsc.utils;

import com.normevo.moselemsc.coredata.Member;
import com.normevo.moselemsc.coredata.MemberBuddy;
import com.normevo.moselemsc.dao.Configuration;
import com.normevo.moselemsc.dao.buddy.Buddy;
import com.normevo.moselemsc.dao.teetime.Course;
import com.normevo.moselemsc.dao.teetime.CourseTeeTimeProperties;
import com.normevo.moselemsc.dao.teetime.TeeTimeProperties;
import com.normevo.moselemsc.model.chat.BuddyResponse;
import com.normevo.moselemsc.model.chat.MessageResponse;
import com.normevo.moselemsc.model.event.ClubAnnouncement;
import com.normevo.moselemsc.model.event.Event;

import java.net.URI;
import java.net.URISyntaxException;

public class Mapper {
    /**
     * Copies every course tee-time setting onto the passed target and returns that same target;
     * with a null course or null course properties, the target comes back untouched. The target
     * must be non-null whenever the course has properties, or the first setter throws
     * NullPointerException.
     */
    public static TeeTimeProperties from(TeeTimeProperties teeTimeProperties, Course courseViewTeeTime) {

        if (courseViewTeeTime != null && courseViewTeeTime.getCourseTeeTimeProperties() != null) {


            CourseTeeTimeProperties courseTeeTimeProperties = courseViewTeeTime.getCourseTeeTimeProperties();
            teeTimeProperties.setActivityAllowed(courseTeeTimeProperties.isActivityAllowed());
            teeTimeProperties.setHoldTime(courseTeeTimeProperties.getHoldTime());
            teeTimeProperties.setResourceLabel(courseTeeTimeProperties.getResourceLabel());
            teeTimeProperties.setNotesLabel(courseTeeTimeProperties.getNotesLabel());
            teeTimeProperties.setAllowedMemberTypeIds(courseTeeTimeProperties.getAllowedMemberTypeIds());
            teeTimeProperties.setOtherMembersVisible(courseTeeTimeProperties.isOtherMembersVisible());
            teeTimeProperties.setLastBillToReservee(courseTeeTimeProperties.isLastBillToReservee());
            teeTimeProperties.setShowPlayersResource(courseTeeTimeProperties.isShowPlayersResource());
            teeTimeProperties.setAllowReservationWithoutOwner(courseTeeTimeProperties.isAllowReservationWithoutOwner());
            teeTimeProperties.setReservationDeadline(courseTeeTimeProperties.getReservationDeadline());
            teeTimeProperties.setHoldReservation(courseTeeTimeProperties.isHoldReservation());

            teeTimeProperties.setRemoveUnselectedPlayersFromRequest(courseTeeTimeProperties.isRemoveUnselectedPlayersFromRequest());
            teeTimeProperties.setRemoveUnselectedPlayersFromReservation(courseTeeTimeProperties.isRemoveUnselectedPlayersFromReservation());
            teeTimeProperties.setAllowEarliestAndLatestTimeInRequest(courseTeeTimeProperties.isAllowEarliestAndLatestTimeInRequest());
            teeTimeProperties.setAllowMultipleTimesInALotteryRequest(courseTeeTimeProperties.isAllowMultipleTimesInALotteryRequest());
            teeTimeProperties.setMaxPlayersMemberRuleExist(courseTeeTimeProperties.isMaxPlayersMemberRuleExist());
            teeTimeProperties.setAllowToMakeTBDAfterDay(courseTeeTimeProperties.getAllowToMakeTBDAfterDay());
            teeTimeProperties.setMakeEmptyRowsTBDorAdditionalGuestOnline(courseTeeTimeProperties.getMakeEmptyRowsTBDorAdditionalGuestOnline());
            teeTimeProperties.setAllowedInviteBuddies(courseTeeTimeProperties.getAllowedInviteBuddies());
            teeTimeProperties.setViewSheetBeyondAdvanceBookingDays(courseTeeTimeProperties.getViewSheetBeyondAdvanceBookingDays());
            teeTimeProperties.setHolesSelectionAllowedForIndividualPlayers(courseTeeTimeProperties.isHolesSelectionAllowedForIndividualPlayers());
        }


        return teeTimeProperties;
    }



    /**
     * Builds an Event with type fixed at 2, mapping the announcement id, type, date, value, image
     * info and title onto the event's id, type id, date, description, picture and name.
     */
    public static Event from(ClubAnnouncement clubAnnouncement) {
        Event event = null;
        if (clubAnnouncement != null) {
            event = new Event();
            event.setEventId(clubAnnouncement.getAnnouncementId());
            event.setEventTypeId(clubAnnouncement.getAnnouncementType());
            event.setEventDate(clubAnnouncement.getEventDate());
            event.setDescription(clubAnnouncement.getValue());
            event.setEventPicture(clubAnnouncement.getImageInfo());
            event.setEventName(clubAnnouncement.getTitle());
            event.setType(2);
            if (clubAnnouncement.getImage() != null) {
                try {
                    // Relative image paths are resolved against the services root
                    URI eventThumbnail = new URI(clubAnnouncement.getImage());
                    // A URI with a host is absolute, and an empty one has nothing to resolve; both are kept as is.
                    if (eventThumbnail.getHost() != null || clubAnnouncement.getImage().isEmpty()) {
                        event.setImageUrl(clubAnnouncement.getImage());
                    } else {
                        // The first character is dropped before appending, so an image path
                        // "/img/a.png" becomes the services root followed by "img/a.png"; this
                        // expects the path to start with exactly one separator.
                        event.setImageUrl(Configuration.getInstance().getClient().getServicesRoot() + clubAnnouncement.getImage().substring(1, clubAnnouncement.getImage().length()));
                    }
                } catch (URISyntaxException e) {
                    e.printStackTrace();
                }

            } else {
                event.setImageUrl(clubAnnouncement.getImage());
            }

        }


        return event;

    }

    private static Buddy from(Member member) {
        Buddy buddy = null;
        if (member != null) {
            buddy = new Buddy();
            buddy.setId(member.getMemberId());
            buddy.setBuddy(false);
            buddy.setImage(member.getPictureImage());
        }
        return buddy;
    }

    /**
     * Uses the response name for both the display name and the name, and marks the new buddy as
     * selected. Any exception while filling it discards the partial object and returns null
     * instead.
     */
    public static MemberBuddy from(BuddyResponse buddyResponse) {
        MemberBuddy memberBuddy = null;
        if (buddyResponse != null) {
            try {
                memberBuddy = new MemberBuddy();
                memberBuddy.setDisplayName(buddyResponse.getName());
                memberBuddy.setName(buddyResponse.getName());
                memberBuddy.setMemberId(buddyResponse.getMemberId());
                memberBuddy.setPicture(buddyResponse.getPicture());
                memberBuddy.setSelected(true);
            } catch (Exception ex) {
                ex.printStackTrace();
                memberBuddy = null;
            }
        }
        return memberBuddy;
    }

    /**
     * Copies status, typing, sender, dates, ids, message type, shared and group fields from source
     * into destination and clears the destination's selection; fields not set here keep the
     * destination's values. With a null source, the selection is already cleared when the
     * NullPointerException is caught and printed, and destination is otherwise left unchanged.
     */
    public static void copyMessage(MessageResponse destination, MessageResponse source) {
        try {
            destination.setSelected(false);
            destination.setStatus(source.getStatus());
            destination.setTyping(source.getTyping());
            destination.setSenderId(source.getSenderId());
            destination.setSentDate(source.getSentDate());
            destination.setClientId(source.getClientId());
            destination.setLoginMemberId(source.getLoginMemberId());
            destination.setMessageId(source.getMessageId());
            destination.setMessageType(source.getMessageType());
            destination.setSharedMsg(source.getSharedMsg());
            destination.setRecipientId(source.getRecipientId());
            destination.setReadDate(source.getReadDate());
            destination.setGroupMsg(source.isGroupMsg());
            destination.setGroupMsgSenderName(source.getGroupMsgSenderName());
            destination.setId(source.getId());
            destination.setFriendId(source.getFriendId());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


}
