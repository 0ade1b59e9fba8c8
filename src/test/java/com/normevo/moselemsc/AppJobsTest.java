package com.normevo.moselemsc;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.widget.Button;
import android.widget.EditText;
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

import java.util.List;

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

    private AppDriver app;

    @Before
    public void setUp() throws Exception {
        app = new AppDriver();
    }

    @After
    public void tearDown() {
        app.stop();
    }

    private void type(int id, String text) {
        ((EditText) app.current.findViewById(id)).setText(text);
    }

    private void click(int id) {
        app.current.findViewById(id).performClick();
        app.settle();
    }

    private void clickText(String text) {
        Button button = app.find(Button.class, text);
        assertNotNull("no button " + text + " on " + app.texts(), button);
        button.performClick();
        app.settle();
    }

    private void signIn(String number, String password) {
        app.launch();
        assertEquals("LoginActivity", app.current.getClass().getSimpleName());
        type(R.id.edtUserName, number);
        type(R.id.edtPassword, password);
        click(R.id.btnSignIn);
    }

    private Fragment topScreen() {
        List<Fragment> fragments = ((AppCompatActivity) app.current).getSupportFragmentManager().getFragments();
        Fragment top = null;
        for (Fragment fragment : fragments) {
            if (fragment.getId() == R.id.mainFrameLayout) {
                top = fragment;
            }
        }
        return top;
    }

    /** A new process: the app's static state is gone, what it stored stays. */
    private void restart() {
        app.current.finish();
        AppDriver.forgetProcess();
        app.history.clear();
    }

    @Test
    public void firstStartLoadsTheClubAndShowsTheSignInScreenWithItsSettings() {
        app.launch();

        assertEquals("[SplashActivityCC, LoginActivity]", app.history.toString());
        assertEquals("moselemsc", Configuration.getInstance().getClient().getUniqueId());
        assertTrue(app.server.calls.containsAll(java.util.Arrays.asList("getClient", "getAppTheme", "getClientFontFamily")));
        assertEquals("#1B4D3E", BaseApplication.theme.getPalette().getPrimaryColor().getColorCode());
        assertTrue(app.shows("[Member Number]"));
        assertTrue(app.shows("Sign Up"));
        assertTrue(app.shows("About the Club") && app.shows("Membership Inquiry") && app.shows("Contact Us"));
        assertNotNull(((android.widget.ImageView) app.current.findViewById(R.id.imgClubLogo)).getDrawable());
        assertNotNull(((android.widget.ImageView) app.current.findViewById(R.id.imgBackground)).getDrawable());
    }

    @Test
    public void signInOpensHomeAndStoresTheMember() {
        signIn("1001", "golf123");

        assertEquals("MainActivity", app.current.getClass().getSimpleName());
        assertTrue(topScreen() instanceof HomeFragment);
        assertTrue(app.shows("Welcome back, John Smith"));
        MemberCD stored = new MemberManager(app.current).getDefaultMember(1);
        assertEquals("1001", stored.getMemberNumber());
        assertEquals("golf123", stored.getPassword());
    }

    @Test
    public void signInErrors() {
        app.launch();
        int calls = app.server.calls.size();
        type(R.id.edtUserName, "1001");
        click(R.id.btnSignIn);
        assertEquals("an empty password must not reach the server", calls, app.server.calls.size());

        type(R.id.edtPassword, "wrong");
        click(R.id.btnSignIn);
        assertTrue(app.shows("Invalid member number or password"));
        assertEquals("LoginActivity", app.current.getClass().getSimpleName());
        assertNull(new MemberManager(app.current).getDefaultMember(1));
    }

    @Test
    public void signInByEmailWhereTheSettingsSaySo() {
        app.server.data.with("settings").put("loginVia", 1);
        app.launch();
        assertTrue(app.shows("[Email]"));
        type(R.id.edtUserName, "john.smith@example.com");
        type(R.id.edtPassword, "golf123");
        click(R.id.btnSignIn);
        assertEquals("MainActivity", app.current.getClass().getSimpleName());
    }

    @Test
    public void theNextStartSignsTheStoredMemberIn() {
        signIn("1001", "golf123");
        restart();

        app.launch();

        assertEquals("[SplashActivityCC, MainActivity]", app.history.toString());
        assertEquals(101, Configuration.getInstance().getMember().getMemberId().intValue());
    }

    @Test
    public void forgotPasswordShowsTheServersAnswer() {
        app.launch();
        click(R.id.txtForgotPassword);
        assertTrue(app.shows("Please enter Member Number"));
        clickText("Ok");

        type(R.id.edtUserName, "1001");
        click(R.id.txtForgotPassword);
        clickText("Ok");
        assertTrue(app.shows("A link to reset your password has been sent to john.smith@example.com"));
    }

    @Test
    public void forgotPasswordInEmailModeCatchesAMalformedAddress() {
        app.server.data.with("settings").put("loginVia", 1);
        app.launch();
        type(R.id.edtUserName, "john.smith");
        click(R.id.txtForgotPassword);
        assertTrue(app.shows("Please enter valid email address"));
        assertFalse(app.server.calls.contains("forgotPassword"));
    }

    @Test
    public void guestLinksOpenTheirPagesOrSayContentNotFound() {
        app.launch();
        click(R.id.btnLink2);
        assertTrue(app.shows("Content not found"));

        click(R.id.btnLink1);
        assertEquals("WebViewActivity", app.current.getClass().getSimpleName());
        assertTrue(shadowOf(((android.webkit.WebView) app.current.findViewById(R.id.webView))).getLastLoadedUrl() != null);
    }

    @Test
    public void signUpSendsTheFormAndTheServerRecordsIt() {
        app.launch();
        click(R.id.btnSignUp);
        assertEquals("RegistrationActivity", app.current.getClass().getSimpleName());
        type(R.id.edtFirstName, "Ann");
        type(R.id.edtLastName, "Lee");
        type(R.id.edtEmailAddress, "ann.lee@example.com");
        type(R.id.edtPhoneNo, "610-555-0199");
        click(R.id.btnSignUp);

        assertEquals("ann.lee@example.com", app.server.find("registrations", "email", "ann.lee@example.com").path("email").asText());
        assertTrue(app.shows("Thank you, Ann."));
    }

    @Test
    public void theSearchActionSignsTheStoredClubsMemberInAndHandsOnTheQuery() {
        signIn("1001", "golf123");
        restart();

        Intent search = new Intent("com.google.android.gms.actions.SEARCH_ACTION").setClass(AppDriver.context(), SplashActivity.class);
        app.launch(search.putExtra("query", "book tee times"));

        assertEquals("MainActivity", app.current.getClass().getSimpleName());
        assertEquals("book tee times", app.current.getIntent().getStringExtra("QUERY"));
        assertEquals("TeeSheetInfoFragment", topScreen().getClass().getSimpleName());
    }

    @Test
    public void theSearchActionWithNoClubAsksForOneThenSignsIn() {
        Intent search = new Intent("com.google.android.gms.actions.SEARCH_ACTION").setClass(AppDriver.context(), SplashActivity.class);
        app.launch(search.putExtra("query", "dining"));
        assertEquals(ConnectLoginActivity.class, app.current.getClass());

        type(R.id.edtClubId, "nowhere");
        click(R.id.btnConnect);
        assertTrue(app.shows("nowhere"));
        clickText("Ok");

        type(R.id.edtClubId, "moselemsc");
        click(R.id.btnConnect);
        assertEquals("moselemsc", Configuration.getInstance().getClient().getUniqueId());
        assertEquals("LoginActivity", app.current.getClass().getSimpleName());
        type(R.id.edtUserName, "1001");
        type(R.id.edtPassword, "golf123");
        click(R.id.btnSignIn);
        assertEquals(MainActivity.class, app.current.getClass());
    }

    @Test
    public void theCustomSplashSignsAMemberInForClubGx1() {
        app.launch(new Intent(AppDriver.context(), SplashActivityCustom.class));
        assertEquals("gx1", Configuration.getInstance().getClient().getUniqueId());
        assertEquals("LoginActivity", app.current.getClass().getSimpleName());
        type(R.id.edtUserName, "G100");
        type(R.id.edtPassword, "gx1pass");
        click(R.id.btnSignIn);
        assertEquals("MainActivity", app.current.getClass().getSimpleName());
        assertEquals(2, Configuration.getInstance().getMember().getClientId());
    }

    @Test
    public void withoutNetworkTheSplashSaysSoAndOkClosesIt() {
        ConnectivityManager connectivity = (ConnectivityManager) AppDriver.context().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(null);
        app.launch();

        assertTrue(app.shows("No Internet Connection"));
        clickText("Ok");
        assertTrue(app.current.isFinishing());
        assertTrue(app.server.calls.isEmpty());
    }

    @Test
    public void theSideMenuOpensEachItemsScreen() {
        signIn("1001", "golf123");
        ListView menu = app.current.findViewById(R.id.listMenu);
        int count = menu.getAdapter().getCount();
        assertEquals("Settings", ((SideMenuItem) menu.getAdapter().getItem(count - 2)).getAppMenuItemName());
        assertEquals("Logout", ((SideMenuItem) menu.getAdapter().getItem(count - 1)).getAppMenuItemName());

        String[][] expected = {
                {"Tee Times", "North"}, {"Dining", "Party, Date & Time"}, {"Upcoming Events", "Wine Tasting Evening"},
                {"Activities", "Tennis"}, {"My Reservations", "Dinner at Grill Room"}, {"Statements", "Balance Forward"},
                {"My Profile", "john.smith@example.com"}, {"Member Roster", "Peter Jones"},
                {"Settings", "Notifications"}, {"Golf Shop", "This feature will be available soon"}};
        for (String[] item : expected) {
            open(menu, item[0]);
            assertTrue(item[0] + " shows " + app.texts(), app.shows(item[1]));
            if (app.find(Button.class, "Ok") != null) {
                clickText("Ok");
            }
        }
        open(menu, "Club Website");
        assertEquals("WebPageFragment", topScreen().getClass().getSimpleName());
    }

    private void open(ListView menu, String name) {
        for (int i = 0; i < menu.getAdapter().getCount(); i++) {
            if (name.equals(((SideMenuItem) menu.getAdapter().getItem(i)).getAppMenuItemName())) {
                menu.performItemClick(menu.getChildAt(i), i, menu.getAdapter().getItemId(i));
                app.settle();
                return;
            }
        }
        throw new AssertionError("no menu item " + name);
    }

    @Test
    public void logoutClearsTheStoredMemberAndReturnsToSignIn() {
        signIn("1001", "golf123");
        ListView menu = app.current.findViewById(R.id.listMenu);
        open(menu, "Logout");
        clickText("Yes");

        assertEquals("LoginActivity", app.current.getClass().getSimpleName());
        assertNull(new MemberManager(app.current).getDefaultMember(1));
        assertNull(Configuration.getInstance().getMember());
    }
}
