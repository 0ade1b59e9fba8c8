/*
 * Tee times of the stand-in server: the courses, the tee sheet of a course on a date, holds,
 * reservations and lottery requests.
 *
 * Data keys (seed):
 *  - teeTimeProperties: the club's tee time settings (TeeTimeProperties of the app).
 *  - courses: the courses as the app reads them (Course), each with its courseTeeTimeProperties.
 *  - teeSheetSetups: how the sheet of a course is laid out (courseId, firstTime, lastTime,
 *    intervalMinutes, teeOffType 1 single or 9 double tee, tees [teeOff, teeOffLabel], holdTime in
 *    minutes, courseCondition, caddieAllowed with caddieFrom/caddieTo, blocks: daily blocked times
 *    [time, teeOff (0 = every tee), teeSlotType (10 = an event's, with eventId), teeSlotTypeText,
 *    heading, availability (default "Block"), onlineAcivityAllowed (default true; a slot not
 *    open online is left out of the "Available" time group)]).
 *  - teeTimeResources: resourceId, resourceName and the courseIds that offer it.
 *  - lotteries: lotteryId, courseId, fromTime/toTime of the slots drawn by lottery, fromDay (the
 *    lottery covers dates at least that many days ahead), status, mandatoryNumberOfAlternateTimes,
 *    totalNumberOfAlternateTimes.
 *  - teeTimeMemberRules: maxPlayers a member of memberTypeId may book (members data: memberTypeId).
 *  - teeTimeReservations (ReservationTeeTime: reservationId, memberId = reservee, courseId,
 *    reservationDate, time, teeOff, teeOffLabel, holes, players, memberBuddyIds, reservationNote,
 *    statusText) and lotteryRequests. A seed entry may give "dayOffset" instead of
 *    "reservationDate"; it is turned into a date counted from today at start.
 * Kept while running: teeSheetClients (sheet sessions, numbered by lastTeeSheetClientId), teeSheetChanges (what polling sheets are
 * told, numbered by lastRequest) and teeTimeLocks (slots held while a member books).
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
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

public class TeeTimeHandlers {

    private static final DateTimeFormatter TIME_OUT = DateTimeFormatter.ofPattern("hh:mm a", Locale.US);
    private static final DateTimeFormatter TIME_IN = new DateTimeFormatterBuilder().parseCaseInsensitive()
            .appendPattern("h:mm a").toFormatter(Locale.US);
    private static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("MM/dd/yyyy", Locale.US);

    /** Time groups of the sheet (CourseViewSearchCriteria.timePeriod). */
    private static final int PERIOD_MORNING = 1;
    private static final int PERIOD_AFTERNOON = 2;
    private static final int PERIOD_AVAILABLE = 3;

    private static final int SLOT_NORMAL = 1;
    private static final int SLOT_LOTTERY = 7;
    private static final int TEE_OFF_DOUBLE = 9;

    /** TeeSheetReservationResponse / Message types: a warning to confirm, or a final notice. */
    private static final int MESSAGE_WARNING = 1;
    private static final int MESSAGE_FINAL = 2;

    private static final int REFERENCE_MEMBER = 1;
    /** Member id of the "TBD" placeholder the member search offers (Constants.TBD_ID of the app). */
    private static final int TBD_ID = -1;
    private static final int DEFAULT_HOLD_MINUTES = 10;

    public static void register(StubServer s) {
        resolveSeedDates(s);

        s.on("getTeeTimeProperties", call -> properties(s));
        s.on("getCourses", call -> s.list("courses"));
        s.on("getCourseByCourseId", call -> course(s, call.qi("courseId")));
        s.on("getCourseView", call -> courseView(s, call.body));
        s.on("requestForTeeSheetUpdates", call -> updates(s, call.body));
        s.on("removeClientID", call -> s.remove("teeSheetClients", "clientId", call.qi("clientId")));
        s.on("getCourseResources", call -> resources(s, call.body.path("courseId").asInt()));
        s.on("getCaddieAllowed", call -> caddieAllowed(s, call.body));
        s.on("getLastThreeTeeTimeReservations", call -> lastThree(s, call.qi("memberId")));
        s.on("reserveTeeTime", call -> {
            // "20": reserved, with the reservation id as the message; "10": warnings to confirm.
            ObjectNode reply = reserve(s, call.body);
            if (reply.path("messageType").asInt() == MESSAGE_WARNING) {
                call.code = "10";
            } else {
                call.message = reply.path("reservationId").asText();
            }
            return reply;
        });
        s.on("cancelTeeTimeReservation", call -> cancel(s, call.body));
        s.on("checkTeeTimeReservationLockAvailability", call -> checkLock(s, call.body));
        s.on("lockForTeeTimeReservation", call -> lock(s, call.body));
        s.on("continueTeeTimeReservation", call -> continueLock(s, call.body));
        s.on("unlockForTeeTimeReservation", call -> unlock(s, call.body));
        s.on("getAvailablePlayersCountOnSlot", call -> freeSeatsAround(s, reservation(s, call.qi("reservationId"))));
        s.on("getTeeTimeReservationById", call -> withCourse(s, forViewer(reservation(s, call.qi("reservationId")), call.qi("memberId"))));
        s.on("getTeeTimeReservationByIdWithRequest", call -> reservationRequest(s, call.qi("memberId"), call.qi("reservationId")));
        s.on("getTeeSlot", call -> teeSlotOf(s, call.qi("memberId"), reservation(s, call.qi("reservationId"))));
        s.on("getMaxPlayersMemberRule", call -> maxPlayers(s, call.body));
        s.on("getLotteryAlternateTimings", call -> alternateTimings(s, lottery(s, call.qi("lotteryId")), call.q("time")));
        s.on("getEarliestAndLatestTimings", call -> earliestAndLatest(s, call.body));
        s.on("requestLottery", call -> requestLottery(s, call.body));
    }

    // For other areas' handlers (My Reservations, calendar)

    /** The member's tee time reservations (as reservee or player), with their course, as the app reads them. */
    public static ArrayNode reservationsOfMember(StubServer s, int memberId) {
        ArrayNode out = StubServer.JSON.createArrayNode();
        for (JsonNode res : s.list("teeTimeReservations")) {
            if (involves(res, memberId)) {
                out.add(withCourse(s, forViewer((ObjectNode) res, memberId)));
            }
        }
        return out;
    }

    /** Cancels (removes) a tee time reservation; open sheets are told. False when unknown. */
    public static boolean cancelReservation(StubServer s, int reservationId) {
        ObjectNode res = s.find("teeTimeReservations", "reservationId", reservationId);
        if (res == null) {
            return false;
        }
        s.remove("teeTimeReservations", "reservationId", reservationId);
        recordChange(s, res.path("courseId").asInt(), res.path("reservationDate").asText(), time(res.path("time").asText()), res.path("teeOff").asInt());
        return true;
    }

    // Properties and courses

    private static JsonNode properties(StubServer s) {
        JsonNode properties = s.data.path("teeTimeProperties");
        if (!properties.isObject()) {
            throw new StubServer.Refused("Tee times are not set up");
        }
        return properties;
    }

    private static ObjectNode course(StubServer s, int courseId) {
        ObjectNode course = s.find("courses", "courseId", courseId);
        if (course == null) {
            throw new StubServer.Refused("Course not found");
        }
        return course;
    }

    private static ObjectNode setup(StubServer s, int courseId) {
        ObjectNode setup = s.find("teeSheetSetups", "courseId", courseId);
        if (setup == null) {
            throw new StubServer.Refused("No tee sheet for this course");
        }
        return setup;
    }

    private static ArrayNode resources(StubServer s, int courseId) {
        ArrayNode out = StubServer.JSON.createArrayNode();
        for (JsonNode resource : s.list("teeTimeResources")) {
            for (JsonNode id : resource.path("courseIds")) {
                if (id.asInt() == courseId) {
                    out.addObject().put("resourceId", resource.path("resourceId").asInt())
                            .put("resourceName", resource.path("resourceName").asText());
                }
            }
        }
        return out;
    }

    /** Caddies go out with the course's caddie hours, and not on lottery slots. */
    private static boolean caddieAllowed(StubServer s, JsonNode criteria) {
        ObjectNode setup = setup(s, criteria.path("courseId").asInt());
        if (!setup.path("caddieAllowed").asBoolean() || criteria.path("slotType").asInt() == SLOT_LOTTERY) {
            return false;
        }
        LocalTime time = time(criteria.path("slotTime").asText());
        return !time.isBefore(time(setup.path("caddieFrom").asText())) && !time.isAfter(time(setup.path("caddieTo").asText()));
    }

    // The sheet

    private static ObjectNode courseView(StubServer s, JsonNode criteria) {
        int courseId = criteria.path("courseId").asInt();
        String date = date(criteria.path("date").asText()).format(DATE);
        int viewerId = criteria.path("sheetRequestHeader").path("memberId").asInt();
        int period = criteria.path("timePeriod").asInt();
        ObjectNode course = course(s, courseId);
        ObjectNode setup = setup(s, courseId);
        JsonNode props = properties(s);

        ArrayNode slots = StubServer.JSON.createArrayNode();
        boolean defaultSet = false;
        List<LocalTime> times = times(setup);
        for (int i = 0; i < times.size(); i++) {
            LocalTime time = times.get(i);
            if (period == PERIOD_MORNING && !within(time, props.path("morningStartTime").asText(), props.path("morningEndTime").asText())) {
                continue;
            }
            if (period == PERIOD_AFTERNOON && !within(time, props.path("afternoonStartTime").asText(), props.path("afternoonEndTime").asText())) {
                continue;
            }
            ArrayNode tees = StubServer.JSON.createArrayNode();
            boolean bookable = false;
            for (JsonNode tee : setup.path("tees")) {
                ObjectNode teeSlot = teeSlot(s, course, setup, tee, date, time, i + 1, viewerId);
                tees.add(teeSlot);
                JsonNode teeBlock = blockAt(setup, time, tee.path("teeOff").asInt());
                bookable |= teeSlot.path("teeSlotType").asInt() == SLOT_NORMAL && teeSlot.path("noOfFreePlayerSlots").asInt() > 0
                        && teeSlot.path("availability").asText().equals("Available")
                        && (teeBlock == null || teeBlock.path("onlineAcivityAllowed").asBoolean(true));
            }
            if (period == PERIOD_AVAILABLE && (!bookable || passed(date, time))) {
                continue;
            }
            ObjectNode slot = timeSlot(setup, time, tees);
            JsonNode block = blockAt(setup, time, 0);
            if (block != null) {
                slot.put("onlineAcivityAllowed", block.path("onlineAcivityAllowed").asBoolean(true));
            }
            if (!defaultSet && !passed(date, time)) {
                slot.put("defaultSelection", true);
                defaultSet = true;
            }
            slots.add(slot);
        }

        // A sheet session's id is never given again, so a released one stays released.
        int clientId = s.data.path("lastTeeSheetClientId").asInt() + 1;
        s.data.put("lastTeeSheetClientId", clientId);
        s.list("teeSheetClients").addObject().put("clientId", clientId).put("memberId", viewerId)
                .put("courseId", courseId).put("date", date);
        ObjectNode header = StubServer.JSON.createObjectNode();
        header.put("clientId", clientId).put("memberId", viewerId).put("courseId", courseId).put("date", date)
                .put("firstLanding", true).put("lastRequest", s.nextId("teeSheetChanges", "lastRequest") - 1);

        ObjectNode view = StubServer.JSON.createObjectNode();
        view.set("course", course.deepCopy());
        view.put("date", date);
        view.set("timeSlotsTeeTime", slots);
        view.set("requestHeader", header);
        view.put("courseCondition", setup.path("courseCondition").asText(null));
        view.put("viewBlocked", false);
        view.put("hideBookingStartTimer", false);
        return view;
    }

    private static ObjectNode timeSlot(ObjectNode setup, LocalTime time, ArrayNode tees) {
        int teeOffType = setup.path("teeOffType").asInt(1);
        ObjectNode slot = StubServer.JSON.createObjectNode();
        slot.put("time", time.format(TIME_OUT));
        slot.put("teeOffType", teeOffType);
        slot.put("parentTeeOffType", teeOffType);
        slot.put("teeOffTypeText", teeOffType == TEE_OFF_DOUBLE ? "Double Tee" : "Single Tee");
        slot.put("status", 1);
        slot.put("onlineAcivityAllowed", true);
        slot.set("tees", tees);
        return slot;
    }

    /**
     * One tee of a time: a seat per player of the reservations there, then an empty seat for each
     * free one. A daily block or a lottery window changes the slot's type; a hold of another member
     * shows it as blocked.
     */
    private static ObjectNode teeSlot(StubServer s, ObjectNode course, ObjectNode setup, JsonNode tee, String date,
                                      LocalTime time, int order, int viewerId) {
        int courseId = course.path("courseId").asInt();
        int teeOff = tee.path("teeOff").asInt();
        ObjectNode slot = StubServer.JSON.createObjectNode();
        slot.put("teeOff", teeOff);
        slot.put("teeOffLabel", tee.path("teeOffLabel").asText());
        slot.put("timeIntervalOrder", order);
        ArrayNode seats = slot.putArray("playerSlots");
        for (ObjectNode res : reservationsAt(s, courseId, date, time, teeOff)) {
            ObjectNode view = forViewer(res, viewerId);
            for (JsonNode player : res.path("players")) {
                ObjectNode seat = seats.addObject();
                seat.set("player", player.deepCopy());
                seat.set("reservationTeeTime", view);
            }
        }
        int free = Math.max(0, course.path("maxParticipantsPerSlot").asInt() - seats.size());
        for (int i = 0; i < free; i++) {
            seats.addObject();
        }
        slot.put("noOfFreePlayerSlots", free);

        JsonNode block = blockAt(setup, time, teeOff);
        ObjectNode lottery = lotteryAt(s, courseId, date, time);
        if (block != null) {
            slot.put("teeSlotType", block.path("teeSlotType").asInt());
            slot.put("teeSlotTypeText", block.path("teeSlotTypeText").asText("Blocked"));
            slot.put("heading", block.path("heading").asText(null));
            slot.put("availability", block.path("availability").asText("Block"));
            if (block.has("eventId")) {
                slot.putObject("event").put("eventId", block.path("eventId").asInt());
            }
        } else if (lottery != null) {
            slot.put("teeSlotType", SLOT_LOTTERY);
            slot.put("teeSlotTypeText", "Lottery");
            slot.putObject("lottery").put("lotteryId", lottery.path("lotteryId").asInt())
                    .put("status", requested(s, lottery.path("lotteryId").asInt(), date, viewerId) ? "Requested" : lottery.path("status").asText());
            slot.put("availability", "Available");
        } else {
            slot.put("teeSlotType", SLOT_NORMAL);
            slot.put("teeSlotTypeText", free == seats.size() ? "Empty" : "Reserved");
            slot.put("availability", lockOfOther(s, courseId, date, time, teeOff, viewerId) != null ? "Block" : free == 0 ? "Full" : "Available");
        }
        return slot;
    }

    /** The changes of the client's sheet since the header's lastRequest; none for an unknown client. */
    private static ArrayNode updates(StubServer s, JsonNode header) {
        ArrayNode out = StubServer.JSON.createArrayNode();
        if (s.find("teeSheetClients", "clientId", header.path("clientId").asInt()) == null) {
            return out;
        }
        for (JsonNode change : s.list("teeSheetChanges")) {
            if (change.path("courseId").asInt() == header.path("courseId").asInt()
                    && change.path("date").asText().equals(header.path("date").asText())
                    && change.path("lastRequest").asLong() > header.path("lastRequest").asLong()) {
                out.addObject().put("time", change.path("time").asText()).put("teeOff", change.path("teeOff").asInt())
                        .put("lastRequest", change.path("lastRequest").asLong());
            }
        }
        return out;
    }

    private static void recordChange(StubServer s, int courseId, String date, LocalTime time, int teeOff) {
        s.list("teeSheetChanges").addObject().put("lastRequest", s.nextId("teeSheetChanges", "lastRequest"))
                .put("courseId", courseId).put("date", date).put("time", time.format(TIME_OUT)).put("teeOff", teeOff);
    }

    // Reservations

    private static ObjectNode reserve(StubServer s, JsonNode request) {
        JsonNode res = request.path("reservationTeeTime");
        int memberId = res.path("memberId").asInt() > 0 ? res.path("memberId").asInt() : request.path("sheetRequestHeader").path("memberId").asInt();
        int reservationId = res.path("reservationId").asInt();
        int courseId = res.path("courseId").asInt();
        ObjectNode course = course(s, courseId);
        ObjectNode setup = setup(s, courseId);
        String date = date(res.path("reservationDate").asText()).format(DATE);
        LocalTime time = time(res.path("time").asText());
        int teeOff = res.path("teeOff").asInt();
        ObjectNode existing = reservationId > 0 ? reservation(s, reservationId) : null;
        if (existing != null && existing.path("memberId").asInt() != memberId) {
            throw new StubServer.Refused("Only the reservee can change this tee time");
        }
        JsonNode tee = teeOf(setup, teeOff);
        if (tee == null || !times(setup).contains(time)) {
            throw new StubServer.Refused("There is no tee time at " + time.format(TIME_OUT) + " on this course");
        }
        if (passed(date, time)) {
            throw new StubServer.Refused("This tee time has already passed");
        }
        if (blockAt(setup, time, teeOff) != null) {
            throw new StubServer.Refused("This tee time can not be reserved");
        }
        if (lotteryAt(s, courseId, date, time) != null) {
            throw new StubServer.Refused("This tee time is drawn by lottery; please send a lottery request");
        }
        if (lockOfOther(s, courseId, date, time, teeOff, holder(request)) != null) {
            throw new StubServer.Refused("This tee time is being booked by another member. Please try again in a few minutes.");
        }
        List<JsonNode> players = new ArrayList<>();
        for (JsonNode player : res.path("players")) {
            if (player.isObject()) {
                players.add(player);
            }
        }
        if (players.isEmpty()) {
            throw new StubServer.Refused("Please add at least one player");
        }
        int free = course.path("maxParticipantsPerSlot").asInt() - seatsTaken(s, courseId, date, time, teeOff, reservationId);
        if (players.size() > free) {
            throw new StubServer.Refused(free <= 0 ? "This tee time is full" : "Only " + free + " player(s) can still join this tee time");
        }
        for (JsonNode player : players) {
            int id = personOf(player);
            if (id > 0) {
                for (JsonNode other : s.list("teeTimeReservations")) {
                    if (other.path("reservationId").asInt() != reservationId && other.path("reservationDate").asText().equals(date)
                            && time(other.path("time").asText()).equals(time) && involves(other, id)) {
                        throw new StubServer.Refused(player.path("displayName").asText("A player") + " already has a tee time at "
                                + time.format(TIME_OUT) + " on " + date);
                    }
                }
            }
        }
        if (!res.path("ignoreWarning").asBoolean()) {
            ArrayNode warnings = StubServer.JSON.createArrayNode();
            for (JsonNode other : s.list("teeTimeReservations")) {
                if (other.path("reservationId").asInt() != reservationId && other.path("memberId").asInt() == memberId
                        && other.path("reservationDate").asText().equals(date)) {
                    warnings.add("You already have a tee time on " + date + " at " + other.path("time").asText() + ".");
                }
            }
            if (warnings.size() > 0) {
                warnings.add("Do you want to book this tee time too?");
                return response(warnings.get(0).asText(), MESSAGE_WARNING, warnings);
            }
        }

        ObjectNode stored = existing != null ? existing : s.list("teeTimeReservations").addObject();
        if (existing == null) {
            stored.put("reservationId", s.nextId("teeTimeReservations", "reservationId"));
        } else if (!existing.path("reservationDate").asText().equals(date) || !time(existing.path("time").asText()).equals(time)) {
            recordChange(s, existing.path("courseId").asInt(), existing.path("reservationDate").asText(), time(existing.path("time").asText()), existing.path("teeOff").asInt());
        }
        int holes = res.path("holes").asInt() > 0 ? res.path("holes").asInt() : course.path("holes").asInt();
        stored.put("memberId", memberId);
        stored.put("courseId", courseId);
        stored.put("reservationDate", date);
        stored.put("time", time.format(TIME_OUT));
        stored.put("teeOff", teeOff);
        stored.put("teeOffLabel", tee.path("teeOffLabel").asText());
        stored.put("timeIntervalOrder", times(setup).indexOf(time) + 1);
        stored.put("holes", holes);
        stored.put("reservationNote", res.path("reservationNote").asText(""));
        stored.put("statusText", "Reserved");
        stored.put("recordSourceText", res.path("recordSourceText").asText("Mobile App"));
        stored.set("memberBuddyIds", res.path("memberBuddyIds").isArray() ? res.path("memberBuddyIds").deepCopy() : StubServer.JSON.createArrayNode());
        if (res.hasNonNull("groupId")) {
            stored.put("groupId", res.path("groupId").asInt());
        }
        int nextPlayerId = nextPlayerId(s);
        ArrayNode storedPlayers = StubServer.JSON.createArrayNode();
        for (JsonNode player : players) {
            ObjectNode p = storedPlayer(player, holes);
            if (p.path("playerId").asInt() <= 0) {
                p.put("playerId", nextPlayerId++);
            }
            storedPlayers.add(p);
        }
        stored.set("players", storedPlayers);
        removeLocks(s, holder(request), courseId, date, time, teeOff);
        recordChange(s, courseId, date, time, teeOff);
        String what = "Your tee time at " + course.path("courseName").asText() + " on " + date + " at " + time.format(TIME_OUT)
                + " (tee " + tee.path("teeOffLabel").asText() + ") for " + storedPlayers.size() + " player(s)";
        return response(what + (existing != null ? " is updated." : " is reserved."), MESSAGE_FINAL, StubServer.JSON.createArrayNode())
                .put("reservationId", stored.path("reservationId").asInt());
    }

    /** The player as kept: what the app sent, less the booking screen's own state. */
    private static ObjectNode storedPlayer(JsonNode player, int holes) {
        ObjectNode p = StubServer.JSON.createObjectNode();
        p.put("playerId", player.path("playerId").asInt());
        p.put("referenceId", player.path("referenceId").asInt());
        p.put("referenceType", player.path("referenceType").asInt());
        p.put("memberId", player.path("memberId").asInt());
        String name = player.path("displayName").asText("");
        p.put("displayName", name.isEmpty() ? "Additional Guest" : name);
        p.put("email", player.path("email").asText(null));
        p.put("statusText", "Reserved");
        p.put("toBeDecided", player.path("toBeDecided").asBoolean() || player.path("referenceId").asInt() == TBD_ID);
        p.put("holes", player.path("holes").asInt() > 0 ? player.path("holes").asInt() : holes);
        p.put("caddieRequired", player.path("caddieRequired").asBoolean());
        p.put("caddieComment", player.path("caddieComment").asText(null));
        if (player.path("resource").isObject()) {
            p.set("resource", player.path("resource").deepCopy());
        }
        if (player.path("billReservee").isObject()) {
            p.putObject("billReservee").put("referenceId", player.path("billReservee").path("referenceId").asInt())
                    .put("displayName", player.path("billReservee").path("displayName").asText(""));
        }
        return p;
    }

    private static ObjectNode cancel(StubServer s, JsonNode request) {
        JsonNode res = request.path("reservationTeeTime");
        ObjectNode stored = reservation(s, res.path("reservationId").asInt());
        int memberId = request.path("sheetRequestHeader").path("memberId").asInt();
        if (memberId > 0 && stored.path("memberId").asInt() != memberId) {
            throw new StubServer.Refused("Only the reservee can cancel this tee time");
        }
        if (passed(stored.path("reservationDate").asText(), time(stored.path("time").asText()))) {
            throw new StubServer.Refused("This tee time has already passed");
        }
        cancelReservation(s, stored.path("reservationId").asInt());
        return response("Your tee time on " + stored.path("reservationDate").asText() + " at " + stored.path("time").asText()
                + " is cancelled.", MESSAGE_FINAL, StubServer.JSON.createArrayNode());
    }

    private static ArrayNode lastThree(StubServer s, int memberId) {
        List<ObjectNode> mine = new ArrayList<>();
        for (JsonNode res : s.list("teeTimeReservations")) {
            if (involves(res, memberId)) {
                mine.add((ObjectNode) res);
            }
        }
        mine.sort((a, b) -> moment(b).compareTo(moment(a)));
        ArrayNode out = StubServer.JSON.createArrayNode();
        for (int i = 0; i < mine.size() && i < 3; i++) {
            out.add(withCourse(s, forViewer(mine.get(i), memberId)));
        }
        return out;
    }

    private static ObjectNode reservationRequest(StubServer s, int memberId, int reservationId) {
        ObjectNode res = reservation(s, reservationId);
        ObjectNode request = StubServer.JSON.createObjectNode();
        request.putObject("sheetRequestHeader").put("clientId", 0).put("memberId", memberId)
                .put("courseId", res.path("courseId").asInt()).put("date", res.path("reservationDate").asText());
        request.set("reservationTeeTime", withCourse(s, forViewer(res, memberId)));
        return request;
    }

    private static ObjectNode teeSlotOf(StubServer s, int memberId, ObjectNode res) {
        int courseId = res.path("courseId").asInt();
        ObjectNode setup = setup(s, courseId);
        LocalTime time = time(res.path("time").asText());
        return teeSlot(s, course(s, courseId), setup, teeOf(setup, res.path("teeOff").asInt()), res.path("reservationDate").asText(),
                time, times(setup).indexOf(time) + 1, memberId);
    }

    /** Seats still free at the reservation's tee time, which its players may take when it is edited. */
    private static int freeSeatsAround(StubServer s, ObjectNode res) {
        int courseId = res.path("courseId").asInt();
        return Math.max(0, course(s, courseId).path("maxParticipantsPerSlot").asInt()
                - seatsTaken(s, courseId, res.path("reservationDate").asText(), time(res.path("time").asText()), res.path("teeOff").asInt(), 0));
    }

    /** The most players the member's type may book (teeTimeMemberRules), else a full tee. */
    private static int maxPlayers(StubServer s, JsonNode request) {
        int memberId = request.path("sheetRequestHeader").path("memberId").asInt();
        ObjectNode member = s.find("members", "memberId", memberId);
        if (member != null) {
            ObjectNode rule = s.find("teeTimeMemberRules", "memberTypeId", member.path("memberTypeId").asInt());
            if (rule != null) {
                return rule.path("maxPlayers").asInt();
            }
        }
        return course(s, request.path("reservationTeeTime").path("courseId").asInt()).path("maxParticipantsPerSlot").asInt();
    }

    // Holds

    /**
     * Holds the asked tee time for the member when it is still open; otherwise holds and offers the
     * next open time of the sheet, if any.
     */
    private static ObjectNode checkLock(StubServer s, JsonNode request) {
        JsonNode res = request.path("reservationTeeTime");
        int memberId = holder(request);
        int courseId = res.path("courseId").asInt();
        String date = date(res.path("reservationDate").asText()).format(DATE);
        LocalTime time = time(res.path("time").asText());
        int teeOff = res.path("teeOff").asInt();
        ObjectNode answer = StubServer.JSON.createObjectNode();
        if (open(s, courseId, date, time, teeOff, memberId, res.path("reservationId").asInt())) {
            putLock(s, memberId, courseId, date, time, teeOff);
            return answer.put("availability", true);
        }
        answer.put("availability", false);
        ObjectNode course = course(s, courseId);
        ObjectNode setup = setup(s, courseId);
        List<LocalTime> times = times(setup);
        for (LocalTime next : times) {
            if (!next.isAfter(time)) {
                continue;
            }
            List<JsonNode> tees = new ArrayList<>();
            JsonNode same = teeOf(setup, teeOff);
            if (same != null) {
                tees.add(same);
            }
            for (JsonNode tee : setup.path("tees")) {
                if (tee.path("teeOff").asInt() != teeOff) {
                    tees.add(tee);
                }
            }
            for (JsonNode tee : tees) {
                if (open(s, courseId, date, next, tee.path("teeOff").asInt(), memberId, 0)) {
                    putLock(s, memberId, courseId, date, next, tee.path("teeOff").asInt());
                    ArrayNode slotTees = StubServer.JSON.createArrayNode();
                    slotTees.add(teeSlot(s, course, setup, tee, date, next, times.indexOf(next) + 1, memberId));
                    answer.set("nextAvailableSlot", timeSlot(setup, next, slotTees));
                    return answer;
                }
            }
        }
        return answer;
    }

    private static boolean lock(StubServer s, JsonNode request) {
        JsonNode res = request.path("reservationTeeTime");
        int memberId = holder(request);
        String date = date(res.path("reservationDate").asText()).format(DATE);
        LocalTime time = time(res.path("time").asText());
        if (!open(s, res.path("courseId").asInt(), date, time, res.path("teeOff").asInt(), memberId, res.path("reservationId").asInt())) {
            return false;
        }
        putLock(s, memberId, res.path("courseId").asInt(), date, time, res.path("teeOff").asInt());
        return true;
    }

    /** Extends the member's hold on the tee time; false when there is none any more. */
    private static boolean continueLock(StubServer s, JsonNode request) {
        JsonNode res = request.path("reservationTeeTime");
        int memberId = holder(request);
        String date = date(res.path("reservationDate").asText()).format(DATE);
        LocalTime time = time(res.path("time").asText());
        for (JsonNode lock : s.list("teeTimeLocks")) {
            if (sameSlot(lock, res.path("courseId").asInt(), date, time, res.path("teeOff").asInt())
                    && lock.path("memberId").asInt() == memberId && lock.path("expires").asLong() > System.currentTimeMillis()) {
                ((ObjectNode) lock).put("expires", expiry(s, res.path("courseId").asInt()));
                return true;
            }
        }
        return false;
    }

    private static boolean unlock(StubServer s, JsonNode request) {
        JsonNode res = request.path("reservationTeeTime");
        removeLocks(s, holder(request), res.path("courseId").asInt(), date(res.path("reservationDate").asText()).format(DATE),
                time(res.path("time").asText()), res.path("teeOff").asInt());
        return true;
    }

    private static int holder(JsonNode request) {
        int memberId = request.path("sheetRequestHeader").path("memberId").asInt();
        return memberId > 0 ? memberId : request.path("reservationTeeTime").path("memberId").asInt();
    }

    /** A tee time the member may book: on the sheet, ahead, not blocked or drawn, not held by another, with a free seat. */
    private static boolean open(StubServer s, int courseId, String date, LocalTime time, int teeOff, int memberId, int reservationId) {
        ObjectNode setup = setup(s, courseId);
        if (teeOf(setup, teeOff) == null || !times(setup).contains(time) || passed(date, time)
                || blockAt(setup, time, teeOff) != null || lotteryAt(s, courseId, date, time) != null
                || lockOfOther(s, courseId, date, time, teeOff, memberId) != null) {
            return false;
        }
        if (reservationId > 0) {
            for (ObjectNode res : reservationsAt(s, courseId, date, time, teeOff)) {
                if (res.path("reservationId").asInt() == reservationId) {
                    return true;
                }
            }
        }
        return course(s, courseId).path("maxParticipantsPerSlot").asInt() - seatsTaken(s, courseId, date, time, teeOff, 0) > 0;
    }

    private static void putLock(StubServer s, int memberId, int courseId, String date, LocalTime time, int teeOff) {
        removeLocks(s, memberId, courseId, date, time, teeOff);
        s.list("teeTimeLocks").addObject().put("memberId", memberId).put("courseId", courseId).put("date", date)
                .put("time", time.format(TIME_OUT)).put("teeOff", teeOff).put("expires", expiry(s, courseId));
    }

    private static long expiry(StubServer s, int courseId) {
        int minutes = s.find("teeSheetSetups", "courseId", courseId) == null ? DEFAULT_HOLD_MINUTES
                : setup(s, courseId).path("holdTime").asInt(DEFAULT_HOLD_MINUTES);
        return System.currentTimeMillis() + minutes * 60_000L;
    }

    private static void removeLocks(StubServer s, int memberId, int courseId, String date, LocalTime time, int teeOff) {
        for (Iterator<JsonNode> it = s.list("teeTimeLocks").elements(); it.hasNext(); ) {
            JsonNode lock = it.next();
            if (lock.path("memberId").asInt() == memberId && sameSlot(lock, courseId, date, time, teeOff)) {
                it.remove();
            }
        }
    }

    private static JsonNode lockOfOther(StubServer s, int courseId, String date, LocalTime time, int teeOff, int memberId) {
        for (JsonNode lock : s.list("teeTimeLocks")) {
            if (sameSlot(lock, courseId, date, time, teeOff) && lock.path("memberId").asInt() != memberId
                    && lock.path("expires").asLong() > System.currentTimeMillis()) {
                return lock;
            }
        }
        return null;
    }

    private static boolean sameSlot(JsonNode lock, int courseId, String date, LocalTime time, int teeOff) {
        return lock.path("courseId").asInt() == courseId && lock.path("date").asText().equals(date)
                && time(lock.path("time").asText()).equals(time) && lock.path("teeOff").asInt() == teeOff;
    }

    // Lotteries

    private static ObjectNode lottery(StubServer s, int lotteryId) {
        ObjectNode lottery = s.find("lotteries", "lotteryId", lotteryId);
        if (lottery == null) {
            throw new StubServer.Refused("Lottery not found");
        }
        return lottery;
    }

    /** The lottery that draws this tee time, or null. */
    private static ObjectNode lotteryAt(StubServer s, int courseId, String date, LocalTime time) {
        for (JsonNode lottery : s.list("lotteries")) {
            if (lottery.path("courseId").asInt() == courseId
                    && !date(date).isBefore(LocalDate.now().plusDays(lottery.path("fromDay").asInt()))
                    && within(time, lottery.path("fromTime").asText(), lottery.path("toTime").asText())) {
                return (ObjectNode) lottery;
            }
        }
        return null;
    }

    private static List<String> lotteryTimes(StubServer s, JsonNode lottery) {
        List<String> out = new ArrayList<>();
        for (LocalTime time : times(setup(s, lottery.path("courseId").asInt()))) {
            if (within(time, lottery.path("fromTime").asText(), lottery.path("toTime").asText())) {
                out.add(time.format(TIME_OUT));
            }
        }
        return out;
    }

    /** The lottery's times with the requested one selected, and how many alternates it asks for. */
    private static ObjectNode alternateTimings(StubServer s, ObjectNode lottery, String requested) {
        List<String> times = lotteryTimes(s, lottery);
        ObjectNode answer = StubServer.JSON.createObjectNode();
        ArrayNode timings = answer.putArray("timings");
        times.forEach(timings::add);
        int selected = requested == null ? -1 : times.indexOf(time(requested).format(TIME_OUT));
        answer.put("selectedIndex", Math.max(0, selected));
        answer.put("mandatoryNumberOfAlternateTimes", lottery.path("mandatoryNumberOfAlternateTimes").asInt());
        answer.put("totalNumberOfAlternateTimes", lottery.path("totalNumberOfAlternateTimes").asInt());
        answer.put("timeInRange", false);
        return answer;
    }

    /** For a request with one earliest and one latest time: the choices on either side of the requested time. */
    private static ObjectNode earliestAndLatest(StubServer s, JsonNode criteria) {
        ObjectNode lottery = lottery(s, criteria.path("lotteryId").asInt());
        LocalTime requested = time(criteria.path("requestedTime").asText());
        ObjectNode answer = alternateTimings(s, lottery, criteria.path("requestedTime").asText());
        ArrayNode earliest = answer.putArray("earliestTimings");
        ArrayNode latest = answer.putArray("latestTimings");
        for (String time : lotteryTimes(s, lottery)) {
            if (!time(time).isAfter(requested)) {
                earliest.add(time);
            }
            if (!time(time).isBefore(requested)) {
                latest.add(time);
            }
        }
        answer.put("earliestRequestedTime", requested.format(TIME_OUT));
        answer.put("latestRequestedTime", requested.format(TIME_OUT));
        return answer;
    }

    private static ObjectNode requestLottery(StubServer s, JsonNode request) {
        ObjectNode lottery = lottery(s, request.path("lotteryId").asInt());
        int memberId = request.path("memberId").asInt();
        int courseId = request.path("courseId").asInt();
        String date = date(request.path("reservationDate").asText()).format(DATE);
        LocalTime time = time(request.path("time").asText());
        if (lottery.path("courseId").asInt() != courseId || lotteryAt(s, courseId, date, time) == null) {
            throw new StubServer.Refused("This tee time is not drawn by lottery");
        }
        if (request.path("times").size() == 0) {
            throw new StubServer.Refused("Please choose the times you would like to play");
        }
        if (requested(s, lottery.path("lotteryId").asInt(), date, memberId)) {
            throw new StubServer.Refused("You already have a lottery request for " + date);
        }
        ObjectNode stored = s.list("lotteryRequests").addObject();
        stored.put("requestId", s.nextId("lotteryRequests", "requestId"));
        stored.put("lotteryId", lottery.path("lotteryId").asInt());
        stored.put("memberId", memberId);
        stored.put("courseId", courseId);
        stored.put("reservationDate", date);
        stored.put("time", time.format(TIME_OUT));
        stored.put("teeOff", request.path("teeOff").asInt());
        stored.put("holes", request.path("holes").asInt());
        ArrayNode players = stored.putArray("players");
        for (JsonNode player : request.path("players")) {
            if (player.isObject()) {
                players.add(storedPlayer(player, request.path("holes").asInt()));
            }
        }
        stored.set("times", request.path("times").deepCopy());
        stored.put("status", "Pending");
        recordChange(s, courseId, date, time, request.path("teeOff").asInt());
        return response("Your lottery request for " + date + " at " + course(s, courseId).path("courseName").asText()
                + " is sent. You will hear after the draw.", MESSAGE_FINAL, StubServer.JSON.createArrayNode());
    }

    /** Whether the member asked, or is a player of a request, for this lottery on the date. */
    private static boolean requested(StubServer s, int lotteryId, String date, int memberId) {
        for (JsonNode request : s.list("lotteryRequests")) {
            if (request.path("lotteryId").asInt() == lotteryId && request.path("reservationDate").asText().equals(date)
                    && involves(request, memberId)) {
                return true;
            }
        }
        return false;
    }

    // Helpers

    private static ObjectNode reservation(StubServer s, int reservationId) {
        ObjectNode res = s.find("teeTimeReservations", "reservationId", reservationId);
        if (res == null) {
            throw new StubServer.Refused("Reservation not found");
        }
        return res;
    }

    /** The reservation as the member sees it: whose it is, whether it may still be changed, whether the member is invited. */
    private static ObjectNode forViewer(ObjectNode res, int viewerId) {
        ObjectNode view = res.deepCopy();
        boolean own = res.path("memberId").asInt() == viewerId;
        boolean invited = false;
        for (JsonNode id : res.path("memberBuddyIds")) {
            invited |= id.asText().equals(String.valueOf(viewerId));
        }
        view.put("viewerReservation", own);
        view.put("viewerIsInvitedBuddy", invited);
        view.put("editable", own && !passed(res.path("reservationDate").asText(), time(res.path("time").asText())));
        return view;
    }

    private static ObjectNode withCourse(StubServer s, ObjectNode view) {
        ObjectNode course = s.find("courses", "courseId", view.path("courseId").asInt());
        if (course != null) {
            view.set("course", course.deepCopy());
        }
        return view;
    }

    private static boolean involves(JsonNode res, int memberId) {
        if (res.path("memberId").asInt() == memberId) {
            return true;
        }
        for (JsonNode player : res.path("players")) {
            if (personOf(player) == memberId) {
                return true;
            }
        }
        return false;
    }

    /** The member (or guest) a player is; 0 for TBD players and additional guests. */
    private static int personOf(JsonNode player) {
        if (player.path("toBeDecided").asBoolean()) {
            return 0;
        }
        if (player.path("memberId").asInt() > 0) {
            return player.path("memberId").asInt();
        }
        return player.path("referenceType").asInt() == REFERENCE_MEMBER ? Math.max(0, player.path("referenceId").asInt()) : 0;
    }

    private static List<ObjectNode> reservationsAt(StubServer s, int courseId, String date, LocalTime time, int teeOff) {
        List<ObjectNode> out = new ArrayList<>();
        for (JsonNode res : s.list("teeTimeReservations")) {
            if (res.path("courseId").asInt() == courseId && res.path("reservationDate").asText().equals(date)
                    && time(res.path("time").asText()).equals(time) && res.path("teeOff").asInt() == teeOff) {
                out.add((ObjectNode) res);
            }
        }
        return out;
    }

    private static int seatsTaken(StubServer s, int courseId, String date, LocalTime time, int teeOff, int exceptReservationId) {
        int taken = 0;
        for (ObjectNode res : reservationsAt(s, courseId, date, time, teeOff)) {
            if (res.path("reservationId").asInt() != exceptReservationId) {
                taken += res.path("players").size();
            }
        }
        return taken;
    }

    private static int nextPlayerId(StubServer s) {
        int max = 0;
        for (JsonNode res : s.list("teeTimeReservations")) {
            for (JsonNode player : res.path("players")) {
                max = Math.max(max, player.path("playerId").asInt());
            }
        }
        return max + 1;
    }

    private static JsonNode teeOf(ObjectNode setup, int teeOff) {
        for (JsonNode tee : setup.path("tees")) {
            if (tee.path("teeOff").asInt() == teeOff) {
                return tee;
            }
        }
        return null;
    }

    private static JsonNode blockAt(ObjectNode setup, LocalTime time, int teeOff) {
        for (JsonNode block : setup.path("blocks")) {
            if (time(block.path("time").asText()).equals(time) && (block.path("teeOff").asInt() == 0 || block.path("teeOff").asInt() == teeOff)) {
                return block;
            }
        }
        return null;
    }

    private static List<LocalTime> times(ObjectNode setup) {
        List<LocalTime> out = new ArrayList<>();
        LocalTime last = time(setup.path("lastTime").asText());
        int step = setup.path("intervalMinutes").asInt(10);
        for (LocalTime t = time(setup.path("firstTime").asText()); !t.isAfter(last); t = t.plusMinutes(step)) {
            out.add(t);
            if (t.plusMinutes(step).isBefore(t)) {
                break;
            }
        }
        return out;
    }

    private static boolean within(LocalTime time, String from, String to) {
        return !time.isBefore(time(from)) && !time.isAfter(time(to));
    }

    private static boolean passed(String date, LocalTime time) {
        return LocalDateTime.of(date(date), time).isBefore(LocalDateTime.now());
    }

    private static LocalDateTime moment(JsonNode res) {
        return LocalDateTime.of(date(res.path("reservationDate").asText()), time(res.path("time").asText()));
    }

    private static ObjectNode response(String message, int messageType, ArrayNode messages) {
        ObjectNode response = StubServer.JSON.createObjectNode();
        response.put("message", message);
        response.put("messageType", messageType);
        response.set("messages", messages);
        return response;
    }

    private static LocalTime time(String text) {
        try {
            return LocalTime.parse(text.trim(), TIME_IN);
        } catch (DateTimeParseException e) {
            throw new StubServer.Refused("Invalid time: " + text);
        }
    }

    private static LocalDate date(String text) {
        try {
            return LocalDate.parse(text.trim(), DATE);
        } catch (DateTimeParseException e) {
            throw new StubServer.Refused("Invalid date: " + text);
        }
    }

    private static void resolveSeedDates(StubServer s) {
        for (String key : new String[]{"teeTimeReservations", "lotteryRequests"}) {
            for (JsonNode res : s.list(key)) {
                if (res.has("dayOffset")) {
                    ((ObjectNode) res).put("reservationDate", LocalDate.now().plusDays(res.path("dayOffset").asInt()).format(DATE));
                    ((ObjectNode) res).remove("dayOffset");
                }
            }
        }
    }
}
