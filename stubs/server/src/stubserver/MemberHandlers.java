/*
 * Members of the stand-in server: signing in and out, push tokens, the club's app settings, forgotten
 * passwords, sign-up requests, profiles (details, family, addresses, interests, preferences),
 * member searches for reservations, lookups, statement screen properties, event locations and
 * problem reports.
 *
 * Data keys (seed): members (with password, companyId and familyId), settings (the
 * SettingsConfiguration), memberProfileProperties (one per settingType: 1 own profile, 2 roster),
 * addressDetailProperties, addressTypes, memberAddresses (each with its memberId), interests (the
 * club's interests, as a member without choices sees them), memberInterests (a member's saved
 * interests), memberCustomPreferences, memberBuddies (memberId, buddyMemberId, moduleIds,
 * buddyListTypes), countries (with states), employers, genders, maritalStatuses, occupations,
 * prefixes, suffixes, statementProperties (one per context: 1 monthly, 2 recent activity),
 * eventLocations. Image addresses of the settings that start with "/" are answered as addresses on
 * this server; todayDate is today.
 * Kept while running: sessions (signed-in members), passwordResets, registrations, bugReports.
 */
package stubserver;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Iterator;
import java.util.Locale;

public class MemberHandlers {

    /** SettingsConfiguration.loginVia of signing in by email. */
    private static final int LOGIN_VIA_EMAIL = 1;
    /** Member id of the "TBD" placeholder of the tee time searches (Constants.TBD_ID). */
    private static final int TBD_ID = -1;
    private static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("MM/dd/yyyy", Locale.US);

    /** Profile fields a member may change (saveMember). */
    private static final String[] EDITABLE = {"prefix", "prefixName", "suffix", "suffixName", "gender",
            "maritalStatus", "occupation", "occupationName", "employerId", "employerName", "dateOfBirth",
            "homePhone", "cellPhone", "businessPhone", "businessPhoneExt", "faxPhone", "email", "primaryEmail",
            "memberDescription"};

    public static void register(StubServer s) {
        s.on("validateMember", call -> validate(s, call.body));
        s.on("getAppSettingsConfigurations", call -> {
            int memberId = call.qi("memberId");
            if (memberId != 0) {
                member(s, memberId);
            }
            ObjectNode settings = ClubHandlers.withRoot(s, s.data.path("settings"));
            settings.put("todayDate", LocalDate.now().format(DATE));
            return settings;
        });
        s.on("forgotPassword", call -> forgotPassword(s, call.q("userName")));
        s.on("logoutMember", call -> {
            ObjectNode member = member(s, call.qi("memberId"));
            s.remove("sessions", "memberId", call.qi("memberId"));
            return member.path("displayName").asText() + " has been signed out";
        });
        s.on("registerMember", call -> register(s, call.body));
        s.on("updateDeviceToken", call -> {
            String token = call.q("deviceToken");
            if (token == null || token.isEmpty()) {
                throw new StubServer.Refused("No device token");
            }
            member(s, call.qi("memberId")).put("deviceToken", token);
            return "Device token updated";
        });

        s.on("getMember", call -> ClubHandlers.withRoot(s, open(member(s, call.qi("memberId")))));
        s.on("getMemberSettings", call -> {
            member(s, call.qi("memberId"));
            ObjectNode properties = s.find("memberProfileProperties", "settingType", call.qi("settingType"));
            if (properties == null) {
                throw new StubServer.Refused("Unknown setting type " + call.qi("settingType"));
            }
            return properties;
        });
        s.on("getCustomMemberSettings", call -> s.filter("memberCustomPreferences", "memberId", member(s, call.qi("memberId")).path("memberId").asInt()));
        s.on("loadDependents", call -> dependents(s, call.qi("foreignId")));
        s.on("deleteDependant", call -> {
            ObjectNode dependant = member(s, call.bi("memberId"));
            if (!dependant.has("familyId")) {
                throw new StubServer.Refused(dependant.path("displayName").asText() + " is not in a family");
            }
            dependant.remove("familyId");
            return dependant.path("displayName").asText() + " has been removed from the family";
        });
        s.on("saveMember", call -> call.message = saveMember(s, call.body.path("member")));
        s.on("updateMemberImage", call -> {
            ObjectNode member = member(s, call.body.path("member").path("memberId").asInt());
            String picture = call.body.path("member").path("pictureImageBase64DataURI").asText("");
            if (picture.isEmpty()) {
                throw new StubServer.Refused("No picture was sent");
            }
            member.put("pictureImageBase64DataURI", picture);
            // The member's picture address serves the upload from now on.
            String path = "members/" + member.path("memberId").asInt() + ".png";
            s.pictures.put(path, java.util.Base64.getMimeDecoder().decode(picture));
            member.putObject("pictureImage").put("imageInfo", "/images/" + path);
            call.message = "Profile picture updated";
            return call.message;
        });

        s.on("getAddressDetailProperties", call -> {
            member(s, call.qi("foreignId"));
            return s.data.path("addressDetailProperties");
        });
        s.on("getAddressList", call -> s.filter("memberAddresses", "memberId", member(s, call.qi("foreignId")).path("memberId").asInt()));
        s.on("getAddressTypes", call -> s.list("addressTypes"));
        s.on("saveAddress", call -> saveAddress(s, call.body));
        s.on("deleteAddress", call -> {
            String addressId = call.body.path("address").path("addressId").asText("");
            if (!s.remove("memberAddresses", "addressId", addressId)) {
                throw new StubServer.Refused("Address not found");
            }
            return "Address deleted";
        });

        s.on("addNewOccupation", call -> addNamed(s, "occupations", "id", call.b("name")));
        s.on("addNewEmployer", call -> addNamed(s, "employers", "employerId", call.b("name")));
        s.on("getMemberInterests", call -> {
            int memberId = member(s, call.qi("memberId")).path("memberId").asInt();
            ObjectNode saved = s.find("memberInterests", "memberId", memberId);
            return saved != null ? saved.path("interests") : s.list("interests");
        });
        s.on("updateMemberInterests", call -> {
            int memberId = member(s, call.bi("memberId")).path("memberId").asInt();
            s.remove("memberInterests", "memberId", memberId);
            ObjectNode saved = s.list("memberInterests").addObject();
            saved.put("memberId", memberId);
            saved.set("interests", call.body.path("interests"));
            return "Your interests have been updated";
        });

        s.on("getBuddiesForReservation", call -> buddies(s, call.bi("memberId"), call.bi("moduleId"), call.bi("buddyListType")));
        s.on("loadMembersForActivityReservation", call -> {
            JsonNode search = call.body.path("resActivitiesMemberSearch");
            int memberId = call.body.path("requestHeader").path("memberId").asInt();
            return search(s, search.path("query").asText(""), search.path("numberOfRecords").asInt(0),
                    search.path("allowMemberIncludeInSearch").asBoolean(false) ? 0 : memberId);
        });
        s.on("loadMembersForDiningReservation", call -> search(s, call.b("query"), call.bi("maxRecords"), 0));
        s.on("loadMembersForEvent", call -> search(s, call.b("query"), call.bi("maxRecords"), 0));
        s.on("loadMembersForTeeTimeReservation", call -> {
            String query = call.b("query");
            ArrayNode found = search(s, query, call.bi("numberOfRecords"), 0);
            if ("tbd".contains(query.trim().toLowerCase(Locale.US))) {
                ObjectNode tbd = found.insertObject(0);
                tbd.put("memberId", TBD_ID);
                tbd.put("displayName", "TBD");
                tbd.put("onlineName", "TBD");
                tbd.put("fullName", "TBD");
            }
            return found;
        });
        s.on("loadMembersForTeeTimeReservationBuddy", call -> {
            ArrayNode found = StubServer.JSON.createArrayNode();
            for (JsonNode buddy : s.filter("memberBuddies", "memberId", call.bi("memberId"))) {
                ObjectNode member = s.find("members", "memberId", buddy.path("buddyMemberId").asInt());
                if (member != null && matches(member, call.b("query"))) {
                    found.add(open(member));
                }
            }
            return found;
        });

        s.on("getCountries", call -> s.list("countries"));
        s.on("getEmployers", call -> {
            member(s, call.qi("memberId"));
            return s.list("employers");
        });
        s.on("getGenders", call -> s.list("genders"));
        s.on("getMaritalStatuses", call -> s.list("maritalStatuses"));
        s.on("getOccupations", call -> s.list("occupations"));
        s.on("getPrefixes", call -> s.list("prefixes"));
        s.on("getSuffixes", call -> s.list("suffixes"));
        s.on("getStatementProperties", call -> {
            ObjectNode properties = s.find("statementProperties", "context", call.qi("context"));
            if (properties == null) {
                throw new StubServer.Refused("Unknown statement context " + call.qi("context"));
            }
            return properties;
        });
        s.on("getEventLocations", call -> s.list("eventLocations"));
        s.on("fileBugReport", call -> {
            if (call.b("subject").trim().isEmpty()) {
                throw new StubServer.Refused("Please enter a subject");
            }
            ObjectNode ticket = call.body.deepCopy();
            int ticketId = s.nextId("bugReports", "ticketId");
            ticket.put("ticketId", ticketId);
            s.list("bugReports").add(ticket);
            return ticketId;
        });
    }

    /** The member signed in last (the app the stand-in serves), or 0 when none is. */
    static int signedIn(StubServer s) {
        ArrayNode sessions = s.list("sessions");
        return sessions.size() == 0 ? 0 : sessions.get(sessions.size() - 1).path("memberId").asInt();
    }

    static ObjectNode member(StubServer s, int memberId) {
        ObjectNode member = s.find("members", "memberId", memberId);
        if (member == null) {
            throw new StubServer.Refused("Member " + memberId + " not found");
        }
        return member;
    }

    /** A member as the app may see him: without his password, with his picture's address (where an upload goes). */
    static ObjectNode open(JsonNode member) {
        ObjectNode copy = member.deepCopy();
        copy.remove("password");
        if (!copy.has("pictureImage")) {
            copy.putObject("pictureImage").put("imageInfo", "/images/members/" + copy.path("memberId").asInt() + ".png");
        }
        return copy;
    }

    private static ObjectNode validate(StubServer s, JsonNode body) {
        String email = text(body, "primaryEmail");
        String number = text(body, "memberNumber");
        String password = text(body, "password");
        boolean byEmail = !email.isEmpty() && (number.isEmpty() || s.data.path("settings").path("loginVia").asInt() == LOGIN_VIA_EMAIL);
        String userName = byEmail ? email : number;
        String kind = byEmail ? "email" : "member number";
        if (userName.isEmpty() || password.isEmpty()) {
            throw new StubServer.Refused("Please enter your " + kind + " and password");
        }
        for (JsonNode node : s.list("members")) {
            boolean sameUser = byEmail ? node.path("primaryEmail").asText().equalsIgnoreCase(userName)
                    : node.path("memberNumber").asText().equals(userName);
            if (sameUser && node.path("companyId").asInt() == body.path("companyId").asInt()) {
                if (!node.path("password").asText().equals(password)) {
                    break;
                }
                int memberId = node.path("memberId").asInt();
                s.remove("sessions", "memberId", memberId);
                ObjectNode session = s.list("sessions").addObject();
                session.put("memberId", memberId);
                session.put("signedInAt", System.currentTimeMillis());
                return ClubHandlers.withRoot(s, open(node));
            }
        }
        throw new StubServer.Refused("Invalid " + kind + " or password");
    }

    private static String forgotPassword(StubServer s, String userName) {
        String name = userName == null ? "" : userName.trim();
        if (name.isEmpty()) {
            throw new StubServer.Refused("Please enter your member number or email");
        }
        for (JsonNode node : s.list("members")) {
            if (node.path("memberNumber").asText().equals(name) || node.path("primaryEmail").asText().equalsIgnoreCase(name)) {
                String email = node.path("primaryEmail").asText("");
                if (email.isEmpty()) {
                    throw new StubServer.Refused("There is no email on file for " + name + ". Please contact the club.");
                }
                ObjectNode reset = s.list("passwordResets").addObject();
                reset.put("memberId", node.path("memberId").asInt());
                reset.put("sentTo", email);
                reset.put("sentAt", System.currentTimeMillis());
                return "A link to reset your password has been sent to " + email;
            }
        }
        throw new StubServer.Refused("No member found with member number or email " + name);
    }

    private static String register(StubServer s, JsonNode body) {
        String firstName = text(body, "firstName");
        String lastName = text(body, "lastName");
        String email = text(body, "primaryEmail").isEmpty() ? text(body, "email") : text(body, "primaryEmail");
        if (firstName.isEmpty() || lastName.isEmpty() || email.isEmpty()) {
            throw new StubServer.Refused("Please enter your first name, last name and email");
        }
        for (JsonNode node : s.list("members")) {
            if (node.path("primaryEmail").asText().equalsIgnoreCase(email)) {
                throw new StubServer.Refused("A member with the email " + email + " already exists");
            }
        }
        for (JsonNode node : s.list("registrations")) {
            if (node.path("email").asText().equalsIgnoreCase(email)) {
                throw new StubServer.Refused("A sign-up request for " + email + " is already waiting for the club");
            }
        }
        ObjectNode registration = s.list("registrations").addObject();
        registration.put("registrationId", s.nextId("registrations", "registrationId"));
        registration.put("firstName", firstName);
        registration.put("lastName", lastName);
        registration.put("email", email);
        registration.put("phone", text(body, "phone"));
        registration.put("status", "Pending");
        return "Thank you, " + firstName + ". Your sign-up request has been sent to the club; we will contact you at " + email;
    }

    private static ArrayNode dependents(StubServer s, int memberId) {
        ObjectNode member = member(s, memberId);
        ArrayNode family = StubServer.JSON.createArrayNode();
        if (member.has("familyId")) {
            for (JsonNode node : s.filter("members", "familyId", member.path("familyId").asInt())) {
                if (node.path("memberId").asInt() != memberId) {
                    family.add(open(node));
                }
            }
        }
        return family;
    }

    private static String saveMember(StubServer s, JsonNode changes) {
        ObjectNode member = member(s, changes.path("memberId").asInt());
        for (String field : EDITABLE) {
            JsonNode value = changes.path(field);
            if (!value.isMissingNode() && !value.isNull()) {
                member.set(field, value);
            }
        }
        return "Changes Submitted for Approval Successfully!";
    }

    private static String saveAddress(StubServer s, JsonNode body) {
        JsonNode address = body.path("address");
        String addressId = address.path("addressId").asText("");
        ObjectNode stored;
        if (addressId.isEmpty() || addressId.equals("0")) {
            stored = s.list("memberAddresses").addObject();
            stored.put("memberId", member(s, body.path("requestHeader").path("memberId").asInt()).path("memberId").asInt());
            stored.put("addressId", String.valueOf(s.nextId("memberAddresses", "addressId")));
        } else {
            stored = s.find("memberAddresses", "addressId", addressId);
            if (stored == null) {
                throw new StubServer.Refused("Address not found");
            }
        }
        for (Iterator<String> it = address.fieldNames(); it.hasNext(); ) {
            String field = it.next();
            if (!field.equals("addressId") && !address.path(field).isNull()) {
                stored.set(field, address.path(field));
            }
        }
        ObjectNode type = s.find("addressTypes", "addressTypeId", stored.path("addressTypeId").asInt());
        if (type != null) {
            stored.put("addressTypeName", type.path("addressTypeName").asText());
        }
        ObjectNode country = s.find("countries", "countryId", stored.path("countryId").asInt());
        if (country != null) {
            stored.put("countryName", country.path("countryName").asText());
            for (JsonNode state : country.path("states")) {
                if (state.path("stateId").asInt() == stored.path("stateId").asInt()) {
                    stored.put("stateName", state.path("stateName").asText());
                }
            }
        }
        return "Address saved";
    }

    /** Adds a named entry to a lookup list, or gives the one of that name already there. */
    private static ObjectNode addNamed(StubServer s, String key, String idField, String name) {
        if (name.trim().isEmpty()) {
            throw new StubServer.Refused("Please enter a name");
        }
        for (JsonNode node : s.list(key)) {
            if (node.path("name").asText().equalsIgnoreCase(name.trim())) {
                return (ObjectNode) node;
            }
        }
        ObjectNode added = s.list(key).insertObject(0);
        added.put(idField, s.nextId(key, idField));
        added.put("name", name.trim());
        return added;
    }

    private static ObjectNode buddies(StubServer s, int memberId, int moduleId, int buddyListType) {
        member(s, memberId);
        ObjectNode result = StubServer.JSON.createObjectNode();
        ArrayNode moduleAndType = result.putArray("moduleAndTypeMatchingBuddies");
        ArrayNode module = result.putArray("moduleMatchingBuddies");
        ArrayNode other = result.putArray("otherBuddies");
        for (JsonNode buddy : s.filter("memberBuddies", "memberId", memberId)) {
            ObjectNode member = s.find("members", "memberId", buddy.path("buddyMemberId").asInt());
            if (member == null) {
                continue;
            }
            boolean moduleMatches = contains(buddy.path("moduleIds"), moduleId);
            if (moduleMatches && contains(buddy.path("buddyListTypes"), buddyListType)) {
                moduleAndType.add(open(member));
            } else if (moduleMatches) {
                module.add(open(member));
            } else {
                other.add(open(member));
            }
        }
        return result;
    }

    /** Members whose name or member number holds the query, leaving out one member (0: none). */
    static ArrayNode search(StubServer s, String query, int maxRecords, int excludeMemberId) {
        ArrayNode found = StubServer.JSON.createArrayNode();
        for (JsonNode node : s.list("members")) {
            if (node.path("memberId").asInt() != excludeMemberId && matches(node, query)) {
                if (maxRecords > 0 && found.size() >= maxRecords) {
                    break;
                }
                found.add(open(node));
            }
        }
        return found;
    }

    private static boolean matches(JsonNode member, String query) {
        String q = query == null ? "" : query.trim().toLowerCase(Locale.US);
        String name = (member.path("displayName").asText() + " " + member.path("firstName").asText() + " "
                + member.path("lastName").asText() + " " + member.path("memberNumber").asText()).toLowerCase(Locale.US);
        return name.contains(q);
    }

    private static boolean contains(JsonNode list, int value) {
        for (JsonNode node : list) {
            if (node.asInt() == value) {
                return true;
            }
        }
        return false;
    }

    private static String text(JsonNode body, String field) {
        return body == null || body.path(field).isNull() ? "" : body.path(field).asText("").trim();
    }
}
