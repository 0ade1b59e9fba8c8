/*
 * Implements an event-specific member search that builds the attendee list for one reservation.
 * onCreate unpacks the event, reservation, event properties, existing attendees and
 * per-member-type counts from the fragment arguments. Each add passes local checks (head count and
 * per-type limits), then a server validation of the reservation with the candidate appended to
 * tempEventAttendee. The server's reply decides whether the attendee is confirmed into attendees,
 * dropped, or offered as an override. attendees holds confirmed entries, tempEventAttendee mirrors
 * it plus any pending candidate, and memberTypeCount tracks how many of each member type are used;
 * the top-bar tick hands the result back to the caller.
 */
package com.normevo.moselemsc.fragments.events;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.normevo.moselemsc.R;
import com.normevo.moselemsc.callbacks.OnFetchData;
import com.normevo.moselemsc.callbacks.OnItemClickCallback;
import com.normevo.moselemsc.coredata.Member;
import com.normevo.moselemsc.customviews.CustomTopBar;
import com.normevo.moselemsc.dao.Constants;
import com.normevo.moselemsc.dao.Response;
import com.normevo.moselemsc.dao.events.EventManager;
import com.normevo.moselemsc.dao.events.EventProperties;
import com.normevo.moselemsc.dao.events.EventReservation;
import com.normevo.moselemsc.fragments.MemberSearchFragment;
import com.normevo.moselemsc.model.PopupMessage;
import com.normevo.moselemsc.model.event.AddonCharge;
import com.normevo.moselemsc.model.event.Event;
import com.normevo.moselemsc.model.event.EventAttendee;
import com.normevo.moselemsc.model.event.EventAttendeeWrapper;
import com.normevo.moselemsc.model.event.EventMemberSearch;
import com.normevo.moselemsc.model.event.EventReservationLimit;
import com.normevo.moselemsc.model.event.Message;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class EventMemberSearchFragment extends MemberSearchFragment {
    /**
     * Argument keys read in onCreate; the caller must put the matching values into the fragment's
     * arguments bundle.
     */
    public static final String RESERVATION_ATTENDEES = "reservation_attendee";
    public static final String SHOW_ONLY_GUESTS = "only_guest_screen";
    public static final String MEMBER_TYPE_COUNT = "member_type_count";
    public static final String EVENT_PROPERTIES = "event_properties";
    public static final String EVENT_RESERVATION = "event_reservation";

    private boolean showOnlyGuestScreen = false;
    private Event event;
    /**
     * Stays -1 when the event has no positive head count, which switches the head-count check off;
     * otherwise it is set by setEvent.
     */
    private int maxMembers = -1;
    private EventMemberSearch eventMemberSearch;
    private boolean onTopBarClick;
    /**
     * Confirmed attendees, in the order that deleteMember positions refer to.
     */
    private ArrayList<EventAttendee> attendees = new ArrayList<>();
    private AddonCharge addonCharge;
    private Member addedMember;
    private EventProperties eventProperties;
    private EventReservation eventReservation;
    private int totalAvaialbleGuests = 0;
    /**
     * Maps a member type id to how many attendees of that type are already on the reservation; it
     * is incremented in addAttendee and decremented in deleteMember.
     */
    private Map<Integer, Integer> memberTypeCount = new HashMap<>();
    private int selectedMode = 0;
    private final int MODE_GUEST_ALLOWED = 2;
    private final int MODE_GUEST_ALLOWED_MEMBER_ONLY = 3;
    private final int MODE_MEMBER_ONLY = 4;
    /**
     * Working copy handed to eventReservation, so the server validation sees the confirmed
     * attendees plus the candidate currently being checked.
     */
    private ArrayList<EventAttendee> tempEventAttendee = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        searchType = SearchType.EVENT;
        // When arguments are present, the attendees list, the reservation and the count map are
        // expected too, because lines below dereference them without null checks.
        if (getArguments() != null) {
            String event = getArguments().getString(Constants.KEY_EVENT);
            // setEvent runs while attendees is still the initial empty list, so maxMembers equals
            // the full head count here, not the head count minus the existing attendees.
            setEvent(gson.fromJson(event, Event.class));
            showOnlyGuestScreen = getArguments().getBoolean(SHOW_ONLY_GUESTS);
            String attendeesList = getArguments().getString(RESERVATION_ATTENDEES);
            Type eventattendees = new TypeToken<ArrayList<EventAttendee>>() {
            }.getType();
            attendees = gson.fromJson(attendeesList, eventattendees);
            eventReservation = (EventReservation) getArguments().getSerializable(EVENT_RESERVATION);
            eventProperties = (EventProperties) getArguments().getSerializable(EVENT_PROPERTIES);
            memberTypeCount = (HashMap<Integer, Integer>) getArguments().getSerializable(MEMBER_TYPE_COUNT);
            tempEventAttendee.addAll(attendees);
            eventReservation.setEventAttendees(tempEventAttendee);
        }
    }

    /**
     * Applies event-driven visibility: the guests-only screen hides the results list, and the
     * adult/child column appears only when the property equals 1. Requires onCreate to have set
     * eventProperties and event.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        btnAddGuestNew.setVisibility(View.GONE);
        if (showOnlyGuestScreen) {
            recyclerView2.setVisibility(View.INVISIBLE);
        }
        if (eventProperties.getShowAdultChildColumnOnPortalScreen() == 1) {
            linAdultChild.setVisibility(View.VISIBLE);
        }
        if (event.getAllowGuest()) {
            selectedMode = MODE_GUEST_ALLOWED;
        } else {
            linAdditionalGuests.setVisibility(View.GONE);
            selectedMode = MODE_MEMBER_ONLY;
        }

    }

    /**
     * Reuses the search object built in setEvent, with only the query text replaced, for each
     * request.
     */
    @Override
    protected void onRequestSearchQuery() {
        eventMemberSearch.setQuery(getSearchText());
        memberManager.loadMembersForEvent(eventMemberSearch, new OnFetchData() {
            @Override
            public void receivedData(Response response) {
                hideLoader();
                // An invalid response only hides the loader and leaves the previous results on
                // screen; an empty or null result list clears the adapter.
                if (response.isValid()) {
                    members = (ArrayList<Member>) response.getResponse();
                    if (members != null && !members.isEmpty()) {
                        // Filters the loaded list with removeSelf before it is shown.
                        removeSelf(members);
                        recyclerAdapter2.setMembers(members);
                        recyclerAdapter2.notifyDataSetChanged();
                    } else {
                        recyclerAdapter2.setMembers(new ArrayList<Member>());
                        recyclerAdapter2.notifyDataSetChanged();
                    }
                }

            }
        });

    }

    public Event getEvent() {
        return event;
    }

    /**
     * Rebuilds the event-scoped search with an empty query, so later searches follow the newly set
     * event.
     */
    public void setEvent(Event event) {
        this.event = event;
        eventMemberSearch = new EventMemberSearch(event, "", 20);
        if (event.getMaxMemberHeadCount() > 0) {
            maxMembers = event.getMaxMemberHeadCount() - attendees.size();
        }
    }

    /**
     * Shows the additional-guests section and marks every loaded result selected; exceptions, such
     * as views not yet created, are only logged.
     */
    public void enableGuests() {
        try {
            linAdditionalGuests.setVisibility(View.VISIBLE);
            if (members != null && !members.isEmpty()) {
                for (Member member : members) {
                    member.setSelected(true);
                }
            }
            recyclerAdapter2.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Hides the guests section and leaves selected only the results whose type is 2; all others
     * are deselected.
     */
    public void disableGuests() {
        try {
            linAdditionalGuests.setVisibility(View.GONE);
            if (members != null && !members.isEmpty()) {
                for (Member member : members) {
                    if(member.getType()!=2){
                        member.setSelected(false);
                    }else{
                        member.setSelected(true);
                    }

                }
            }

            recyclerAdapter2.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Duplicates are checked only for system members against the confirmed list; a member id of 0
     * is treated as a guest, so guests are never rejected as duplicates.
     */
    @Override
    protected void addSelectedMember(Member member) {
        boolean isAlreadyAdded = false;
        if (member.getMemberId() != 0) {
            for (EventAttendee attendee : attendees) {
                if (member.getMemberId().equals(attendee.getMemberId())) {
                    isAlreadyAdded = true;
                    break;
                }
            }
        }
        if (!isAlreadyAdded) {
            // The id also decides the flags: id 0 gives a guest that is not a system member, and
            // any other id gives the reverse.
            EventAttendee attendee = member.eventAttendee();
            attendee.setIsGuest(member.getMemberId() == 0);
            attendee.setIsSystemMember(member.getMemberId() != 0);
            attendee.setGuestStatus(Constants.GUEST_STATUS_UNCHECKED);
            // The candidate goes into tempEventAttendee before validation so that the request
            // includes it; addedMember is kept until addAttendee hands it to the parent.
            if (isAttendeeValidatedProperties(attendee)) {
                addedMember = member;
                tempEventAttendee.add(attendee);
                validateAttendee(attendee, true);
            }
        } else {
            Toast.makeText(getContext(), "This member is already in member list", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void deleteMember(int position, boolean isDropGuest) {
        try {
            if (attendees.size() > position) {
                EventAttendee removedAttendee = attendees.remove(position);
                if (removedAttendee.getMemberTypeId() != null) {
                    Integer memberCount = memberTypeCount.get(removedAttendee.getMemberTypeId());
                    if (memberCount != null && memberCount > 0) {
                        memberTypeCount.put(removedAttendee.getMemberTypeId(), memberCount - 1);
                    }
                }
                // Rebuilds the working copy so that a pending or removed entry does not linger in
                // the reservation sent to the server.
                tempEventAttendee.clear();
                tempEventAttendee.addAll(attendees);
                if (attendees.size() > 0) {
                    // Revalidates with forAdd false, which only refreshes the addon charge for the
                    // reduced list; nothing is added. When the list becomes empty, no request is
                    // made.
                    validateAttendee(attendees.get(0), false);
                }
                super.deleteMember(position, isDropGuest);
                hideKeyboard();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Returns false when a limit blocks the add, after showing a toast.
     */
    private boolean isAttendeeValidatedProperties(EventAttendee attendee) {
        boolean isValidated = true;
        // maxMembers stays -1 when the event has no positive head count, so in that case no add
        // reaches this branch. Example: a head count of 5 gives maxMembers 5, and with 5 attendees
        // the limit applies.
        if (maxMembers >= 0 && attendees.size() >= maxMembers) {
            // When the head-count action flag is true, reaching the limit only shows a warning and
            // the add continues to the per-type check.
            if (!event.getMaxMemberHeadCountAction()) {
                Toast.makeText(getContext(), "No more attendees can be added to Reservation!", Toast.LENGTH_SHORT).show();
                return false;
            } else {
                if (event.getMaxMemberHeadCount() > 0) {
                    Toast.makeText(getContext(), "Maximum Attendees limit(" + event.getMaxMemberHeadCount() + ") has been reached for reservation!", Toast.LENGTH_SHORT).show();
                }

            }
        }
        // The first reservation limit whose type matches the attendee's type and whose count has
        // already reached its maximum rejects the add. For example, with a maximum of 3 and a
        // current count of 3, the add is refused.
        for (EventReservationLimit eventReservationLimit : event.getEventDetail().getReservationLimits()) {
            if (attendee.getMemberTypeId() != null) {
                if (eventReservationLimit.getMemberTypeId() == attendee.getMemberTypeId()) {
                    if (memberTypeCount.get(eventReservationLimit.getMemberTypeId()) >= eventReservationLimit.getMaximumReservationsAllowed()) {
                        Toast.makeText(getContext(), "Max limit exceeds for Member Type " + eventReservationLimit.getMemberTypeName(), Toast.LENGTH_SHORT).show();
                        isValidated = false;
                        break;
                    }
                }
            }
        }

        return isValidated;
    }

    /**
     * Sends the whole reservation for server-side validation. forAdd true means the candidate is
     * the last entry in tempEventAttendee and the reply decides its fate; false only updates
     * charges.
     */
    private void validateAttendee(final EventAttendee attendee, final boolean forAdd) {
        try {
            EventManager eventManager = new EventManager(getActivity());

            // Uses the first schedule entry's date as the reservation start date when a schedule
            // exists.
            if (eventReservation.getEventSchedule() != null) {
                if (!eventReservation.getEventSchedule().isEmpty()) {
                    eventReservation.setReservationStartDate(eventReservation.getEventSchedule().get(0).getScheduleDate());
                }
            }
            eventManager.loadValidatedAttendee(eventReservation, new OnFetchData() {
                @Override
                public void receivedData(Response response) {
                    final EventAttendeeWrapper eventAttendeeWrapper = ((EventAttendeeWrapper) response.getResponse());
                    // The addon charge is replaced whenever the reply carries one, for adds and
                    // deletes alike.
                    if (eventAttendeeWrapper.getAddonCharge() != null) {
                        setAddonCharge(eventAttendeeWrapper.getAddonCharge());
                    }
                    if (forAdd) {
                        try {
                            if (eventAttendeeWrapper.getMessage() != null) {
                                Message message = eventAttendeeWrapper.getMessage();
                                String messageText = "";
                                if (message != null) {
                                    if (message.getMessages() != null) {
                                        // Builds the dialog text by putting each server message on
                                        // its own line behind a leading newline.
                                        for (String msg : message.getMessages()) {
                                            messageText += "\n" + msg;
                                        }
                                    }
                                }
                                // A restriction drops the candidate and shows the messages. A
                                // warning lets the user override, which confirms the attendee, or
                                // cancel, which drops it. A message type of 0 confirms without
                                // asking.
                                if (message.getMessageType() == PopupMessage.POPUP_MESSAGE_RESTRICTION) {
                                    tempEventAttendee.remove(attendee);
                                    showInfoDialog(messageText);
                                } else if (message.getMessageType() == PopupMessage.POPUP_MESSAGE_WARNING) {
                                    showInfoDialog("", messageText, "Override", "Cancel", new OnItemClickCallback() {
                                        @Override
                                        public void onItemClicked(Object object) {
                                            // Confirms the attendee object returned by the server,
                                            // not the locally built one.
                                            addAttendee(eventAttendeeWrapper.getAttendee());
                                        }
                                    }, new OnItemClickCallback() {
                                        @Override
                                        public void onItemClicked(Object object) {
                                            tempEventAttendee.remove(attendee);
                                        }
                                    });
                                } else if (message.getMessageType() == 0) {
                                    addAttendee(eventAttendeeWrapper.getAttendee());
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Confirms an attendee. The type count rises only for types already present in the map, for
     * example from 2 to 3, and absent types are not added.
     */
    private void addAttendee(EventAttendee attendee) {
        try {
            if (!memberTypeCount.isEmpty()) {
                if (attendee.getMemberTypeId() != null) {
                    Integer memberCount = memberTypeCount.get(attendee.getMemberTypeId());
                    if (memberCount != null) {
                        memberTypeCount.put(attendee.getMemberTypeId(), memberCount + 1);
                    }
                }
            }
            // Passes the pending search result to the parent's add once, then clears it so a later
            // confirmation cannot add it again.
            if (addedMember != null) {
                super.addSelectedMember(addedMember);
                addedMember = null;
            }
            attendees.add(attendee);
            // Replaces the working copy with the confirmed list. For example, temp [A,
            // B-candidate] with attendees [A] becomes [A, B] in both lists.
            tempEventAttendee.clear();
            tempEventAttendee.addAll(attendees);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setCustomTopBar(CustomTopBar customTopBar) {
        super.setCustomTopBar(customTopBar);
        // The tick sends the attendee list and then the addon charge through the same callback
        // with the same request code, then closes the screen; it does nothing while the list is
        // empty.
        customTopBar.setRightMenuClickListener(R.drawable.ic_white_tick, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onSelectCallback != null && !attendees.isEmpty()) {
                    onTopBarClick = true;
                    onSelectCallback.onReceived(attendees, getTargetRequestCode());
                    onSelectCallback.onReceived(getAddonCharge(), getTargetRequestCode());
                    getMainActivity().onBackPressed();
                }
            }
        });
    }

    @Override
    public void onPause() {

        super.onPause();
    }

    public AddonCharge getAddonCharge() {
        return addonCharge;
    }

    public void setAddonCharge(AddonCharge addonCharge) {
        this.addonCharge = addonCharge;
    }
}
