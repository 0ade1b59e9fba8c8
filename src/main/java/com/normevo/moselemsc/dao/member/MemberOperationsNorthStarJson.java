/*
 * Implements the member protocol against the Client given at construction. Every method follows
 * one path: super.get(onFetchData) supplies the service, the service method of the same name is
 * called with the same arguments in the same order, and the returned call is enqueued with a
 * callback from getCallBack. The typed calls are validateMember, the get and load calls,
 * addNewOccupation and addNewEmployer; they pass a model class to getCallBack so the answer is
 * parsed into that type. forgotPassword, logoutMember, registerMember, updateDeviceToken and the
 * saves, deletes and updates pass only onFetchData. The class keeps no fields of its own.
 */
package com.normevo.moselemsc.dao.member;

import com.normevo.moselemsc.callbacks.OnFetchData;
import com.normevo.moselemsc.coredata.Client;
import com.normevo.moselemsc.coredata.Member;
import com.normevo.moselemsc.coredata.MemberDetails;
import com.normevo.moselemsc.dao.NetworkOperations;
import com.normevo.moselemsc.dao.activities.ReservationActivitiesMemberSearchRequest;
import com.normevo.moselemsc.dao.dining.model.DiningReservationMemberSearch;
import com.normevo.moselemsc.dao.member.model.MemberRequest;
import com.normevo.moselemsc.dao.parking.Parking;
import com.normevo.moselemsc.dao.shuttledriver.Shuttle;
import com.normevo.moselemsc.dao.teetime.ReservationTeeTimeMemberSearch;
import com.normevo.moselemsc.model.Employer;
import com.normevo.moselemsc.model.MemberProfileProperties;
import com.normevo.moselemsc.model.Occupation;
import com.normevo.moselemsc.model.chat.BuddiesRequestForReservation;
import com.normevo.moselemsc.model.chat.ModuleBuddiesSearch;
import com.normevo.moselemsc.model.event.EventMemberSearch;
import com.normevo.moselemsc.model.member.Address;
import com.normevo.moselemsc.model.member.AddressDetailProperties;
import com.normevo.moselemsc.model.member.AddressType;
import com.normevo.moselemsc.model.member.MemberAddress;
import com.normevo.moselemsc.model.member.MemberCustomPreferences;
import com.normevo.moselemsc.model.member.SettingsConfiguration;
import com.normevo.moselemsc.model.member.memberinterests.Interest;
import com.normevo.moselemsc.model.member.memberinterests.InterestGroup;

/**
 * Member calls on the club server. Payloads are converted with Gson before the callback runs (a
 * JSON array becomes an ArrayList of the model); calls answering with a message or a plain value
 * pass it on unchanged.
 */
public class MemberOperationsNorthStarJson extends NetworkOperations implements MemberOperationsProtocol {

    /**
     * The Client is passed straight to NetworkOperations and not kept here; the calls below reach
     * the server only through the superclass.
     */
    public MemberOperationsNorthStarJson(Client client) {
        super(client);
    }

    @Override
    public void validateMember(Member member, OnFetchData onFetchData) {
        // The answer is parsed as Member, so onFetchData gets that model rather than the raw
        // reply; registerMember also sends a Member but uses the untyped callback instead.
        super.get(onFetchData).validateMember(member).enqueue(super.getCallBack(onFetchData, Member.class));
    }

    @Override
    public void getAppSettingsConfigurations(int memberId, OnFetchData onFetchData) {
        // memberId is passed through as an int with no check here, so zero or a negative id still
        // goes to the server and the answer decides the outcome.
        super.get(onFetchData).getAppSettingsConfigurations(memberId).enqueue(super.getCallBack(onFetchData, SettingsConfiguration.class));
    }

    @Override
    public void getMemberShuttle(int memberId, OnFetchData onFetchData) {
        // Shuttle and Parking come from other DAO packages, so changing either model changes what
        // these member calls parse.
        super.get(onFetchData).getMemberShuttle(memberId).enqueue(super.getCallBack(onFetchData, Shuttle.class));
    }

    @Override
    public void getParkings(int memberId, OnFetchData onFetchData) {
        super.get(onFetchData).getParkings(memberId).enqueue(super.getCallBack(onFetchData, Parking.class));
    }

    @Override
    public void forgotPassword(String userName, OnFetchData onFetchData) {
        // The only call here keyed by a String; userName goes out as given, empty or null
        // included, and the reply comes back through the untyped callback.
        super.get(onFetchData).forgotPassword(userName).enqueue(super.getCallBack(onFetchData));
    }

    @Override
    public void logoutMember(int memberId, OnFetchData onFetchData) {
        super.get(onFetchData).logoutMember(memberId).enqueue(super.getCallBack(onFetchData));
    }

    @Override
    public void registerMember(Member member, OnFetchData onFetchData) {
        super.get(onFetchData).registerMember(member).enqueue(super.getCallBack(onFetchData));
    }

    @Override
    public void updateDeviceToken(int memberId, String deviceToken, OnFetchData onFetchData) {
        // Both values go to the service in this order, id first; the token is not checked for null
        // or empty here.
        super.get(onFetchData).updateDeviceToken(memberId, deviceToken).enqueue(super.getCallBack(onFetchData));
    }

    @Override
    public void getMember(int memberId, OnFetchData onFetchData) {
        super.get(onFetchData).getMember(memberId).enqueue(super.getCallBack(onFetchData, MemberDetails.class));
    }

    @Override
    public void getMemberSettings(int memberId, int settingType, OnFetchData onFetchData) {
        // settingType is passed through untouched, so the caller picks which settings come back,
        // yet the answer is parsed as MemberProfileProperties whatever the type.
        super.get(onFetchData).getMemberSettings(memberId, settingType).enqueue(super.getCallBack(onFetchData, MemberProfileProperties.class));
    }

    @Override
    public void getCustomMemberSettings(int memberId, OnFetchData onFetchData) {
        super.get(onFetchData).getCustomMemberSettings(memberId).enqueue(super.getCallBack(onFetchData, MemberCustomPreferences.class));
    }

    @Override
    public void loadDependents(int foreignId, int typeRef, OnFetchData onFetchData) {
        // foreignId and typeRef form the same key pair used by the two address reads below;
        // dependents arrive as Member, the model validateMember parses.
        super.get(onFetchData).loadDependents(foreignId, typeRef).enqueue(super.getCallBack(onFetchData, Member.class));
    }

    @Override
    public void deleteDependant(Member member, OnFetchData onFetchData) {
        // Takes the whole Member rather than an id, so the caller must hold the dependent's model
        // to delete it.
        super.get(onFetchData).deleteDependant(member).enqueue(super.getCallBack(onFetchData));
    }

    @Override
    public void saveMember(MemberRequest memberRequest, OnFetchData onFetchData) {
        // saveMember and updateMemberImage both send a MemberRequest and both use the untyped
        // callback, so neither hands back a parsed Member.
        super.get(onFetchData).saveMember(memberRequest).enqueue(super.getCallBack(onFetchData));
    }

    @Override
    public void updateMemberImage(MemberRequest memberRequest, OnFetchData onFetchData) {
        super.get(onFetchData).updateMemberImage(memberRequest).enqueue(super.getCallBack(onFetchData));
    }

    @Override
    public void getAddressDetailProperties(int foreignId, int typeRef, OnFetchData onFetchData) {
        super.get(onFetchData).getAddressDetailProperties(foreignId, typeRef).enqueue(super.getCallBack(onFetchData, AddressDetailProperties.class));
    }

    @Override
    public void getAddressList(int foreignId, int typeRef, OnFetchData onFetchData) {
        super.get(onFetchData).getAddressList(foreignId, typeRef).enqueue(super.getCallBack(onFetchData, Address.class));
    }

    @Override
    public void getAddressTypes(OnFetchData onFetchData) {
        // The only call here with no argument besides the callback; the answer is parsed as
        // AddressType.
        super.get(onFetchData).getAddressTypes().enqueue(super.getCallBack(onFetchData, AddressType.class));
    }

    @Override
    public void saveAddress(MemberAddress memberAddress, OnFetchData onFetchData) {
        // saveAddress and deleteAddress both send a MemberAddress and differ only in the service
        // method called.
        super.get(onFetchData).saveAddress(memberAddress).enqueue(super.getCallBack(onFetchData));
    }

    @Override
    public void deleteAddress(MemberAddress memberAddress, OnFetchData onFetchData) {
        super.get(onFetchData).deleteAddress(memberAddress).enqueue(super.getCallBack(onFetchData));
    }

    @Override
    public void addNewOccupation(Occupation occupation, OnFetchData onFetchData) {
        // Unlike the other writes, the answer is parsed into the same model that was sent:
        // Occupation here and Employer in addNewEmployer.
        super.get(onFetchData).addNewOccupation(occupation).enqueue(super.getCallBack(onFetchData, Occupation.class));
    }

    @Override
    public void addNewEmployer(Employer employer, OnFetchData onFetchData) {
        super.get(onFetchData).addNewEmployer(employer).enqueue(super.getCallBack(onFetchData, Employer.class));
    }

    @Override
    public void getMemberInterests(int memberId, OnFetchData onFetchData) {
        // Interests come back parsed as Interest but go back as an InterestGroup in
        // updateMemberInterests, which uses the untyped callback.
        super.get(onFetchData).getMemberInterests(memberId).enqueue(super.getCallBack(onFetchData, Interest.class));
    }

    @Override
    public void updateMemberInterests(InterestGroup interestGroup, OnFetchData onFetchData) {
        super.get(onFetchData).updateMemberInterests(interestGroup).enqueue(super.getCallBack(onFetchData));
    }

    @Override
    public void getBuddiesForReservation(BuddiesRequestForReservation buddiesRequestForReservation, OnFetchData onFetchData) {
        // Parsed as ModuleBuddiesSearch rather than Member, unlike the member searches that
        // follow.
        super.get(onFetchData).getBuddiesForReservation(buddiesRequestForReservation).enqueue(super.getCallBack(onFetchData, ModuleBuddiesSearch.class));
    }

    @Override
    public void loadMembersForActivityReservation(ReservationActivitiesMemberSearchRequest search, OnFetchData onFetchData) {
        // Each of the five searches below sends its module's own search object and has the answer
        // parsed as Member, so the caller handles one result type for all of them.
        super.get(onFetchData).loadMembersForActivityReservation(search).enqueue(super.getCallBack(onFetchData, Member.class));
    }

    @Override
    public void loadMembersForDiningReservation(DiningReservationMemberSearch search, OnFetchData onFetchData) {
        super.get(onFetchData).loadMembersForDiningReservation(search).enqueue(super.getCallBack(onFetchData, Member.class));
    }

    @Override
    public void loadMembersForEvent(EventMemberSearch search, OnFetchData onFetchData) {
        super.get(onFetchData).loadMembersForEvent(search).enqueue(super.getCallBack(onFetchData, Member.class));
    }

    @Override
    public void loadMembersForTeeTimeReservation(ReservationTeeTimeMemberSearch search, OnFetchData onFetchData) {
        super.get(onFetchData).loadMembersForTeeTimeReservation(search).enqueue(super.getCallBack(onFetchData, Member.class));
    }

    /**
     * Takes the same ReservationTeeTimeMemberSearch as the previous method; only the service
     * method differs, so one search object can be passed to either.
     */
    @Override
    public void loadMembersForTeeTimeReservationBuddy(ReservationTeeTimeMemberSearch search, OnFetchData onFetchData) {
        super.get(onFetchData).loadMembersForTeeTimeReservationBuddy(search).enqueue(super.getCallBack(onFetchData, Member.class));
    }
}
