/*
 * The menus, the home screen, the member's notifications with their settings, and the campaign
 * subscriptions, as the stand-in server serves them.
 *
 * Data keys (seed):
 *  - sideMenuItems, bottomMenuItems, guestMenuItems, homeTiles: menu entries as the app's
 *    SideMenuItem (appMenuItemId, appMenuItemName, status, sequenceNumber, optional webPage with
 *    url, openLinksInNewWindow, pageParameterKeyValue, pageHeaderKeyValue). Lists are served in
 *    sequenceNumber order.
 *  - clubAnnouncements: the home banner announcements (announcementId, announcementType = what a tap
 *    opens: 3 web page at value, 4 offline text in value, other = the picture; title, value, image).
 *    The banner events are the club's events (key "events", served by the events handlers); the
 *    member's event reservations come from "eventReservations" when present.
 *  - notifications: memberId, id, referenceId (menu id of the module), status (1 unread, 2 read),
 *    title, content, detail, documentURI, optional "dayOffset" (days from today it was sent).
 *  - notificationSettings: memberId, label, moduleName, notificationType, moduleId, status.
 *  - campaignCategories (campaignCategoryId, name) and campaignSubscriptions (memberId,
 *    campaignCategoryId).
 *  - shuttles (memberId, name, description) and parkings (name, latitude, longitude).
 * Menu texts starting with "/" (a document on the club's server) are answered as addresses on this
 * server.
 * The members themselves are MemberHandlers' "members".
 */
package stubserver;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class HomeHandlers {

    private static final int UNREAD = 1;
    private static final int READ = 2;
    /** Events shown on the home banner at most. */
    private static final int BANNER_EVENTS = 3;

    public static void register(StubServer s) {
        // Menus
        s.on("getMenuItems", call -> {
            if (call.q("memberId") != null && !call.q("memberId").isEmpty()) {
                member(s, call.qi("memberId"));
            }
            ArrayNode items = sorted(s.list("sideMenuItems"));
            ClubHandlers.rewrite(items, ClubHandlers.root(s));
            return items;
        });
        s.on("getBottomMenu", call -> {
            if (call.q("memberId") != null && !call.q("memberId").isEmpty()) {
                member(s, call.qi("memberId"));
            }
            return sorted(s.list("bottomMenuItems"));
        });
        s.on("getGuestMenuItems", call -> sorted(s.list("guestMenuItems")));
        s.on("getSideMenuItem", call -> {
            ObjectNode item = s.find("sideMenuItems", "appMenuItemId", call.qi("referenceId"));
            if (item == null) {
                throw new StubServer.Refused("Menu item not found");
            }
            return item;
        });

        // Home
        s.on("getHomeData", call -> homeData(s, member(s, call.qi("memberId"))));
        s.on("getHomeInfo", call -> homeInfo(s, member(s, call.qi("memberId"))));

        // Notifications
        s.on("getNotifications", call -> notifications(s, member(s, call.qi("memberId")).path("memberId").asInt(), false));
        s.on("getAnnouncements", call -> notifications(s, member(s, call.qi("memberId")).path("memberId").asInt(), false));
        s.on("getUnreadNotifications", call -> notifications(s, member(s, call.qi("memberId")).path("memberId").asInt(), true));
        s.on("getTodayAnnouncements", call -> todayNotifications(s, member(s, call.qi("memberId")).path("memberId").asInt()));
        s.on("readSingleNotification", call -> {
            notification(s, call.qi("notificationId")).put("status", READ);
            return true;
        });
        s.on("readAllNotifications", call -> {
            int memberId = member(s, call.qi("memberId")).path("memberId").asInt();
            for (JsonNode node : s.filter("notifications", "memberId", memberId)) {
                ((ObjectNode) node).put("status", READ);
            }
            return true;
        });
        s.on("readSpecificNotifications", call -> {
            for (ObjectNode node : batch(s, call.body)) {
                node.put("status", READ);
            }
            return true;
        });
        s.on("deleteAllNotifications", call -> {
            int memberId = member(s, call.qi("memberId")).path("memberId").asInt();
            for (Iterator<JsonNode> it = s.list("notifications").elements(); it.hasNext(); ) {
                if (it.next().path("memberId").asInt() == memberId) {
                    it.remove();
                }
            }
            return true;
        });
        s.on("deleteCustomNotifications", call -> {
            for (ObjectNode node : batch(s, call.body)) {
                s.remove("notifications", "id", node.path("id").asInt());
            }
            return true;
        });
        s.on("deleteNotification", call -> {
            ObjectNode node = notification(s, call.bi("id"));
            s.remove("notifications", "id", node.path("id").asInt());
            return true;
        });

        // Notification settings
        s.on("getNotificationSettings", call -> s.filter("notificationSettings", "memberId", member(s, call.qi("memberId")).path("memberId").asInt()));
        s.on("updateNotificationSettings", call -> updateNotificationSettings(s, call.body));

        // The member's shuttle (none: null) and the club's parking places
        s.on("getMemberShuttle", call -> s.find("shuttles", "memberId", member(s, call.qi("memberId")).path("memberId").asInt()));
        s.on("getParkings", call -> {
            member(s, call.qi("memberId"));
            return s.list("parkings");
        });

        // Campaigns
        s.on("getCampaignCategories", call -> campaignCategories(s, member(s, call.qi("memberId")).path("memberId").asInt()));
        s.on("updateCampaignCategory", call -> updateCampaignCategory(s, call.body));
    }

    private static ObjectNode member(StubServer s, int memberId) {
        ObjectNode member = s.find("members", "memberId", memberId);
        if (member == null) {
            throw new StubServer.Refused("Member not found");
        }
        return member;
    }

    private static ArrayNode sorted(ArrayNode items) {
        List<JsonNode> list = new ArrayList<>();
        items.forEach(list::add);
        list.sort(Comparator.comparingInt(node -> node.path("sequenceNumber").asInt()));
        ArrayNode out = StubServer.JSON.createArrayNode();
        for (JsonNode node : list) {
            out.add(node.deepCopy());
        }
        return out;
    }

    /**
     * Banner: the club's announcements and its first events (as type 1), with the member's event
     * reservations; tiles: the home tiles.
     */
    private static ObjectNode homeData(StubServer s, ObjectNode member) {
        int memberId = member.path("memberId").asInt();
        ObjectNode banner = StubServer.JSON.createObjectNode();
        ArrayNode events = banner.putArray("events");
        for (JsonNode event : s.list("events")) {
            if (events.size() == BANNER_EVENTS) {
                break;
            }
            ObjectNode copy = event.deepCopy();
            copy.put("type", 1);
            events.add(copy);
        }
        banner.set("announcements", s.list("clubAnnouncements").deepCopy());
        banner.set("memberReservations", s.data.has("eventReservations") ? s.filter("eventReservations", "memberId", memberId) : StubServer.JSON.createArrayNode());
        ObjectNode home = StubServer.JSON.createObjectNode();
        home.set("bannerEvents", banner);
        home.set("homeViewTiles", sorted(s.list("homeTiles")));
        return home;
    }

    /**
     * The welcome note names the member, the badge counts his unread notifications, and the SSO
     * parameters identify him to the club's web pages.
     */
    private static ObjectNode homeInfo(StubServer s, ObjectNode member) {
        int memberId = member.path("memberId").asInt();
        String name = member.path("onlineName").asText(member.path("firstName").asText(""));
        ObjectNode info = StubServer.JSON.createObjectNode();
        info.put("welcomeMessage", "Welcome back, " + name);
        info.put("notificationBadgeCount", notifications(s, memberId, true).size());
        ObjectNode sso = info.putObject("ssoParameters");
        sso.put("memberId", String.valueOf(memberId));
        sso.put("memberNumber", member.path("memberNumber").asText(""));
        return info;
    }

    /** The member's notifications, newest first; only the unread ones when asked. */
    private static ArrayNode notifications(StubServer s, int memberId, boolean unreadOnly) {
        List<JsonNode> list = new ArrayList<>();
        for (JsonNode node : s.filter("notifications", "memberId", memberId)) {
            if (!unreadOnly || node.path("status").asInt() == UNREAD) {
                list.add(node);
            }
        }
        list.sort(Comparator.comparingInt((JsonNode node) -> node.path("id").asInt()).reversed());
        ArrayNode out = StubServer.JSON.createArrayNode();
        list.forEach(out::add);
        return out;
    }

    private static ArrayNode todayNotifications(StubServer s, int memberId) {
        ArrayNode out = StubServer.JSON.createArrayNode();
        for (JsonNode node : notifications(s, memberId, false)) {
            if (node.path("dayOffset").asInt(0) == 0) {
                out.add(node);
            }
        }
        return out;
    }

    private static ObjectNode notification(StubServer s, int id) {
        ObjectNode node = s.find("notifications", "id", id);
        if (node == null) {
            throw new StubServer.Refused("Notification not found");
        }
        return node;
    }

    /**
     * The notifications named in a batch body (requestHeader.memberId, notifications[].id) that
     * belong to that member.
     */
    private static List<ObjectNode> batch(StubServer s, JsonNode body) {
        if (body == null) {
            throw new StubServer.Refused("No notifications given");
        }
        int memberId = member(s, body.path("requestHeader").path("memberId").asInt()).path("memberId").asInt();
        List<ObjectNode> out = new ArrayList<>();
        for (JsonNode given : body.path("notifications")) {
            ObjectNode node = s.find("notifications", "id", given.path("id").asInt());
            if (node != null && node.path("memberId").asInt() == memberId) {
                out.add(node);
            }
        }
        return out;
    }

    /** Sets the status of each given setting of the member, matched by module and kind. */
    private static boolean updateNotificationSettings(StubServer s, JsonNode body) {
        if (body == null) {
            throw new StubServer.Refused("No settings given");
        }
        int memberId = member(s, body.path("requestHeader").path("memberId").asInt()).path("memberId").asInt();
        for (JsonNode given : body.path("notificationSettings")) {
            ObjectNode setting = null;
            for (JsonNode node : s.filter("notificationSettings", "memberId", memberId)) {
                if (node.path("moduleId").asInt() == given.path("moduleId").asInt()
                        && node.path("notificationType").asText().equals(given.path("notificationType").asText())) {
                    setting = (ObjectNode) node;
                }
            }
            if (setting == null) {
                throw new StubServer.Refused("Notification setting not found");
            }
            setting.put("status", given.path("status").asBoolean());
        }
        return true;
    }

    private static ArrayNode campaignCategories(StubServer s, int memberId) {
        Set<Integer> subscribed = new HashSet<>();
        for (JsonNode node : s.filter("campaignSubscriptions", "memberId", memberId)) {
            subscribed.add(node.path("campaignCategoryId").asInt());
        }
        ArrayNode out = StubServer.JSON.createArrayNode();
        for (JsonNode category : s.list("campaignCategories")) {
            ObjectNode copy = category.deepCopy();
            copy.put("memberId", memberId);
            copy.put("subscribed", subscribed.contains(category.path("campaignCategoryId").asInt()));
            out.add(copy);
        }
        return out;
    }

    private static boolean updateCampaignCategory(StubServer s, JsonNode body) {
        if (body == null) {
            throw new StubServer.Refused("No campaign given");
        }
        int memberId = member(s, body.path("memberId").asInt()).path("memberId").asInt();
        int categoryId = body.path("campaignCategoryId").asInt();
        if (s.find("campaignCategories", "campaignCategoryId", categoryId) == null) {
            throw new StubServer.Refused("Campaign not found");
        }
        for (Iterator<JsonNode> it = s.list("campaignSubscriptions").elements(); it.hasNext(); ) {
            JsonNode node = it.next();
            if (node.path("memberId").asInt() == memberId && node.path("campaignCategoryId").asInt() == categoryId) {
                it.remove();
            }
        }
        if (body.path("subscribed").asBoolean()) {
            ObjectNode subscription = s.list("campaignSubscriptions").addObject();
            subscription.put("memberId", memberId);
            subscription.put("campaignCategoryId", categoryId);
        }
        return true;
    }
}
