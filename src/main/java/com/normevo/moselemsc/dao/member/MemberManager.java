package com.normevo.moselemsc.dao.member;

import android.content.Context;

import com.normevo.moselemsc.callbacks.OnFetchData;
import com.normevo.moselemsc.coredata.Member;
import com.normevo.moselemsc.coredata.MemberCD;
import com.normevo.moselemsc.dao.Operations;
import com.normevo.moselemsc.dao.activities.ReservationActivitiesMemberSearchRequest;
import com.normevo.moselemsc.dao.dining.model.DiningReservationMemberSearch;
import com.normevo.moselemsc.dao.member.model.MemberRequest;
import com.normevo.moselemsc.dao.sqlitedb.DBHelper;
import com.normevo.moselemsc.dao.teetime.ReservationTeeTimeMemberSearch;
import com.normevo.moselemsc.model.Employer;
import com.normevo.moselemsc.model.Occupation;
import com.normevo.moselemsc.model.chat.BuddiesRequestForReservation;
import com.normevo.moselemsc.model.event.EventMemberSearch;
import com.normevo.moselemsc.model.member.MemberAddress;
import com.normevo.moselemsc.model.member.memberinterests.InterestGroup;

import java.util.ArrayList;

/**
 * Members: the server calls of the member screens, and the signed-in member's credentials kept on
 * the device (table MemberCD of DBHelper) for the automatic sign-in at the next launch.
 */
public class MemberManager {

    private final Context context;
    private final MemberOperationsProtocol memberOperationsProtocol;

    public MemberManager(Context context) {
        this.context = context;
        this.memberOperationsProtocol = Operations.getMemberOperations();
    }

    /**
     * Signs the member in: by member number or by primary email (as the club's loginVia says), with
     * password, company and site. The payload is the signed-in Member.
     */
    public void validateMember(Member member, OnFetchData onFetchData) {
        memberOperationsProtocol.validateMember(member, onFetchData);
    }

    /**
     * The club's app settings (SettingsConfiguration); memberId 0 before sign-in.
     */
    public void getAppSettingsConfigurations(int memberId, OnFetchData onFetchData) {
        memberOperationsProtocol.getAppSettingsConfigurations(memberId, onFetchData);
    }

    /**
     * The club shuttle set up for the member (a Shuttle, or null when there is none).
     */
    public void getMemberShuttle(int memberId, OnFetchData onFetchData) {
        memberOperationsProtocol.getMemberShuttle(memberId, onFetchData);
    }

    /**
     * The club's parking places (a list of Parking).
     */
    public void getParkings(int memberId, OnFetchData onFetchData) {
        memberOperationsProtocol.getParkings(memberId, onFetchData);
    }

    /**
     * Asks the club to reset the password of the member with this member number or email. The
     * payload is the club's message telling where the reset was sent.
     */
    public void forgotPassword(String userName, OnFetchData onFetchData) {
        memberOperationsProtocol.forgotPassword(userName, onFetchData);
    }

    /**
     * Signs the member out on the server.
     */
    public void logoutMember(int memberId, OnFetchData onFetchData) {
        memberOperationsProtocol.logoutMember(memberId, onFetchData);
    }

    /**
     * Sends a sign-up request (name, email, phone) to the club. The payload is the club's message.
     */
    public void registerMember(Member member, OnFetchData onFetchData) {
        memberOperationsProtocol.registerMember(member, onFetchData);
    }

    /**
     * Gives the server the device's push notification token for the member.
     */
    public void updateDeviceToken(int memberId, String deviceToken, OnFetchData onFetchData) {
        memberOperationsProtocol.updateDeviceToken(memberId, deviceToken, onFetchData);
    }

    /**
     * The member's profile (MemberDetails).
     */
    public void getMember(int memberId, OnFetchData onFetchData) {
        memberOperationsProtocol.getMember(memberId, onFetchData);
    }

    /**
     * What the profile screens show of a member (MemberProfileProperties); settingType
     * Constants.MEMBER_PROFILE for the own profile, MEMBER_ROASTER for the roster.
     */
    public void getMemberSettings(int memberId, int settingType, OnFetchData onFetchData) {
        memberOperationsProtocol.getMemberSettings(memberId, settingType, onFetchData);
    }

    /**
     * The member's custom preferences (a list of MemberCustomPreferences).
     */
    public void getCustomMemberSettings(int memberId, OnFetchData onFetchData) {
        memberOperationsProtocol.getCustomMemberSettings(memberId, onFetchData);
    }

    /**
     * The family members of a member (a list of Member).
     */
    public void loadDependents(int foreignId, int typeRef, OnFetchData onFetchData) {
        memberOperationsProtocol.loadDependents(foreignId, typeRef, onFetchData);
    }

    public void deleteDependant(Member member, OnFetchData onFetchData) {
        memberOperationsProtocol.deleteDependant(member, onFetchData);
    }

    /**
     * Sends changed profile details for the club's approval.
     */
    public void saveMember(MemberRequest memberRequest, OnFetchData onFetchData) {
        memberOperationsProtocol.saveMember(memberRequest, onFetchData);
    }

    /**
     * Sends the member's new picture (pictureImageBase64DataURI).
     */
    public void updateMemberImage(MemberRequest memberRequest, OnFetchData onFetchData) {
        memberOperationsProtocol.updateMemberImage(memberRequest, onFetchData);
    }

    public void getAddressDetailProperties(int foreignId, int typeRef, OnFetchData onFetchData) {
        memberOperationsProtocol.getAddressDetailProperties(foreignId, typeRef, onFetchData);
    }

    public void getAddressList(int foreignId, int typeRef, OnFetchData onFetchData) {
        memberOperationsProtocol.getAddressList(foreignId, typeRef, onFetchData);
    }

    public void getAddressTypes(OnFetchData onFetchData) {
        memberOperationsProtocol.getAddressTypes(onFetchData);
    }

    /**
     * Adds or changes an address (addressId 0 adds).
     */
    public void saveAddress(MemberAddress memberAddress, OnFetchData onFetchData) {
        memberOperationsProtocol.saveAddress(memberAddress, onFetchData);
    }

    public void deleteAddress(MemberAddress memberAddress, OnFetchData onFetchData) {
        memberOperationsProtocol.deleteAddress(memberAddress, onFetchData);
    }

    /**
     * Adds an occupation to the club's list; the payload is the stored Occupation.
     */
    public void addNewOccupation(Occupation occupation, OnFetchData onFetchData) {
        memberOperationsProtocol.addNewOccupation(occupation, onFetchData);
    }

    /**
     * Adds an employer to the club's list; the payload is the stored Employer.
     */
    public void addNewEmployer(Employer employer, OnFetchData onFetchData) {
        memberOperationsProtocol.addNewEmployer(employer, onFetchData);
    }

    public void getMemberInterests(int memberId, OnFetchData onFetchData) {
        memberOperationsProtocol.getMemberInterests(memberId, onFetchData);
    }

    public void updateMemberInterests(InterestGroup interestGroup, OnFetchData onFetchData) {
        memberOperationsProtocol.updateMemberInterests(interestGroup, onFetchData);
    }

    /**
     * The member's buddies for a reservation (ModuleBuddiesSearch).
     */
    public void getBuddiesForReservation(BuddiesRequestForReservation buddiesRequestForReservation, OnFetchData onFetchData) {
        memberOperationsProtocol.getBuddiesForReservation(buddiesRequestForReservation, onFetchData);
    }

    /**
     * Members matching a search, to add to an activity reservation (a list of Member).
     */
    public void loadMembersForActivityReservation(ReservationActivitiesMemberSearchRequest search, OnFetchData onFetchData) {
        memberOperationsProtocol.loadMembersForActivityReservation(search, onFetchData);
    }

    /**
     * Members matching a search, to add to a dining reservation (a list of Member).
     */
    public void loadMembersForDiningReservation(DiningReservationMemberSearch search, OnFetchData onFetchData) {
        memberOperationsProtocol.loadMembersForDiningReservation(search, onFetchData);
    }

    /**
     * Members matching a search, to add to an event reservation (a list of Member).
     */
    public void loadMembersForEvent(EventMemberSearch search, OnFetchData onFetchData) {
        memberOperationsProtocol.loadMembersForEvent(search, onFetchData);
    }

    /**
     * Members matching a search, to add to a tee time (a list of Member, with the TBD placeholder).
     */
    public void loadMembersForTeeTimeReservation(ReservationTeeTimeMemberSearch search, OnFetchData onFetchData) {
        memberOperationsProtocol.loadMembersForTeeTimeReservation(search, onFetchData);
    }

    /**
     * The member's buddies matching a search, to add to a tee time (a list of Member).
     */
    public void loadMembersForTeeTimeReservationBuddy(ReservationTeeTimeMemberSearch search, OnFetchData onFetchData) {
        memberOperationsProtocol.loadMembersForTeeTimeReservationBuddy(search, onFetchData);
    }

    /**
     * The credentials kept for the club, the last saved when there are several, or null.
     */
    public MemberCD getDefaultMember(int clientId) {
        ArrayList<MemberCD> memberCDs = DBHelper.getInstance(context).getMemberCDs(clientId);
        return memberCDs.isEmpty() ? null : memberCDs.get(memberCDs.size() - 1);
    }

    /**
     * Writes the given credentials over the kept ones of the same member and club.
     */
    public void updateMember(MemberCD memberCD) {
        DBHelper.getInstance(context).updateMemberCD(memberCD);
    }

    /**
     * Keeps the member's credentials, in place of any kept for him before.
     */
    public void saveMember(Member member) {
        MemberCD memberCD = member.getMemberCd();
        deleteMemberCD(memberCD);
        saveMemberCD(memberCD);
    }

    public void saveMemberCD(MemberCD memberCD) {
        DBHelper.getInstance(context).insertMemberCD(memberCD);
    }

    /**
     * Removes the kept credentials of this member.
     */
    public void deleteMemberCD(MemberCD memberCD) {
        DBHelper.getInstance(context).deleteMember(memberCD.getMemberId());
    }

    /**
     * Removes every credential kept for the member's club, so that no one is signed in
     * automatically at the next launch.
     */
    public void deleteMemberCDExtended(MemberCD memberCD) {
        DBHelper dbHelper = DBHelper.getInstance(context);
        deleteMemberCD(memberCD);
        for (MemberCD kept : dbHelper.getMemberCDs(memberCD.getClientId())) {
            dbHelper.deleteMember(kept.getMemberId());
        }
    }
}
