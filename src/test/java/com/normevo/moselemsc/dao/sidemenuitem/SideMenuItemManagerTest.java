/*
 * Checks that SideMenuItemManager returns the member's side menu, the guest menu and the home page
 * data as typed model objects. Every call goes through app.await and the test casts getResponse to
 * the expected model, so a change in the payload shape shows up as a cast or count failure.
 */
package com.normevo.moselemsc.dao.sidemenuitem;

import com.normevo.moselemsc.AppDriver;
import com.normevo.moselemsc.dao.Response;
import com.normevo.moselemsc.model.HomeInfo;
import com.normevo.moselemsc.model.HomeWrapper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class SideMenuItemManagerTest {

    private AppDriver app;
    private SideMenuItemManager sideMenuItemManager;

    @Before
    public void setUp() throws Exception {
        app = new AppDriver();
        app.club("moselemsc");
        sideMenuItemManager = new SideMenuItemManager(AppDriver.context());
    }

    @After
    public void tearDown() {
        app.stop();
    }

    @Test
    public void theMembersMenuAndTheGuestMenuArriveAsTypedItems() {
        ArrayList<SideMenuItem> items = (ArrayList<SideMenuItem>) app.await(callback -> sideMenuItemManager.loadMenuItems(101, callback)).getResponse();
        // Member 101's menu has 23 items, the first with menu item id 112 and the one at index 16
        // carrying a web page with its URL; an unknown member id, 999, gives an invalid response.
        assertEquals(23, items.size());
        assertEquals(112, items.get(0).getAppMenuItemId());
        assertEquals("https://www.example.com/", items.get(16).getWebPage().getUrl());

        assertFalse(app.await(callback -> sideMenuItemManager.loadMenuItems(999, callback)).isValid());

        // The guest menu takes no member id and holds three items, the contact entry last.
        ArrayList<SideMenuItem> guestItems = (ArrayList<SideMenuItem>) app.await(callback -> sideMenuItemManager.loadGuestMenuItems(callback)).getResponse();
        assertEquals(3, guestItems.size());
        assertEquals("Contact Us", guestItems.get(2).getAppMenuItemName());
    }

    @Test
    public void theHomeDataAndInfoAreThoseOfTheMember() {
        // The home wrapper carries four tiles and banner announcements; the home info greets the
        // member by full name, reports a notification badge count of four and passes member number
        // 1001 among its SSO parameters.
        HomeWrapper home = (HomeWrapper) app.await(callback -> sideMenuItemManager.getHomePageData(101, callback)).getResponse();
        assertEquals(4, home.getHomeViewTiles().size());
        assertEquals("Spring newsletter", home.getBannerEvents().getAnnouncements().get(1).getTitle());

        Response info = app.await(callback -> sideMenuItemManager.getHomeInfo(101, callback));
        assertEquals("Welcome back, John Smith", ((HomeInfo) info.getResponse()).getWelcomeMessage());
        assertEquals(4, ((HomeInfo) info.getResponse()).getNotificationBadgeCount());
        assertEquals("1001", ((HomeInfo) info.getResponse()).getSsoParameters().get("memberNumber"));
    }
}
