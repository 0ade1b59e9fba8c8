/*
 * Events of the stand-in server: coming events, an event with its days, seatings, free places,
 * limits, waivers and questions, the site's event settings, attendee checks and reservations.
 *
 * Data keys (seed):
 *  - events: the Events (type 1), each with "dayOffset" (its first day), status (1 open for
 *    reservations, 4 no registration required, other values closed), reservation window
 *    ("reservationStartDayOffset"/"reservationEndDayOffset" with reservationStartTime/EndTime),
 *    guestFee (addon charge per guest) and eventDetail: eventSchedules (scheduleId, "dayOffset"),
 *    eventSeatings (seatingId, startTime, endTime, capacity), reservationLimits, waivers,
 *    questions (one with isMandatory must be answered), eventSaleItems (offered to every attendee)
 *    and the reservation flags.
 *  - eventProperties: the EventProperties of the sites.
 *  - eventReservations: the stored EventReservations (their schedules by scheduleId). Each is also
 *    listed in conciergeReservations (activityType 23); one whose entry is gone counts as
 *    cancelled.
 * Free places of a seating on a day are its capacity less the attendees of the confirmed
 * reservations that hold that seating and day. A stored reservation is updated or cancelled only
 * for the signed-in member's family.
 */
package stubserver;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Answers the app's event calls from StubServer's JSON data: register first turns the seed's day
 * offsets into dates and lists each seeded reservation of a known event among the member's
 * reservations, then maps each call name to a handler. Reads of stored reservations go through
 * reservations(), which deletes any whose concierge entry is gone, so a cancel from the profile
 * shows here on the next call. eventOut works on a copy and adds free places per seating and day
 * from taken. create checks event, attendees, answers, seating, days and ownership, then confirms
 * or waitlists by the smallest free count over the chosen days.
 */
public class EventHandlers {

    private static final int MODULE_EVENTS = 23;
    private static final int STATUS_OPEN = 1;
    private static final int STATUS_NO_REGISTRATION = 4;
    private static final int GUEST_STATUS_WAITING = 2;
    private static final String CONFIRMED = "Confirmed";
    private static final String WAITING = "Waiting";
    /** PopupMessage types of the attendee check. */
    private static final int MESSAGE_FINE = 0;
    private static final int MESSAGE_WARNING = 1;
    private static final int MESSAGE_RESTRICTION = 2;

    public static void register(StubServer s) {
        resolveSeedDates(s);

        s.on("getUpComingEvents", call -> upcoming(s, call.qi("memberId")));
        s.on("getEventDetail", call -> eventOut(s, event(s, call.qi("eventId")), true));
        s.on("getEventProperties", call -> s.data.path("eventProperties").deepCopy());
        s.on("getPublishedEventReservations", call -> {
            ArrayNode out = StubServer.JSON.createArrayNode();
            for (ObjectNode reservation : reservations(s)) {
                if (reservation.path("eventId").asInt() == call.qi("eventId")
                        && reservation.path("eventSeating").path("seatingId").asInt() == call.qi("seatingId")
                        && reservation.path("isReservationPublic").asBoolean()) {
                    out.add(reservation.deepCopy());
                }
            }
            return out;
        });
        s.on("getEventReservationsOfMember", call -> {
            ArrayNode out = StubServer.JSON.createArrayNode();
            for (ObjectNode reservation : reservations(s)) {
                if (reservation.path("eventId").asInt() == call.qi("eventId") && reservation.path("memberId").asInt() == call.qi("memberId")) {
                    out.add(reservation.deepCopy());
                }
            }
            return out;
        });
        s.on("getEventReservationById", call -> {
            ObjectNode reservation = DiningHandlers.findActive(s, "eventReservations", MODULE_EVENTS, call.qi("reservationId"));
            if (reservation == null) {
                throw new StubServer.Refused("Reservation not found");
            }
            return reservation;
        });
        s.on("validateEventAttendee", call -> validate(s, call.body));
        s.on("createEventReservation", call -> create(s, call.body));
        s.on("cancelEventReservation", call -> cancel(s, call.body.path("reservationId").asInt()));
        s.on("getEventQuickSelect", call -> quickSelect(s, call.qi("memberId")));
    }

    // Seed

    private static String day(int offset) {
        return LocalDate.now().plusDays(offset).format(DiningHandlers.DATE);
    }

    /** Day offsets of the events, their schedules and windows become dates from today. */
    private static void resolveSeedDates(StubServer s) {
        for (JsonNode node : s.list("events")) {
            ObjectNode event = (ObjectNode) node;
            if (event.has("dayOffset")) {
                event.put("eventDate", day(event.path("dayOffset").asInt()));
                event.remove("dayOffset");
            }
            if (event.has("reservationStartDayOffset")) {
                event.put("reservationStartDate", day(event.path("reservationStartDayOffset").asInt()));
                event.remove("reservationStartDayOffset");
            }
            if (event.has("reservationEndDayOffset")) {
                event.put("reservationEndDate", day(event.path("reservationEndDayOffset").asInt()));
                event.remove("reservationEndDayOffset");
            }
            for (JsonNode schedule : event.path("eventDetail").path("eventSchedules")) {
                if (schedule.has("dayOffset")) {
                    ((ObjectNode) schedule).put("scheduleDate", day(schedule.path("dayOffset").asInt()));
                    ((ObjectNode) schedule).remove("dayOffset");
                }
            }
        }
        for (JsonNode reservation : s.list("eventReservations")) {
            ObjectNode event = s.find("events", "eventId", reservation.path("eventId").asInt());
            for (JsonNode schedule : reservation.path("eventSchedule")) {
                JsonNode full = schedule(event, schedule.path("scheduleId").asInt());
                if (full != null) {
                    ((ObjectNode) schedule).put("scheduleDate", full.path("scheduleDate").asText());
                }
            }
            if (event != null && !DiningHandlers.listed(s, MODULE_EVENTS, reservation.path("reservationId").asInt())) {
                DiningHandlers.putConcierge(s, MODULE_EVENTS, reservation.path("reservationId").asInt(), reservation.path("memberId").asInt(),
                        event.path("eventName").asText(), reservation.path("eventSchedule").path(0).path("scheduleDate").asText(),
                        reservation.path("eventSeating").path("startTime").asText(), reservation.path("eventSeating").path("endTime").asText(),
                        event.path("locationName").asText(), reservation.path("allowCancelReservation").asBoolean());
            }
        }
    }

    // Events

    private static ObjectNode event(StubServer s, int eventId) {
        ObjectNode event = s.find("events", "eventId", eventId);
        if (event == null) {
            throw new StubServer.Refused("Event not found");
        }
        return event;
    }

    private static JsonNode schedule(JsonNode event, int scheduleId) {
        if (event != null) {
            for (JsonNode schedule : event.path("eventDetail").path("eventSchedules")) {
                if (schedule.path("scheduleId").asInt() == scheduleId) {
                    return schedule;
                }
            }
        }
        return null;
    }

    private static JsonNode seating(JsonNode event, int seatingId) {
        for (JsonNode seating : event.path("eventDetail").path("eventSeatings")) {
            if (seating.path("seatingId").asInt() == seatingId) {
                return seating;
            }
        }
        return null;
    }

    private static List<ObjectNode> reservations(StubServer s) {
        return DiningHandlers.active(s, "eventReservations", MODULE_EVENTS);
    }

    /** Whether now lies in the event's reservation window (an open end stays open). */
    private static boolean reservationAllowedNow(JsonNode event) {
        LocalDateTime now = LocalDateTime.now();
        String startDate = event.path("reservationStartDate").asText("");
        if (!startDate.isEmpty()) {
            LocalDateTime start = DiningHandlers.date(startDate).atStartOfDay()
                    .plusMinutes(event.path("reservationStartTime").asText("").isEmpty() ? 0 : DiningHandlers.minutes(event.path("reservationStartTime").asText()));
            if (now.isBefore(start)) {
                return false;
            }
        }
        String endDate = event.path("reservationEndDate").asText("");
        if (!endDate.isEmpty()) {
            LocalDateTime end = DiningHandlers.date(endDate).atStartOfDay()
                    .plusMinutes(event.path("reservationEndTime").asText("").isEmpty() ? 24 * 60 - 1 : DiningHandlers.minutes(event.path("reservationEndTime").asText()));
            return !now.isAfter(end);
        }
        return true;
    }

    /** Attendees of the confirmed reservations that hold the seating and day, leaving one out. */
    private static int taken(StubServer s, int eventId, int seatingId, int scheduleId, int exceptReservationId) {
        int taken = 0;
        for (ObjectNode reservation : reservations(s)) {
            if (reservation.path("eventId").asInt() != eventId || reservation.path("reservationId").asInt() == exceptReservationId
                    || !CONFIRMED.equals(reservation.path("status").asText())
                    || reservation.path("eventSeating").path("seatingId").asInt() != seatingId) {
                continue;
            }
            for (JsonNode schedule : reservation.path("eventSchedule")) {
                if (schedule.path("scheduleId").asInt() == scheduleId) {
                    taken += reservation.path("eventAttendees").size();
                }
            }
        }
        return taken;
    }

    /**
     * The event as the app reads it: whether reservations are allowed now and, with its detail,
     * which days passed, the free places per seating and day and the reserved count per member
     * type.
     */
    private static ObjectNode eventOut(StubServer s, ObjectNode event, boolean withDetail) {
        ObjectNode out = ClubHandlers.withRoot(s, event);
        out.put("isReservationAllowedToday", reservationAllowedNow(event));
        out.remove("guestFee");
        if (!withDetail) {
            out.remove("eventDetail");
            return out;
        }
        ObjectNode detail = (ObjectNode) out.path("eventDetail");
        LocalDate today = LocalDate.now();
        for (JsonNode schedule : detail.path("eventSchedules")) {
            boolean passed = DiningHandlers.date(schedule.path("scheduleDate").asText()).isBefore(today);
            ((ObjectNode) schedule).put("datePassed", passed);
            ((ObjectNode) schedule).put("selected", !passed);
        }
        ArrayNode counts = detail.putArray("eventSeatingCounts");
        for (JsonNode seating : detail.path("eventSeatings")) {
            ((ObjectNode) seating).put("selected", false);
            for (JsonNode schedule : detail.path("eventSchedules")) {
                int available = seating.path("capacity").asInt() - taken(s, event.path("eventId").asInt(),
                        seating.path("seatingId").asInt(), schedule.path("scheduleId").asInt(), 0);
                counts.addObject()
                        .put("seatingId", seating.path("seatingId").asInt())
                        .put("eventScheduleId", schedule.path("scheduleId").asInt())
                        .put("available", Math.max(0, available));
            }
        }
        for (JsonNode limit : detail.path("reservationLimits")) {
            int reserved = 0;
            for (ObjectNode reservation : reservations(s)) {
                if (reservation.path("eventId").asInt() == event.path("eventId").asInt()) {
                    for (JsonNode attendee : reservation.path("eventAttendees")) {
                        if (attendee.path("memberTypeId").asInt() == limit.path("memberTypeId").asInt()) {
                            reserved++;
                        }
                    }
                }
            }
            ((ObjectNode) limit).put("reservedCount", reserved);
        }
        detail.remove("eventSaleItems");
        return out;
    }

    /** Events from today on, by date, with the member's reservations. */
    private static ObjectNode upcoming(StubServer s, int memberId) {
        List<ObjectNode> events = new ArrayList<>();
        LocalDate today = LocalDate.now();
        for (JsonNode event : s.list("events")) {
            if (!DiningHandlers.date(event.path("eventDate").asText()).isBefore(today)) {
                events.add(eventOut(s, (ObjectNode) event, false));
            }
        }
        events.sort((a, b) -> DiningHandlers.date(a.path("eventDate").asText()).compareTo(DiningHandlers.date(b.path("eventDate").asText())));
        ObjectNode wrapper = StubServer.JSON.createObjectNode();
        wrapper.putArray("events").addAll(events);
        wrapper.putArray("announcements");
        ArrayNode mine = wrapper.putArray("memberReservations");
        for (ObjectNode reservation : reservations(s)) {
            if (reservation.path("memberId").asInt() == memberId) {
                mine.add(reservation.deepCopy());
            }
        }
        return wrapper;
    }

    // Attendees

    private static String name(JsonNode attendee) {
        String name = attendee.path("displayName").asText("");
        return name.isEmpty() ? (attendee.path("firstName").asText("") + " " + attendee.path("lastName").asText("")).trim() : name;
    }

    private static int guests(JsonNode attendees) {
        int guests = 0;
        for (JsonNode attendee : attendees) {
            if (attendee.path("isGuest").asBoolean()) {
                guests++;
            }
        }
        return guests;
    }

    private static ObjectNode addonCharge(JsonNode event, JsonNode attendees) {
        ObjectNode charge = StubServer.JSON.createObjectNode();
        charge.put("amount", event.path("guestFee").asDouble() * guests(attendees));
        return charge;
    }

    /**
     * Checks the reservation's last attendee against the others and the event's other
     * reservations, gives it the event's sale items when it has none, and prices the guests.
     */
    private static ObjectNode validate(StubServer s, JsonNode reservation) {
        ObjectNode event = event(s, reservation.path("eventId").asInt());
        JsonNode attendees = reservation.path("eventAttendees");
        if (attendees.size() == 0) {
            throw new StubServer.Refused("Please add attendees to reservation.");
        }
        ObjectNode candidate = attendees.get(attendees.size() - 1).deepCopy();
        int memberId = candidate.path("memberId").asInt();
        List<String> messages = new ArrayList<>();
        int type = MESSAGE_FINE;
        if (candidate.path("isGuest").asBoolean() && !event.path("allowGuest").asBoolean()) {
            type = MESSAGE_RESTRICTION;
            messages.add("Guests are not allowed in this event");
        }
        if (type == MESSAGE_FINE && memberId > 0) {
            for (int i = 0; i < attendees.size() - 1; i++) {
                if (attendees.get(i).path("memberId").asInt() == memberId) {
                    type = MESSAGE_RESTRICTION;
                    messages.add(name(candidate) + " is already added to this reservation");
                }
            }
        }
        if (type == MESSAGE_FINE && memberId > 0) {
            for (ObjectNode other : reservations(s)) {
                if (other.path("eventId").asInt() != event.path("eventId").asInt()
                        || other.path("reservationId").asInt() == reservation.path("reservationId").asInt()) {
                    continue;
                }
                for (JsonNode attendee : other.path("eventAttendees")) {
                    if (attendee.path("memberId").asInt() == memberId) {
                        type = MESSAGE_WARNING;
                        messages.add(name(candidate) + " already has a reservation for this event");
                    }
                }
            }
        }
        if (candidate.path("eventSaleItems").size() == 0) {
            ArrayNode items = candidate.putArray("eventSaleItems");
            for (JsonNode item : event.path("eventDetail").path("eventSaleItems")) {
                items.add(((ObjectNode) item.deepCopy()).put("quantity", 0));
            }
        }
        ObjectNode wrapper = StubServer.JSON.createObjectNode();
        wrapper.set("attendee", candidate);
        ObjectNode message = wrapper.putObject("message");
        message.put("messageType", type);
        ArrayNode lines = message.putArray("messages");
        for (String line : messages) {
            lines.add(line);
        }
        wrapper.set("addonCharge", addonCharge(event, attendees));
        return wrapper;
    }

    // Reservations

    /**
     * Stores a new reservation (id 0) or the changed one. When the seating has too few free places
     * on a chosen day the reservation waits, if the event keeps a waiting list.
     */
    private static ObjectNode create(StubServer s, JsonNode body) {
        ObjectNode event = event(s, body.path("eventId").asInt());
        if (event.path("status").asInt() != STATUS_OPEN || !reservationAllowedNow(event)) {
            throw new StubServer.Refused("Reservations not allowed in Event");
        }
        JsonNode attendees = body.path("eventAttendees");
        if (attendees.size() == 0) {
            throw new StubServer.Refused("Please add attendees to reservation.");
        }
        Set<Integer> members = new HashSet<>();
        for (JsonNode attendee : attendees) {
            int memberId = attendee.path("memberId").asInt();
            if (memberId > 0 && !members.add(memberId)) {
                throw new StubServer.Refused(name(attendee) + " is added twice");
            }
            if (attendee.path("isGuest").asBoolean() && !event.path("allowGuest").asBoolean()) {
                throw new StubServer.Refused("Guests are not allowed in this event");
            }
        }
        String unanswered = unanswered(event, body);
        if (unanswered != null) {
            throw new StubServer.Refused("Please answer: " + unanswered);
        }
        JsonNode seating = seating(event, body.path("eventSeating").path("seatingId").asInt());
        if (seating == null) {
            throw new StubServer.Refused("Please select a seating");
        }
        ArrayNode schedules = StubServer.JSON.createArrayNode();
        for (JsonNode chosen : body.path("eventSchedule")) {
            JsonNode schedule = schedule(event, chosen.path("scheduleId").asInt());
            if (schedule != null && !DiningHandlers.date(schedule.path("scheduleDate").asText()).isBefore(LocalDate.now())) {
                schedules.addObject().put("scheduleId", schedule.path("scheduleId").asInt())
                        .put("scheduleDate", schedule.path("scheduleDate").asText()).put("selected", true);
            }
        }
        if (schedules.size() == 0) {
            throw new StubServer.Refused("Please select the days of the event");
        }
        int reservationId = body.path("reservationId").asInt();
        ObjectNode existing = null;
        if (reservationId > 0) {
            existing = DiningHandlers.findActive(s, "eventReservations", MODULE_EVENTS, reservationId);
            if (existing == null) {
                throw new StubServer.Refused("Reservation not found");
            }
            ownReservation(s, existing);
            if (existing.path("isBilled").asBoolean()) {
                throw new StubServer.Refused("A billed reservation can no longer be changed");
            }
        }
        int available = Integer.MAX_VALUE;
        for (JsonNode schedule : schedules) {
            available = Math.min(available, seating.path("capacity").asInt()
                    - taken(s, event.path("eventId").asInt(), seating.path("seatingId").asInt(), schedule.path("scheduleId").asInt(), reservationId));
        }
        String status = CONFIRMED;
        if (attendees.size() > available) {
            if (!event.path("allowAddToWaitListOnlineReservations").asBoolean()) {
                throw new StubServer.Refused("Event capacity is full. Only " + Math.max(0, available) + " places are left.");
            }
            status = WAITING;
        }
        int memberId = body.path("memberId").asInt();
        ObjectNode reservation = body.deepCopy();
        if (existing == null) {
            reservationId = DiningHandlers.nextReservationId(s, "eventReservations");
        } else {
            s.remove("eventReservations", "reservationId", reservationId);
        }
        reservation.put("reservationId", reservationId);
        reservation.put("eventName", event.path("eventName").asText());
        reservation.put("memberName", DiningHandlers.memberName(s, memberId));
        reservation.put("status", status);
        reservation.put("allowCancelReservation", event.path("eventDetail").path("isAllowReservationCancellation").asBoolean());
        reservation.put("isBilled", false);
        reservation.set("eventSeating", ((ObjectNode) seating.deepCopy()).put("selected", true));
        reservation.set("eventSchedule", schedules);
        reservation.set("addonCharge", addonCharge(event, attendees));
        int attendeeId = 1;
        for (JsonNode attendee : reservation.path("eventAttendees")) {
            ((ObjectNode) attendee).put("attendeeId", attendeeId++);
            ((ObjectNode) attendee).put("guestStatus", WAITING.equals(status) ? GUEST_STATUS_WAITING : 0);
        }
        s.list("eventReservations").add(reservation);
        DiningHandlers.putConcierge(s, MODULE_EVENTS, reservationId, memberId, event.path("eventName").asText(),
                schedules.get(0).path("scheduleDate").asText(), seating.path("startTime").asText(), seating.path("endTime").asText(),
                event.path("locationName").asText(), reservation.path("allowCancelReservation").asBoolean());
        return reservation;
    }

    /** The first mandatory question that the reservation, or one of its attendees, leaves unanswered. */
    private static String unanswered(JsonNode event, JsonNode body) {
        for (JsonNode question : event.path("eventDetail").path("questions")) {
            if (!question.path("isMandatory").asBoolean()) {
                continue;
            }
            List<JsonNode> holders = new ArrayList<>();
            if (question.path("questionFor").asInt() == 1) {
                body.path("eventAttendees").forEach(holders::add);
            } else {
                holders.add(body);
            }
            for (JsonNode holder : holders) {
                boolean answered = false;
                for (JsonNode answer : holder.path("questionAnswersList")) {
                    answered |= answer.path("questionId").asInt() == question.path("questionId").asInt()
                            && !answer.path("answer").asText("").trim().isEmpty();
                }
                if (!answered) {
                    return question.path("questionText").asText();
                }
            }
        }
        return null;
    }

    private static String cancel(StubServer s, int reservationId) {
        ObjectNode reservation = DiningHandlers.findActive(s, "eventReservations", MODULE_EVENTS, reservationId);
        if (reservation == null) {
            throw new StubServer.Refused("Reservation not found");
        }
        ownReservation(s, reservation);
        if (!reservation.path("allowCancelReservation").asBoolean()) {
            throw new StubServer.Refused("Reservation cancellation time expired.");
        }
        s.remove("eventReservations", "reservationId", reservationId);
        DiningHandlers.removeConcierge(s, MODULE_EVENTS, reservationId);
        return "Reservation cancelled";
    }

    /** Refuses a stored reservation that is neither the signed-in member's nor their family's. */
    private static void ownReservation(StubServer s, JsonNode reservation) {
        int memberId = MemberHandlers.signedIn(s);
        if (memberId != 0 && !ProfileHandlers.family(s, memberId).contains(reservation.path("memberId").asInt())) {
            throw new StubServer.Refused("You can only change your own or your family's reservations.");
        }
    }

    /** The member and the family (same familyId) as attendees, the member first. */
    private static ArrayNode quickSelect(StubServer s, int memberId) {
        ObjectNode member = s.find("members", "memberId", memberId);
        if (member == null) {
            throw new StubServer.Refused("Member not found");
        }
        List<JsonNode> family = new ArrayList<>();
        family.add(member);
        for (JsonNode node : s.filter("members", "familyId", member.path("familyId").asInt())) {
            if (node.path("memberId").asInt() != memberId) {
                family.add(node);
            }
        }
        ArrayNode out = StubServer.JSON.createArrayNode();
        for (JsonNode node : family) {
            ObjectNode attendee = out.addObject();
            attendee.put("memberId", node.path("memberId").asInt());
            attendee.put("memberTypeId", node.path("memberTypeId").asInt());
            attendee.put("firstName", node.path("firstName").asText());
            attendee.put("lastName", node.path("lastName").asText());
            attendee.put("displayName", node.path("displayName").asText(node.path("fullName").asText()));
            attendee.put("isSystemMember", true);
            attendee.put("isGuest", false);
            attendee.put("isChild", "Child".equalsIgnoreCase(node.path("memberTypeName").asText()));
            attendee.put("isImagePresent", false);
            attendee.put("comments", "");
        }
        return out;
    }
}
