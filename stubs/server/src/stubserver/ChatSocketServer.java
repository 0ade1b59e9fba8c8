/*
 * Stand-in for the club's chat server (not available here): a websocket server on the loopback
 * address, written on Java-WebSocket's server side. A member connects with ?memberId=&clientId=
 * &validationCode= (the club's validation code) and sends the app's ChatEvents as JSON; each reply
 * is a SocketResponse {action, senderId, message, response} computed from the stand-in's data:
 * buddies (memberBuddies), groups (chatGroups), messages (chatMessages, relayed to the other
 * members that are connected), cleared chats (chatCleared) and recent chats (each chat's newest
 * message, newest chat first).
 */
package stubserver;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class ChatSocketServer extends WebSocketServer {

    private static final int BUDDY = 7;
    private static final int GROUP = 8;
    private static final int READ = 2;
    private static final int DELETED_FOR_EVERYONE = 7;

    private final StubServer s;
    private final Map<WebSocket, Integer> members = new ConcurrentHashMap<>();
    private final CountDownLatch started = new CountDownLatch(1);

    public ChatSocketServer(StubServer s, int port) {
        super(new InetSocketAddress(InetAddress.getLoopbackAddress(), port));
        this.s = s;
        setReuseAddr(true);
    }

    /** Starts and waits until the port is bound. */
    public void begin() throws InterruptedException {
        start();
        started.await(10, TimeUnit.SECONDS);
    }

    public String url() {
        return "ws://127.0.0.1:" + getPort() + "/";
    }

    @Override
    public void onStart() {
        started.countDown();
    }

    @Override
    public void onOpen(WebSocket socket, ClientHandshake handshake) {
        Map<String, String> query = new ConcurrentHashMap<>();
        String raw = URI.create(handshake.getResourceDescriptor()).getQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            String[] kv = pair.split("=", 2);
            query.put(kv[0], kv.length > 1 ? kv[1] : "");
        }
        synchronized (s.data) {
            JsonNode club = s.find("clubs", "clientId", query.get("clientId"));
            JsonNode member = s.find("members", "memberId", query.get("memberId"));
            if (club == null || member == null || !club.path("validationCode").asText().equals(query.get("validationCode"))) {
                socket.close(1008, "Not allowed");
                return;
            }
            int memberId = member.path("memberId").asInt();
            boolean wasOnline = members.containsValue(memberId);
            members.put(socket, memberId);
            if (!wasOnline) {
                presence(memberId, 5002);
            }
        }
    }

    @Override
    public void onClose(WebSocket socket, int code, String reason, boolean remote) {
        Integer memberId = members.remove(socket);
        if (memberId != null && !members.containsValue(memberId)) {
            synchronized (s.data) {
                presence(memberId, 5003);
            }
        }
    }

    @Override
    public void onError(WebSocket socket, Exception ex) {
        ex.printStackTrace();
    }

    @Override
    public void onMessage(WebSocket socket, String text) {
        Integer memberId = members.get(socket);
        if (memberId == null) {
            return;
        }
        try {
            synchronized (s.data) {
                JsonNode event = StubServer.JSON.readTree(text);
                int action = event.path("action").asInt();
                s.calls.add("chat:" + action);
                if (!event.path("validationCode").asText().equals(clubCode(memberId))) {
                    reply(socket, action, "Not allowed", null);
                    return;
                }
                handle(socket, memberId, action, event);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private String clubCode(int memberId) {
        JsonNode member = s.find("members", "memberId", memberId);
        return s.find("clubs", "clientId", member.path("clientId").asInt()).path("validationCode").asText();
    }

    private void handle(WebSocket socket, int memberId, int action, JsonNode event) {
        switch (action) {
            case 2001:
                reply(socket, 2001, null, buddies(memberId));
                break;
            case 2002:
                s.list("memberBuddies").remove(indexOf(buddyRow(memberId, event.path("buddyId").asInt())));
                reply(socket, 2001, "Removed from your buddies", buddies(memberId));
                break;
            case 2003:
            case 2004:
                ObjectNode row = buddyRow(memberId, event.path("buddyId").asInt());
                if (row != null) {
                    row.put("blocked", action == 2003);
                }
                reply(socket, 2001, null, buddies(memberId));
                break;
            case 4007:
                reply(socket, 4007, null, groups(memberId));
                break;
            case 4004:
                ObjectNode renamed = s.find("chatGroups", "groupId", event.path("groupId").asInt());
                if (renamed == null || renamed.path("ownerId").asInt() != memberId) {
                    reply(socket, 4004, "Only the group's creator can rename it", null);
                    return;
                }
                renamed.put("groupName", event.path("groupName").asText());
                for (JsonNode member : renamed.path("members")) {
                    send(member.path("memberId").asInt(), 4007, memberId, null, groups(member.path("memberId").asInt()));
                }
                break;
            case 4006:
                ObjectNode recipient = recipient(event.path("groupId").asInt(), memberId);
                if (recipient != null) {
                    recipient.put("recipientStatus", 0);
                }
                reply(socket, 4007, null, groups(memberId));
                break;
            case 4003:
                ObjectNode group = s.find("chatGroups", "groupId", event.path("groupId").asInt());
                if (group == null || group.path("ownerId").asInt() != memberId) {
                    reply(socket, 4003, "Only the group's creator can delete it", null);
                    return;
                }
                group.put("status", 2);
                for (JsonNode member : group.path("members")) {
                    send(member.path("memberId").asInt(), 4007, memberId, null, groups(member.path("memberId").asInt()));
                }
                break;
            case 5001:
                ObjectNode muted = event.path("referenceType").asInt() == GROUP
                        ? recipient(event.path("referenceId").asInt(), memberId)
                        : buddyRow(memberId, event.path("referenceId").asInt());
                if (muted != null) {
                    muted.put("notify", event.path("notify").asBoolean());
                }
                reply(socket, event.path("referenceType").asInt() == GROUP ? 4007 : 2001, null,
                        event.path("referenceType").asInt() == GROUP ? groups(memberId) : buddies(memberId));
                break;
            case 3001:
                sendMessage(socket, memberId, event);
                break;
            case 3002:
                ArrayNode page = StubServer.JSON.createArrayNode();
                List<JsonNode> messages = conversation(memberId, event.path("isGroup").asBoolean(), event.path("referenceId").asInt());
                for (int i = event.path("start").asInt() - 1; i >= 0 && i < event.path("end").asInt() && i < messages.size(); i++) {
                    page.add(messages.get(i));
                }
                reply(socket, 3002, null, page);
                break;
            case 3004:
                reply(socket, 3004, null, recentChats(memberId));
                break;
            case 3005:
                updateStatus(memberId, event.path("statusType").asInt(), event.path("messageIds"));
                break;
            case 3006:
                ObjectNode cleared = s.list("chatCleared").addObject();
                cleared.put("memberId", memberId);
                cleared.put("isGroup", event.path("referenceType").asInt() == GROUP);
                cleared.put("referenceId", event.path("referenceId").asInt());
                cleared.put("upTo", s.nextId("chatMessages", "messageId") - 1);
                reply(socket, 3006, "Chat deleted", null);
                break;
            case 5004:
                typing(memberId, event);
                break;
            default:
                reply(socket, action, "Unknown action " + action, null);
        }
    }

    private void sendMessage(WebSocket socket, int memberId, JsonNode event) {
        boolean isGroup = event.path("isGroup").asBoolean();
        int recipientId = event.path("recipientId").asInt();
        List<Integer> others = new ArrayList<>();
        if (isGroup) {
            JsonNode group = s.find("chatGroups", "groupId", recipientId);
            ObjectNode me = recipient(recipientId, memberId);
            if (group == null || me == null || me.path("recipientStatus").asInt() != 1 || group.path("status").asInt() == 2) {
                reply(socket, 3001, "You can't send to this group", null);
                return;
            }
            for (JsonNode member : group.path("members")) {
                if (member.path("memberId").asInt() != memberId && member.path("recipientStatus").asInt() == 1) {
                    others.add(member.path("memberId").asInt());
                }
            }
        } else {
            ObjectNode mine = buddyRow(memberId, recipientId);
            ObjectNode theirs = buddyRow(recipientId, memberId);
            if (mine == null || mine.path("blocked").asBoolean() || (theirs != null && theirs.path("blocked").asBoolean())) {
                reply(socket, 3001, "You can't send to this member", null);
                return;
            }
            others.add(recipientId);
        }
        ObjectNode message = s.list("chatMessages").addObject();
        message.put("messageId", s.nextId("chatMessages", "messageId"));
        message.put("senderId", memberId);
        message.put("recipientId", recipientId);
        message.put("isGroupMsg", isGroup);
        message.put("message", event.path("message").asText());
        message.put("messageType", event.path("messageType").asInt());
        message.put("status", isGroup ? 0 : 1);
        message.put("sentDate", System.currentTimeMillis());
        message.put("groupMsgSenderName", s.find("members", "memberId", memberId).path("displayName").asText());
        reply(socket, 3001, null, message);
        for (int other : others) {
            send(other, isGroup ? 3001 : 3003, memberId, null, message);
        }
    }

    /** Read (2) by a recipient, or deleted for everyone (7) by the sender; both sides are told. */
    private void updateStatus(int memberId, int statusType, JsonNode messageIds) {
        ArrayNode updated = StubServer.JSON.createArrayNode();
        for (JsonNode id : messageIds) {
            ObjectNode message = s.find("chatMessages", "messageId", id.asInt());
            if (message == null) {
                continue;
            }
            boolean mine = message.path("senderId").asInt() == memberId;
            boolean toMe = message.path("isGroupMsg").asBoolean()
                    ? recipient(message.path("recipientId").asInt(), memberId) != null
                    : message.path("recipientId").asInt() == memberId;
            if ((statusType == READ && toMe && !mine) || (statusType == DELETED_FOR_EVERYONE && mine)) {
                message.put("status", statusType);
                updated.add(message);
            }
        }
        for (JsonNode message : updated) {
            for (int member : parties(message)) {
                send(member, 3005, memberId, null, message);
            }
        }
    }

    private void typing(int memberId, JsonNode event) {
        boolean isGroup = event.path("referenceType").asInt() == GROUP;
        int recipientId = event.path("recipientId").asInt();
        String text = event.path("visible").asBoolean()
                ? s.find("members", "memberId", memberId).path("firstName").asText() + " is typing..." : "";
        if (isGroup) {
            JsonNode group = s.find("chatGroups", "groupId", recipientId);
            for (JsonNode member : group == null ? StubServer.JSON.createArrayNode() : group.path("members")) {
                if (member.path("memberId").asInt() != memberId) {
                    send(member.path("memberId").asInt(), 5004, recipientId, text, null);
                }
            }
        } else {
            send(recipientId, 5004, memberId, text, null);
        }
    }

    /** Online (5002) or offline (5003) to the members who have this member as a buddy. */
    private void presence(int memberId, int action) {
        for (JsonNode row : s.filter("memberBuddies", "buddyMemberId", memberId)) {
            send(row.path("memberId").asInt(), action, memberId, null, null);
        }
    }

    /** The conversation as the member sees it, newest first: not cleared, not deleted for everyone. */
    private List<JsonNode> conversation(int memberId, boolean isGroup, int referenceId) {
        int clearedUpTo = 0;
        for (JsonNode cleared : s.filter("chatCleared", "memberId", memberId)) {
            if (cleared.path("isGroup").asBoolean() == isGroup && cleared.path("referenceId").asInt() == referenceId) {
                clearedUpTo = Math.max(clearedUpTo, cleared.path("upTo").asInt());
            }
        }
        List<JsonNode> out = new ArrayList<>();
        for (JsonNode message : s.list("chatMessages")) {
            boolean inChat = isGroup
                    ? message.path("isGroupMsg").asBoolean() && message.path("recipientId").asInt() == referenceId
                    : !message.path("isGroupMsg").asBoolean() && parties(message).contains(memberId) && parties(message).contains(referenceId);
            if (inChat && message.path("messageId").asInt() > clearedUpTo && message.path("status").asInt() != DELETED_FOR_EVERYONE) {
                out.add(0, message);
            }
        }
        return out;
    }

    private ArrayNode recentChats(int memberId) {
        List<ObjectNode> chats = new ArrayList<>();
        for (JsonNode chat : buddies(memberId)) {
            recentChat(chats, "buddy", chat, conversation(memberId, false, chat.path("memberId").asInt()));
        }
        for (JsonNode chat : groups(memberId)) {
            recentChat(chats, "group", chat, conversation(memberId, true, chat.path("groupId").asInt()));
        }
        chats.sort((a, b) -> b.path("message").path("messageId").asInt() - a.path("message").path("messageId").asInt());
        return StubServer.JSON.createArrayNode().addAll(chats);
    }

    private static void recentChat(List<ObjectNode> chats, String kind, JsonNode chat, List<JsonNode> messages) {
        if (!messages.isEmpty()) {
            ObjectNode recent = StubServer.JSON.createObjectNode();
            recent.set("message", messages.get(0));
            recent.set(kind, chat);
            chats.add(recent);
        }
    }

    private List<Integer> parties(JsonNode message) {
        List<Integer> out = new ArrayList<>();
        if (message.path("isGroupMsg").asBoolean()) {
            JsonNode group = s.find("chatGroups", "groupId", message.path("recipientId").asInt());
            for (JsonNode member : group.path("members")) {
                out.add(member.path("memberId").asInt());
            }
        } else {
            out.add(message.path("senderId").asInt());
            out.add(message.path("recipientId").asInt());
        }
        return out;
    }

    private ArrayNode buddies(int memberId) {
        ArrayNode out = StubServer.JSON.createArrayNode();
        for (JsonNode row : s.filter("memberBuddies", "memberId", memberId)) {
            int buddyId = row.path("buddyMemberId").asInt();
            JsonNode member = s.find("members", "memberId", buddyId);
            ObjectNode buddy = out.addObject();
            buddy.put("memberId", buddyId);
            buddy.put("buddyId", buddyId);
            buddy.put("name", member.path("displayName").asText());
            buddy.put("online", members.containsValue(buddyId));
            buddy.put("notify", row.path("notify").asBoolean(true));
        }
        return out;
    }

    private ArrayNode groups(int memberId) {
        ArrayNode out = StubServer.JSON.createArrayNode();
        for (JsonNode group : s.list("chatGroups")) {
            ObjectNode me = recipient(group.path("groupId").asInt(), memberId);
            if (me != null) {
                ObjectNode entry = out.addObject();
                entry.put("groupId", group.path("groupId").asInt());
                entry.put("groupName", group.path("groupName").asText());
                entry.put("recipientStatus", me.path("recipientStatus").asInt());
                entry.put("status", group.path("status").asInt(1));
                entry.put("notify", me.path("notify").asBoolean(true));
            }
        }
        return out;
    }

    private ObjectNode buddyRow(int memberId, int buddyId) {
        for (JsonNode row : s.filter("memberBuddies", "memberId", memberId)) {
            if (row.path("buddyMemberId").asInt() == buddyId) {
                return (ObjectNode) row;
            }
        }
        return null;
    }

    private int indexOf(JsonNode row) {
        ArrayNode rows = s.list("memberBuddies");
        for (int i = 0; i < rows.size(); i++) {
            if (rows.get(i) == row) {
                return i;
            }
        }
        return -1;
    }

    private ObjectNode recipient(int groupId, int memberId) {
        JsonNode group = s.find("chatGroups", "groupId", groupId);
        for (JsonNode member : group == null ? StubServer.JSON.createArrayNode() : group.path("members")) {
            if (member.path("memberId").asInt() == memberId) {
                return (ObjectNode) member;
            }
        }
        return null;
    }

    private void reply(WebSocket socket, int action, String message, JsonNode response) {
        socket.send(envelope(action, members.get(socket), message, response));
    }

    private void send(int memberId, int action, int senderId, String message, JsonNode response) {
        String text = envelope(action, senderId, message, response);
        for (Map.Entry<WebSocket, Integer> entry : members.entrySet()) {
            if (entry.getValue() == memberId && entry.getKey().isOpen()) {
                entry.getKey().send(text);
            }
        }
    }

    private static String envelope(int action, int senderId, String message, JsonNode response) {
        ObjectNode out = StubServer.JSON.createObjectNode();
        out.put("action", action);
        out.put("senderId", senderId);
        out.put("message", message);
        out.set("response", response);
        return out.toString();
    }
}
