/*
 * End-to-end Robolectric tests of the chat features. Each test starts a fresh AppDriver whose
 * server backs both the app's chat socket and its S3 uploads, signs member number 1001 in, and
 * drives screens through helpers such as openMenu, until and shows. A Member client joins the same
 * socket as member 104 to send events and to collect what the app sends it. Assertions check the
 * screen, the server's recorded calls and rows, and the app's Room message database. setUp clears
 * the static event bus and database singletons before every test.
 */
package com.normevo.moselemsc;

import android.content.Context;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.widget.AbsListView;
import android.widget.ListView;

import com.amazonaws.mobileconnectors.s3.transferutility.TransferService;
import com.normevo.moselemsc.dao.sqlitedb.MessageDatabase;
import com.normevo.moselemsc.fragments.buddy.abstractchat.ChatAbstractFragment;
import com.normevo.moselemsc.fragments.buddy.chat.ChatFragment;
import com.normevo.moselemsc.fragments.buddy.share.ChatShareFragment;
import com.normevo.moselemsc.activities.MainActivity;
import com.normevo.moselemsc.fragments.search.GeneralBuddiesSearchFragment;
import com.normevo.moselemsc.model.event.EventChat;
import com.normevo.moselemsc.model.chat.BuddyResponse;
import com.normevo.moselemsc.model.chat.GroupResponse;
import com.normevo.moselemsc.model.chat.RecentMessage;
import com.normevo.moselemsc.utils.BasePreferenceHelper;

import org.greenrobot.eventbus.EventBus;
import org.java_websocket.WebSocket;
import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The chat jobs, each from the app's start (John Smith, 1001) against the stand-in server and its
 * chat socket; Peter Jones (2002) is a second client on the same socket.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class ChatJobsTest {

    private AppDriver app;
    /**
     * Set only by tests that need a second client; tearDown closes it when it isn't null.
     */
    private Member peter;

    @Before
    public void setUp() throws Exception {
        // A new process has a new event bus: the last test's may still wait on a looper message
        // that Robolectric dropped between tests. Its message database is this test's files, not
        // the last test's.
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        // With the static field null, the next EventBus.getDefault() builds a new bus.
        bus.set(null, null);
        Field messages = MessageDatabase.class.getDeclaredField("INSTANCE");
        messages.setAccessible(true);
        messages.set(null, null);
        app = new AppDriver();
        // commit is synchronous, so the app finds the driver's addresses as soon as it starts.
        AppDriver.context().getSharedPreferences("preferences", Context.MODE_PRIVATE).edit()
                .putString("chat_url", app.server.chat.url()).putString("s3_url", app.server.s3.url()).commit();
    }

    @After
    public void tearDown() {
        if (peter != null) {
            peter.close();
        }
        app.stop();
    }

    /** John signs in and opens Buddies from the side menu. */
    private void openBuddies() {
        // In chat events and database lookups below, this member appears as id 101.
        app.signIn("1001", "golf123");
        showBuddies();
    }

    private void showBuddies() {
        app.openMenu("Buddies");
        // Waits for a buddy row as well as the fragment, because the rows appear only once the
        // list has loaded.
        app.until(() -> app.topScreen() instanceof ChatAbstractFragment && app.shows("Peter Jones"));
    }

    @Test
    public void buddiesListsTheBuddiesAndGroupsFromTheChatServer() {
        openBuddies();

        assertTrue(app.shows("Linda Brown"));
        ListView list = app.topScreen().getView().findViewById(R.id.listBuddies);
        assertTrue(position(list, "Saturday Foursome") < position(list, "Wine Tasting"));
        // Both chat actions must have reached the server for these lists to come from it.
        assertTrue(app.server.calls.contains("chat:2001") && app.server.calls.contains("chat:4007"));

        // Waiting for the recent count lets that load finish before logout, so the emptiness check
        // covers data that was really stored.
        app.until(() -> app.shows("Recent chats: 1"));
        app.openMenu("Logout");
        app.clickText("Yes");
        BasePreferenceHelper stored = new BasePreferenceHelper(AppDriver.context());
        // Logout must clear all three stored lists: buddies, groups and recent chats.
        assertTrue(stored.getBuddies().isEmpty() && stored.getGroups().isEmpty() && stored.getRecentChats().isEmpty());
    }

    @Test
    public void recentChatsShowEachChatsNewestMessageFilterByNameAndOpenTheConversation() {
        openBuddies();
        app.until(() -> app.shows("Recent chats: 1") && app.shows("Tee off at eight on Saturday?"));
        assertTrue(app.server.calls.contains("chat:3004"));

        app.type(R.id.edtSearchChats, "wine");
        app.settle();
        assertFalse(app.shows("Tee off at eight on Saturday?"));
        // 'wine' hides the entry and upper-case 'PET' shows it again, so the filter ignores case.
        app.type(R.id.edtSearchChats, "PET");
        app.settle();
        assertTrue(app.shows("Tee off at eight on Saturday?"));

        ListView list = app.topScreen().getView().findViewById(R.id.listBuddies);
        // After filtering, position 0 is the remaining recent entry; a null view is enough because
        // the click goes by position.
        list.performItemClick(null, 0, 0);
        app.until(() -> app.topScreen() instanceof ChatFragment && app.shows("Tee off at eight on Saturday?"));
        say("Eight it is");
        // Waiting for the sent state before going back lets the recent list show the new message
        // as the newest.
        app.until(() -> app.shows("Sent"));
        app.current.onBackPressed();
        app.until(() -> app.topScreen() instanceof ChatAbstractFragment && app.shows("Eight it is"));
    }

    @Test
    public void aConversationSendsReceivesAndShowsTheStoredMessagesAfterARestart() throws Exception {
        openBuddies();
        peter = new Member(app.server.chat.url(), 104);
        open("Peter Jones");
        app.until(() -> app.shows("Tee off at eight on Saturday?"));

        say("See you at the first tee");
        // received.toString() joins every frame, so contains matches across all of them.
        app.until(() -> peter.received.toString().contains("See you at the first tee"));
        // A text from 104 addressed to member 101, sent over the socket as a chat event.
        peter.send(event(3001, "\"message\":\"Bring the scorecard\",\"recipientId\":101,\"messageType\":1,\"isGroup\":false"));
        app.until(() -> app.shows("Bring the scorecard"));
        // Status 2 is also the value the read-marking test expects on the server.
        app.until(() -> peter.received.toString().contains("\"status\":2"));
        // Three rows: the seeded message, the one sent and the one received.
        app.until(() -> stored(false, 104) == 3);

        restart();
        // With the chat server stopped, the reopened conversation can only show messages from the
        // local database.
        app.server.chat.stop(1000);
        app.launch();
        showBuddies();
        open("Peter Jones");
        app.until(() -> app.shows("Bring the scorecard") && app.shows("See you at the first tee") && app.shows("Tee off at eight on Saturday?"));
    }

    @Test
    public void earlierMessagesLoadAfterTheConversationIsOpenedAgain() {
        // Seeds ids 2 to 27, one minute apart; with the seeded message 1 that makes 27 messages,
        // so a first page of 20 leaves 7 to load later.
        for (int id = 2; id <= 27; id++) {
            app.server.list("chatMessages").addObject().put("messageId", id).put("senderId", 104).put("recipientId", 101).put("isGroupMsg", false)
                    .put("message", "Message " + id).put("messageType", 1).put("status", 2).put("sentDate", 1700000000000L + id * 60000L);
        }
        openBuddies();
        open("Peter Jones");
        // The first opening shows and stores one page of 20.
        app.until(() -> messagesShown().getAdapter().getCount() == 20 && stored(false, 104) == 20);
        app.current.onBackPressed();
        app.until(() -> app.topScreen() instanceof ChatAbstractFragment);
        open("Peter Jones");
        // The second opening fetches again, so chat:3002 is counted twice; settle lets that answer
        // finish before the scroll.
        app.until(() -> messagesShown().getAdapter().getCount() == 20 && app.server.calls.stream().filter("chat:3002"::equals).count() == 2);
        app.settle();

        ListView list = messagesShown();
        list.setSelection(0);
        app.settle();
        // The scroll listener is called directly, with the idle state, after selecting the top
        // row, which triggers the load of earlier messages.
        shadowOf(list).getOnScrollListener().onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        // 27 is the 20 already shown plus the 7 older ones.
        app.until(() -> list.getAdapter().getCount() == 27);
    }

    private ListView messagesShown() {
        return app.topScreen().getView().findViewById(R.id.listMessages);
    }

    @Test
    public void aDroppedSocketIsReconnectedByTheHeartbeat() throws Exception {
        openBuddies();
        open("Peter Jones");
        // Copied before closing, because the live collection changes as connections close.
        Collection<WebSocket> dropped = new ArrayList<>(app.server.chat.getConnections());
        for (WebSocket connection : dropped) {
            connection.close();
        }
        // A connection that isn't one of the dropped ones shows the app reconnected without any
        // action from the test.
        app.until(() -> !app.server.chat.getConnections().isEmpty() && !dropped.containsAll(app.server.chat.getConnections()));

        // The member joins after the reconnect, so the message can only reach the app over the new
        // socket.
        peter = new Member(app.server.chat.url(), 104);
        peter.send(event(3001, "\"message\":\"Still there?\",\"recipientId\":101,\"messageType\":1,\"isGroup\":false"));
        app.until(() -> app.shows("Still there?"));
    }

    @Test
    public void groupAndBuddyActionsChangeTheListsOnTheServer() {
        openBuddies();

        act("Saturday Foursome", "Mute");
        // Muting turns off the notify flag of the first listed member of group 1.
        app.until(() -> !app.server.find("chatGroups", "groupId", 1).path("members").get(0).path("notify").asBoolean());
        act("Wine Tasting", "Delete group");
        app.until(() -> "Only the group's creator can delete it".equals(ShadowToast.getTextOfLatestToast()));
        act("Wine Tasting", "Leave group");
        // Leaving sets the second listed member's recipientStatus to 0.
        app.until(() -> app.server.find("chatGroups", "groupId", 2).path("members").get(1).path("recipientStatus").asInt() == 0);
        act("Saturday Foursome", "Delete group");
        // The creator's delete sets the group's status to 2.
        app.until(() -> app.server.find("chatGroups", "groupId", 1).path("status").asInt() == 2);
        act("Peter Jones", "Block");
        app.until(() -> app.server.find("memberBuddies", "buddyMemberId", 104).path("blocked").asBoolean());
        act("Peter Jones", "Unblock");
        app.until(() -> !app.server.find("memberBuddies", "buddyMemberId", 104).path("blocked").asBoolean());
        act("Linda Brown", "Unfriend");
        app.until(() -> !app.shows("Linda Brown"));
        act("Peter Jones", "Delete chat");
        // Deleting the chat records chat:3006 and removes every local row for 104, so the reopened
        // conversation below shows no old message.
        app.until(() -> app.server.calls.contains("chat:3006") && stored(false, 104) == 0);

        open("Peter Jones");
        app.settle();
        assertFalse(app.shows("Tee off at eight on Saturday?"));
    }

    @Test
    public void aPictureIsUploadedForTheBuddyAndOneFromTheBuddyIsDownloadedAndShown() throws Exception {
        openBuddies();
        peter = new Member(app.server.chat.url(), 104);
        open("Peter Jones");

        app.click(R.id.btnAttach);
        app.click(R.id.btnPickImage);
        File picture = picture("green.png");
        // receiveResult delivers the result only if the request intent matches the one the app
        // started; the result points at the PNG file.
        shadowOf(app.current).receiveResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(picture)));
        // runServices always returns true; placed inside the condition, it runs the transfer
        // service on every poll until 104 receives the picture message.
        app.until(() -> runServices() && peter.received.toString().contains("\"messageType\":2"));
        // The uploaded object's key holds the sender id 101 after the data/ prefix.
        assertTrue(app.server.s3.objects.keySet().toString().contains("clubnowdevelopment/data/101-"));

        // A plain PUT puts the buddy's picture on the driver's S3 endpoint, so the app has a file
        // to download.
        HttpURLConnection put = (HttpURLConnection) new URL(app.server.s3.url() + "/clubnowdevelopment/data/104-1.png").openConnection();
        put.setRequestMethod("PUT");
        put.setDoOutput(true);
        put.getOutputStream().write(Files.readAllBytes(picture.toPath()));
        assertEquals(200, put.getResponseCode());
        // The message text is escaped JSON that names that file with an empty caption; messageType
        // 2 is the type the upload check above matched.
        peter.send(event(3001, "\"message\":\"{\\\"filename\\\":\\\"104-1.png\\\",\\\"caption\\\":\\\"\\\"}\",\"recipientId\":101,\"messageType\":2,\"isGroup\":false"));
        app.until(() -> runServices() && app.shows("Picture (tap to open)"));

        ListView list = app.current.findViewById(R.id.listMessages);
        // The newest message is the last adapter row.
        list.performItemClick(null, list.getAdapter().getCount() - 1, 0);
        app.until(() -> app.shows("Image Preview"));
    }

    @Test
    public void aCameraPictureIsUploadedForTheBuddy() throws Exception {
        openBuddies();
        peter = new Member(app.server.chat.url(), 104);
        open("Peter Jones");

        app.click(R.id.btnAttach);
        app.click(R.id.btnCamera);
        Bitmap photo = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        // The camera result carries its bitmap in the data extra; a blank 8x8 bitmap is enough.
        shadowOf(app.current).receiveResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), Activity.RESULT_OK, new Intent().putExtra("data", photo));
        app.until(() -> runServices() && peter.received.toString().contains("\"messageType\":2"));
        assertTrue(app.server.s3.objects.keySet().toString().contains("clubnowdevelopment/data/101-"));
    }

    @Test
    public void aMessageDeletedForEveryoneLeavesTheBuddysConversation() throws Exception {
        openBuddies();
        peter = new Member(app.server.chat.url(), 104);
        open("Peter Jones");
        say("Wrong chat, sorry");
        app.until(() -> peter.received.toString().contains("Wrong chat, sorry") && app.shows("Sent"));

        ListView list = app.current.findViewById(R.id.listMessages);
        // Long-presses the last row, which is the message just sent.
        list.getOnItemLongClickListener().onItemLongClick(list, null, list.getAdapter().getCount() - 1, 0);
        choose("Delete for everyone");
        // Status 7 must reach 104, and the message must leave the app's screen.
        app.until(() -> peter.received.toString().contains("\"status\":7") && !app.shows("Wrong chat, sorry"));
    }

    @Test
    public void theMessagesShownOnOpeningAreMarkedReadForTheSender() throws Exception {
        // The member connects before the conversation opens, so it is on the socket when the read
        // event goes out.
        peter = new Member(app.server.chat.url(), 104);
        openBuddies();
        open("Peter Jones");
        app.until(() -> peter.received.toString().contains("\"action\":3005") && app.server.find("chatMessages", "messageId", 1).path("status").asInt() == 2);
    }

    @Test
    public void aGroupConversationShowsItsStoredMessagesAfterARestart() throws Exception {
        openBuddies();
        open("Saturday Foursome");
        say("Who is in on Saturday?");
        // Group rows are counted with isGroup true and the group id 1.
        app.until(() -> app.shows("Sent") && stored(true, 1) == 1);

        restart();
        app.server.chat.stop(1000);
        app.launch();
        showBuddies();
        open("Saturday Foursome");
        app.until(() -> app.shows("Who is in on Saturday?"));
    }

    @Test
    public void aSharedReservationReadsAsWhatItIsInTheRecentChatsAndTheConversation() throws Exception {
        peter = new Member(app.server.chat.url(), 104);
        peter.send(event(3001, "\"message\":\"{\\\"eventId\\\":0,\\\"reservationId\\\":808}\",\"recipientId\":101,\"messageType\":32,\"isGroup\":false"));
        // Waiting for the echo shows the server has handled the event before the app opens the
        // list.
        app.until(() -> peter.received.toString().contains("\"messageType\":32"));
        openBuddies();
        app.until(() -> app.shows("Shared dining reservation no. 808"));

        open("Peter Jones");
        // The conversation must render the reservation text, not the raw JSON field.
        app.until(() -> app.shows("Shared dining reservation no. 808") && !app.shows("reservationId"));
    }

    /** The booking screens open the share screen after a reservation as below (dining: module 32). */
    @Test
    public void aReservationIsSharedWithTheChosenBuddy() throws Exception {
        openBuddies();
        peter = new Member(app.server.chat.url(), 104);
        ((MainActivity) app.current).replaceFragment(ChatShareFragment.newInstance(new EventChat(0, 7), 32));
        app.until(() -> app.topScreen() instanceof ChatShareFragment && app.shows("Peter Jones"));

        ListView list = app.topScreen().getView().findViewById(R.id.listBuddies);
        list.performItemClick(null, position(list, "Peter Jones"), 0);
        app.until(() -> peter.received.toString().contains("\"messageType\":32"));
        // Matched in escaped form, because the reservation JSON is a string inside the event's
        // message field.
        assertTrue(peter.received.toString().contains("reservationId\\\":7"));
        // The server stored the share as a message addressed to 104.
        assertTrue(app.server.find("chatMessages", "messageType", 32).path("recipientId").asInt() == 104);
    }

    /** A booking screen opens the buddy search for its guests as below (dining, party of 4). */
    @Test
    public void theBuddySearchForAReservationListsAndFiltersTheBuddies() {
        app.signIn("1001", "golf123");
        GeneralBuddiesSearchFragment search = new GeneralBuddiesSearchFragment();
        Bundle bundle = new Bundle();
        // 3 members besides the one booking; the other two keys are empty JSON arrays.
        bundle.putInt("no_of_members", 3);
        bundle.putString("KEY_MEMBER", "[]");
        bundle.putString("invitation_ids", "[]");
        search.setArguments(bundle);
        ((MainActivity) app.current).replaceFragment(search);
        app.settle();

        app.click(R.id.relBuddies);
        app.until(() -> app.shows("Peter Jones") && app.shows("Linda Brown"));
        assertTrue(app.server.calls.contains("getBuddiesForReservation"));
        app.type(R.id.edtTxtMemberSearch, "Pet");
        app.until(() -> app.shows("Peter Jones") && !app.shows("Linda Brown"));
    }

    /** Runs the services the app started (the AWS transfer service), as Android would. */
    private static boolean runServices() {
        Intent intent;
        // Drains every queued service start, creating a TransferService for each intent and
        // running its start command.
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            Robolectric.buildService(TransferService.class, intent).create().startCommand(0, 1);
        }
        // Always true, so it can sit inside an until condition.
        return true;
    }

    /** A small picture file, as the gallery would hand one over. */
    private static File picture(String name) throws Exception {
        File file = new File(AppDriver.context().getCacheDir(), name);
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.GREEN);
        // try-with-resources closes the stream, so the PNG is complete before the app reads it.
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    @Test
    public void aGroupConversationReachesItsMembersUntilTheMemberLeaves() throws Exception {
        openBuddies();
        peter = new Member(app.server.chat.url(), 104);
        open("Saturday Foursome");
        say("Who is in on Saturday?");
        // isGroupMsg true shows 104 received it as a group message.
        app.until(() -> peter.received.toString().contains("Who is in on Saturday?") && peter.received.toString().contains("\"isGroupMsg\":true"));

        app.current.onBackPressed();
        app.settle();
        act("Saturday Foursome", "Leave group");
        // Waits for the server to record the leave's chat call before reopening.
        app.until(() -> app.server.calls.contains("chat:4006"));
        app.settle();
        open("Saturday Foursome");
        // After leaving, the reopened group conversation has its send button disabled.
        assertFalse(app.current.findViewById(R.id.btnSend).isEnabled());
    }

    @Test
    public void typingAndADeletionForEveryoneReachTheOpenConversation() throws Exception {
        peter = new Member(app.server.chat.url(), 104);
        openBuddies();
        open("Peter Jones");
        app.until(() -> app.shows("Tee off at eight on Saturday?"));

        // A visible flag of true shows the typing indicator; false hides it, and the header falls
        // back to Online.
        peter.send(event(5004, "\"recipientId\":101,\"referenceType\":7,\"visible\":true"));
        app.until(() -> app.shows("Peter is typing..."));
        peter.send(event(5004, "\"recipientId\":101,\"referenceType\":7,\"visible\":false"));
        app.until(() -> !app.shows("Peter is typing...") && app.shows("Online"));

        // A status 7 update for message 1 removes it from the open conversation.
        peter.send(event(3005, "\"statusType\":7,\"messageIds\":[1]"));
        app.until(() -> !app.shows("Tee off at eight on Saturday?"));
        say("   ");
        // A message of only spaces is not sent, and this test has no earlier send that could have
        // recorded chat:3001.
        assertFalse(app.server.calls.contains("chat:3001"));
    }

    /** Long-presses the buddy or group of that name and picks the action. */
    private void act(String name, String action) {
        ListView list = app.topScreen().getView().findViewById(R.id.listBuddies);
        int position = position(list, name);
        // Calls the long-click listener directly with a null view, since it works from the
        // position.
        list.getOnItemLongClickListener().onItemLongClick(list, null, position, 0);
        choose(action);
    }

    /** Picks the action in the pop-up shown. */
    private void choose(String action) {
        // Takes the latest dialog to be an AlertDialog that lists the actions.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView actions = dialog.getListView();
        for (int i = 0; i < actions.getAdapter().getCount(); i++) {
            // Items are compared as strings, so each item's String.valueOf must equal the shown
            // label.
            if (action.equals(String.valueOf(actions.getAdapter().getItem(i)))) {
                actions.performItemClick(null, i, i);
                app.settle();
                return;
            }
        }
        throw new AssertionError("no action " + action);
    }

    /** A new process: the app's static state is gone, what it stored stays. */
    private void restart() {
        app.current.finish();
        AppDriver.forgetProcess();
        // Cleared so that relaunching starts with no earlier activities.
        app.history.clear();
    }

    /** Taps the buddy or group of that name on the Buddies screen. */
    private void open(String name) {
        ListView list = app.topScreen().getView().findViewById(R.id.listBuddies);
        list.performItemClick(null, position(list, name), 0);
        app.until(() -> app.topScreen() instanceof ChatFragment);
    }

    private static int position(ListView list, String name) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object entry = list.getAdapter().getItem(i);
            // Recent-chat rows are skipped, so a name matches only its buddy or group row; any
            // entry that isn't a buddy is read as a group.
            if (!(entry instanceof RecentMessage) && name.equals(entry instanceof BuddyResponse ? ((BuddyResponse) entry).getName() : ((GroupResponse) entry).getGroupName())) {
                return i;
            }
        }
        throw new AssertionError("no entry " + name);
    }

    /** Types a message in the open conversation and sends it. */
    private void say(String text) {
        app.type(R.id.edtMessage, text);
        app.click(R.id.btnSend);
    }

    private static String event(int action, String fields) {
        // Every event carries request id 123 and the same validation code the Member sends when it
        // connects.
        return "{\"requestId\":123,\"validationCode\":\"MSCC-7F3A91\",\"action\":" + action + "," + fields + "}";
    }

    /** How many messages with that buddy (or in that group) the app keeps in its message database (read off the main thread, as Room wants). */
    private static int stored(boolean isGroup, int friendId) {
        try {
            // A new single-thread executor runs the query off the test thread and get waits for
            // the count; any failure becomes an AssertionError.
            return Executors.newSingleThreadExecutor().submit(() -> MessageDatabase.getDatabase(AppDriver.context()).messagesDao()
                    .getAllMessageHistory(1, 101, isGroup, friendId).size()).get();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Another member's app on the chat socket: sends the app's events and keeps what it receives. */
    private static class Member extends WebSocketClient {
        /**
         * Copy-on-write, because the socket thread adds frames while the test thread reads them.
         */
        final List<String> received = new CopyOnWriteArrayList<>();

        Member(String url, int memberId) throws Exception {
            super(new URI(url + "?memberId=" + memberId + "&clientId=1&validationCode=MSCC-7F3A91"));
            // connectBlocking waits for the handshake, so send works straight after construction.
            connectBlocking();
        }

        @Override
        public void onOpen(ServerHandshake handshake) {
        }

        @Override
        public void onMessage(String message) {
            received.add(message);
        }

        @Override
        public void onClose(int code, String reason, boolean remote) {
        }

        @Override
        public void onError(Exception ex) {
        }
    }
}
