package com.normevo.moselemsc;

import android.content.Context;

import com.normevo.moselemsc.fragments.buddy.abstractchat.ChatAbstractFragment;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.net.URI;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import static org.junit.Assert.assertTrue;

/**
 * The chat jobs, each from the app's start (John Smith, 1001) against the stand-in server and its
 * chat socket; Peter Jones (2002) is a second client on the same socket.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class ChatJobsTest {

    private AppDriver app;
    private Member peter;

    @Before
    public void setUp() throws Exception {
        app = new AppDriver();
        AppDriver.context().getSharedPreferences("preferences", Context.MODE_PRIVATE).edit()
                .putString("chat_url", app.server.chat.url()).commit();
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
        app.signIn("1001", "golf123");
        app.openMenu("Buddies");
        app.until(() -> app.topScreen() instanceof ChatAbstractFragment && app.shows("Peter Jones"));
    }

    @Test
    public void buddiesListsTheBuddiesAndGroupsFromTheChatServer() {
        openBuddies();

        assertTrue(app.shows("Linda Brown"));
        assertTrue(app.shows("Saturday Foursome") && app.shows("Wine Tasting"));
        assertTrue(app.server.calls.contains("chat:2001") && app.server.calls.contains("chat:4007"));
    }

    /** Another member's app on the chat socket: sends the app's events and keeps what it receives. */
    private static class Member extends WebSocketClient {
        final List<String> received = new CopyOnWriteArrayList<>();

        Member(String url, int memberId) throws Exception {
            super(new URI(url + "?memberId=" + memberId + "&clientId=1&validationCode=MSCC-7F3A91"));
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
