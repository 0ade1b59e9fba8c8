/*
 * Checks that marking a notification read and deleting one change what NotificationManagerNS later
 * reports for member 101, and that a switched notification setting persists. The notifications and
 * settings helpers fetch the full list again on each call, so every assertion sees the state after
 * the step before it.
 */
package com.normevo.moselemsc.dao.notification;

import com.normevo.moselemsc.AppDriver;
import com.normevo.moselemsc.dao.Response;
import com.normevo.moselemsc.dao.dining.model.RequestHeader;
import com.normevo.moselemsc.model.notifications.NotificationRequest;
import com.normevo.moselemsc.model.notifications.NotificationSettings;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class NotificationManagerNSTest {

    private AppDriver app;
    private NotificationManagerNS notificationManager;

    @Before
    public void setUp() throws Exception {
        app = new AppDriver();
        app.club("moselemsc");
        notificationManager = new NotificationManagerNS(AppDriver.context());
    }

    @After
    public void tearDown() {
        app.stop();
    }

    private ArrayList<Notification> notifications() {
        return (ArrayList<Notification>) app.await(callback -> notificationManager.loadNotifications(101, callback)).getResponse();
    }

    @Test
    public void aReadNotificationIsNoLongerUnreadAndADeletedOneIsGone() {
        ArrayList<Notification> notifications = notifications();
        // Seven notifications are expected; the one at index 6 has id 1 and status 1, and after
        // readSingleNotification on that id the unread list holds three entries.
        assertEquals(7, notifications.size());
        Notification unread = notifications.get(6);
        assertEquals(1, unread.getId());
        assertEquals(1, unread.getStatus());

        assertTrue(app.await(callback -> notificationManager.readSingleNotification(unread.getId(), callback)).isValid());
        Response unreadLeft = app.await(callback -> notificationManager.getUnreadNotifications(101, callback));
        assertEquals(3, ((ArrayList<?>) unreadLeft.getResponse()).size());

        // Deleting the entry at index 0 leaves six, so the one with id 7 moves to the front and
        // the entry formerly at index 6, just read, sits at index 5 with status 2.
        Notification deleted = notifications.get(0);
        assertTrue(app.await(callback -> notificationManager.deleteNotification(deleted, callback)).isValid());
        ArrayList<Notification> left = notifications();
        assertEquals(6, left.size());
        assertEquals(7, left.get(0).getId());
        assertEquals(2, left.get(5).getStatus());
    }

    private ArrayList<NotificationSettings> settings() {
        return (ArrayList<NotificationSettings>) app.await(callback -> notificationManager.getNotificationSettings(101, callback)).getResponse();
    }

    @Test
    public void aSwitchedOffSettingIsReadBackOff() {
        // Settings are addressed by position: index 1 is the dining reservations entry, switched
        // on at the start.
        NotificationSettings dining = settings().get(1);
        assertEquals("Dining reservations", dining.getLabel());
        assertTrue(dining.isStatus());

        // As the settings screen sends the one setting switched.
        dining.setStatus(false);
        // Only the changed setting is sent, inside a NotificationRequest with member 101's header;
        // the read-back shows index 1 off while index 0 keeps its on status.
        assertTrue(app.await(callback -> notificationManager.updateNotificationSettings(new NotificationRequest(new RequestHeader(101), dining), callback)).isValid());

        ArrayList<NotificationSettings> readBack = settings();
        assertFalse(readBack.get(1).isStatus());
        assertTrue(readBack.get(0).isStatus());
    }
}
