/*
 * Dining of the stand-in server: the club's sites per module, dining settings, locations, blocked
 * days, free slots and reservations.
 *
 * Data keys (seed):
 *  - clubSites: siteId, siteName and the moduleIds (32 dining, 29 spa) offered there.
 *  - diningProperties: the DiningProperties (showSites, showTime, defaultSelectedTime).
 *  - diningLocations: locationId, locationName, siteId, maxCapacity (largest party),
 *    reservationSlotDuration (minutes), openTime and lastSeating ("hh:mm a", the first and the
 *    last start time) and seatsPerSlot (guests one start time takes).
 *  - diningBlockedDays: locationId (0 = every location) and "dayOffset" from today.
 *  - diningReservations: the stored DiningReservations ("dayOffset" or date). Each reservation is
 *    also listed in conciergeReservations (activityType 32; added at start for the seeded ones),
 *    which is what the member's reservations show and what their cancel removes; a reservation
 *    whose entry is gone counts as cancelled.
 * A reservation's title names its meal by the start time (breakfast before 11 AM, lunch before
 * 4 PM, dinner from then on). Member searches for guests are served by MemberHandlers.
 */
package stubserver;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.time.LocalDate;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

public class DiningHandlers {

    static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("MM/dd/yyyy", Locale.US);
    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("hh:mm a", Locale.US);
    static final DateTimeFormatter TIME_24 = DateTimeFormatter.ofPattern("HH:mm", Locale.US);

    private static final int MODULE_DINING = 32;

    public static void register(StubServer s) {
        resolveDayOffsets(s, "diningBlockedDays", "date");
        resolveDayOffsets(s, "diningReservations", "date");
        for (JsonNode reservation : s.list("diningReservations")) {
            if (!listed(s, MODULE_DINING, reservation.path("reservationId").asInt())) {
                putConcierge(s, MODULE_DINING, reservation.path("reservationId").asInt(), reservation.path("memberId").asInt(),
                        title(reservation.path("locationName").asText(), minutes(reservation.path("startTime").asText()), reservation.path("partySize").asInt()),
                        reservation.path("date").asText(), reservation.path("startTime").asText(), "", reservation.path("locationName").asText(), true);
            }
        }

        s.on("getSitesByModuleId", call -> sitesOf(s, call.qi("moduleId")));
        s.on("getDiningProperties", call -> s.data.path("diningProperties").deepCopy());
        s.on("getDiningLocations", call -> locations(s, 0));
        s.on("getDiningLocationsBySiteId", call -> locations(s, call.qi("siteId")));
        s.on("getDiningBlockedDates", call -> blockedDates(s, call.qi("locationId"), call.qi("siteId")));
        s.on("getUnreservedDiningSlots", call -> {
            // The app shows a non-empty message above the slots.
            ArrayNode slots = freeSlots(s, call.body);
            call.message = slots.size() == 0 ? "No tables are free for a party of " + call.body.path("partySize").asInt() + " on that day" : "";
            return slots;
        });
        s.on("reserveDiningLocation", call -> {
            ObjectNode entry = reserve(s, call.body);
            call.message = "Your table is reserved: " + entry.path("title").asText() + " on " + entry.path("date").asText() + " at " + entry.path("startTime").asText();
            return entry;
        });
        s.on("getDiningReservation", call -> {
            ObjectNode reservation = findActive(s, "diningReservations", MODULE_DINING, call.qi("reservationId"));
            if (reservation == null) {
                throw new StubServer.Refused("Reservation not found");
            }
            return reservation;
        });
    }

    // Shared with SpaHandlers and EventHandlers

    /** Seed entries with a "dayOffset" get the date that many days from today in the field. */
    static void resolveDayOffsets(StubServer s, String key, String field) {
        for (JsonNode node : s.list(key)) {
            if (node.has("dayOffset")) {
                ((ObjectNode) node).put(field, LocalDate.now().plusDays(node.path("dayOffset").asInt()).format(DATE));
                ((ObjectNode) node).remove("dayOffset");
            }
        }
    }

    static LocalDate date(String text) {
        return LocalDate.parse(text.trim(), DATE);
    }

    /** Minutes after midnight of "hh:mm a" (also "h:mm a", any case) or "HH:mm". */
    static int minutes(String text) {
        String t = text.trim().toUpperCase(Locale.US);
        LocalTime time;
        if (t.endsWith("AM") || t.endsWith("PM")) {
            String[] parts = t.substring(0, t.length() - 2).trim().split(":");
            int hour = Integer.parseInt(parts[0].trim()) % 12 + (t.endsWith("PM") ? 12 : 0);
            time = LocalTime.of(hour, Integer.parseInt(parts[1].trim()));
        } else {
            time = LocalTime.parse(t.length() == 4 ? "0" + t : t, TIME_24);
        }
        return time.getHour() * 60 + time.getMinute();
    }

    /** A reservation's title, its meal by the start time: "Lunch at Terrace, party of 2". */
    private static String title(String locationName, int start, int partySize) {
        return (start < 11 * 60 ? "Breakfast" : start < 16 * 60 ? "Lunch" : "Dinner") + " at " + locationName + ", party of " + partySize;
    }

    static String time(int minutes) {
        return LocalTime.of(minutes / 60 % 24, minutes % 60).format(TIME);
    }

    static String time24(int minutes) {
        return LocalTime.of(minutes / 60 % 24, minutes % 60).format(TIME_24);
    }

    /** Minutes after midnight of now, for "today" checks. */
    static int nowMinutes() {
        LocalTime now = LocalTime.now();
        return now.getHour() * 60 + now.getMinute();
    }

    /** A new reservation id, unique among the member reservations of every module. */
    static int nextReservationId(StubServer s, String key) {
        return Math.max(s.nextId("conciergeReservations", "reservationId"), s.nextId(key, "reservationId"));
    }

    /**
     * Puts (or replaces) the reservation's entry in the member's reservations list that
     * ProfileHandlers serves.
     */
    static void putConcierge(StubServer s, int activityType, int reservationId, int memberId, String title, String date,
                             String startTime, String endTime, String locationName, boolean allowCancel) {
        removeConcierge(s, activityType, reservationId);
        ObjectNode entry = s.list("conciergeReservations").addObject();
        entry.put("reservationId", reservationId);
        entry.put("memberId", memberId);
        entry.put("activityType", activityType);
        entry.put("title", title);
        entry.put("date", date);
        entry.put("startTime", startTime);
        entry.put("endTime", endTime == null ? "" : endTime);
        entry.put("locationName", locationName == null ? "" : locationName);
        entry.put("allowCancelReservation", allowCancel);
        entry.put("editableReservation", true);
        entry.put("showCancelReasonPopup", false);
        entry.put("cancelReasonMandatory", false);
    }

    static void removeConcierge(StubServer s, int activityType, int reservationId) {
        for (Iterator<JsonNode> it = s.list("conciergeReservations").elements(); it.hasNext(); ) {
            JsonNode node = it.next();
            if (node.path("reservationId").asInt() == reservationId && node.path("activityType").asInt() == activityType) {
                it.remove();
            }
        }
    }

    /** Whether the member's reservations list holds the reservation. */
    static boolean listed(StubServer s, int activityType, int reservationId) {
        for (JsonNode entry : s.list("conciergeReservations")) {
            if (entry.path("reservationId").asInt() == reservationId && entry.path("activityType").asInt() == activityType) {
                return true;
            }
        }
        return false;
    }

    /**
     * The reservations of the module still listed for the member; those whose entry was cancelled
     * from the member's reservations are dropped here.
     */
    static List<ObjectNode> active(StubServer s, String key, int activityType) {
        List<ObjectNode> out = new ArrayList<>();
        for (Iterator<JsonNode> it = s.list(key).elements(); it.hasNext(); ) {
            ObjectNode node = (ObjectNode) it.next();
            if (listed(s, activityType, node.path("reservationId").asInt())) {
                out.add(node);
            } else {
                it.remove();
            }
        }
        return out;
    }

    static ObjectNode findActive(StubServer s, String key, int activityType, int reservationId) {
        for (ObjectNode node : active(s, key, activityType)) {
            if (node.path("reservationId").asInt() == reservationId) {
                return node;
            }
        }
        return null;
    }

    static String memberName(StubServer s, int memberId) {
        ObjectNode member = s.find("members", "memberId", memberId);
        return member == null ? "" : member.path("fullName").asText("");
    }

    // Sites and locations

    private static ArrayNode sitesOf(StubServer s, int moduleId) {
        ArrayNode out = StubServer.JSON.createArrayNode();
        for (JsonNode site : s.list("clubSites")) {
            for (JsonNode id : site.path("moduleIds")) {
                if (id.asInt() == moduleId) {
                    ObjectNode copy = out.addObject();
                    copy.put("siteId", site.path("siteId").asInt());
                    copy.put("siteName", site.path("siteName").asText());
                }
            }
        }
        return out;
    }

    /** Locations of the site, or of every site for 0. */
    private static ArrayNode locations(StubServer s, int siteId) {
        ArrayNode out = StubServer.JSON.createArrayNode();
        for (JsonNode location : s.list("diningLocations")) {
            if (siteId == 0 || location.path("siteId").asInt() == siteId) {
                out.add(location.deepCopy());
            }
        }
        return out;
    }

    /**
     * Blocked days ("MM/dd/yyyy") of the location. For "All" (0) only the days blocked for every
     * location are blocked; the other locations stay open on a day blocked for one of them.
     */
    private static ArrayNode blockedDates(StubServer s, int locationId, int siteId) {
        ArrayNode out = StubServer.JSON.createArrayNode();
        for (JsonNode blocked : s.list("diningBlockedDays")) {
            int blockedLocation = blocked.path("locationId").asInt();
            if (blockedLocation == 0 || blockedLocation == locationId) {
                out.add(blocked.path("date").asText());
            }
        }
        return out;
    }

    private static boolean blocked(StubServer s, int locationId, String date) {
        for (JsonNode blocked : s.list("diningBlockedDays")) {
            int blockedLocation = blocked.path("locationId").asInt();
            if ((blockedLocation == 0 || blockedLocation == locationId) && blocked.path("date").asText().equals(date)) {
                return true;
            }
        }
        return false;
    }

    // Slots

    /** Guests already booked at the location for the day and start time, leaving one reservation out. */
    private static int booked(StubServer s, int locationId, String date, int startMinutes, int exceptReservationId) {
        int guests = 0;
        for (ObjectNode reservation : active(s, "diningReservations", MODULE_DINING)) {
            if (reservation.path("locationId").asInt() == locationId && reservation.path("date").asText().equals(date)
                    && reservation.path("reservationId").asInt() != exceptReservationId
                    && minutes(reservation.path("startTime").asText()) == startMinutes) {
                guests += reservation.path("partySize").asInt();
            }
        }
        return guests;
    }

    /**
     * Start times of the location (from openTime to lastSeating, one slot duration apart) that
     * still seat the party on the day. Today's passed times are left out.
     */
    private static List<Integer> freeStarts(StubServer s, JsonNode location, String date, int partySize, int exceptReservationId) {
        List<Integer> starts = new ArrayList<>();
        int locationId = location.path("locationId").asInt();
        if (partySize < 1 || partySize > location.path("maxCapacity").asInt() || blocked(s, locationId, date)) {
            return starts;
        }
        boolean today = date(date).equals(LocalDate.now());
        int step = Math.max(5, location.path("reservationSlotDuration").asInt(30));
        for (int start = minutes(location.path("openTime").asText()); start <= minutes(location.path("lastSeating").asText()); start += step) {
            if (today && start <= nowMinutes()) {
                continue;
            }
            if (booked(s, locationId, date, start, exceptReservationId) + partySize <= location.path("seatsPerSlot").asInt()) {
                starts.add(start);
            }
        }
        return starts;
    }

    private static ArrayNode freeSlots(StubServer s, JsonNode criteria) {
        String date = criteria.path("date").asText("");
        if (date.isEmpty()) {
            throw new StubServer.Refused("Please select a date");
        }
        if (date(date).isBefore(LocalDate.now())) {
            throw new StubServer.Refused("Please select a date from today on");
        }
        int locationId = criteria.path("locationId").asInt();
        int partySize = criteria.path("partySize").asInt();
        List<JsonNode> locations = new ArrayList<>();
        for (JsonNode location : locations(s, criteria.path("siteId").asInt())) {
            if (locationId == 0 || location.path("locationId").asInt() == locationId) {
                locations.add(location);
            }
        }
        List<ObjectNode> slots = new ArrayList<>();
        for (JsonNode location : locations) {
            for (int start : freeStarts(s, location, date, partySize, 0)) {
                ObjectNode slot = StubServer.JSON.createObjectNode();
                slot.put("locationId", location.path("locationId").asText());
                slot.put("locationName", location.path("locationName").asText());
                slot.put("date", date);
                slot.put("startTime", time(start));
                slots.add(slot);
            }
        }
        slots.sort((a, b) -> {
            int byTime = Integer.compare(minutes(a.path("startTime").asText()), minutes(b.path("startTime").asText()));
            return byTime != 0 ? byTime : a.path("locationName").asText().compareTo(b.path("locationName").asText());
        });
        ArrayNode out = StubServer.JSON.createArrayNode();
        out.addAll(slots);
        return out;
    }

    // Reservations

    /**
     * Stores a new reservation (id 0) or the changed one, when its slot still seats the party. The
     * answer is the member's reservations entry of it.
     */
    private static ObjectNode reserve(StubServer s, JsonNode body) {
        int memberId = body.path("memberId").asInt();
        if (s.find("members", "memberId", memberId) == null) {
            throw new StubServer.Refused("Member not found");
        }
        ObjectNode location = s.find("diningLocations", "locationId", body.path("locationId").asInt());
        if (location == null) {
            throw new StubServer.Refused("Please select a location");
        }
        String date = body.path("date").asText("");
        String startTime = body.path("startTime").asText("");
        if (date.isEmpty() || startTime.isEmpty()) {
            throw new StubServer.Refused("Please select a date and a time");
        }
        int partySize = body.path("partySize").asInt();
        int reservationId = body.path("reservationId").asInt();
        ObjectNode existing = null;
        if (reservationId > 0) {
            existing = findActive(s, "diningReservations", MODULE_DINING, reservationId);
            if (existing == null) {
                throw new StubServer.Refused("Reservation not found");
            }
            if (!existing.path("editable").asBoolean(true)) {
                throw new StubServer.Refused("This reservation can no longer be changed");
            }
        }
        int start = minutes(startTime);
        if (!freeStarts(s, location, date, partySize, reservationId).contains(start)) {
            throw new StubServer.Refused(location.path("locationName").asText() + " has no table for a party of " + partySize
                    + " on " + date + " at " + time(start));
        }
        ObjectNode reservation = body.deepCopy();
        if (existing == null) {
            reservationId = nextReservationId(s, "diningReservations");
        }
        reservation.put("reservationId", reservationId);
        reservation.put("locationName", location.path("locationName").asText());
        reservation.put("siteId", location.path("siteId").asInt());
        reservation.put("startTime", time(start));
        reservation.put("memberName", body.path("memberName").asText(memberName(s, memberId)));
        reservation.put("editable", true);
        reservation.put("sequenceNumber", "D" + reservationId);
        if (!reservation.path("diningReservationDetails").isArray()) {
            // Guests typed but not picked from the search come without details.
            reservation.putArray("diningReservationDetails");
        }
        int detailId = 1;
        for (JsonNode detail : reservation.withArray("diningReservationDetails")) {
            ((ObjectNode) detail).put("reservationDetailId", detailId++);
        }
        if (existing != null) {
            s.remove("diningReservations", "reservationId", reservationId);
        }
        s.list("diningReservations").add(reservation);
        putConcierge(s, MODULE_DINING, reservationId, memberId,
                title(location.path("locationName").asText(), start, partySize),
                date, time(start), "", location.path("locationName").asText(), true);
        return s.find("conciergeReservations", "reservationId", reservationId).deepCopy();
    }
}
