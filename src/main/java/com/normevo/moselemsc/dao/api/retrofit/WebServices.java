/*
 * Lists every call the app makes to the club's server as a Retrofit interface. Each method names
 * its path with @GET or @POST, and Retrofit builds the implementation that turns the arguments
 * into query parameters or a JSON request body. Every call returns Call<Response>, so each answer
 * first arrives as the common envelope, and its payload is converted later by the caller. Nothing
 * is sent until a returned Call is executed or enqueued, and each Call can run only once.
 */
package com.normevo.moselemsc.dao.api.retrofit;

import com.normevo.moselemsc.dao.Response;
import com.normevo.moselemsc.dao.activities.ActivitiesReservationRequest;
import com.normevo.moselemsc.dao.activities.ActivityResourceSearchCriteria;
import com.normevo.moselemsc.dao.activities.ActivityViewSearchCriteria;
import com.normevo.moselemsc.dao.activities.SportsReservationRequest;
import com.normevo.moselemsc.dao.activities.SportsReservationRequestTrainer;
import com.normevo.moselemsc.dao.activities.TrainerViewSearchCriteria;
import com.normevo.moselemsc.dao.activities.extend.ActivityReservationViewSearchCriteria;
import com.normevo.moselemsc.dao.teetime.SheetRequestHeader;
import com.normevo.moselemsc.dao.calendar.PublishableSearchCriteriaRequest;
import com.normevo.moselemsc.dao.statement.StatementTransaction;
import com.normevo.moselemsc.model.concierge.ConciergeReservation;
import com.normevo.moselemsc.model.payment.StatementPayment;
import com.normevo.moselemsc.dao.notification.Notification;
import com.normevo.moselemsc.dao.notification.NotificationWrapper;
import com.normevo.moselemsc.model.notifications.CampaignCategory;
import java.util.HashMap;
import com.normevo.moselemsc.dao.dining.model.DiningReservation;
import com.normevo.moselemsc.dao.dining.model.DiningReservationMemberSearch;
import com.normevo.moselemsc.dao.dining.model.UnreservedDiningSlotSearchCriteria;
import com.normevo.moselemsc.dao.events.EventReservation;
import com.normevo.moselemsc.dao.spa.ProviderServiceSearchCriteria;
import com.normevo.moselemsc.dao.spa.SlotSearchCriteria;
import com.normevo.moselemsc.dao.spa.SpaReservation;
import com.normevo.moselemsc.model.event.EventMemberSearch;
import com.normevo.moselemsc.dao.teetime.CourseResourceSearchCriteria;
import com.normevo.moselemsc.dao.teetime.CourseResourceSearchCriteriaSlotTime;
import com.normevo.moselemsc.dao.teetime.CourseViewSearchCriteria;
import com.normevo.moselemsc.dao.teetime.LotteryCriteria;
import com.normevo.moselemsc.dao.teetime.LotteryReservationTeeTime;
import com.normevo.moselemsc.dao.teetime.TeeTimeReservationRequest;
import com.normevo.moselemsc.coredata.Member;
import com.normevo.moselemsc.dao.member.model.MemberRequest;
import com.normevo.moselemsc.model.member.MemberAddress;
import com.normevo.moselemsc.model.Occupation;
import com.normevo.moselemsc.model.Employer;
import com.normevo.moselemsc.model.member.memberinterests.InterestGroup;
import com.normevo.moselemsc.model.chat.BuddiesRequestForReservation;
import com.normevo.moselemsc.dao.activities.ReservationActivitiesMemberSearchRequest;
import com.normevo.moselemsc.dao.teetime.ReservationTeeTimeMemberSearch;
//@imports

import retrofit.Call;
import retrofit.http.Body;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Query;

/**
 * The club server's calls. Each path is the method's name; simple arguments go as query
 * parameters of the same name, a model goes as the JSON body.
 */
public interface WebServices {

    /**
     * Two overloads share this path. This one sends no query parameter, while the next adds
     * memberId.
     */
    @GET("getMenuItems")
    Call<Response> getMenuItems();

    /**
     * memberId is a String here but an int in most calls below. Retrofit writes both as the same
     * text in the query string.
     */
    @GET("getMenuItems")
    Call<Response> getMenuItems(@Query("memberId") String memberId);

    @GET("getBottomMenu")
    Call<Response> getBottomMenu(@Query("memberId") String memberId);

    @GET("getHomeData")
    Call<Response> getHomeData(@Query("memberId") String memberId);

    @GET("getHomeInfo")
    Call<Response> getHomeInfo(@Query("memberId") String memberId);

    /**
     * referenceId is sent as text, the only parameter of this call.
     */
    @GET("getSideMenuItem")
    Call<Response> getSideMenuItem(@Query("referenceId") String referenceId);

    @GET("getGuestMenuItems")
    Call<Response> getGuestMenuItems();

    /**
     * This call and getTodayAnnouncements differ only in path; both take the member id as text.
     */
    @GET("getAnnouncements")
    Call<Response> getAnnouncements(@Query("memberId") String memberId);

    @GET("getTodayAnnouncements")
    Call<Response> getTodayAnnouncements(@Query("memberId") String memberId);

    // Activities (courts, classes, trainers) and sports sheets

    @GET("getActivities")
    Call<Response> getActivities(@Query("memberId") int memberId);

    /**
     * A null activityId is dropped from the query, because Retrofit omits null query values;
     * memberId, an int, is always sent.
     */
    @GET("getActivityProperties")
    Call<Response> getActivityProperties(@Query("activityId") Integer activityId, @Query("memberId") int memberId);

    /**
     * A POST because the criteria object travels as the JSON body, written by the converter of the
     * Retrofit instance that built this interface.
     */
    @POST("getActivityView")
    Call<Response> getActivityView(@Body ActivityViewSearchCriteria criteria);

    @POST("getTrainerView")
    Call<Response> getTrainerView(@Body TrainerViewSearchCriteria criteria);

    /**
     * A GET with the same two parameters as removeClientID further down; only the path differs.
     */
    @GET("removeClient")
    Call<Response> removeClient(@Query("clientId") int clientId, @Query("moduleId") int moduleId);

    /**
     * From here through reserveActivity every call posts an ActivitiesReservationRequest, so one
     * request object can be filled once and reused across them.
     */
    @POST("getSlotDurations")
    Call<Response> getSlotDurations(@Body ActivitiesReservationRequest request);

    @POST("getTrainerDurationList")
    Call<Response> getTrainerDurationList(@Body ActivitiesReservationRequest request);

    @POST("getActivityAreasForTrainer")
    Call<Response> getActivityAreasForTrainer(@Body ActivitiesReservationRequest request);

    @POST("checkDurationAvailability")
    Call<Response> checkDurationAvailability(@Body ActivitiesReservationRequest request);

    @POST("reserveActivity")
    Call<Response> reserveActivity(@Body ActivitiesReservationRequest request);

    /**
     * The trainer list has its own request type, SportsReservationRequestTrainer, instead of the
     * shared reservation request.
     */
    @POST("getActivityTrainers")
    Call<Response> getActivityTrainers(@Body SportsReservationRequestTrainer request);

    @POST("getAreaResources")
    Call<Response> getAreaResources(@Body ActivityResourceSearchCriteria criteria);

    /**
     * Boxed activityId: when it is null the parameter is left out of the address.
     */
    @GET("getActivityWaivers")
    Call<Response> getActivityWaivers(@Query("activityId") Integer activityId);

    @GET("getActivityReservationById")
    Call<Response> getActivityReservationById(@Query("memberId") int memberId, @Query("reservationId") int reservationId);

    @GET("getActivityByActivityId")
    Call<Response> getActivityByActivityId(@Query("memberId") int memberId, @Query("activityId") int activityId);

    /**
     * Posts the sheet header, the same SheetRequestHeader type that requestForTeeSheetUpdates
     * posts.
     */
    @POST("requestForSportsUpdates")
    Call<Response> requestForSportsUpdates(@Body SheetRequestHeader sheetRequestHeader);

    /**
     * This call and the next three all post SportsReservationRequest and differ only in path, so
     * one request object can serve every one of them.
     */
    @POST("checkSportsReservationLockAvailability")
    Call<Response> checkSportsReservationLockAvailability(@Body SportsReservationRequest request);

    @POST("lockForSportsReservation")
    Call<Response> lockForSportsReservation(@Body SportsReservationRequest request);

    @POST("continueSportsReservation")
    Call<Response> continueSportsReservation(@Body SportsReservationRequest request);

    @POST("unlockForSportsReservation")
    Call<Response> unlockForSportsReservation(@Body SportsReservationRequest request);

    /**
     * The criteria type sits in the activities.extend package, beside AvailableTime.
     */
    @POST("getActivityReservationView")
    Call<Response> getActivityReservationView(@Body ActivityReservationViewSearchCriteria criteria);

    // Calendar, my reservations (concierge) and statements

    @GET("getCalendarEventTypes")
    Call<Response> getCalendarEventTypes(@Query("memberId") int memberId);

    /**
     * Calendar dates and calendar events take the same PublishableSearchCriteriaRequest body, so
     * one criteria object can be posted to both paths.
     */
    @POST("getCalendarEventDates")
    Call<Response> getCalendarEventDates(@Body PublishableSearchCriteriaRequest request);

    @POST("getCalendarEvents")
    Call<Response> getCalendarEvents(@Body PublishableSearchCriteriaRequest request);

    /**
     * Needs both the member id and the site id; both are ints and are always sent.
     */
    @GET("getMemberCalendar")
    Call<Response> getMemberCalendar(@Query("memberId") int memberId, @Query("siteId") int siteId);

    /**
     * Two reservation lists share the memberId parameter: this one and getTodaysMemberReservations
     * differ only in path.
     */
    @GET("getMemberReservations")
    Call<Response> getMemberReservations(@Query("memberId") int memberId);

    @GET("getTodaysMemberReservations")
    Call<Response> getTodaysMemberReservations(@Query("memberId") int memberId);

    /**
     * Cancels by posting the whole ConciergeReservation as the body, not just an id.
     */
    @POST("cancelConciergeReservation")
    Call<Response> cancelConciergeReservation(@Body ConciergeReservation conciergeReservation);

    @GET("getRecentActivity")
    Call<Response> getRecentActivity(@Query("memberId") int memberId);

    @GET("getStatements")
    Call<Response> getStatements(@Query("memberId") int memberId);

    /**
     * statementDate is sent as text, exactly as given. Retrofit URL-encodes query values, so
     * slashes or spaces in the date survive.
     */
    @GET("getStatement")
    Call<Response> getStatement(@Query("memberId") int memberId, @Query("statementDate") String statementDate);

    /**
     * Same two parameters as getStatement. The answer still arrives in the Response envelope,
     * because the return type is Call<Response> like every other call.
     */
    @GET("getStatementPdf")
    Call<Response> getStatementPdf(@Query("memberId") int memberId, @Query("statementDate") String statementDate);

    /**
     * Posts a whole StatementTransaction to ask for its detail, rather than sending an id in the
     * query.
     */
    @POST("getStatementTransactionDetail")
    Call<Response> getStatementTransactionDetail(@Body StatementTransaction statementTransaction);

    @GET("getDuePayments")
    Call<Response> getDuePayments(@Query("memberId") int memberId);

    /**
     * Payment posts the full StatementPayment body. A Call runs only once, so a retry needs a
     * fresh Call from this method.
     */
    @POST("payStatement")
    Call<Response> payStatement(@Body StatementPayment statementPayment);

    /**
     * The notification calls take the member id as text, like the menu calls, while most other
     * modules use an int.
     */
    @GET("getNotifications")
    Call<Response> getNotifications(@Query("memberId") String memberId);

    @GET("getUnreadNotifications")
    Call<Response> getUnreadNotifications(@Query("memberId") String memberId);

    /**
     * Marks one notification as read by the id in the query, even though the method is a GET.
     */
    @GET("readSingleNotification")
    Call<Response> readSingleNotification(@Query("notificationId") String notificationId);

    @GET("readAllNotifications")
    Call<Response> readAllNotifications(@Query("memberId") String memberId);

    /**
     * Bulk read and bulk delete post a NotificationWrapper. A single delete posts one
     * Notification, and delete-all sends only the member id.
     */
    @POST("readSpecificNotifications")
    Call<Response> readSpecificNotifications(@Body NotificationWrapper notificationWrapper);

    @GET("deleteAllNotifications")
    Call<Response> deleteAllNotifications(@Query("memberId") String memberId);

    @POST("deleteCustomNotifications")
    Call<Response> deleteCustomNotifications(@Body NotificationWrapper notificationWrapper);

    @POST("deleteNotification")
    Call<Response> deleteNotification(@Body Notification notification);

    @GET("getNotificationSettings")
    Call<Response> getNotificationSettings(@Query("memberId") String memberId);

    /**
     * The body is a free-form map that the converter writes as one JSON object, so every key the
     * caller puts in is sent.
     */
    @POST("updateNotificationSettings")
    Call<Response> updateNotificationSettings(@Body HashMap<String, Object> notificationRequest);

    @GET("getCampaignCategories")
    Call<Response> getCampaignCategories(@Query("memberId") String memberId);

    /**
     * Posts one CampaignCategory at a time; getCampaignCategories fetches the list for a member.
     */
    @POST("updateCampaignCategory")
    Call<Response> updateCampaignCategory(@Body CampaignCategory campaignCategory);

    // Dining, spa and events (sites by module serve both dining and spa)

    @GET("getSitesByModuleId")
    Call<Response> getSitesByModuleId(@Query("moduleId") int moduleId);

    /**
     * Dining properties and locations take no parameter. The site-specific variant below adds
     * siteId.
     */
    @GET("getDiningProperties")
    Call<Response> getDiningProperties();

    @GET("getDiningLocations")
    Call<Response> getDiningLocations();

    @GET("getDiningLocationsBySiteId")
    Call<Response> getDiningLocationsBySiteId(@Query("siteId") int siteId);

    /**
     * Blocked dates need both the location id and the site id.
     */
    @GET("getDiningBlockedDates")
    Call<Response> getDiningBlockedDates(@Query("locationId") int locationId, @Query("siteId") int siteId);

    @POST("getUnreservedDiningSlots")
    Call<Response> getUnreservedDiningSlots(@Body UnreservedDiningSlotSearchCriteria criteria);

    @POST("reserveDiningLocation")
    Call<Response> reserveDiningLocation(@Body DiningReservation diningReservation);

    @GET("getDiningReservation")
    Call<Response> getDiningReservation(@Query("memberId") int memberId, @Query("reservationId") int reservationId);

    /**
     * Dining has its own member-search body. Events, activities and tee times each have a parallel
     * loadMembersFor call with their own search type.
     */
    @POST("loadMembersForDiningReservation")
    Call<Response> loadMembersForDiningReservation(@Body DiningReservationMemberSearch search);

    @GET("getSpaProperties")
    Call<Response> getSpaProperties();

    /**
     * Spa types need both the site and the member.
     */
    @GET("getSpaTypeBySiteId")
    Call<Response> getSpaTypeBySiteId(@Query("siteId") int siteId, @Query("memberId") int memberId);

    /**
     * Providers and services share one ProviderServiceSearchCriteria body type.
     */
    @POST("getAllProvidersBySearchCriteria")
    Call<Response> getAllProvidersBySearchCriteria(@Body ProviderServiceSearchCriteria criteria);

    @POST("getAllServicesBySearchCriteria")
    Call<Response> getAllServicesBySearchCriteria(@Body ProviderServiceSearchCriteria criteria);

    @POST("getSpaTimeSlots")
    Call<Response> getSpaTimeSlots(@Body SlotSearchCriteria criteria);

    /**
     * Booking and cancelling a spa visit post the same SpaReservation model; only the path tells
     * the server which to do.
     */
    @POST("reserveSpa")
    Call<Response> reserveSpa(@Body SpaReservation spaReservation);

    @POST("cancelSpaReservation")
    Call<Response> cancelSpaReservation(@Body SpaReservation spaReservation);

    @GET("getSpaReservationById")
    Call<Response> getSpaReservationById(@Query("memberId") int memberId, @Query("reservationId") int reservationId);

    @GET("getUpComingEvents")
    Call<Response> getUpComingEvents(@Query("memberId") int memberId);

    @GET("getEventDetail")
    Call<Response> getEventDetail(@Query("eventId") int eventId);

    @GET("getEventProperties")
    Call<Response> getEventProperties(@Query("siteId") int siteId);

    /**
     * Three ids, all ints and always sent.
     */
    @GET("getPublishedEventReservations")
    Call<Response> getPublishedEventReservations(@Query("eventId") int eventId, @Query("seatingId") int seatingId, @Query("memberId") int memberId);

    @GET("getEventReservationsOfMember")
    Call<Response> getEventReservationsOfMember(@Query("eventId") int eventId, @Query("memberId") int memberId);

    @GET("getEventReservationById")
    Call<Response> getEventReservationById(@Query("reservationId") int reservationId);

    /**
     * validateEventAttendee and createEventReservation take the same EventReservation, so one
     * object can be posted first for the check and then for the booking.
     */
    @POST("validateEventAttendee")
    Call<Response> validateEventAttendee(@Body EventReservation eventReservation);

    @POST("createEventReservation")
    Call<Response> createEventReservation(@Body EventReservation eventReservation);

    @POST("cancelEventReservation")
    Call<Response> cancelEventReservation(@Body EventReservation eventReservation);

    @GET("getEventQuickSelect")
    Call<Response> getEventQuickSelect(@Query("siteId") int siteId, @Query("memberId") int memberId);

    @POST("loadMembersForEvent")
    Call<Response> loadMembersForEvent(@Body EventMemberSearch search);

    @GET("getTeeTimeProperties")
    Call<Response> getTeeTimeProperties();

    @GET("getCourses")
    Call<Response> getCourses();

    /**
     * The course sheet is asked for with a posted criteria body, as the activity sheet is.
     */
    @POST("getCourseView")
    Call<Response> getCourseView(@Body CourseViewSearchCriteria courseViewSearchCriteria);

    @GET("getLastThreeTeeTimeReservations")
    Call<Response> getLastThreeTeeTimeReservations(@Query("memberId") int memberId);

    @POST("getCourseResources")
    Call<Response> getCourseResources(@Body CourseResourceSearchCriteria courseResourceSearchCriteria);

    /**
     * Reserve and cancel post the same TeeTimeReservationRequest.
     */
    @POST("reserveTeeTime")
    Call<Response> reserveTeeTime(@Body TeeTimeReservationRequest teeTimeReservationRequest);

    @POST("cancelTeeTimeReservation")
    Call<Response> cancelTeeTimeReservation(@Body TeeTimeReservationRequest teeTimeReservationRequest);

    @POST("requestForTeeSheetUpdates")
    Call<Response> requestForTeeSheetUpdates(@Body SheetRequestHeader sheetRequestHeader);

    /**
     * This call and the next three post TeeTimeReservationRequest and differ only in path, the
     * tee-time counterparts of the four sports calls above.
     */
    @POST("checkTeeTimeReservationLockAvailability")
    Call<Response> checkTeeTimeReservationLockAvailability(@Body TeeTimeReservationRequest teeTimeReservationRequest);

    @POST("lockForTeeTimeReservation")
    Call<Response> lockForTeeTimeReservation(@Body TeeTimeReservationRequest teeTimeReservationRequest);

    @POST("continueTeeTimeReservation")
    Call<Response> continueTeeTimeReservation(@Body TeeTimeReservationRequest teeTimeReservationRequest);

    @POST("unlockForTeeTimeReservation")
    Call<Response> unlockForTeeTimeReservation(@Body TeeTimeReservationRequest teeTimeReservationRequest);

    /**
     * time goes as text in the query. Retrofit URL-encodes it, so a time containing a space or a
     * colon reaches the server intact.
     */
    @GET("getLotteryAlternateTimings")
    Call<Response> getLotteryAlternateTimings(@Query("memberId") int memberId, @Query("lotteryId") int lotteryId, @Query("time") String time);

    @POST("requestLottery")
    Call<Response> requestLottery(@Body LotteryReservationTeeTime lotteryReservationTeeTime);

    @GET("getTeeTimeReservationById")
    Call<Response> getTeeTimeReservationById(@Query("memberId") int memberId, @Query("reservationId") int reservationId);

    /**
     * Keyed by reservation id alone, with no member id.
     */
    @GET("getAvailablePlayersCountOnSlot")
    Call<Response> getAvailablePlayersCountOnSlot(@Query("reservationId") int reservationId);

    @GET("getTeeTimeReservationByIdWithRequest")
    Call<Response> getTeeTimeReservationByIdWithRequest(@Query("memberId") int memberId, @Query("reservationId") int reservationId);

    /**
     * Posts LotteryCriteria as the body, while requestLottery posts a LotteryReservationTeeTime.
     */
    @POST("getEarliestAndLatestTimings")
    Call<Response> getEarliestAndLatestTimings(@Body LotteryCriteria lotteryCriteria);

    @POST("getCaddieAllowed")
    Call<Response> getCaddieAllowed(@Body CourseResourceSearchCriteriaSlotTime courseResourceSearchCriteriaSlotTime);

    /**
     * removeClientID differs from removeClient above only in path; both send clientId and
     * moduleId.
     */
    @GET("removeClientID")
    Call<Response> removeClientID(@Query("clientId") int clientId, @Query("moduleId") int moduleId);

    @POST("getMaxPlayersMemberRule")
    Call<Response> getMaxPlayersMemberRule(@Body TeeTimeReservationRequest teeTimeReservationRequest);

    @GET("getTeeSlot")
    Call<Response> getTeeSlot(@Query("memberId") int memberId, @Query("reservationId") int reservationId);

    @GET("getCourseByCourseId")
    Call<Response> getCourseByCourseId(@Query("courseId") int courseId);

    /**
     * query is free text from the caller, URL-encoded by Retrofit before it is sent.
     */
    @GET("getRosterMembers")
    Call<Response> getRosterMembers(@Query("query") String query);

    @GET("getMemberCommittees")
    Call<Response> getMemberCommittees(@Query("memberId") int memberId);

    @GET("getMemberEducations")
    Call<Response> getMemberEducations(@Query("memberId") int memberId);

    // Club (central server: getClient) and its theme
    @GET("getClient")
    Call<Response> getClient(@Query("clubId") String clubId);

    /**
     * The theme and font calls are keyed by a platform id string, not by member.
     */
    @GET("getAppTheme")
    Call<Response> getAppTheme(@Query("platformId") String platformId);

    @GET("getClientFontFamily")
    Call<Response> getClientFontFamily(@Query("platformId") String platformId);

    // Member
    @POST("validateMember")
    Call<Response> validateMember(@Body Member member);

    @GET("getAppSettingsConfigurations")
    Call<Response> getAppSettingsConfigurations(@Query("memberId") int memberId);

    @GET("getMemberShuttle")
    Call<Response> getMemberShuttle(@Query("memberId") int memberId);

    @GET("getParkings")
    Call<Response> getParkings(@Query("memberId") int memberId);

    /**
     * userName is placed in the query string of a GET.
     */
    @GET("forgotPassword")
    Call<Response> forgotPassword(@Query("userName") String userName);

    @GET("logoutMember")
    Call<Response> logoutMember(@Query("memberId") int memberId);

    /**
     * Registration posts a whole Member, the same type validateMember posts.
     */
    @POST("registerMember")
    Call<Response> registerMember(@Body Member member);

    @GET("getMember")
    Call<Response> getMember(@Query("memberId") int memberId);

    /**
     * Adds a numeric settingType beside memberId; getCustomMemberSettings takes the member id
     * alone.
     */
    @GET("getMemberSettings")
    Call<Response> getMemberSettings(@Query("memberId") int memberId, @Query("settingType") int settingType);

    @GET("getCustomMemberSettings")
    Call<Response> getCustomMemberSettings(@Query("memberId") int memberId);

    @GET("loadDependents")
    Call<Response> loadDependents(@Query("foreignId") int foreignId, @Query("typeRef") int typeRef);

    /**
     * Deleting a dependant posts the full Member rather than an id.
     */
    @POST("deleteDependant")
    Call<Response> deleteDependant(@Body Member member);

    /**
     * Saving a member and updating the member's image both post MemberRequest.
     */
    @POST("saveMember")
    Call<Response> saveMember(@Body MemberRequest memberRequest);

    @POST("updateMemberImage")
    Call<Response> updateMemberImage(@Body MemberRequest memberRequest);

    /**
     * Address properties and the address list take the same foreignId and typeRef pair as
     * loadDependents.
     */
    @GET("getAddressDetailProperties")
    Call<Response> getAddressDetailProperties(@Query("foreignId") int foreignId, @Query("typeRef") int typeRef);

    @GET("getAddressList")
    Call<Response> getAddressList(@Query("foreignId") int foreignId, @Query("typeRef") int typeRef);

    @GET("getAddressTypes")
    Call<Response> getAddressTypes();

    /**
     * Saving and deleting an address post the same MemberAddress.
     */
    @POST("saveAddress")
    Call<Response> saveAddress(@Body MemberAddress memberAddress);

    @POST("deleteAddress")
    Call<Response> deleteAddress(@Body MemberAddress memberAddress);

    @POST("addNewOccupation")
    Call<Response> addNewOccupation(@Body Occupation occupation);

    @POST("addNewEmployer")
    Call<Response> addNewEmployer(@Body Employer employer);

    @GET("getMemberInterests")
    Call<Response> getMemberInterests(@Query("memberId") int memberId);

    @POST("updateMemberInterests")
    Call<Response> updateMemberInterests(@Body InterestGroup interestGroup);

    /**
     * Buddies come from a posted BuddiesRequestForReservation body.
     */
    @POST("getBuddiesForReservation")
    Call<Response> getBuddiesForReservation(@Body BuddiesRequestForReservation buddiesRequestForReservation);

    @POST("loadMembersForActivityReservation")
    Call<Response> loadMembersForActivityReservation(@Body ReservationActivitiesMemberSearchRequest search);

    /**
     * The two tee-time member searches share ReservationTeeTimeMemberSearch and differ only in
     * path.
     */
    @POST("loadMembersForTeeTimeReservation")
    Call<Response> loadMembersForTeeTimeReservation(@Body ReservationTeeTimeMemberSearch search);

    @POST("loadMembersForTeeTimeReservationBuddy")
    Call<Response> loadMembersForTeeTimeReservationBuddy(@Body ReservationTeeTimeMemberSearch search);

    // Lookups, app configuration, locations, bug reports
    @GET("getCountries")
    Call<Response> getCountries();

    /**
     * Unlike the other lookups nearby, the employer list takes the member id.
     */
    @GET("getEmployers")
    Call<Response> getEmployers(@Query("memberId") int memberId);

    @GET("getGenders")
    Call<Response> getGenders();

    @GET("getMaritalStatuses")
    Call<Response> getMaritalStatuses();

    @GET("getOccupations")
    Call<Response> getOccupations();

    @GET("getPrefixes")
    Call<Response> getPrefixes();

    @GET("getSuffixes")
    Call<Response> getSuffixes();

    /**
     * context is an int the caller picks, sent as is.
     */
    @GET("getStatementProperties")
    Call<Response> getStatementProperties(@Query("context") int context);

    @GET("getEventLocations")
    Call<Response> getEventLocations();

    /**
     * Bug reports post a free-form map, as updateNotificationSettings does.
     */
    @POST("fileBugReport")
    Call<Response> fileBugReport(@Body HashMap<String, Object> ticket);

    /**
     * The device token goes as a query parameter of a GET and is URL-encoded by Retrofit.
     */
    @GET("updateDeviceToken")
    Call<Response> updateDeviceToken(@Query("memberId") int memberId, @Query("deviceToken") String deviceToken);
    //@calls
}
