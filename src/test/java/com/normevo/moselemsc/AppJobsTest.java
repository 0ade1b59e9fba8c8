/*
 * Drives the app from launch through sign-in, the main screen and the side menu under Robolectric,
 * with a new AppDriver for each test. Tests change the StubServer's data or handlers before
 * launching, then check the activities started in AppDriver.history, the texts on screen, the call
 * names the server recorded, and what Configuration and MemberManager hold afterwards. restart
 * imitates a new process between two launches in one test, so the member saved by a sign-in
 * carries over while static state is dropped.
 */
package com.normevo.moselemsc;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.Button;
import android.widget.ListView;

import com.normevo.moselemsc.activities.ConnectLoginActivity;
import com.normevo.moselemsc.activities.MainActivity;
import com.normevo.moselemsc.activities.SplashActivity;
import com.normevo.moselemsc.activities.SplashActivityCustom;
import com.normevo.moselemsc.coredata.MemberCD;
import com.normevo.moselemsc.dao.Configuration;
import com.normevo.moselemsc.dao.member.MemberManager;
import com.normevo.moselemsc.dao.sidemenuitem.SideMenuItem;
import com.normevo.moselemsc.fragments.HomeFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The jobs of the app's start, sign-in, main screen and side menu, each run from the launcher
 * against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class AppJobsTest {

    /**
     * Rebuilt by setUp for each test, so each test starts with fresh server data and an empty
     * history.
     */
    private AppDriver app;

    @Before
    public void setUp() throws Exception {
        app = new AppDriver();
    }

    @After
    public void tearDown() {
        // Destroys the live activities, newest first, then stops the server.
        app.stop();
    }

    /** A new process: the app's static state is gone, what it stored stays. */
    private void restart() {
        // Finishing the activity and clearing Configuration, DBHelper and the HTTP clients keeps
        // only what the app stored; clearing history lets the next launch's sequence be compared
        // on its own.
        app.current.finish();
        AppDriver.forgetProcess();
        app.history.clear();
    }

    @Test
    public void firstStartLoadsTheClubAndShowsTheSignInScreenWithItsSettings() {
        app.launch();

        // history lists simple names in start order: the launcher runs SplashActivityCC, which
        // hands on to LoginActivity when no member is stored.
        assertEquals("[SplashActivityCC, LoginActivity]", app.history.toString());
        assertEquals("moselemsc", Configuration.getInstance().getClient().getUniqueId());
        assertTrue(app.server.calls.containsAll(java.util.Arrays.asList("getClient", "getAppTheme", "getClientFontFamily")));
        // The primary colour comes from the getAppTheme answer, so this checks that the theme was
        // applied, not only fetched.
        assertEquals("#1B4D3E", BaseApplication.theme.getPalette().getPrimaryColor().getColorCode());
        // The brackets mark a hint: AppDriver records an empty field's hint as [hint].
        assertTrue(app.shows("[Member Number]"));
        assertTrue(app.shows("Sign Up"));
        assertTrue(app.shows("About the Club") && app.shows("Membership Inquiry") && app.shows("Contact Us"));
        assertNotNull(((android.widget.ImageView) app.current.findViewById(R.id.imgClubLogo)).getDrawable());
        assertNotNull(((android.widget.ImageView) app.current.findViewById(R.id.imgBackground)).getDrawable());
    }

    @Test
    public void signInOpensHomeAndStoresTheMember() {
        app.signIn("1001", "golf123");

        assertEquals("MainActivity", app.current.getClass().getSimpleName());
        assertTrue(app.topScreen() instanceof HomeFragment);
        assertTrue(app.shows("Welcome back, John Smith"));
        // Reads the member back through MemberManager, so this checks what the sign-in saved
        // rather than what the screen shows.
        MemberCD stored = new MemberManager(app.current).getDefaultMember(1);
        assertEquals("1001", stored.getMemberNumber());
        assertEquals("golf123", stored.getPassword());
    }

    @Test
    public void signInErrors() {
        app.launch();
        // The number of calls recorded before the click; because it stays the same, the empty
        // password is refused inside the app.
        int calls = app.server.calls.size();
        app.type(R.id.edtUserName, "1001");
        app.click(R.id.btnSignIn);
        assertEquals("an empty password must not reach the server", calls, app.server.calls.size());

        app.type(R.id.edtPassword, "wrong");
        app.click(R.id.btnSignIn);
        assertTrue(app.shows("Invalid member number or password"));
        assertEquals("LoginActivity", app.current.getClass().getSimpleName());
        // A failed sign-in must leave no stored member.
        assertNull(new MemberManager(app.current).getDefaultMember(1));
    }

    @Test
    public void signInByEmailWhereTheSettingsSaySo() {
        // Set before launch so the first load already carries it; with loginVia set to 1 the first
        // field's hint asks for an email.
        app.server.data.with("settings").put("loginVia", 1);
        app.launch();
        assertTrue(app.shows("[Email]"));
        app.type(R.id.edtUserName, "john.smith@example.com");
        app.type(R.id.edtPassword, "golf123");
        app.click(R.id.btnSignIn);
        assertEquals("MainActivity", app.current.getClass().getSimpleName());
    }

    @Test
    public void theNextStartSignsTheStoredMemberIn() {
        app.signIn("1001", "golf123");
        restart();

        app.launch();

        // With a member stored, the splash signs in by itself and goes straight to MainActivity as
        // member 101.
        assertEquals("[SplashActivityCC, MainActivity]", app.history.toString());
        assertEquals(101, Configuration.getInstance().getMember().getMemberId().intValue());

        // A valid answer that holds no member leads to the sign-in screen.
        restart();
        app.server.on("validateMember", call -> null);
        app.launch();
        assertEquals("[SplashActivityCC, LoginActivity]", app.history.toString());
    }

    @Test
    public void forgotPasswordShowsTheServersAnswer() {
        app.launch();
        // An empty member number is refused with a prompt; Ok closes it before the number is
        // typed.
        app.click(R.id.txtForgotPassword);
        assertTrue(app.shows("Please enter Member Number"));
        app.clickText("Ok");

        app.type(R.id.edtUserName, "1001");
        app.click(R.id.txtForgotPassword);
        app.clickText("Ok");
        assertTrue(app.shows("A link to reset your password has been sent to john.smith@example.com"));
    }

    @Test
    public void forgotPasswordInEmailModeCatchesAMalformedAddress() {
        app.server.data.with("settings").put("loginVia", 1);
        app.launch();
        app.type(R.id.edtUserName, "john.smith");
        app.click(R.id.txtForgotPassword);
        assertTrue(app.shows("Please enter valid email address"));
        // The malformed address is caught before any forgotPassword call reaches the server.
        assertFalse(app.server.calls.contains("forgotPassword"));
    }

    @Test
    public void guestLinksOpenTheirPagesOrSayContentNotFound() {
        ((com.fasterxml.jackson.databind.node.ObjectNode) app.server.find("guestMenuItems", "appMenuItemId", 203).get("webPage")).put("openLinksInNewWindow", false);
        // The sign-in activity is kept so the test can return to it after the web page opens.
        android.app.Activity login = app.launch();
        app.click(R.id.btnLink2);
        assertTrue(app.shows("Content not found"));

        app.click(R.id.btnLink1);
        assertEquals("WebViewActivity", app.current.getClass().getSimpleName());
        android.webkit.WebView page = app.current.findViewById(R.id.webView);
        assertTrue(shadowOf(page).getLastLoadedUrl() != null);
        // A document link with no app to open it leaves the page as it is.
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).checkActivities(true);
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "https://www.example.com/menu.pdf");

        // A page whose links stay inside it is loaded too.
        app.current = login;
        // Pointing current back at the saved sign-in activity lets click reach its btnLink3
        // without finishing the web page.
        app.click(R.id.btnLink3);
        assertEquals("https://www.example.com/contact", shadowOf((android.webkit.WebView) app.current.findViewById(R.id.webView)).getLastLoadedUrl());
    }

    @Test
    public void signUpSendsTheFormAndTheServerRecordsIt() {
        app.launch();
        app.click(R.id.btnSignUp);
        assertEquals("RegistrationActivity", app.current.getClass().getSimpleName());
        app.type(R.id.edtFirstName, "Ann");
        app.type(R.id.edtLastName, "Lee");
        app.type(R.id.edtEmailAddress, "ann.lee@example.com");
        app.type(R.id.edtPhoneNo, "610-555-0199");
        app.click(R.id.btnSignUp);

        // The registration is looked up in the server's records, so the form must have reached the
        // server.
        assertEquals("ann.lee@example.com", app.server.find("registrations", "email", "ann.lee@example.com").path("email").asText());
        assertTrue(app.shows("Thank you, Ann."));
    }

    @Test
    public void theSearchActionSignsTheStoredClubsMemberInAndHandsOnTheQuery() {
        app.signIn("1001", "golf123");
        restart();

        Intent search = new Intent("com.google.android.gms.actions.SEARCH_ACTION").setClass(AppDriver.context(), SplashActivity.class);
        // The query arrives as the query extra and must leave on MainActivity's intent as QUERY,
        // with the tee-time sheet as the top screen.
        app.launch(search.putExtra("query", "book tee times"));

        assertEquals("MainActivity", app.current.getClass().getSimpleName());
        assertEquals("book tee times", app.current.getIntent().getStringExtra("QUERY"));
        assertEquals("TeeSheetInfoFragment", app.topScreen().getClass().getSimpleName());
    }

    @Test
    public void theSearchActionWithNoClubAsksForOneThenSignsIn() {
        Intent search = new Intent("com.google.android.gms.actions.SEARCH_ACTION").setClass(AppDriver.context(), SplashActivity.class);
        app.launch(search.putExtra("query", "dining"));
        // This test has no stored club, so the splash asks for a club id on ConnectLoginActivity.
        assertEquals(ConnectLoginActivity.class, app.current.getClass());

        app.type(R.id.edtClubId, "nowhere");
        app.click(R.id.btnConnect);
        // The unknown club id is echoed in the error text; Ok closes it and the form stays open
        // for another try.
        assertTrue(app.shows("nowhere"));
        app.clickText("Ok");

        app.type(R.id.edtClubId, "moselemsc");
        app.click(R.id.btnConnect);
        assertEquals("moselemsc", Configuration.getInstance().getClient().getUniqueId());
        assertEquals("LoginActivity", app.current.getClass().getSimpleName());
        app.type(R.id.edtUserName, "1001");
        app.type(R.id.edtPassword, "golf123");
        app.click(R.id.btnSignIn);
        assertEquals(MainActivity.class, app.current.getClass());
    }

    @Test
    public void theCustomSplashSignsAMemberInForClubGx1() {
        // SplashActivityCustom loads club gx1 instead of the launcher's club, and member G100
        // signs in with client id 2.
        app.launch(new Intent(AppDriver.context(), SplashActivityCustom.class));
        assertEquals("gx1", Configuration.getInstance().getClient().getUniqueId());
        assertEquals("LoginActivity", app.current.getClass().getSimpleName());
        app.type(R.id.edtUserName, "G100");
        app.type(R.id.edtPassword, "gx1pass");
        app.click(R.id.btnSignIn);
        assertEquals("MainActivity", app.current.getClass().getSimpleName());
        assertEquals(2, Configuration.getInstance().getMember().getClientId());
    }

    @Test
    public void withoutNetworkTheSplashSaysSoAndOkClosesIt() {
        ConnectivityManager connectivity = (ConnectivityManager) AppDriver.context().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the app treat itself as offline.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        app.launch();

        assertTrue(app.shows("No Internet Connection"));
        app.clickText("Ok");
        assertTrue(app.current.isFinishing());
        // No call reached the server, so the network check comes before any load.
        assertTrue(app.server.calls.isEmpty());
    }

    @Test
    public void theSideMenuOpensEachItemsScreen() {
        app.signIn("1001", "golf123");
        ListView menu = app.current.findViewById(R.id.listMenu);
        int count = menu.getAdapter().getCount();
        // The menu must end with Settings and then Logout, whatever comes before them.
        assertEquals("Settings", ((SideMenuItem) menu.getAdapter().getItem(count - 2)).getAppMenuItemName());
        assertEquals("Logout", ((SideMenuItem) menu.getAdapter().getItem(count - 1)).getAppMenuItemName());

        // Each pair is a menu name and a text its screen must show; an Ok dialog, such as Golf
        // Shop's not-available message, is closed before the next item opens.
        String[][] expected = {
                {"Tee Times", "North"}, {"Dining", "Party, Date & Time"}, {"Upcoming Events", "Wine Tasting Evening"},
                {"Activities", "Tennis"}, {"My Reservations", "Dinner at Grill Room"}, {"Statements", "Balance Forward"},
                {"My Profile", "john.smith@example.com"}, {"Member Roster", "Peter Jones"},
                {"Settings", "Notifications"}, {"Golf Shop", "This feature will be available soon"}};
        for (String[] item : expected) {
            app.openMenu(item[0]);
            assertTrue(item[0] + " shows " + app.texts(), app.shows(item[1]));
            if (app.find(Button.class, "Ok") != null) {
                app.clickText("Ok");
            }
        }
        app.openMenu("Club Website");
        // Club Website opens a WebPageFragment as the top screen of the main activity's content
        // frame.
        assertEquals("WebPageFragment", app.topScreen().getClass().getSimpleName());
    }

    @Test
    public void logoutClearsTheStoredMemberAndReturnsToSignIn() {
        app.signIn("1001", "golf123");
        app.openMenu("Logout");
        // Yes confirms the logout, which returns to LoginActivity and must clear both the stored
        // member and Configuration's member.
        app.clickText("Yes");

        assertEquals("LoginActivity", app.current.getClass().getSimpleName());
        assertNull(new MemberManager(app.current).getDefaultMember(1));
        assertNull(Configuration.getInstance().getMember());
    }
}
