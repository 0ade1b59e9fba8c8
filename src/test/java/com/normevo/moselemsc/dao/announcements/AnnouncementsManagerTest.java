/*
 * Loads announcements for member 101 through AnnouncementsManager, first the full list and then
 * only today's, and checks that an unknown member is refused. The fixture gives seven
 * announcements in all, two of them for today.
 */
package com.normevo.moselemsc.dao.announcements;

import com.normevo.moselemsc.AppDriver;
import com.normevo.moselemsc.dao.Response;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class AnnouncementsManagerTest {

    private AppDriver app;
    private AnnouncementsManager announcementsManager;

    @Before
    public void setUp() throws Exception {
        app = new AppDriver();
        app.club("moselemsc");
        announcementsManager = new AnnouncementsManager(AppDriver.context());
    }

    @After
    public void tearDown() {
        app.stop();
    }

    @Test
    public void theMembersAnnouncementsAndThoseOfTodayAreListed() {
        ArrayList<?> all = (ArrayList<?>) app.await(callback -> announcementsManager.loadAnnouncements(101, callback)).getResponse();
        assertEquals(7, all.size());
        // Elements are compared by exact class, so a subclass, or a map left by untyped parsing,
        // would fail here.
        assertEquals(Notificaitons.class, all.get(0).getClass());

        ArrayList<?> today = (ArrayList<?>) app.await(callback -> announcementsManager.loadTodayAnnouncements(101, callback)).getResponse();
        assertEquals(2, today.size());

        Response unknownMember = app.await(callback -> announcementsManager.loadAnnouncements(999, callback));
        // For member 999 only validity is asserted; the message text is left open.
        assertFalse(unknownMember.isValid());
    }
}
