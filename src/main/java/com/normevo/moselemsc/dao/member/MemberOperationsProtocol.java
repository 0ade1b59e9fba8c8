/*
 * Contract for member server calls. Every method returns void and reports only through the
 * OnFetchData passed last, so a caller sees results in that callback and never from the call
 * itself. Keys are int ids, a user name, a foreignId and typeRef pair, or request models. Member
 * searches take one search type per module: activity, dining, event and tee time.
 */
package com.normevo.moselemsc.dao.member;

import com.normevo.moselemsc.callbacks.OnFetchData;
import com.normevo.moselemsc.coredata.Member;
import com.normevo.moselemsc.dao.activities.ReservationActivitiesMemberSearchRequest;
import com.normevo.moselemsc.dao.dining.model.DiningReservationMemberSearch;
import com.normevo.moselemsc.dao.member.model.MemberRequest;
import com.normevo.moselemsc.dao.teetime.ReservationTeeTimeMemberSearch;
import com.normevo.moselemsc.model.Employer;
import com.normevo.moselemsc.model.Occupation;
import com.normevo.moselemsc.model.chat.BuddiesRequestForReservation;
import com.normevo.moselemsc.model.event.EventMemberSearch;
import com.normevo.moselemsc.model.member.MemberAddress;
import com.normevo.moselemsc.model.member.memberinterests.InterestGroup;

/**
 * Server calls about members: signing in and out, settings, profiles and member searches.
 */
public interface MemberOperationsProtocol {

    /**
     * In MemberOperationsNorthStarJson the answer to this call arrives parsed as Member.
     */
    void validateMember(Member member, OnFetchData onFetchData);

    void getAppSettingsConfigurations(int memberId, OnFetchData onFetchData);

    void getMemberShuttle(int memberId, OnFetchData onFetchData);

    void getParkings(int memberId, OnFetchData onFetchData);

    /**
     * The only method keyed by a user name instead of a member id.
     */
    void forgotPassword(String userName, OnFetchData onFetchData);

    void logoutMember(int memberId, OnFetchData onFetchData);

    void registerMember(Member member, OnFetchData onFetchData);

    void updateDeviceToken(int memberId, String deviceToken, OnFetchData onFetchData);

    void getMember(int memberId, OnFetchData onFetchData);

    /**
     * settingType selects which settings to fetch; the interface puts no range on it.
     */
    void getMemberSettings(int memberId, int settingType, OnFetchData onFetchData);

    void getCustomMemberSettings(int memberId, OnFetchData onFetchData);

    /**
     * foreignId and typeRef are the same pair taken by getAddressDetailProperties and
     * getAddressList.
     */
    void loadDependents(int foreignId, int typeRef, OnFetchData onFetchData);

    void deleteDependant(Member member, OnFetchData onFetchData);

    void saveMember(MemberRequest memberRequest, OnFetchData onFetchData);

    void updateMemberImage(MemberRequest memberRequest, OnFetchData onFetchData);

    void getAddressDetailProperties(int foreignId, int typeRef, OnFetchData onFetchData);

    void getAddressList(int foreignId, int typeRef, OnFetchData onFetchData);

    void getAddressTypes(OnFetchData onFetchData);

    void saveAddress(MemberAddress memberAddress, OnFetchData onFetchData);

    void deleteAddress(MemberAddress memberAddress, OnFetchData onFetchData);

    void addNewOccupation(Occupation occupation, OnFetchData onFetchData);

    void addNewEmployer(Employer employer, OnFetchData onFetchData);

    void getMemberInterests(int memberId, OnFetchData onFetchData);

    void updateMemberInterests(InterestGroup interestGroup, OnFetchData onFetchData);

    void getBuddiesForReservation(BuddiesRequestForReservation buddiesRequestForReservation, OnFetchData onFetchData);

    void loadMembersForActivityReservation(ReservationActivitiesMemberSearchRequest search, OnFetchData onFetchData);

    void loadMembersForDiningReservation(DiningReservationMemberSearch search, OnFetchData onFetchData);

    void loadMembersForEvent(EventMemberSearch search, OnFetchData onFetchData);

    /**
     * This method and loadMembersForTeeTimeReservationBuddy share one search type, so one request
     * object fits both.
     */
    void loadMembersForTeeTimeReservation(ReservationTeeTimeMemberSearch search, OnFetchData onFetchData);

    void loadMembersForTeeTimeReservationBuddy(ReservationTeeTimeMemberSearch search, OnFetchData onFetchData);
}
