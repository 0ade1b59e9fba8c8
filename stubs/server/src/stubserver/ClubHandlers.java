/*
 * The club record (as the central server gives it), the club's theme and its fonts.
 *
 * Data keys (seed): clubs (one per club; servicesRoot and applicationRootURL are not stored but
 * computed from the address this server runs at, so that the app calls this server back), themes
 * (one per platformId; "2" is Android) and fonts (each with its platformId). Texts starting with
 * "/" (image paths) are answered as addresses on this server.
 */
package stubserver;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.Iterator;

public class ClubHandlers {

    public static void register(StubServer s) {
        s.on("getClient", call -> club(s, call.q("clubId")));
        s.on("getAppTheme", call -> theme(s, call.q("platformId")));
        s.on("getClientFontFamily", call -> fonts(s, call.q("platformId")));
    }

    /** The club whose uniqueId (any letter case) or clientId is the given id. */
    static ObjectNode club(StubServer s, String clubId) {
        if (clubId == null || clubId.trim().isEmpty()) {
            throw new StubServer.Refused("Please enter a club id");
        }
        for (JsonNode node : s.list("clubs")) {
            if (node.path("uniqueId").asText().equalsIgnoreCase(clubId.trim())
                    || node.path("clientId").asText().equals(clubId.trim())) {
                ObjectNode club = withRoot(s, node);
                club.put("servicesRoot", s.url());
                club.put("applicationRootURL", root(s));
                return club;
            }
        }
        throw new StubServer.Refused("Club '" + clubId + "' not found");
    }

    /** The address of this server without the trailing "/api/", e.g. http://127.0.0.1:8080 */
    static String root(StubServer s) {
        return s.url().substring(0, s.url().length() - "/api/".length());
    }

    /**
     * A copy of the node in which every text starting with "/" (an image path on the club's
     * server) is turned into an address on this server.
     */
    static ObjectNode withRoot(StubServer s, JsonNode node) {
        ObjectNode copy = node.deepCopy();
        rewrite(copy, root(s));
        return copy;
    }

    static void rewrite(JsonNode node, String root) {
        if (node.isObject()) {
            ObjectNode object = (ObjectNode) node;
            for (Iterator<String> it = object.fieldNames(); it.hasNext(); ) {
                String field = it.next();
                JsonNode value = object.get(field);
                if (value.isTextual() && value.asText().startsWith("/")) {
                    object.put(field, root + value.asText());
                } else {
                    rewrite(value, root);
                }
            }
        } else if (node.isArray()) {
            for (JsonNode element : node) {
                rewrite(element, root);
            }
        }
    }

    static JsonNode theme(StubServer s, String platformId) {
        ObjectNode theme = s.find("themes", "platformId", platformId);
        if (theme == null) {
            throw new StubServer.Refused("No theme for platform " + platformId);
        }
        return theme;
    }

    static ArrayNode fonts(StubServer s, String platformId) {
        ArrayNode fonts = s.filter("fonts", "platformId", platformId);
        if (fonts.size() == 0) {
            throw new StubServer.Refused("No fonts for platform " + platformId);
        }
        return fonts;
    }
}
