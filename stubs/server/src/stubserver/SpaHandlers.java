/*
 * Spa of the stand-in server: settings, spa types with their services, providers, free slots and
 * reservations. The spa's sites come from clubSites (module 29, see DiningHandlers).
 *
 * Data keys (seed):
 *  - spaProperties: the SpaProperties.
 *  - spaTypes: spaActivityId, spaActivityName, siteId, showHoldingArea, serviceList (serviceId,
 *    serviceName, duration in minutes). A holding-area type is booked without a provider: it has
 *    openTime, closeTime ("hh:mm a") and capacity (guests at a time).
 *  - spaProviders: providerId, firstName, lastName, serviceIds, startTime and endTime of the
 *    working day ("hh:mm a").
 *  - spaReservations: the stored SpaReservations ("dayOffset" or reservationDate). Each is also
 *    listed in conciergeReservations (activityType 29); one whose entry is gone counts as cancelled.
 * Slots are 15 minutes apart; a provider's slot is free when none of the provider's reservations
 * overlaps it, a holding-area slot while fewer than capacity reservations overlap it.
 */
package stubserver;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

public class SpaHandlers {

    private static final int MODULE_SPA = 29;
    private static final int STEP = 15;

    public static void register(StubServer s) {
        DiningHandlers.resolveDayOffsets(s, "spaReservations", "reservationDate");
        for (JsonNode reservation : s.list("spaReservations")) {
            if (!DiningHandlers.listed(s, MODULE_SPA, reservation.path("reservationId").asInt())) {
                DiningHandlers.putConcierge(s, MODULE_SPA, reservation.path("reservationId").asInt(),
                        reservation.path("spaReservee").path("referenceId").asInt(), reservation.path("serviceName").asText(),
                        reservation.path("reservationDate").asText(), reservation.path("reservationStartTime").asText(),
                        reservation.path("reservationEndTime").asText(), "Spa", true);
            }
        }

        s.on("getSpaProperties", call -> s.data.path("spaProperties").deepCopy());
        s.on("getSpaTypeBySiteId", call -> spaTypes(s, call.qi("siteId")));
        s.on("getAllProvidersBySearchCriteria", call -> providers(s, call.body));
        s.on("getAllServicesBySearchCriteria", call -> services(s, call.body));
        s.on("getSpaTimeSlots", call -> slots(s, call.body));
        s.on("reserveSpa", call -> {
            ObjectNode reservation = reserve(s, call.body);
            call.message = "Your spa reservation is confirmed: " + reservation.path("serviceName").asText() + " on "
                    + reservation.path("reservationDate").asText() + " at " + reservation.path("reservationStartTime").asText();
            return reservation;
        });
        s.on("cancelSpaReservation", call -> {
            int reservationId = call.body.path("reservationId").asInt();
            if (DiningHandlers.findActive(s, "spaReservations", MODULE_SPA, reservationId) == null) {
                throw new StubServer.Refused("Reservation not found");
            }
            s.remove("spaReservations", "reservationId", reservationId);
            DiningHandlers.removeConcierge(s, MODULE_SPA, reservationId);
            call.message = "Reservation cancelled";
            return call.message;
        });
        s.on("getSpaReservationById", call -> {
            ObjectNode reservation = DiningHandlers.findActive(s, "spaReservations", MODULE_SPA, call.qi("reservationId"));
            if (reservation == null) {
                throw new StubServer.Refused("Reservation not found");
            }
            return reservation;
        });
    }

    /** Spa types of the site, or of every site for 0. */
    private static ArrayNode spaTypes(StubServer s, int siteId) {
        ArrayNode out = StubServer.JSON.createArrayNode();
        for (JsonNode spaType : s.list("spaTypes")) {
            if (siteId == 0 || spaType.path("siteId").asInt() == siteId) {
                out.add(spaType.deepCopy());
            }
        }
        return out;
    }

    private static ObjectNode spaTypeOf(StubServer s, int serviceId) {
        for (JsonNode spaType : s.list("spaTypes")) {
            for (JsonNode service : spaType.path("serviceList")) {
                if (service.path("serviceId").asInt() == serviceId) {
                    return (ObjectNode) spaType;
                }
            }
        }
        return null;
    }

    private static JsonNode service(StubServer s, int serviceId) {
        ObjectNode spaType = spaTypeOf(s, serviceId);
        if (spaType != null) {
            for (JsonNode service : spaType.path("serviceList")) {
                if (service.path("serviceId").asInt() == serviceId) {
                    return service;
                }
            }
        }
        throw new StubServer.Refused("Please select a service");
    }

    private static boolean offers(JsonNode provider, int serviceId) {
        for (JsonNode id : provider.path("serviceIds")) {
            if (id.asInt() == serviceId) {
                return true;
            }
        }
        return false;
    }

    private static boolean offersType(StubServer s, JsonNode provider, int spaActivityId) {
        for (JsonNode id : provider.path("serviceIds")) {
            ObjectNode spaType = spaTypeOf(s, id.asInt());
            if (spaType != null && spaType.path("spaActivityId").asInt() == spaActivityId) {
                return true;
            }
        }
        return false;
    }

    private static ObjectNode providerOut(JsonNode provider) {
        ObjectNode out = StubServer.JSON.createObjectNode();
        out.put("providerId", provider.path("providerId").asInt());
        out.put("firstName", provider.path("firstName").asText());
        out.put("lastName", provider.path("lastName").asText());
        return out;
    }

    /** Providers of the service (or of the spa type, or all), by first name. */
    private static ArrayNode providers(StubServer s, JsonNode criteria) {
        int serviceId = criteria.path("serviceId").asInt();
        int spaActivityId = criteria.path("spaActivityId").asInt();
        List<JsonNode> found = new ArrayList<>();
        for (JsonNode provider : s.list("spaProviders")) {
            if (serviceId != 0 ? offers(provider, serviceId) : spaActivityId == 0 || offersType(s, provider, spaActivityId)) {
                found.add(provider);
            }
        }
        found.sort((a, b) -> a.path("firstName").asText().compareTo(b.path("firstName").asText()));
        ArrayNode out = StubServer.JSON.createArrayNode();
        for (JsonNode provider : found) {
            out.add(providerOut(provider));
        }
        return out;
    }

    /** Services of the spa type (or all) that some provider, or the holding area, offers. */
    private static ArrayNode services(StubServer s, JsonNode criteria) {
        int spaActivityId = criteria.path("spaActivityId").asInt();
        ArrayNode out = StubServer.JSON.createArrayNode();
        for (JsonNode spaType : s.list("spaTypes")) {
            if (spaActivityId != 0 && spaType.path("spaActivityId").asInt() != spaActivityId) {
                continue;
            }
            for (JsonNode service : spaType.path("serviceList")) {
                boolean offered = spaType.path("showHoldingArea").asBoolean();
                for (JsonNode provider : s.list("spaProviders")) {
                    offered |= offers(provider, service.path("serviceId").asInt());
                }
                if (offered) {
                    out.add(service.deepCopy());
                }
            }
        }
        return out;
    }

    /** Reservations of the day that overlap start..end, leaving one reservation out. */
    private static List<ObjectNode> overlapping(StubServer s, String date, int start, int end, int exceptReservationId) {
        List<ObjectNode> out = new ArrayList<>();
        for (ObjectNode reservation : DiningHandlers.active(s, "spaReservations", MODULE_SPA)) {
            if (!reservation.path("reservationDate").asText().equals(date) || reservation.path("reservationId").asInt() == exceptReservationId) {
                continue;
            }
            int otherStart = DiningHandlers.minutes(reservation.path("reservationStartTime").asText());
            int otherEnd = DiningHandlers.minutes(reservation.path("reservationEndTime").asText());
            if (otherStart < end && start < otherEnd) {
                out.add(reservation);
            }
        }
        return out;
    }

    private static boolean providerFree(StubServer s, int providerId, String date, int start, int end, int exceptReservationId) {
        for (ObjectNode reservation : overlapping(s, date, start, end, exceptReservationId)) {
            if (reservation.path("provider").path("providerId").asInt() == providerId) {
                return false;
            }
        }
        return true;
    }

    private static boolean holdingAreaFree(StubServer s, JsonNode spaType, String date, int start, int end, int exceptReservationId) {
        int inUse = 0;
        for (ObjectNode reservation : overlapping(s, date, start, end, exceptReservationId)) {
            if (reservation.path("spaActivityId").asInt() == spaType.path("spaActivityId").asInt()) {
                inUse++;
            }
        }
        return inUse < spaType.path("capacity").asInt(1);
    }

    private static ObjectNode slot(int start, int end, int providerId, String providerName) {
        ObjectNode slot = StubServer.JSON.createObjectNode();
        slot.put("startTime", DiningHandlers.time24(start));
        slot.put("endTime", DiningHandlers.time24(end));
        slot.put("providerId", providerId);
        slot.put("providerName", providerName);
        return slot;
    }

    /**
     * Free slots of the service on the day between fromTime and toTime (a toTime before fromTime
     * means the end of the day): of the provider, of every provider of the service for 0, or of the
     * holding area. Today's passed times are left out.
     */
    private static ArrayNode slots(StubServer s, JsonNode criteria) {
        String date = criteria.path("scheduleDate").asText("");
        if (date.isEmpty()) {
            throw new StubServer.Refused("Please select a date");
        }
        int serviceId = criteria.path("serviceId").asInt();
        int duration = service(s, serviceId).path("duration").asInt(60);
        ObjectNode spaType = spaTypeOf(s, serviceId);
        int from = criteria.path("fromTime").asText("").isEmpty() ? 0 : DiningHandlers.minutes(criteria.path("fromTime").asText());
        int to = criteria.path("toTime").asText("").isEmpty() ? 24 * 60 : DiningHandlers.minutes(criteria.path("toTime").asText());
        if (to <= from) {
            to = 24 * 60;
        }
        int earliest = DiningHandlers.date(date).equals(LocalDate.now()) ? DiningHandlers.nowMinutes() + 1 : 0;
        if (DiningHandlers.date(date).isBefore(LocalDate.now())) {
            earliest = 24 * 60;
        }
        List<ObjectNode> out = new ArrayList<>();
        if (spaType.path("showHoldingArea").asBoolean()) {
            int open = Math.max(Math.max(from, earliest), DiningHandlers.minutes(spaType.path("openTime").asText()));
            int close = Math.min(to, DiningHandlers.minutes(spaType.path("closeTime").asText()));
            for (int start = roundUp(open); start + duration <= close; start += STEP) {
                if (holdingAreaFree(s, spaType, date, start, start + duration, 0)) {
                    out.add(slot(start, start + duration, 0, spaType.path("spaActivityName").asText()));
                }
            }
        } else {
            int providerId = criteria.path("providerId").asInt();
            for (JsonNode provider : s.list("spaProviders")) {
                if ((providerId != 0 && provider.path("providerId").asInt() != providerId) || !offers(provider, serviceId)) {
                    continue;
                }
                int open = Math.max(Math.max(from, earliest), DiningHandlers.minutes(provider.path("startTime").asText()));
                int close = Math.min(to, DiningHandlers.minutes(provider.path("endTime").asText()));
                for (int start = roundUp(open); start + duration <= close; start += STEP) {
                    if (providerFree(s, provider.path("providerId").asInt(), date, start, start + duration, 0)) {
                        out.add(slot(start, start + duration, provider.path("providerId").asInt(), provider.path("firstName").asText()));
                    }
                }
            }
        }
        out.sort((a, b) -> {
            int byTime = a.path("startTime").asText().compareTo(b.path("startTime").asText());
            return byTime != 0 ? byTime : a.path("providerName").asText().compareTo(b.path("providerName").asText());
        });
        ArrayNode slots = StubServer.JSON.createArrayNode();
        slots.addAll(out);
        return slots;
    }

    private static int roundUp(int minutes) {
        return (minutes + STEP - 1) / STEP * STEP;
    }

    /**
     * Stores a new reservation (id 0) or moves the stored one, when its slot is still free; a moved
     * one keeps its reservee. The answer is the stored reservation.
     */
    private static ObjectNode reserve(StubServer s, JsonNode body) {
        int memberId = body.path("spaReservee").path("referenceId").asInt();
        if (s.find("members", "memberId", memberId) == null) {
            throw new StubServer.Refused("Member not found");
        }
        String date = body.path("reservationDate").asText("");
        String startText = body.path("reservationStartTime").asText("");
        if (date.isEmpty() || startText.isEmpty()) {
            throw new StubServer.Refused("Please select a date and a time");
        }
        int serviceId = body.path("serviceId").asInt();
        JsonNode service = service(s, serviceId);
        ObjectNode spaType = spaTypeOf(s, serviceId);
        int start = DiningHandlers.minutes(startText);
        int end = start + service.path("duration").asInt(60);
        int reservationId = body.path("reservationId").asInt();
        ObjectNode stored = reservationId > 0 ? DiningHandlers.findActive(s, "spaReservations", MODULE_SPA, reservationId) : null;
        if (reservationId > 0 && stored == null) {
            throw new StubServer.Refused("Reservation not found");
        }
        if (DiningHandlers.date(date).isBefore(LocalDate.now())
                || DiningHandlers.date(date).equals(LocalDate.now()) && start <= DiningHandlers.nowMinutes()) {
            throw new StubServer.Refused("This time has passed. Please select another slot");
        }
        ObjectNode reservation = body.deepCopy();
        if (stored != null) {
            // A moved reservation stays the reservee's, whoever of the family moves it.
            reservation.set("spaReservee", stored.path("spaReservee").deepCopy());
            memberId = stored.path("spaReservee").path("referenceId").asInt();
        }
        String providerName = "";
        if (spaType.path("showHoldingArea").asBoolean()) {
            if (start < DiningHandlers.minutes(spaType.path("openTime").asText()) || end > DiningHandlers.minutes(spaType.path("closeTime").asText())) {
                throw new StubServer.Refused(spaType.path("spaActivityName").asText() + " is closed at " + DiningHandlers.time(start));
            }
            if (!holdingAreaFree(s, spaType, date, start, end, reservationId)) {
                throw new StubServer.Refused(spaType.path("spaActivityName").asText() + " is full at " + DiningHandlers.time(start));
            }
            reservation.putNull("provider");
        } else {
            ObjectNode provider = s.find("spaProviders", "providerId", body.path("provider").path("providerId").asInt());
            if (provider == null || !offers(provider, serviceId)) {
                throw new StubServer.Refused("Please select a provider");
            }
            if (start < DiningHandlers.minutes(provider.path("startTime").asText()) || end > DiningHandlers.minutes(provider.path("endTime").asText())
                    || !providerFree(s, provider.path("providerId").asInt(), date, start, end, reservationId)) {
                throw new StubServer.Refused(provider.path("firstName").asText() + " is not free at " + DiningHandlers.time(start)
                        + ". Please select another slot");
            }
            reservation.set("provider", providerOut(provider));
            providerName = " with " + provider.path("firstName").asText();
        }
        if (reservationId <= 0) {
            reservationId = DiningHandlers.nextReservationId(s, "spaReservations");
        } else {
            s.remove("spaReservations", "reservationId", reservationId);
        }
        reservation.put("reservationId", reservationId);
        reservation.put("serviceName", service.path("serviceName").asText());
        reservation.put("duration", service.path("duration").asInt());
        reservation.put("spaActivityId", spaType.path("spaActivityId").asInt());
        reservation.set("spaType", spaType.deepCopy());
        reservation.put("reservationStartTime", DiningHandlers.time(start));
        reservation.put("reservationEndTime", DiningHandlers.time(end));
        ((ObjectNode) reservation.path("spaReservee")).put("displayName", DiningHandlers.memberName(s, memberId));
        s.list("spaReservations").add(reservation);
        DiningHandlers.putConcierge(s, MODULE_SPA, reservationId, memberId, service.path("serviceName").asText() + providerName,
                date, DiningHandlers.time(start), DiningHandlers.time(end), "Spa", true);
        return reservation;
    }
}
