/*
 * My reservations (concierge), statements, the club calendar and the member's profile, as the
 * stand-in server serves them.
 *
 * Data keys (seed):
 *  - conciergeReservations: the member reservations of modules that list theirs here (dining and
 *    spa put each of their reservations here; events seeded here): memberId, reservationId,
 *    activityType, title, "dayOffset" or date, startTime, endTime, locationName,
 *    allowCancelReservation, showCancelReasonPopup, cancelReasonMandatory, editableReservation.
 *    Tee time and activity reservations come from their own data (TeeTimeHandlers,
 *    ActivitiesHandlers).
 *  - calendarTypes (the filter types, one per module) and calendarItems (club items everyone sees,
 *    e.g. events: "dayOffset", moduleId, referenceId, referenceType, title, times, locationName).
 *    The member's reservations are added to the calendar as items of type "Reservation".
 *  - statements (memberId, "monthOffset" back from this month, balances, aging,
 *    statementTransactions, minimums), recentActivity (one per memberId), transactionDetails (the
 *    record behind a transaction: transactionId and detail; its memberName, where it has one, is
 *    the listing statement's member) and statementPayments (kept while running). Transactions may give "dayOffset" instead of transactionDate.
 *  - memberCommittees and memberEducations (each with its memberId) for the profile's tabs.
 * The members, their families (familyId) and the profile data themselves are the members data that
 * MemberHandlers serves; the roster lists those members. Dates are "MM/dd/yyyy", times "hh:mm a".
 */
package stubserver;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.TreeMap;

public class ProfileHandlers {

    private static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("MM/dd/yyyy", Locale.US);
    private static final DateTimeFormatter ISO_DATE = DateTimeFormatter.ofPattern("yyyy-MM-dd", Locale.US);

    private static final int MODULE_GOLF = 21;
    private static final int MODULE_EVENTS = 23;
    private static final int MODULE_ACTIVITIES = 210;
    private static final int DEPENDENT_SELF = 0;
    private static final int DEPENDENT_SPOUSE = 7;
    private static final int DEPENDENT_CHILD = 8;
    /** Calendar items per page. */
    private static final int PAGE_SIZE = 10;

    public static void register(StubServer s) {
        resolveSeedDates(s);

        // Calendar
        s.on("getCalendarEventTypes", call -> s.list("calendarTypes").deepCopy());
        s.on("getCalendarEventDates", call -> calendarDates(s, call.body));
        s.on("getCalendarEvents", call -> calendarEvents(s, call.body));
        s.on("getMemberCalendar", call -> memberCalendar(s, call.qi("memberId"), call.qi("siteId")));

        // My reservations
        s.on("getMemberReservations", call -> memberReservations(s, call.qi("memberId"), false));
        s.on("getTodaysMemberReservations", call -> memberReservations(s, call.qi("memberId"), true));
        s.on("cancelConciergeReservation", call -> {
            call.message = cancelReservation(s, call.body);
            return call.message;
        });

        // Statements
        s.on("getRecentActivity", call -> recentActivity(s, call.qi("memberId")));
        s.on("getStatements", call -> statementDates(s, call.qi("memberId")));
        s.on("getStatement", call -> statement(s, call.qi("memberId"), LocalDate.parse(call.q("statementDate"), ISO_DATE).format(DATE)));
        s.on("getStatementPdf", call -> statementPdf(s, call.qi("memberId"), call.q("statementDate")));
        s.on("getStatementTransactionDetail", call -> transactionDetail(s, call.body));
        s.on("getDuePayments", call -> duePayments(s, call.qi("memberId")));
        s.on("payStatement", call -> {
            ObjectNode payment = pay(s, call.body);
            call.message = String.format(Locale.US, "Your payment of $%.2f has been received. Thank you.", payment.path("paymentAmount").asDouble());
            return payment;
        });

        // Profile
        s.on("getRosterMembers", call -> roster(s, call.q("query")));
        s.on("getMemberCommittees", call -> s.filter("memberCommittees", "memberId", call.qi("memberId")));
        s.on("getMemberEducations", call -> s.filter("memberEducations", "memberId", call.qi("memberId")));
    }

    // Seed dates

    /** Offsets in the seed ("dayOffset", "monthOffset") become dates counted from today. */
    private static void resolveSeedDates(StubServer s) {
        for (String key : new String[]{"conciergeReservations", "calendarItems"}) {
            for (JsonNode node : s.list(key)) {
                if (node.has("dayOffset")) {
                    ((ObjectNode) node).put("date", LocalDate.now().plusDays(node.path("dayOffset").asInt()).format(DATE));
                    ((ObjectNode) node).remove("dayOffset");
                }
            }
        }
        for (JsonNode statement : s.list("statements")) {
            if (statement.has("monthOffset")) {
                LocalDate month = LocalDate.now().withDayOfMonth(1).plusMonths(statement.path("monthOffset").asInt());
                LocalDate statementDate = month.withDayOfMonth(month.lengthOfMonth());
                ((ObjectNode) statement).put("statementDate", statementDate.format(DATE));
                ((ObjectNode) statement).put("dueDate", statementDate.plusDays(20).format(DATE));
                ((ObjectNode) statement).remove("monthOffset");
            }
            resolveTransactionDates(s, statement.path("statementTransactions"), LocalDate.parse(statement.path("statementDate").asText(), DATE));
        }
        for (JsonNode recent : s.list("recentActivity")) {
            resolveTransactionDates(s, recent.path("statementTransactions"), LocalDate.now());
        }
    }

    /**
     * Transactions given a "dayOffset" get the date that many days from the given day; the empty
     * dates of their detail record (check, adjustment, deposit, folio lines) get it too.
     */
    private static void resolveTransactionDates(StubServer s, JsonNode transactions, LocalDate from) {
        for (JsonNode transaction : transactions) {
            if (transaction.has("dayOffset")) {
                String date = from.plusDays(transaction.path("dayOffset").asInt()).format(DATE);
                ((ObjectNode) transaction).put("transactionDate", date);
                ((ObjectNode) transaction).remove("dayOffset");
                ObjectNode detail = s.find("transactionDetails", "transactionId", transaction.path("transactionId").asInt());
                if (detail != null) {
                    fillDates(detail.path("detail"), date);
                }
            }
        }
    }

    private static void fillDates(JsonNode record, String date) {
        for (String field : new String[]{"creationDate", "adjustmentDate", "depositDate", "chargeDate", "paymentDate"}) {
            if (record.path(field).asText("x").isEmpty()) {
                ((ObjectNode) record).put(field, date);
            }
        }
        for (JsonNode line : record.path("folioCharges")) {
            fillDates(line, date);
        }
        for (JsonNode line : record.path("folioPayments")) {
            fillDates(line, date);
        }
    }

    private static LocalDate date(String date) {
        return LocalDate.parse(date, DATE);
    }

    // Members and families

    private static ObjectNode member(StubServer s, int memberId) {
        return s.find("members", "memberId", memberId);
    }

    /** The member's family (same familyId), the member first. */
    static List<Integer> family(StubServer s, int memberId) {
        List<Integer> ids = new ArrayList<>();
        ids.add(memberId);
        ObjectNode member = member(s, memberId);
        if (member != null && member.has("familyId")) {
            for (JsonNode node : s.filter("members", "familyId", member.path("familyId").asInt())) {
                if (!ids.contains(node.path("memberId").asInt())) {
                    ids.add(node.path("memberId").asInt());
                }
            }
        }
        return ids;
    }

    /** How a family member's reservations are grouped: 7 spouse, 8 child, -1 otherwise. */
    private static int dependentType(ObjectNode member) {
        String type = member == null ? "" : member.path("memberTypeName").asText("");
        if (type.equalsIgnoreCase("Spouse")) {
            return DEPENDENT_SPOUSE;
        }
        if (type.equalsIgnoreCase("Child")) {
            return DEPENDENT_CHILD;
        }
        return -1;
    }

    private static String nameOf(StubServer s, int memberId) {
        ObjectNode member = member(s, memberId);
        return member == null ? "" : member.path("fullName").asText("");
    }

    // Calendar

    /** The member's reservations and the club's items, as calendar items. */
    private static List<ObjectNode> calendarItems(StubServer s, int memberId) {
        List<ObjectNode> reservations = reservationsOf(s, memberId);
        // An event the member has a reservation for is shown as that reservation only.
        List<Integer> reservedEvents = new ArrayList<>();
        for (ObjectNode reservation : reservations) {
            if (reservation.path("activityType").asInt() == MODULE_EVENTS) {
                ObjectNode eventReservation = s.find("eventReservations", "reservationId", reservation.path("reservationId").asInt());
                if (eventReservation != null) {
                    reservedEvents.add(eventReservation.path("eventId").asInt());
                }
            }
        }
        List<ObjectNode> items = new ArrayList<>();
        for (JsonNode item : s.list("calendarItems")) {
            if (item.path("moduleId").asInt() == MODULE_EVENTS && !item.path("referenceType").asText().equals("Reservation")
                    && reservedEvents.contains(item.path("referenceId").asInt())) {
                continue;
            }
            items.add((ObjectNode) item.deepCopy());
        }
        for (ObjectNode reservation : reservations) {
            ObjectNode item = StubServer.JSON.createObjectNode();
            item.put("date", reservation.path("date").asText());
            item.put("moduleId", reservation.path("activityType").asInt());
            item.put("referenceId", reservation.path("reservationId").asInt());
            item.put("referenceType", "Reservation");
            item.put("title", reservation.path("title").asText());
            item.put("startTime", reservation.path("startTime").asText(""));
            item.put("endTime", reservation.path("endTime").asText(""));
            item.put("locationName", reservation.path("locationName").asText(""));
            items.add(item);
        }
        return items;
    }

    /** The items matching the criteria, by date then start time. */
    private static TreeMap<LocalDate, List<ObjectNode>> matching(StubServer s, JsonNode request) {
        JsonNode criteria = request.path("publishableSearchCriteria");
        int memberId = request.path("requestHeader").path("memberId").asInt();
        LocalDate start = criteria.path("startDate").isTextual() ? date(criteria.path("startDate").asText()) : LocalDate.MIN;
        LocalDate end = criteria.path("endDate").isTextual() ? date(criteria.path("endDate").asText()) : LocalDate.MAX;
        List<Integer> modules = null;
        if (criteria.path("publishableTypes").isArray()) {
            modules = new ArrayList<>();
            for (JsonNode type : criteria.path("publishableTypes")) {
                modules.add(type.path("moduleId").asInt());
            }
        }
        String title = criteria.path("title").asText("").trim().toLowerCase(Locale.US);
        String location = criteria.path("locationName").asText("").trim().toLowerCase(Locale.US);
        TreeMap<LocalDate, List<ObjectNode>> byDate = new TreeMap<>();
        for (ObjectNode item : calendarItems(s, memberId)) {
            LocalDate day = date(item.path("date").asText());
            if (day.isBefore(start) || day.isAfter(end)) {
                continue;
            }
            if (modules != null && !modules.contains(item.path("moduleId").asInt())) {
                continue;
            }
            if (!title.isEmpty() && !item.path("title").asText("").toLowerCase(Locale.US).contains(title)) {
                continue;
            }
            if (!location.isEmpty() && !item.path("locationName").asText("").toLowerCase(Locale.US).contains(location)) {
                continue;
            }
            item.remove("date");
            byDate.computeIfAbsent(day, d -> new ArrayList<>()).add(item);
        }
        for (List<ObjectNode> items : byDate.values()) {
            items.sort((a, b) -> Integer.compare(minutes(a.path("startTime").asText("")), minutes(b.path("startTime").asText(""))));
        }
        return byDate;
    }

    /** "hh:mm a" as minutes of the day; other text sorts first. */
    private static int minutes(String time) {
        try {
            String[] parts = time.trim().split("[: ]");
            int hour = Integer.parseInt(parts[0]) % 12;
            int minute = Integer.parseInt(parts[1]);
            return (parts[2].equalsIgnoreCase("PM") ? hour + 12 : hour) * 60 + minute;
        } catch (RuntimeException e) {
            return -1;
        }
    }

    private static ArrayNode calendarDates(StubServer s, JsonNode request) {
        ArrayNode dates = StubServer.JSON.createArrayNode();
        for (LocalDate day : matching(s, request).keySet()) {
            dates.add(day.format(DATE));
        }
        return dates;
    }

    /**
     * One page of the matching items, grouped by date. Pages hold PAGE_SIZE items; a date's items
     * may run over two pages.
     */
    private static ObjectNode calendarEvents(StubServer s, JsonNode request) {
        int page = Math.max(1, request.path("publishableSearchCriteria").path("pageNumber").asInt(1));
        List<Object[]> all = new ArrayList<>();
        for (java.util.Map.Entry<LocalDate, List<ObjectNode>> entry : matching(s, request).entrySet()) {
            for (ObjectNode item : entry.getValue()) {
                all.add(new Object[]{entry.getKey(), item});
            }
        }
        int totalPages = Math.max(1, (all.size() + PAGE_SIZE - 1) / PAGE_SIZE);
        ArrayNode groups = StubServer.JSON.createArrayNode();
        ObjectNode group = null;
        for (int i = (page - 1) * PAGE_SIZE; i < Math.min(all.size(), page * PAGE_SIZE); i++) {
            String day = ((LocalDate) all.get(i)[0]).format(DATE);
            if (group == null || !group.path("date").asText().equals(day)) {
                group = groups.addObject();
                group.put("date", day);
                group.putArray("publishables");
            }
            ((ArrayNode) group.path("publishables")).add((ObjectNode) all.get(i)[1]);
        }
        ObjectNode wrapper = StubServer.JSON.createObjectNode();
        wrapper.set("calendarEvents", groups);
        wrapper.putObject("pagingDetail").put("currentPage", page).put("totalPages", totalPages);
        return wrapper;
    }

    /**
     * The member's calendar from today on, grouped by date, every item at once; an item that names
     * a siteId is only in that site's calendar.
     */
    private static ArrayNode memberCalendar(StubServer s, int memberId, int siteId) {
        ObjectNode request = StubServer.JSON.createObjectNode();
        request.putObject("requestHeader").put("memberId", memberId);
        request.putObject("publishableSearchCriteria").put("startDate", LocalDate.now().format(DATE));
        ArrayNode groups = StubServer.JSON.createArrayNode();
        for (java.util.Map.Entry<LocalDate, List<ObjectNode>> entry : matching(s, request).entrySet()) {
            ArrayNode publishables = StubServer.JSON.createArrayNode();
            for (ObjectNode item : entry.getValue()) {
                if (!item.has("siteId") || item.path("siteId").asInt() == siteId) {
                    publishables.add(item);
                }
            }
            if (publishables.size() > 0) {
                groups.addObject().put("date", entry.getKey().format(DATE)).set("publishables", publishables);
            }
        }
        return groups;
    }

    // My reservations

    /**
     * The member's upcoming reservations in every module, each with title, date, start and end
     * time and location, as a ConciergeReservation plus those fields.
     */
    private static List<ObjectNode> reservationsOf(StubServer s, int memberId) {
        List<ObjectNode> reservations = new ArrayList<>();
        for (JsonNode node : s.list("conciergeReservations")) {
            if (node.path("memberId").asInt() == memberId) {
                reservations.add((ObjectNode) node.deepCopy());
            }
        }
        for (JsonNode res : ActivitiesHandlers.reservationsOfMember(s, memberId)) {
            ObjectNode activity = s.find("activities", "activityId", res.path("activityId").asInt());
            String title = activity == null ? "Activity" : activity.path("activityName").asText("Activity");
            String area = "";
            if (activity != null) {
                for (JsonNode a : activity.path("activityAreas")) {
                    if (a.path("areaId").asInt() == res.path("areaId").asInt()) {
                        area = a.path("areaName").asText("");
                    }
                }
            }
            ObjectNode reservation = StubServer.JSON.createObjectNode();
            reservation.put("reservationId", res.path("reservationId").asInt());
            reservation.put("activityType", MODULE_ACTIVITIES);
            reservation.put("memberId", memberId);
            reservation.put("title", area.isEmpty() ? title : title + " - " + area);
            reservation.put("date", res.path("reservationDate").asText());
            reservation.put("startTime", res.path("reservationStartTime").asText(""));
            reservation.put("endTime", res.path("reservationEndTime").asText(""));
            reservation.put("locationName", area);
            reservation.put("allowCancelReservation", family(s, memberId).contains(res.path("memberId").asInt()));
            reservation.put("editableReservation", true);
            reservations.add(reservation);
        }
        for (JsonNode res : TeeTimeHandlers.reservationsOfMember(s, memberId)) {
            String course = res.path("course").path("courseName").asText("");
            ObjectNode reservation = StubServer.JSON.createObjectNode();
            reservation.put("reservationId", res.path("reservationId").asInt());
            reservation.put("activityType", MODULE_GOLF);
            reservation.put("memberId", memberId);
            reservation.put("title", course.isEmpty() ? "Tee Time" : "Tee Time - " + course);
            reservation.put("date", res.path("reservationDate").asText());
            reservation.put("startTime", res.path("time").asText(""));
            reservation.put("endTime", "");
            reservation.put("locationName", course);
            reservation.put("allowCancelReservation", res.path("memberId").asInt() == memberId);
            reservation.put("editableReservation", res.path("editable").asBoolean());
            reservation.put("showCancelReasonPopup", true);
            reservation.put("cancelReasonMandatory", false);
            reservations.add(reservation);
        }
        LocalDate today = LocalDate.now();
        reservations.removeIf(r -> !r.path("date").isTextual() || date(r.path("date").asText()).isBefore(today));
        return reservations;
    }

    /**
     * The reservations of the member's family (or only the member's own of today), as the app reads
     * them: dependentType is 0 for the member's own and the dependant's type otherwise.
     */
    private static ArrayNode memberReservations(StubServer s, int memberId, boolean todayOnly) {
        List<ObjectNode> all = new ArrayList<>();
        List<String> listed = new ArrayList<>();
        for (int id : todayOnly ? java.util.Collections.singletonList(memberId) : family(s, memberId)) {
            ObjectNode member = member(s, id);
            int dependentType = id == memberId ? DEPENDENT_SELF : dependentType(member);
            for (ObjectNode reservation : reservationsOf(s, id)) {
                if (todayOnly && !date(reservation.path("date").asText()).equals(LocalDate.now())) {
                    continue;
                }
                // A reservation shared by family members (as players) is listed once, under the
                // first of them.
                String key = reservation.path("activityType").asInt() + "/" + reservation.path("reservationId").asInt();
                if (listed.contains(key)) {
                    continue;
                }
                listed.add(key);
                reservation.put("memberId", id);
                reservation.put("memberName", nameOf(s, id));
                reservation.put("dependentType", dependentType);
                String when = reservation.path("date").asText() + " at " + reservation.path("startTime").asText("");
                reservation.put("displayMessage", reservation.path("title").asText() + " on " + when);
                reservation.put("displayMessageForHomeScreen", "Today: " + reservation.path("title").asText() + " at "
                        + reservation.path("startTime").asText(""));
                all.add(reservation);
            }
        }
        all.sort((a, b) -> {
            int byDate = date(a.path("date").asText()).compareTo(date(b.path("date").asText()));
            return byDate != 0 ? byDate : Integer.compare(minutes(a.path("startTime").asText("")), minutes(b.path("startTime").asText("")));
        });
        ArrayNode out = StubServer.JSON.createArrayNode();
        for (ObjectNode reservation : all) {
            reservation.remove("title");
            reservation.remove("startTime");
            reservation.remove("endTime");
            reservation.remove("locationName");
            out.add(reservation);
        }
        return out;
    }

    /** Cancels the reservation in its module; the reason is required when the reservation says so. */
    private static String cancelReservation(StubServer s, JsonNode reservation) {
        int reservationId = reservation.path("reservationId").asInt();
        int activityType = reservation.path("activityType").asInt();
        if (activityType == MODULE_ACTIVITIES || activityType == MODULE_GOLF) {
            boolean cancelled = activityType == MODULE_GOLF ? TeeTimeHandlers.cancelReservation(s, reservationId)
                    : ActivitiesHandlers.cancelReservation(s, reservationId);
            if (!cancelled) {
                throw new StubServer.Refused("Reservation not found");
            }
            return "Your reservation has been cancelled.";
        }
        for (Iterator<JsonNode> it = s.list("conciergeReservations").elements(); it.hasNext(); ) {
            JsonNode node = it.next();
            if (node.path("reservationId").asInt() == reservationId && node.path("activityType").asInt() == activityType) {
                if (!node.path("allowCancelReservation").asBoolean()) {
                    throw new StubServer.Refused("This reservation can no longer be cancelled");
                }
                if (node.path("cancelReasonMandatory").asBoolean() && reservation.path("cancelReservationText").asText("").trim().isEmpty()) {
                    throw new StubServer.Refused("Please give a reason for the cancellation");
                }
                it.remove();
                return "Your reservation has been cancelled.";
            }
        }
        throw new StubServer.Refused("Reservation not found");
    }

    // Statements

    private static ObjectNode recentActivity(StubServer s, int memberId) {
        ObjectNode recent = s.find("recentActivity", "memberId", memberId);
        if (recent == null) {
            throw new StubServer.Refused("No account activity found");
        }
        return recent;
    }

    /** The member's statements, newest first, with their dates and amounts but not their rows. */
    private static ArrayNode statementDates(StubServer s, int memberId) {
        List<JsonNode> statements = new ArrayList<>();
        for (JsonNode statement : s.filter("statements", "memberId", memberId)) {
            statements.add(statement);
        }
        statements.sort((a, b) -> date(b.path("statementDate").asText()).compareTo(date(a.path("statementDate").asText())));
        ArrayNode out = StubServer.JSON.createArrayNode();
        for (JsonNode statement : statements) {
            ObjectNode summary = statement.deepCopy();
            summary.remove("statementTransactions");
            summary.remove("minimums");
            out.add(summary);
        }
        return out;
    }

    private static ObjectNode statement(StubServer s, int memberId, String statementDate) {
        for (JsonNode statement : s.filter("statements", "memberId", memberId)) {
            if (statement.path("statementDate").asText().equals(statementDate)) {
                return (ObjectNode) statement;
            }
        }
        throw new StubServer.Refused("No statement of " + statementDate);
    }

    /** A one-page PDF of the statement (header, balances and rows), Base64 encoded. */
    private static String statementPdf(StubServer s, int memberId, String statementDate) {
        JsonNode statement = statement(s, memberId, statementDate);
        List<String> lines = new ArrayList<>();
        lines.add("Statement of " + statementDate + " - " + nameOf(s, memberId));
        lines.add("Due date: " + statement.path("dueDate").asText());
        lines.add(String.format(Locale.US, "Balance forward: %.2f", statement.path("balanceForward").asDouble()));
        for (JsonNode row : statement.path("statementTransactions")) {
            if (row.path("rowDisplayType").asInt() == 4) {
                lines.add(String.format(Locale.US, "%s  %s  %.2f", row.path("transactionDate").asText(), row.path("transDesc1").asText(),
                        row.path("amount").asDouble()));
            } else {
                lines.add(row.path("transDesc1").asText());
            }
        }
        lines.add(String.format(Locale.US, "Amount due: %.2f", statement.path("amountDue").asDouble()));
        return Base64.getEncoder().encodeToString(pdf(lines));
    }

    /** The smallest valid PDF showing the lines in Helvetica. */
    static byte[] pdf(List<String> lines) {
        StringBuilder text = new StringBuilder("BT /F1 11 Tf 50 790 Td 14 TL\n");
        for (String line : lines) {
            text.append('(').append(line.replace("\\", "\\\\").replace("(", "\\(").replace(")", "\\)")).append(") Tj T*\n");
        }
        text.append("ET");
        String[] objects = {
                "<< /Type /Catalog /Pages 2 0 R >>",
                "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 612 842] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
                "<< /Length " + text.toString().getBytes(StandardCharsets.ISO_8859_1).length + " >>\nstream\n" + text + "\nendstream",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"};
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        int[] offsets = new int[objects.length];
        for (int i = 0; i < objects.length; i++) {
            offsets[i] = pdf.toString().getBytes(StandardCharsets.ISO_8859_1).length;
            pdf.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int xref = pdf.toString().getBytes(StandardCharsets.ISO_8859_1).length;
        pdf.append("xref\n0 ").append(objects.length + 1).append("\n0000000000 65535 f \n");
        for (int offset : offsets) {
            pdf.append(String.format(Locale.US, "%010d 00000 n \n", offset));
        }
        pdf.append("trailer\n<< /Size ").append(objects.length + 1).append(" /Root 1 0 R >>\nstartxref\n").append(xref).append("\n%%EOF\n");
        return pdf.toString().getBytes(StandardCharsets.ISO_8859_1);
    }

    /** The record behind a transaction (a check, an adjustment, a folio or a deposit). */
    private static JsonNode transactionDetail(StubServer s, JsonNode transaction) {
        int transactionId = transaction.path("transactionId").asInt();
        ObjectNode detail = s.find("transactionDetails", "transactionId", transactionId);
        if (detail == null) {
            throw new StubServer.Refused("No detail for this transaction");
        }
        ObjectNode out = detail.path("detail").deepCopy();
        // A detail naming a member names the one whose statement (or recent activity) lists it.
        for (String key : new String[]{"statements", "recentActivity"}) {
            for (JsonNode holder : s.list(key)) {
                for (JsonNode listed : holder.path("statementTransactions")) {
                    if (out.has("memberName") && listed.path("transactionId").asInt() == transactionId) {
                        out.put("memberName", nameOf(s, holder.path("memberId").asInt()));
                    }
                }
            }
        }
        return out;
    }

    private static ArrayNode duePayments(StubServer s, int memberId) {
        ArrayNode out = StubServer.JSON.createArrayNode();
        for (JsonNode statement : statementDates(s, memberId)) {
            if (statement.path("amountDue").asDouble() > 0 && !statement.path("paid").asBoolean()) {
                out.add(statement);
            }
        }
        return out;
    }

    /**
     * Pays what is due: the statements due are marked paid, the payment is recorded and shows in
     * the recent activity, whose amount due drops by it.
     */
    private static ObjectNode pay(StubServer s, JsonNode payment) {
        int memberId = payment.path("memberId").asInt();
        String code = payment.path("securityCode").asText("");
        if (!code.matches("\\d{3,4}")) {
            throw new StubServer.Refused("Invalid security code");
        }
        double amount = payment.path("paymentAmount").asDouble();
        double due = 0;
        for (JsonNode statement : duePayments(s, memberId)) {
            due += statement.path("amountDue").asDouble();
        }
        if (due <= 0) {
            throw new StubServer.Refused("There is no amount due");
        }
        if (Math.abs(amount - due) > 0.005) {
            throw new StubServer.Refused(String.format(Locale.US, "The amount due is %.2f", due));
        }
        for (JsonNode statement : s.filter("statements", "memberId", memberId)) {
            if (statement.path("amountDue").asDouble() > 0) {
                ((ObjectNode) statement).put("paid", true);
            }
        }
        ObjectNode record = s.list("statementPayments").addObject();
        record.put("paymentId", s.nextId("statementPayments", "paymentId"));
        record.put("memberId", memberId);
        record.put("paymentAmount", amount);
        record.put("paymentDate", payment.path("paymentDate").asText(LocalDate.now().format(DATE)));
        ObjectNode recent = s.find("recentActivity", "memberId", memberId);
        if (recent != null) {
            ObjectNode row = recent.withArray("statementTransactions").addObject();
            row.put("transactionId", 900000 + record.path("paymentId").asInt());
            row.put("transactionType", 14);
            row.put("rowDisplayType", 4);
            row.put("transactionDate", record.path("paymentDate").asText());
            row.put("transDesc1", "Payment - Thank You");
            row.put("amount", -amount);
            recent.put("amountDue", Math.round((recent.path("amountDue").asDouble() - amount) * 100) / 100.0);
        }
        return record;
    }

    // Profile

    /** The members whose name or number contains the query, by name. */
    private static ArrayNode roster(StubServer s, String query) {
        String q = query == null ? "" : query.trim().toLowerCase(Locale.US);
        List<JsonNode> members = new ArrayList<>();
        for (JsonNode member : s.list("members")) {
            if (q.isEmpty() || member.path("fullName").asText("").toLowerCase(Locale.US).contains(q)
                    || member.path("memberNumber").asText("").toLowerCase(Locale.US).contains(q)) {
                members.add(member);
            }
        }
        members.sort((a, b) -> a.path("fullName").asText("").compareToIgnoreCase(b.path("fullName").asText("")));
        ArrayNode out = StubServer.JSON.createArrayNode();
        for (JsonNode member : members) {
            out.add(MemberHandlers.open(member));
        }
        return out;
    }
}
