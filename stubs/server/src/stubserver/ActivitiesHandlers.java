/*
 * Activities (courts, classes, trainers) and the sports sheet calls of the stand-in server.
 *
 * Data keys (seed): activities (with types, trainers, activityAreas), activityProperties (one per
 * activityId), activityAreaHours (openTime, closeTime, interval, maxDurationSlots, bookingOpensAt
 * per areaId), activityTrainerHours (openTime, closeTime, maxDurationSlots per trainerId),
 * activityBlocks (daily blocked times of an area; one with "dayOffset" and "eventId" is an event slot on that day), activityResourceTypes (equipment per activity),
 * activityWaivers (per activityId) and activityReservations. A seed reservation may give
 * "dayOffset" instead of "reservationDate"; it is turned into a date counted from today at start.
 * Kept while running: activityClients (sheet sessions), activityChanges (what polling sheets are
 * told), activityLocks (slots held while a member fills in a reservation).
 * Times are "hh:mm a" (e.g. "07:30 AM"), dates "MM/dd/yyyy".
 */
package stubserver;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeFormatterBuilder;
import java.util.Iterator;
import java.util.Locale;

/**
 * All members are static and the class keeps no fields of its own. register binds each call name
 * to a handler, and every handler reads or writes lists held by the server it is given, so locks,
 * changes and sheet sessions all live in that shared data.
 */
public class ActivitiesHandlers {

    /**
     * Output always pads the hour to two digits ("07:30 AM"), so every time written back into a
     * reservation has one spelling whatever form the request used.
     */
    private static final DateTimeFormatter TIME_OUT = DateTimeFormatter.ofPattern("hh:mm a", Locale.US);
    /**
     * Reading accepts one or two hour digits and any letter case, so "7:30 am" and "07:30 AM" both
     * parse; Locale.US fixes the AM/PM text for both formatters.
     */
    private static final DateTimeFormatter TIME_IN = new DateTimeFormatterBuilder().parseCaseInsensitive()
            .appendPattern("h:mm a").toFormatter(Locale.US);
    /**
     * Dates are read and written in this one pattern; a date in another form fails to parse.
     */
    private static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("MM/dd/yyyy", Locale.US);
    /**
     * Used only to write onlineBookingStartTime in applyBookingRule.
     */
    private static final DateTimeFormatter DATE_TIME = DateTimeFormatter.ofPattern("MM/dd/yyyy hh:mm a", Locale.US);

    /** Time-of-day filters of the sheets. */
    private static final int PERIOD_MORNING = 1;
    /**
     * Midday covers starts from 12:00 PM up to but not including 5:00 PM, and evening covers 5:00
     * PM on; any other period value, 0 included, filters nothing (see inPeriod).
     */
    private static final int PERIOD_MIDDAY = 4;
    private static final int PERIOD_EVENING = 5;

    /**
     * slotType values on sheet slots: every slot starts reservable, and areaView changes it only
     * when a block covers the slot.
     */
    private static final int SLOT_RESERVABLE = 1;
    private static final int SLOT_BLOCKED = 2;
    private static final int SLOT_EVENT = 7;

    /**
     * messageType values of answer(): reserve gives 0 when saved, 1 when the member must confirm a
     * second booking of the activity that day, and 3 when refused.
     */
    private static final int MESSAGE_CONFIRMED = 0;
    private static final int MESSAGE_WARNING = 1;
    private static final int MESSAGE_REFUSED = 3;

    /** A slot lock lapses after this many minutes when it is not released. */
    private static final int LOCK_MINUTES = 15;

    /**
     * Seed dates are resolved before any handler is bound, so the first sheet or lookup already
     * sees real dates; this runs once, so the dates stay those of the day the server started.
     */
    public static void register(StubServer s) {
        resolveSeedDates(s);

        s.on("getActivities", call -> s.list("activities"));
        s.on("getActivityByActivityId", call -> activity(s, call.qi("activityId")));
        s.on("getActivityProperties", call -> properties(s, call.qi("activityId")));
        s.on("getActivityView", call -> areaView(s, call.body));
        s.on("getTrainerView", call -> trainerView(s, call.body));
        // After removal updates() no longer finds the session and answers with an empty list.
        s.on("removeClient", call -> s.remove("activityClients", "clientId", call.qi("clientId")));
        s.on("getSlotDurations", call -> slotDurations(s, call.body.path("reservationActivities")));
        s.on("getTrainerDurationList", call -> trainerDurations(s, call.body.path("reservationActivities")));
        // reservationId is passed so the reservation being edited does not count against its own
        // area.
        s.on("getActivityAreasForTrainer", call -> {
            JsonNode res = call.body.path("reservationActivities");
            return freeAreas(s, res.path("activityId").asInt(), res.path("reservationDate").asText(),
                    minutes(res.path("reservationStartTime").asText()), res.path("reservationId").asInt());
        });
        s.on("checkDurationAvailability", call -> durationAvailable(s, call.body.path("reservationActivities")));
        s.on("reserveActivity", call -> reserve(s, call.body));
        // endOf supplies the end when the request has none: one interval of the area after the
        // start.
        s.on("getActivityTrainers", call -> {
            JsonNode res = call.body.path("reservationActivities");
            return freeTrainers(s, res.path("activityId").asInt(), res.path("reservationDate").asText(),
                    minutes(res.path("reservationStartTime").asText()), endOf(s, res), res.path("reservationId").asInt());
        });
        s.on("getAreaResources", call -> resources(s, call.body.path("activityId").asInt(), call.body.path("reservationDate").asText(),
                minutes(call.body.path("reservationStartTime").asText()), endOf(s, call.body), call.body.path("reservationId").asInt()));
        // Waivers are returned as seeded for the id, with no check that the activity exists.
        s.on("getActivityWaivers", call -> s.filter("activityWaivers", "activityId", call.qi("activityId")));
        s.on("getActivityReservationById", call -> {
            ObjectNode res = s.find("activityReservations", "reservationId", call.qi("reservationId"));
            if (res == null) {
                throw new StubServer.Refused("Reservation not found");
            }
            // forViewer returns a copy with editable and players filled in, not the stored node.
            return forViewer(res);
        });

        s.on("requestForSportsUpdates", call -> updates(s, call.body));
        // Only a false answer sets call.message.
        s.on("checkSportsReservationLockAvailability", call -> {
            boolean available = lockAvailable(s, call.body);
            if (!available) {
                call.message = "Another member is reserving this time. Please choose another time.";
            }
            return available;
        });
        s.on("lockForSportsReservation", call -> lock(s, call.body));
        // canContinue looks at the member's own other bookings, not at other members' locks.
        s.on("continueSportsReservation", call -> {
            boolean allowed = canContinue(s, call.body);
            if (!allowed) {
                call.message = "You already have a reservation at this time.";
            }
            return allowed;
        });
        // Locks are released by member, area and date only, so the reservation's times in the
        // request do not matter here.
        s.on("unlockForSportsReservation", call -> unlock(s, call.body.path("sheetRequestHeader").path("memberId").asInt(),
                call.body.path("reservation")));
        s.on("getActivityReservationView", call -> reservationView(s, call.body));
    }

    // For other areas' handlers (My Reservations, calendar)

    /** The member's activity reservations (as owner or player), as the app reads them. */
    public static ArrayNode reservationsOfMember(StubServer s, int memberId) {
        // The loop tests one combined condition per reservation, so each is added once even when
        // the member is both owner and player.
        ArrayNode out = StubServer.JSON.createArrayNode();
        for (JsonNode res : s.list("activityReservations")) {
            if (hasPlayer(res, memberId) || res.path("memberId").asInt() == memberId) {
                out.add(forViewer((ObjectNode) res));
            }
        }
        return out;
    }

    /** Cancels (removes) an activity reservation; open sheets are told. False when unknown. */
    public static boolean cancelReservation(StubServer s, int reservationId) {
        // The reservation is found before removal because recordChange needs its area, date and
        // times; the removed node still holds them, so sheets polling that area and date are told
        // its slots changed.
        ObjectNode res = s.find("activityReservations", "reservationId", reservationId);
        if (res == null) {
            return false;
        }
        s.remove("activityReservations", "reservationId", reservationId);
        recordChange(s, res);
        return true;
    }

    // Activities and properties

    private static ObjectNode activity(StubServer s, int activityId) {
        // Returns the stored node, not a copy; a missing activity ends the call with Refused,
        // which freeAreas and freeTrainers rely on.
        ObjectNode activity = s.find("activities", "activityId", activityId);
        if (activity == null) {
            throw new StubServer.Refused("Activity not found");
        }
        return activity;
    }

    private static ObjectNode properties(StubServer s, int activityId) {
        ObjectNode properties = s.find("activityProperties", "activityId", activityId);
        if (properties == null) {
            throw new StubServer.Refused("No properties for this activity");
        }
        return properties;
    }

    /**
     * Areas are nested inside activities, so every activity's activityAreas are scanned and the
     * first area with the id wins; the stored node itself is returned, or null when none matches.
     */
    private static ObjectNode area(StubServer s, int areaId) {
        for (JsonNode activity : s.list("activities")) {
            for (JsonNode area : activity.path("activityAreas")) {
                if (area.path("areaId").asInt() == areaId) {
                    return (ObjectNode) area;
                }
            }
        }
        return null;
    }

    /**
     * The same search over each activity's trainers; null when no trainer has the id.
     */
    private static ObjectNode trainer(StubServer s, int trainerId) {
        for (JsonNode activity : s.list("activities")) {
            for (JsonNode trainer : activity.path("trainers")) {
                if (trainer.path("trainerId").asInt() == trainerId) {
                    return (ObjectNode) trainer;
                }
            }
        }
        return null;
    }

    // Sheets

    /**
     * The slots of an area on a date from its opening hours and interval, filtered by the time of
     * day; each carries the reservation on it or the block. A sheet session (client id) is opened
     * for the polling.
     */
    private static ObjectNode areaView(StubServer s, JsonNode criteria) {
        int areaId = criteria.path("activityAreaId").asInt();
        String date = criteria.path("date").asText("");
        ObjectNode area = area(s, areaId);
        ObjectNode hours = s.find("activityAreaHours", "areaId", areaId);
        if (area == null || hours == null) {
            throw new StubServer.Refused("Activity area not found");
        }
        // date() refuses an empty date before any slot is built; the parsed day drives the default
        // selection and the booking rule.
        LocalDate day = date(date);
        // Slot length comes from the area's hours, 60 minutes when unset.
        int interval = hours.path("interval").asInt(60);
        ArrayNode slots = StubServer.JSON.createArrayNode();
        boolean defaultSet = false;
        // Slots run from openTime while a whole interval still fits before closeTime: open 07:00
        // AM (420), close 09:30 AM (570) and interval 60 give 07:00 and 08:00, and the half hour
        // left over gets no slot.
        for (int m = minutes(hours.path("openTime").asText()); m + interval <= minutes(hours.path("closeTime").asText()); m += interval) {
            // The time-of-day filter looks only at a slot's start.
            if (!inPeriod(m, criteria.path("timePeriod").asInt())) {
                continue;
            }
            ObjectNode slot = slot(m, m + interval);
            JsonNode block = block(s, areaId, date, m, m + interval);
            ObjectNode res = reservationAt(s, areaId, date, m, m + interval, 0);
            // Precedence is an event block, then a plain block, then a reservation; a slot under a
            // block never carries a reservation even when one overlaps it.
            if (block != null && block.has("eventId")) {
                slot.put("slotType", SLOT_EVENT).put("eventId", block.path("eventId").asInt()).put("slotTypeText", block.path("slotTypeText").asText());
            } else if (block != null) {
                slot.put("slotType", SLOT_BLOCKED).put("availability", "block").put("slotTypeText", block.path("slotTypeText").asText());
            } else if (res != null) {
                slot.set("reservationActivities", forViewer(res));
            }
            // Only on today's sheet, the first listed slot starting strictly after the current
            // minute is preselected: at 10:15 AM (615) the 10:00 slot is passed over and 11:00
            // (660) is marked; when no listed slot is later, none is.
            if (!defaultSet && day.equals(LocalDate.now()) && m > LocalTime.now().getHour() * 60 + LocalTime.now().getMinute()) {
                slot.put("defaultSelection", true);
                defaultSet = true;
            }
            slots.add(slot);
        }
        ObjectNode view = StubServer.JSON.createObjectNode();
        // Every view opens a new sheet session, even for the same member, area and date.
        view.set("sheetRequestHeader", openClient(s, criteria.path("sheetRequestHeader").path("memberId").asInt(), areaId, 0, date));
        view.put("date", date);
        view.set("activitySlots", slots);
        view.set("activityArea", area);
        // Applied last, so its fields are added to the finished view.
        applyBookingRule(view, area, hours, day);
        return view;
    }

    /**
     * The last bookable date (today plus advanceBookingDays - 1) opens at bookingOpensAt today;
     * before then its sheet carries the rule and the opening time.
     */
    private static void applyBookingRule(ObjectNode view, JsonNode area, JsonNode hours, LocalDate day) {
        int days = area.path("advanceBookingDays").asInt();
        String opensAt = hours.path("bookingOpensAt").asText("");
        // With advanceBookingDays 7 the rule applies only to the date six days after today; a
        // missing or zero value, or an empty bookingOpensAt, switches it off.
        if (days > 0 && !opensAt.isEmpty() && day.equals(LocalDate.now().plusDays(days - 1))) {
            // opensAt is uppercased so "8:00 am" parses like "08:00 AM"; an unreadable time raises
            // a parse error rather than Refused.
            LocalDateTime opening = LocalDate.now().atTime(LocalTime.parse(opensAt.toUpperCase(Locale.US), TIME_IN));
            // Once the opening time has passed the sheet goes out without these fields; nothing
            // here removes or refuses slots in either case.
            if (LocalDateTime.now().isBefore(opening)) {
                view.put("advanceBookingRuleApplicable", true);
                view.put("onlineBookingStartTime", opening.format(DATE_TIME));
                view.put("message", "Booking for this date opens at " + opensAt);
            }
        }
    }

    /** The slots of a trainer on a date, from the trainer's hours and interval. */
    private static ObjectNode trainerView(StubServer s, JsonNode criteria) {
        int trainerId = criteria.path("trainerId").asInt();
        String date = criteria.path("date").asText("");
        ObjectNode trainer = trainer(s, trainerId);
        ObjectNode hours = s.find("activityTrainerHours", "trainerId", trainerId);
        if (trainer == null || hours == null) {
            throw new StubServer.Refused("Trainer not found");
        }
        // Called only so that a missing or unreadable date is refused; trainer sheets get no
        // default selection or booking rule, so the parsed day is not needed.
        date(date);
        // Unlike area sheets, the interval is read from the trainer node, not from the trainer's
        // hours.
        int interval = trainer.path("interval").asInt(60);
        ArrayNode slots = StubServer.JSON.createArrayNode();
        for (int m = minutes(hours.path("openTime").asText()); m + interval <= minutes(hours.path("closeTime").asText()); m += interval) {
            if (!inPeriod(m, criteria.path("timePeriod").asInt())) {
                continue;
            }
            ObjectNode slot = slot(m, m + interval);
            // Trainer slots have no blocks; only a reservation whose trainer part overlaps fills
            // the slot.
            ObjectNode res = trainerReservationAt(s, trainerId, date, m, m + interval, 0);
            if (res != null) {
                slot.set("reservationActivities", forViewer(res));
            }
            slots.add(slot);
        }
        ObjectNode view = StubServer.JSON.createObjectNode();
        // Area id 0 is stored in the session, so updates() matches this session's changes against
        // area id 0, not against the trainer.
        view.set("sheetRequestHeader", openClient(s, criteria.path("sheetRequestHeader").path("memberId").asInt(), 0, trainerId, date));
        view.put("date", date);
        view.set("activitySlots", slots);
        view.set("activityTrainer", trainer);
        return view;
    }

    /**
     * Every slot starts free and reservable; areaView overwrites these fields when a block
     * applies.
     */
    private static ObjectNode slot(int start, int end) {
        ObjectNode slot = StubServer.JSON.createObjectNode();
        slot.put("startTime", time(start));
        slot.put("endTime", time(end));
        slot.put("availability", "unblock");
        slot.put("slotType", SLOT_RESERVABLE);
        slot.put("eventId", 0);
        slot.put("defaultSelection", false);
        return slot;
    }

    /**
     * With PERIOD_MIDDAY an 11:30 AM slot (690) is dropped and a 4:30 PM slot (990) kept; a slot
     * is classed by its start even when it runs into the next period.
     */
    private static boolean inPeriod(int start, int period) {
        switch (period) {
            case PERIOD_MORNING:
                return start < 12 * 60;
            case PERIOD_MIDDAY:
                return start >= 12 * 60 && start < 17 * 60;
            case PERIOD_EVENING:
                return start >= 17 * 60;
            default:
                return true;
        }
    }

    /** A block with a "date" (an event's) holds on that date only, the others every day. */
    private static JsonNode block(StubServer s, int areaId, String date, int start, int end) {
        for (JsonNode block : s.filter("activityBlocks", "areaId", areaId)) {
            // A block with no "date" gets the asked date as default and so matches every day; one
            // with a date matches that day only. The first overlapping block in list order is
            // returned.
            if (block.path("date").asText(date).equals(date) && overlaps(start, end, minutes(block.path("startTime").asText()), minutes(block.path("endTime").asText()))) {
                return block;
            }
        }
        return null;
    }

    /** A sheet session: what the polling of this client is about and since when. */
    private static ObjectNode openClient(StubServer s, int memberId, int areaId, int trainerId, String date) {
        // Never reused: the app releases a session only when its id differs from the last released.
        int clientId = s.data.path("lastActivityClientId").asInt() + 1;
        // The counter starts at 1 when absent, since asInt gives 0 for a missing field.
        s.data.put("lastActivityClientId", clientId);
        // The same instant becomes the session's since and the header's lastRequest, so the
        // changes later reported are exactly those recorded after this view.
        long now = System.currentTimeMillis();
        ObjectNode client = s.list("activityClients").addObject();
        client.put("clientId", clientId).put("memberId", memberId).put("areaId", areaId).put("trainerId", trainerId)
                .put("date", date).put("since", now);
        ObjectNode header = StubServer.JSON.createObjectNode();
        // firstLanding is always true here and nothing in this class reads it back.
        header.put("clientId", clientId).put("memberId", memberId).put("date", date).put("firstLanding", true).put("lastRequest", now);
        return header;
    }

    /**
     * Changes to the client's area sheet since its last request, one entry per slot start that
     * changed, oldest first; each carries the time of the change as lastRequest.
     */
    private static ArrayNode updates(StubServer s, JsonNode header) {
        ArrayNode out = StubServer.JSON.createArrayNode();
        ObjectNode client = s.find("activityClients", "clientId", header.path("clientId").asInt());
        // An unknown or removed session gets an empty list, not a refusal.
        if (client == null) {
            return out;
        }
        // A header without lastRequest (0) falls back to the time the session was opened.
        long since = header.path("lastRequest").asLong(0);
        if (since == 0) {
            since = client.path("since").asLong();
        }
        ObjectNode hours = s.find("activityAreaHours", "areaId", client.path("areaId").asInt());
        // Without the area's hours the slot grid cannot be rebuilt, so nothing is reported.
        if (hours == null) {
            return out;
        }
        int open = minutes(hours.path("openTime").asText());
        int interval = hours.path("interval").asInt(60);
        for (JsonNode change : s.list("activityChanges")) {
            // Only changes strictly newer than since, on this session's area and date, count; a
            // change stamped at the same millisecond is not repeated.
            if (change.path("at").asLong() > since && change.path("areaId").asInt() == client.path("areaId").asInt()
                    && change.path("date").asText().equals(client.path("date").asText())) {
                int start = minutes(change.path("startTime").asText());
                int end = minutes(change.path("endTime").asText());
                // Each sheet slot overlapping the change is reported: open 07:00 AM (420),
                // interval 60, change 08:30 to 09:30 AM (510 to 570) gives m=480 (540 > 510) and
                // m=540 (600 > 510), i.e. 08:00 and 09:00; m=600 fails m < 570. Two changes
                // touching one slot each add their own entry.
                for (int m = open; m < end; m += interval) {
                    if (m + interval > start) {
                        ObjectNode pushed = out.addObject();
                        // Each entry carries the change's own time as lastRequest, not the time of
                        // this poll.
                        pushed.put("time", time(m)).put("areaId", client.path("areaId").asInt())
                                .put("date", client.path("date").asText()).put("lastRequest", change.path("at").asLong());
                    }
                }
            }
        }
        return out;
    }

    /**
     * Records the reservation's area, date and times as they are now; reserve calls it before
     * editing and again after saving, so both the old and the new slots show as changed.
     */
    private static void recordChange(StubServer s, JsonNode res) {
        ObjectNode change = s.list("activityChanges").addObject();
        change.put("areaId", res.path("areaId").asInt()).put("date", res.path("reservationDate").asText())
                .put("startTime", res.path("reservationStartTime").asText()).put("endTime", res.path("reservationEndTime").asText())
                .put("at", System.currentTimeMillis());
    }

    // Reservations

    /**
     * The stored reservation as sent to the app: editable while its start is still ahead, with a
     * player list even when empty.
     */
    private static ObjectNode forViewer(ObjectNode res) {
        // A deep copy, so adding players or editable never alters the stored reservation.
        ObjectNode copy = res.deepCopy();
        if (!copy.has("players") || copy.get("players").isNull()) {
            copy.putArray("players");
        }
        // A reservation whose start has passed is sent as not editable, even while it is still
        // running.
        copy.put("editable", !isPast(res.path("reservationDate").asText(), minutes(res.path("reservationStartTime").asText())));
        return copy;
    }

    private static ObjectNode reservationAt(StubServer s, int areaId, String date, int start, int end, int exceptId) {
        for (JsonNode res : s.list("activityReservations")) {
            // Area id 0 never matches, so reservations without an area are not found here;
            // exceptId leaves out the reservation being edited, and touching ranges such as
            // 08:00-09:00 and 09:00-10:00 do not collide.
            if (res.path("areaId").asInt() == areaId && areaId > 0 && res.path("reservationDate").asText().equals(date)
                    && res.path("reservationId").asInt() != exceptId
                    && overlaps(start, end, minutes(res.path("reservationStartTime").asText()), minutes(res.path("reservationEndTime").asText()))) {
                return (ObjectNode) res;
            }
        }
        return null;
    }

    private static ObjectNode trainerReservationAt(StubServer s, int trainerId, String date, int start, int end, int exceptId) {
        for (JsonNode res : s.list("activityReservations")) {
            JsonNode trainer = res.path("trainer");
            if (trainer.path("trainerId").asInt() == trainerId && trainerId > 0 && res.path("reservationDate").asText().equals(date)
                    && res.path("reservationId").asInt() != exceptId) {
                // The trainer's own times are used when given, else the reservation's: a trainer
                // booked 08:30 to 09:00 inside an 08:00 to 10:00 reservation leaves the trainer's
                // 09:00 slot free.
                int from = minutes(trainer.path("startTime").asText(res.path("reservationStartTime").asText()));
                int to = minutes(trainer.path("endTime").asText(res.path("reservationEndTime").asText()));
                if (overlaps(start, end, from, to)) {
                    return (ObjectNode) res;
                }
            }
        }
        return null;
    }

    /** Free from start to end: inside the opening hours, not blocked, not reserved. */
    private static boolean areaFree(StubServer s, int areaId, String date, int start, int end, int exceptId) {
        ObjectNode hours = s.find("activityAreaHours", "areaId", areaId);
        // An area without hours is never free, and the window must lie wholly inside opening
        // hours: 08:30 PM to 09:30 PM is refused when closing is 09:00 PM.
        return hours != null && start >= minutes(hours.path("openTime").asText()) && end <= minutes(hours.path("closeTime").asText())
                && block(s, areaId, date, start, end) == null && reservationAt(s, areaId, date, start, end, exceptId) == null;
    }

    private static boolean trainerFree(StubServer s, int trainerId, String date, int start, int end, int exceptId) {
        ObjectNode hours = s.find("activityTrainerHours", "trainerId", trainerId);
        // Trainers are checked against their hours and their other bookings only; blocks apply to
        // areas alone.
        return hours != null && start >= minutes(hours.path("openTime").asText()) && end <= minutes(hours.path("closeTime").asText())
                && trainerReservationAt(s, trainerId, date, start, end, exceptId) == null;
    }

    /** Lengths the area can be booked for from the reservation's start: whole intervals while free. */
    private static ArrayNode slotDurations(StubServer s, JsonNode res) {
        ArrayNode out = StubServer.JSON.createArrayNode();
        int areaId = res.path("areaId").asInt();
        ObjectNode hours = s.find("activityAreaHours", "areaId", areaId);
        if (hours == null) {
            return out;
        }
        int start = minutes(res.path("reservationStartTime").asText());
        int interval = hours.path("interval").asInt(60);
        // Lengths grow one interval at a time and stop at the first that is not free: interval 60,
        // max 3, start 08:00 AM and another booking at 09:00 give k=1 free, then k=2 runs into
        // 09:00, so [60]. An unfree start gives an empty list; maxDurationSlots defaults to 1.
        for (int k = 1; k <= hours.path("maxDurationSlots").asInt(1); k++) {
            // The reservation's own id is excluded, so an edit can keep or extend its current
            // length.
            if (!areaFree(s, areaId, res.path("reservationDate").asText(), start, start + k * interval, res.path("reservationId").asInt())) {
                break;
            }
            out.add(k * interval);
        }
        return out;
    }

    /** Lengths the reservation's trainer can be booked for from the trainer's start time. */
    private static ArrayNode trainerDurations(StubServer s, JsonNode res) {
        ArrayNode out = StubServer.JSON.createArrayNode();
        JsonNode trainerPart = res.path("trainer");
        int trainerId = trainerPart.path("trainerId").asInt();
        ObjectNode trainer = trainer(s, trainerId);
        ObjectNode hours = s.find("activityTrainerHours", "trainerId", trainerId);
        if (trainer == null || hours == null) {
            return out;
        }
        // The start is the trainer part's startTime, falling back to the reservation's start.
        int start = minutes(trainerPart.path("startTime").asText(res.path("reservationStartTime").asText()));
        // Interval and limit come from different nodes: the interval from the trainer,
        // maxDurationSlots from the trainer's hours.
        int interval = trainer.path("interval").asInt(60);
        for (int k = 1; k <= hours.path("maxDurationSlots").asInt(1); k++) {
            if (!trainerFree(s, trainerId, res.path("reservationDate").asText(), start, start + k * interval, res.path("reservationId").asInt())) {
                break;
            }
            out.add(k * interval);
        }
        return out;
    }

    /** The activity's areas free for at least one interval from start. */
    private static ArrayNode freeAreas(StubServer s, int activityId, String date, int start, int exceptId) {
        ArrayNode out = StubServer.JSON.createArrayNode();
        // activity() refuses an unknown activity; each area is tested over its own interval (60
        // when unset), areas without hours are left out, and the stored area nodes are added, not
        // copies.
        for (JsonNode area : activity(s, activityId).path("activityAreas")) {
            ObjectNode hours = s.find("activityAreaHours", "areaId", area.path("areaId").asInt());
            if (hours != null && areaFree(s, area.path("areaId").asInt(), date, start, start + hours.path("interval").asInt(60), exceptId)) {
                out.add(area);
            }
        }
        return out;
    }

    /**
     * The activity's trainers who can take at least one of their intervals between start and end,
     * each with the earliest such start time.
     */
    private static ArrayNode freeTrainers(StubServer s, int activityId, String date, int start, int end, int exceptId) {
        ArrayNode out = StubServer.JSON.createArrayNode();
        for (JsonNode trainer : activity(s, activityId).path("trainers")) {
            int interval = trainer.path("interval").asInt(60);
            // Tries start, start + interval, and so on while a whole interval fits before end, and
            // keeps only the first free one: start 08:00, end 10:00, interval 60 tests 08:00 and
            // 09:00. A window shorter than the interval tests nothing, so that trainer is left
            // out.
            for (int m = start; m + interval <= end; m += interval) {
                if (trainerFree(s, trainer.path("trainerId").asInt(), date, m, m + interval, exceptId)) {
                    // Copied so the startTime added for this answer does not land on the stored
                    // trainer.
                    ObjectNode free = ((ObjectNode) trainer).deepCopy();
                    free.put("startTime", time(m));
                    out.add(free);
                    break;
                }
            }
        }
        return out;
    }

    private static boolean durationAvailable(StubServer s, JsonNode res) {
        int exceptId = res.path("reservationId").asInt();
        String date = res.path("reservationDate").asText();
        int start = minutes(res.path("reservationStartTime").asText());
        int end = endOf(s, res);
        int areaId = res.path("areaId").asInt();
        // With no area (id 0) only the trainer is checked; with neither, the answer is true.
        if (areaId > 0 && !areaFree(s, areaId, date, start, end, exceptId)) {
            return false;
        }
        JsonNode trainer = res.path("trainer");
        if (trainer.path("trainerId").asInt() > 0) {
            int from = minutes(trainer.path("startTime").asText(res.path("reservationStartTime").asText()));
            // The trainer's window runs from its own start (else the reservation's) to its own end
            // (else the reservation's end).
            int to = trainer.hasNonNull("endTime") ? minutes(trainer.path("endTime").asText()) : end;
            return trainerFree(s, trainer.path("trainerId").asInt(), date, from, to, exceptId);
        }
        return true;
    }

    /**
     * Creates the reservation, or updates it when it has an id. A second reservation of the same
     * activity on the same day asks for confirmation (warning) unless ignoreWarning is set.
     */
    private static ObjectNode reserve(StubServer s, JsonNode request) {
        JsonNode res = request.path("reservationActivities");
        int memberId = request.path("sheetRequestHeader").path("memberId").asInt();
        int reservationId = res.path("reservationId").asInt();
        String date = res.path("reservationDate").asText();
        int start = minutes(res.path("reservationStartTime").asText());
        int end = endOf(s, res);
        int areaId = res.path("areaId").asInt();
        ObjectNode stored = reservationId > 0 ? s.find("activityReservations", "reservationId", reservationId) : null;
        // Checks run in this order and the first failure answers: reservation gone, start passed,
        // area taken, trainer taken, too many players, then the same-day warning. An id that no
        // longer exists is refused, not created anew.
        if (reservationId > 0 && stored == null) {
            return answer(MESSAGE_REFUSED, "This reservation no longer exists.");
        }
        // A start in the past is refused for edits as well as new bookings.
        if (isPast(date, start)) {
            return answer(MESSAGE_REFUSED, "Reservations cannot be made for a time that has passed.");
        }
        ObjectNode area = area(s, areaId);
        // An area id 0 skips this check; the message uses the area's name when the area is known.
        if (areaId > 0 && !areaFree(s, areaId, date, start, end, reservationId)) {
            return answer(MESSAGE_REFUSED, (area != null ? area.path("areaName").asText() : "The area") + " is not available from "
                    + time(start) + " to " + time(end) + ". Please choose another time.");
        }
        JsonNode trainer = res.path("trainer");
        int trainerId = trainer.path("trainerId").asInt();
        if (trainerId > 0) {
            // With only a trainer start given, the trainer is held until the reservation ends.
            int from = minutes(trainer.path("startTime").asText(time(start)));
            int to = trainer.hasNonNull("endTime") ? minutes(trainer.path("endTime").asText()) : end;
            if (!trainerFree(s, trainerId, date, from, to, reservationId)) {
                return answer(MESSAGE_REFUSED, trainer.path("trainerName").asText("The trainer") + " is not available at that time.");
            }
        }
        int players = res.path("players").size();
        // Without defaultNoOfPlayers the default is the player count itself, so the check passes;
        // with 4 and five players it refuses.
        if (area != null && players > area.path("defaultNoOfPlayers").asInt(players)) {
            return answer(MESSAGE_REFUSED, "At most " + area.path("defaultNoOfPlayers").asInt() + " players can play on " + area.path("areaName").asText() + ".");
        }
        // Only new reservations are warned, about any booking of the same activity that day where
        // the member is owner or player, whatever its time; ignoreWarning true skips this.
        if (stored == null && !res.path("ignoreWarning").asBoolean()) {
            for (JsonNode other : s.list("activityReservations")) {
                if (other.path("activityId").asInt() == res.path("activityId").asInt() && other.path("reservationDate").asText().equals(date)
                        && (other.path("memberId").asInt() == memberId || hasPlayer(other, memberId))) {
                    return answer(MESSAGE_WARNING, "You already have a reservation for this activity on " + date
                            + " at " + other.path("reservationStartTime").asText() + ". Do you want to make another one?");
                }
            }
        }

        // A new reservation is appended to the list before it has any fields; they are filled in
        // below.
        ObjectNode saved = stored != null ? stored : s.list("activityReservations").addObject();
        if (stored != null) {
            // Recorded before the fields are overwritten, so sheets showing the old time also
            // refresh.
            recordChange(s, stored);
        } else {
            // Id, owner and owner name are set only on creation; an edit keeps the original owner.
            saved.put("reservationId", s.nextId("activityReservations", "reservationId"));
            saved.put("memberId", memberId);
            saved.put("reservationOwnerName", ownerName(s, memberId, res));
        }
        saved.put("activityId", res.path("activityId").asInt());
        saved.put("areaId", areaId);
        saved.put("reservationDate", date);
        // Times are stored in the output pattern, so "7:30 am" becomes "07:30 AM".
        saved.put("reservationStartTime", time(start));
        saved.put("reservationEndTime", time(end));
        saved.put("lookingForPartner", res.path("lookingForPartner").asBoolean());
        saved.put("reservationNote", res.path("reservationNote").asText(""));
        saved.put("statusText", "Reserved");
        saved.put("recordSourceText", res.path("recordSourceText").asText("Mobile App"));
        // A reservationType that is not an object is stored as JSON null.
        saved.set("reservationType", res.path("reservationType").isObject() ? res.get("reservationType") : null);
        if (trainerId > 0) {
            ObjectNode trainerPart = ((ObjectNode) trainer).deepCopy();
            int from = minutes(trainer.path("startTime").asText(time(start)));
            int to = trainer.hasNonNull("endTime") ? minutes(trainer.path("endTime").asText()) : end;
            // duration is the trainer's minutes as text: 08:00 AM to 09:30 AM gives "90".
            trainerPart.put("startTime", time(from)).put("endTime", time(to)).put("duration", Integer.toString(to - from));
            saved.set("trainer", trainerPart);
        } else {
            // Drops a trainer left from before when an edit no longer has one.
            saved.remove("trainer");
        }
        ArrayNode savedPlayers = saved.putArray("players");
        for (JsonNode player : res.path("players")) {
            ObjectNode p = ((ObjectNode) player).deepCopy();
            // Each player is copied without its "member" field; the rest, including any resource,
            // is kept, and resources() counts it.
            p.remove("member");
            savedPlayers.add(p);
        }
        // Records the saved times so sheets showing the new slots refresh.
        recordChange(s, saved);
        // The member's lock on this area and date is released once the booking stands.
        unlock(s, memberId, res);
        return answer(MESSAGE_CONFIRMED, (stored != null ? "Your reservation has been updated: " : "Your reservation is confirmed: ")
                + (area != null ? area.path("areaName").asText() : activity(s, res.path("activityId").asInt()).path("activityName").asText())
                + " on " + date + " from " + time(start) + " to " + time(end) + ".");
    }

    private static ObjectNode answer(int messageType, String message) {
        ObjectNode answer = StubServer.JSON.createObjectNode();
        answer.put("messageType", messageType).put("message", message);
        // The message appears twice: as message and as the only element of messages.
        answer.putArray("messages").add(message);
        return answer;
    }

    /**
     * Name order: the request's player entry for the member that has a displayName, then the
     * stored member, then the request's reservationOwnerName, else an empty string.
     */
    private static String ownerName(StubServer s, int memberId, JsonNode res) {
        for (JsonNode player : res.path("players")) {
            if (player.path("referenceId").asInt() == memberId && player.hasNonNull("displayName")) {
                return player.path("displayName").asText();
            }
        }
        ObjectNode member = s.find("members", "memberId", memberId);
        if (member != null && member.hasNonNull("displayName")) {
            return member.path("displayName").asText();
        }
        return res.path("reservationOwnerName").asText("");
    }

    private static boolean hasPlayer(JsonNode res, int memberId) {
        for (JsonNode player : res.path("players")) {
            // Players are matched by referenceId only.
            if (player.path("referenceId").asInt() == memberId) {
                return true;
            }
        }
        return false;
    }

    /**
     * The activity's equipment with the units still free for the window: the club's count less
     * what players of other reservations of the activity hold at an overlapping time.
     */
    private static ArrayNode resources(StubServer s, int activityId, String date, int start, int end, int exceptId) {
        ArrayNode out = StubServer.JSON.createArrayNode();
        for (JsonNode type : s.filter("activityResourceTypes", "activityId", activityId)) {
            ObjectNode copy = ((ObjectNode) type).deepCopy();
            // Iterates the copy's resources, so availableCount is written onto the copy and the
            // seeded entries stay untouched.
            for (JsonNode resource : copy.path("resources")) {
                int used = 0;
                for (JsonNode res : s.list("activityReservations")) {
                    // Counted over all of the activity's reservations that overlap the window, in
                    // any area, leaving out the one being edited.
                    if (res.path("activityId").asInt() == activityId && res.path("reservationDate").asText().equals(date)
                            && res.path("reservationId").asInt() != exceptId
                            && overlaps(start, end, minutes(res.path("reservationStartTime").asText()), minutes(res.path("reservationEndTime").asText()))) {
                        for (JsonNode player : res.path("players")) {
                            if (player.path("resource").path("resourceId").asInt() == resource.path("resourceId").asInt()) {
                                used++;
                            }
                        }
                    }
                }
                ((ObjectNode) resource).put("availableCount", Math.max(0, resource.path("count").asInt() - used));
            }
            out.add(copy);
        }
        return out;
    }

    /** The option lists of the reservation form for the criteria's activity, area, trainer and times. */
    private static ObjectNode reservationView(StubServer s, JsonNode criteria) {
        int activityId = criteria.path("activityId").asInt();
        int areaId = criteria.path("areaId").asInt();
        int trainerId = criteria.path("trainerId").asInt();
        int exceptId = criteria.path("reservationId").asInt();
        String date = criteria.path("forDate").asText("");
        int start = minutes(criteria.path("startTime").asText());
        ObjectNode areaHours = s.find("activityAreaHours", "areaId", areaId);
        // Without endTime the window is one area interval from startTime, 60 minutes when the area
        // has no hours.
        int end = criteria.hasNonNull("endTime") ? minutes(criteria.path("endTime").asText())
                : start + (areaHours != null ? areaHours.path("interval").asInt(60) : 60);

        ObjectNode view = StubServer.JSON.createObjectNode();
        view.set("activityAreas", freeAreas(s, activityId, date, start, exceptId));
        // availableTimes holds two kinds of entries: area slots with startTime and endTime, then
        // trainer slots with trainerStartTime and trainerEndTime.
        ArrayNode times = view.putArray("availableTimes");
        if (areaHours != null) {
            int interval = areaHours.path("interval").asInt(60);
            for (int m = minutes(areaHours.path("openTime").asText()); m + interval <= minutes(areaHours.path("closeTime").asText()); m += interval) {
                // Area slots cover the whole open day, free and not yet started, whatever start
                // was asked for.
                if (areaFree(s, areaId, date, m, m + interval, exceptId) && !isPast(date, m)) {
                    times.addObject().put("startTime", time(m)).put("endTime", time(m + interval));
                }
            }
        }
        ObjectNode trainer = trainer(s, trainerId);
        ObjectNode trainerHours = s.find("activityTrainerHours", "trainerId", trainerId);
        if (trainer != null && trainerHours != null) {
            int interval = trainer.path("interval").asInt(60);
            // Trainer slots cover only the asked window from start to end.
            for (int m = start; m + interval <= end; m += interval) {
                if (trainerFree(s, trainerId, date, m, m + interval, exceptId)) {
                    times.addObject().put("trainerStartTime", time(m)).put("trainerEndTime", time(m + interval));
                }
            }
        }
        // A minimal reservation lets slotDurations and trainerDurations be reused with the
        // criteria's values.
        ObjectNode res = StubServer.JSON.createObjectNode();
        res.put("areaId", areaId).put("reservationDate", date).put("reservationStartTime", time(start)).put("reservationId", exceptId);
        view.set("durationList", slotDurations(s, res));
        view.set("trainers", freeTrainers(s, activityId, date, start, end, exceptId));
        if (trainerId > 0) {
            // trainerStartTime falls back to the asked start.
            res.putObject("trainer").put("trainerId", trainerId).put("startTime", criteria.path("trainerStartTime").asText(time(start)));
            view.set("trainerDurationList", trainerDurations(s, res));
        }
        view.set("resourceTypes", resources(s, activityId, date, start, end, exceptId));
        return view;
    }

    // Slot locks

    private static boolean lockAvailable(StubServer s, JsonNode request) {
        int memberId = request.path("sheetRequestHeader").path("memberId").asInt();
        JsonNode res = request.path("reservation");
        String date = res.path("reservationDate").asText();
        int start = minutes(res.path("reservationStartTime").asText());
        int end = endOf(s, res);
        int areaId = res.path("areaId").asInt();
        // Lapsed locks go first, so a hold abandoned more than 15 minutes ago no longer blocks
        // anyone.
        dropLapsedLocks(s);
        for (JsonNode lock : s.filter("activityLocks", "areaId", areaId)) {
            // Only other members' locks on the same area and date with overlapping minutes block;
            // the member's own lock never does.
            if (lock.path("memberId").asInt() != memberId && lock.path("reservationDate").asText().equals(date)
                    && overlaps(start, end, lock.path("start").asInt(), lock.path("end").asInt())) {
                return false;
            }
        }
        // A new reservation needs no overlapping booking; an edit (id above 0) passes without this
        // test.
        return reservationAt(s, areaId, date, start, end, res.path("reservationId").asInt()) == null
                || res.path("reservationId").asInt() > 0;
    }

    private static boolean lock(StubServer s, JsonNode request) {
        int memberId = request.path("sheetRequestHeader").path("memberId").asInt();
        JsonNode res = request.path("reservation");
        // Earlier locks of the member on this area and date are dropped first, so afterwards the
        // member holds one there; availability is not checked here, only in lockAvailable.
        unlock(s, memberId, res);
        ObjectNode lock = s.list("activityLocks").addObject();
        // Start and end are stored as minutes so lockAvailable compares them without parsing; at
        // is what dropLapsedLocks measures from.
        lock.put("memberId", memberId).put("areaId", res.path("areaId").asInt()).put("reservationDate", res.path("reservationDate").asText())
                .put("start", minutes(res.path("reservationStartTime").asText())).put("end", endOf(s, res))
                .put("at", System.currentTimeMillis());
        return true;
    }

    /** The member may go on unless already playing elsewhere at an overlapping time that day. */
    private static boolean canContinue(StubServer s, JsonNode request) {
        int memberId = request.path("sheetRequestHeader").path("memberId").asInt();
        JsonNode res = request.path("reservation");
        String date = res.path("reservationDate").asText();
        int start = minutes(res.path("reservationStartTime").asText());
        int end = endOf(s, res);
        // Any other reservation that day counts, in any area or activity, when the member owns it
        // or plays in it and the times overlap.
        for (JsonNode other : s.list("activityReservations")) {
            if (other.path("reservationId").asInt() != res.path("reservationId").asInt() && other.path("reservationDate").asText().equals(date)
                    && (other.path("memberId").asInt() == memberId || hasPlayer(other, memberId))
                    && overlaps(start, end, minutes(other.path("reservationStartTime").asText()), minutes(other.path("reservationEndTime").asText()))) {
                return false;
            }
        }
        return true;
    }

    /**
     * Matches member, area and date only, so every lock of the member there is removed whatever
     * its times; the result tells whether any was.
     */
    private static boolean unlock(StubServer s, int memberId, JsonNode res) {
        boolean removed = false;
        for (Iterator<JsonNode> it = s.list("activityLocks").elements(); it.hasNext(); ) {
            JsonNode lock = it.next();
            if (lock.path("memberId").asInt() == memberId && lock.path("areaId").asInt() == res.path("areaId").asInt()
                    && lock.path("reservationDate").asText().equals(res.path("reservationDate").asText())) {
                it.remove();
                removed = true;
            }
        }
        return removed;
    }

    private static void dropLapsedLocks(StubServer s) {
        // 15 minutes is 900,000 ms; a lock exactly that old is kept, one a millisecond older is
        // removed.
        long oldest = System.currentTimeMillis() - LOCK_MINUTES * 60_000L;
        for (Iterator<JsonNode> it = s.list("activityLocks").elements(); it.hasNext(); ) {
            if (it.next().path("at").asLong() < oldest) {
                it.remove();
            }
        }
    }

    // Times and dates

    /** The reservation's end, or one interval of its area after the start when it has none. */
    private static int endOf(StubServer s, JsonNode res) {
        String end = res.path("reservationEndTime").asText("");
        if (!end.isEmpty()) {
            // With no end, a start of 08:00 AM and an area interval of 45 give 525, i.e. 08:45 AM;
            // an area without hours adds 60.
            return minutes(end);
        }
        ObjectNode hours = s.find("activityAreaHours", "areaId", res.path("areaId").asInt());
        return minutes(res.path("reservationStartTime").asText()) + (hours != null ? hours.path("interval").asInt(60) : 60);
    }

    private static boolean overlaps(int start1, int end1, int start2, int end2) {
        // Half-open ranges: 480-540 against 540-600 gives 480 < 600 true but 540 < 540 false, so
        // touching slots do not overlap.
        return start1 < end2 && start2 < end1;
    }

    /** Minutes since midnight of "hh:mm a" (also "h:mm am"). */
    static int minutes(String time) {
        if (time == null || time.trim().isEmpty()) {
            // A missing or blank time is refused with a message; text in another form fails in
            // LocalTime.parse instead.
            throw new StubServer.Refused("A time is missing");
        }
        LocalTime t = LocalTime.parse(time.trim().toUpperCase(Locale.US), TIME_IN);
        // "7:30 pm" gives 19 * 60 + 30 = 1170; "12:00 AM" gives 0.
        return t.getHour() * 60 + t.getMinute();
    }

    static String time(int minutes) {
        // Hours wrap at 24, so 1440 prints "12:00 AM" and 1170 prints "07:30 PM".
        return LocalTime.of((minutes / 60) % 24, minutes % 60).format(TIME_OUT);
    }

    private static LocalDate date(String date) {
        if (date == null || date.isEmpty()) {
            throw new StubServer.Refused("Please select a date");
        }
        // Past the empty check, an unreadable date raises DateTimeParseException rather than
        // Refused.
        return LocalDate.parse(date, DATE);
    }

    private static boolean isPast(String date, int start) {
        // Compared with the server's local clock.
        LocalDateTime slotStart = date(date).atTime(start / 60, start % 60);
        return slotStart.isBefore(LocalDateTime.now());
    }

    /** Seed reservations given as "dayOffset" get the date that many days from today, blocks likewise. */
    private static void resolveSeedDates(StubServer s) {
        // Blocks keep dayOffset and gain a date, so block() treats them as that day only;
        // dayOffset 0 is today, -1 yesterday.
        for (JsonNode block : s.list("activityBlocks")) {
            if (block.has("dayOffset")) {
                ((ObjectNode) block).put("date", LocalDate.now().plusDays(block.path("dayOffset").asInt()).format(DATE));
            }
        }
        for (JsonNode res : s.list("activityReservations")) {
            // Reservations lose dayOffset once dated, so from then on they look like bookings made
            // through reserve.
            if (res.has("dayOffset")) {
                ((ObjectNode) res).put("reservationDate", LocalDate.now().plusDays(res.path("dayOffset").asInt()).format(DATE));
                ((ObjectNode) res).remove("dayOffset");
            }
        }
    }
}
