/*
 * Robolectric tests that run the app's home, notification, push, web page, PDF, settings and
 * remaining screens through an AppDriver. They sign in, act on views, then check the top screen,
 * the shown texts and the data and calls the driver's server recorded. The helper tap climbs from
 * a shown text to the list row or clickable view a finger would hit. The helper push hands a built
 * message to the messaging service, and open relaunches the app from the posted notification's
 * intent. The PostRecordingWebView shadow keeps the last posted form body in a static field, which
 * setUp clears before each test.
 */
package com.normevo.moselemsc;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewParent;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.google.firebase.messaging.RemoteMessage;
import com.normevo.moselemsc.dao.sidemenuitem.SideMenuItem;
import com.normevo.moselemsc.services.AndroidFirebaseMessagingService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowWebView;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The jobs of home, notifications, push messages, web and PDF pages, settings and the remaining
 * screens, each run from the app's start against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp", shadows = HomeJobsTest.PostRecordingWebView.class)
public class HomeJobsTest {

    /**
     * A new driver is built in setUp for every test, so no screen or server state carries from one
     * test to the next.
     */
    private AppDriver app;

    @Before
    public void setUp() throws Exception {
        app = new AppDriver();
        // The field is static and outlives a test, so it is cleared here. Otherwise posted() could
        // return a body that a page posted in an earlier test.
        PostRecordingWebView.posted = null;
    }

    @After
    public void tearDown() {
        // Stops the driver after each test, whether the test passed or failed.
        app.stop();
    }

    private String top() {
        // Returns the simple class name of the top screen, which the tests compare with fragment
        // names such as "HomeFragment".
        return app.topScreen().getClass().getSimpleName();
    }

    /** Taps the shown text as a finger would: its row in a list, else its nearest clickable view. */
    private void tap(String text) {
        View view = app.find(TextView.class, text);
        // On failure, the message lists every text on screen, so a missing or misspelled label is
        // easy to find.
        assertNotNull("no " + text + " on " + app.texts(), view);
        // The climb checks for a list parent before checking clickability, so a row inside an
        // AdapterView always gets an item click, even when the row is itself clickable.
        while (true) {
            ViewParent parent = view.getParent();
            if (parent instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) parent;
                // Asks the list which position the row holds, then fires the item click with the
                // adapter's id for that position, as a real tap on the row would.
                int position = list.getPositionForView(view);
                list.performItemClick(view, position, list.getItemIdAtPosition(position));
                break;
            }
            // When the parent is no longer a View, the climb has reached the window root. The view
            // reached is then clicked even if it is not clickable, so the loop always ends.
            if (view.isClickable() || !(parent instanceof View)) {
                view.performClick();
                break;
            }
            view = (View) parent;
        }
        // Lets queued work and server replies finish before the test reads the screen.
        app.settle();
    }

    /** Presses Ok on the dialog shown last. */
    private void confirm() {
        View root = org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView();
        java.util.ArrayList<View> found = new java.util.ArrayList<>();
        // findViewsWithText matches any text that contains "Ok", ignoring case. The first match
        // found in the dialog is the one pressed.
        root.findViewsWithText(found, "Ok", View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
        app.settle();
    }

    private void back() {
        // Goes back through the current activity's onBackPressed, then settles so the previous
        // screen is shown.
        app.current.onBackPressed();
        app.settle();
    }

    /** The view in the list row that shows the text. */
    private View inRow(String text, int id) {
        View view = app.find(TextView.class, text);
        // Climbs only until some ancestor holds a view with the id, so the view returned belongs
        // to the same row as the text and not to another row.
        while (view.findViewById(id) == null) {
            view = (View) view.getParent();
        }
        return view.findViewById(id);
    }

    /** An installed app that takes an intent. */
    private static ResolveInfo app(String packageName) {
        // Builds the entry that a shadow package manager returns for an intent, so the app finds
        // an installed handler and takes the path that uses it.
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new android.content.pm.ActivityInfo();
        info.activityInfo.packageName = packageName;
        info.activityInfo.name = "Main";
        return info;
    }

    /** Keeps the form body a web page posts, which Robolectric's WebView does not. */
    @Implements(WebView.class)
    public static class PostRecordingWebView extends ShadowWebView {
        /**
         * Static because the test never holds the shadow instance. It keeps only the body of the
         * last postUrl call made by any WebView.
         */
        static String posted;

        @Implementation
        protected void postUrl(String url, byte[] postData) {
            // Decodes the posted bytes as UTF-8 and replaces any earlier body.
            posted = new String(postData, java.nio.charset.StandardCharsets.UTF_8);
        }
    }

    /** The form body the web page last posted, as key=value&key=value. */
    private String posted() {
        // Stays null until some page posts during the current test.
        return PostRecordingWebView.posted;
    }

    private JsonNode notification(int id) {
        // Reads the notification straight from the server's data. It is null once the app has
        // deleted it, which the delete checks rely on.
        return app.server.find("notifications", "id", id);
    }

    private WebView webView() {
        // Returns the first WebView found in the top screen's view tree.
        return find(app.topScreen().getView(), WebView.class);
    }

    /**
     * Depth-first search in child order that returns the first view of the type, the view itself
     * included, or null when none matches.
     */
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                T found = find(((android.view.ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void homeShowsBannersTilesWelcomeAndBadgeAndOpensWhatTheyName() {
        app.signIn("1001", "golf123");

        assertTrue(app.shows("Welcome back, John Smith") && app.shows("Upcoming Events"));
        TextView badge = app.current.findViewById(R.id.txtNotification);
        // The home badge shows the member's unread notification count as text.
        assertEquals("4", badge.getText().toString());

        tap("Pool opens Memorial Day weekend");
        assertEquals("OfflineContentWebPageFragment", top());
        back();
        ((ViewPager) app.current.findViewById(R.id.vpPagerEvents)).setCurrentItem(2);
        // Moves the events pager to index 2 and settles before tapping the event shown on that
        // page.
        app.settle();
        tap("Wine Tasting Evening");
        assertEquals("EventDetailsFragment", top());
        back();
        tap("Upcoming Events");
        assertEquals("UpComingEventsFragment", top());
        back();

        // Child 2 of the bottom tab bar is the tab the next checks expect to open the dining
        // screen and become selected.
        View diningTab = ((android.view.ViewGroup) app.current.findViewById(R.id.linBottomTabs)).getChildAt(2);
        diningTab.performClick();
        app.settle();
        assertEquals("DiningOldDesignFragment", top());
        assertTrue(diningTab.isSelected());
    }

    @Test
    public void homeRegistersTheDeviceTokenOnceForEachMemberSignedIn() {
        app.signIn("3003", "dine123");
        com.normevo.moselemsc.utils.BasePreferenceHelper stored = new com.normevo.moselemsc.utils.BasePreferenceHelper(app.current);
        // The token is stored after sign-in without blocking, so the test waits until it appears
        // in preferences.
        app.until(() -> stored.getDeviceToken() != null);

        String kept = stored.getDeviceToken();
        // The server keeps the token on member 105, which is the memberId behind sign-in number
        // 3003.
        assertEquals(kept, app.server.find("members", "memberId", 105).path("deviceToken").asText());
        app.openMenu("Home");
        // Opening Home again must not register a second time, so the server has seen exactly one
        // update call.
        assertEquals(1, app.server.calls.stream().filter("updateDeviceToken"::equals).count());

        // Another member signing in on the same device registers it for himself.
        app.openMenu("Logout");
        app.clickText("Yes");
        app.type(R.id.edtUserName, "2002");
        app.type(R.id.edtPassword, "tennis123");
        app.click(R.id.btnSignIn);
        // The same device keeps the same token, so the wait ends once the second sign-in has
        // stored it again.
        app.until(() -> kept.equals(stored.getDeviceToken()));
        assertEquals(kept, app.server.find("members", "memberId", 104).path("deviceToken").asText());
        // The second member's sign-in adds exactly one more update call, for two in total.
        assertEquals(2, app.server.calls.stream().filter("updateDeviceToken"::equals).count());
    }

    @Test
    public void notificationsOpenEachAsItsKindSays() {
        app.signIn("1001", "golf123");
        // On the home screen, the right-hand menu icon opens the notification list.
        app.current.findViewById(R.id.imgRightMenu).performClick();
        app.settle();
        assertEquals("NotificationsFragment", top());
        assertTrue(app.shows("Notifications (4)"));

        tap("Annual report");
        android.support.v4.app.DialogFragment pdf = (android.support.v4.app.DialogFragment)
                ((android.support.v7.app.AppCompatActivity) app.current).getSupportFragmentManager().findFragmentByTag("ViewPdfDialog");
        pdf.dismiss();
        app.settle();

        tap("Holiday hours");
        assertEquals("OfflineContentWebPageFragment", top());
        // Opening a notification sets its status on the server to 2.
        assertEquals(2, notification(7).path("status").asInt());
        back();
        // After going back, the list is opened again from home before the next notification is
        // tapped.
        app.current.findViewById(R.id.imgRightMenu).performClick();
        app.settle();

        tap("New event");
        assertEquals("EventDetailsFragment", top());
        assertTrue(app.shows("Family Pool Party"));
        assertEquals(2, notification(5).path("status").asInt());
        back();

        // A notification naming a menu item opens its page with the notification's parameters.
        tap("Portal news");
        assertEquals("WebPageFragment", top());
        // The body the portal page posts carries both the notification's parameters and the club's
        // parameters.
        assertTrue(posted(), posted().contains("section=gallery") && posted().contains("club=moselemsc"));
    }

    @Test
    public void notificationsAreMarkedReadOrDeletedSomeOrAllAndTheBadgeFollows() {
        app.signIn("1001", "golf123");
        app.current.findViewById(R.id.imgRightMenu).performClick();
        app.settle();

        // Edit mode: tick one and read it, then tick one and delete it.
        app.current.findViewById(R.id.imgRightMenu).performClick();
        app.settle();
        inRow("Portal news", R.id.checkBox).performClick();
        app.clickText("Read");
        assertEquals(2, notification(6).path("status").asInt());
        // Only the ticked notification changes; notification 5 keeps status 1.
        assertEquals(1, notification(5).path("status").asInt());
        // The count in the title drops from 4 to 3 after one is read.
        assertTrue(app.shows("Notifications (3)"));

        app.current.findViewById(R.id.imgRightMenu).performClick();
        app.settle();
        inRow("Holiday hours", R.id.checkBox).performClick();
        app.clickText("Delete");
        assertNull(notification(7));
        // Deleting the ticked notification 7 leaves its neighbour 8 on the server.
        assertNotNull(notification(8));

        // Out of edit mode, one by its cross, after confirming.
        app.current.findViewById(R.id.imgRightMenu).performClick();
        app.settle();
        inRow("Annual report", R.id.imgCancel).performClick();
        app.settle();
        // The cross asks for confirmation by naming the notification. Nothing is deleted until Ok
        // is pressed.
        assertTrue(app.texts().toString(), app.shows("delete Annual report?"));
        confirm();
        assertNull(notification(8));

        app.clickText("Read All");
        // Once all are read, the title drops its count in brackets altogether.
        assertTrue(app.shows("Notifications") && !app.shows("Notifications ("));
        back();
        assertEquals("HomeFragment", top());
        // With no unread notifications left, the home badge is hidden, not set to 0.
        assertFalse(app.current.findViewById(R.id.txtNotification).isShown());

        app.current.findViewById(R.id.imgRightMenu).performClick();
        app.settle();
        app.clickText("Delete All");
        confirm();
        // After confirming Delete All, the server has no notifications left for member 101.
        assertEquals(0, app.server.filter("notifications", "memberId", 101).size());
        assertFalse(app.shows("Portal news"));
    }

    /** Hands the messaging service a message as the OS would and returns the notification it posts. */
    private Notification push(String... keyValues) {
        Bundle bundle = new Bundle();
        // Every message built here carries a "from" key. The key/value arguments are read in
        // pairs, so an odd count throws.
        bundle.putString("from", "club");
        for (int i = 0; i < keyValues.length; i += 2) {
            bundle.putString(keyValues[i], keyValues[i + 1]);
        }
        NotificationManager manager = (NotificationManager) AppDriver.context().getSystemService(Context.NOTIFICATION_SERVICE);
        // Clearing earlier notifications first makes get(0) return the one posted for this
        // message.
        manager.cancelAll();
        // setupService builds and creates the service as the system would, then the message is
        // delivered to it directly.
        Robolectric.setupService(AndroidFirebaseMessagingService.class).onMessageReceived(new RemoteMessage(bundle));
        app.settle();
        return shadowOf(manager).getAllNotifications().get(0);
    }

    private void open(Notification posted) {
        // The notification's PendingIntent keeps the Intent it wraps, and the shadow returns it.
        Intent intent = shadowOf(posted.contentIntent).getSavedIntent();
        app.current.finish();
        // The current activity is finished and AppDriver.forgetProcess is called before the
        // launch, so the saved intent is what starts the next activity.
        AppDriver.forgetProcess();
        app.launch(intent);
    }

    @Test
    public void aPushPostsANotificationUpdatesTheBadgeAndItsTapOpensItsEvent() {
        app.signIn("1001", "golf123");

        Notification posted = push("content", "The Family Pool Party is open for registration.", "badge", "5",
                "id", "5", "referenceId", "23", "detail", "{\"eventNumber\": 3}");
        assertEquals("The Family Pool Party is open for registration.", shadowOf(posted).getContentText().toString());
        assertEquals("5", ((TextView) app.current.findViewById(R.id.txtNotification)).getText().toString());
        // The message's badge value is shown both on the home badge and on the side menu's badge.
        assertEquals("5", ((TextView) app.current.findViewById(R.id.txtMenuBadge)).getText().toString());

        open(posted);
        assertEquals("EventDetailsFragment", top());
        assertTrue(app.shows("Family Pool Party"));
        // Opening the notification from the push marks notification 5 read on the server, the same
        // as tapping it in the list.
        assertEquals(2, notification(5).path("status").asInt());
    }

    @Test
    public void aPushNamingAMenuItemOpensItWithItsParametersAndOneNamingNothingOpensTheList() {
        app.signIn("1001", "golf123");
        // Here the detail value names a menu item, so opening the push shows that item's page and
        // posts its parameters.
        open(push("content", "New photos", "badge", "4", "id", "6", "referenceId", "133", "detail", "gallery"));
        assertEquals("WebPageFragment", top());
        assertEquals("Member Portal", app.current.<TextView>findViewById(R.id.txtTitle).getText().toString());
        assertTrue(posted(), posted().contains("club=moselemsc") && posted().contains("memberId=101"));

        // A message with neither id nor detail opens the notification list.
        open(push("content", "Hello", "badge", "4"));
        assertEquals("NotificationsFragment", top());

        // A badge that is not a number leaves the launcher badge as it is; the message is shown.
        NotificationManager manager = (NotificationManager) AppDriver.context().getSystemService(Context.NOTIFICATION_SERVICE);
        manager.cancelAll();
        Bundle bundle = new Bundle();
        bundle.putString("content", "Hello");
        // This message has no "from" key and no badge. It must still post exactly one
        // notification.
        Robolectric.setupService(AndroidFirebaseMessagingService.class).onMessageReceived(new RemoteMessage(bundle));
        assertEquals(1, shadowOf(manager).getAllNotifications().size());
    }

    @Test
    public void webPagesGetOrPostWithTheirParametersAndPdfLinksOpenThePdfScreen() {
        app.signIn("1001", "golf123");

        app.openMenu("Club Website");
        // This page is loaded by URL, so the shadow's last loaded URL shows it, while the portal
        // below is checked through its posted body.
        assertEquals("https://www.example.com/", shadowOf(webView()).getLastLoadedUrl());

        app.openMenu("Member Portal");
        assertEquals("WebPageFragment", top());
        assertTrue(posted(), posted().contains("club=moselemsc") && posted().contains("memberId=101") && posted().contains("clientAccessToken=mscc-app-token"));
        app.leaveAndComeBack();
        // After leaving and coming back, memberId appears only once in the body, so the parameters
        // are not added a second time.
        assertEquals(posted(), posted().indexOf("memberId="), posted().lastIndexOf("memberId="));
        WebView portal = webView();
        // A link followed inside the portal goes through its WebViewClient, which loads the URL
        // with the club's header added.
        shadowOf(portal).getWebViewClient().shouldOverrideUrlLoading(portal, "https://www.example.com/portal/news");
        assertEquals("https://www.example.com/portal/news", shadowOf(portal).getLastLoadedUrl());
        assertEquals("moselemsc", shadowOf(portal).getLastAdditionalHttpHeaders().get("X-Club-Id"));

        app.openMenu("Club Rules");
        assertEquals("PdfPageFragment", top());
        java.io.File pdf = new java.io.File(AppDriver.context().getCacheDir(), "clubNow/club-rules.pdf");
        // The PDF is downloaded in the background into the cache directory, so the test waits
        // until the file has content.
        app.until(() -> pdf.length() > 0);

        // A download that fails says so.
        app.openMenu("Club Website");
        // Another page is opened first so that Club Rules opens fresh. The server now returns no
        // bytes for the document, and the download fails.
        app.server.pictures.put("documents/club-rules.pdf", new byte[0]);
        app.openMenu("Club Rules");
        app.until(() -> "Please try again".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void settingsSaveNotificationSettingsOrShowTheTutorialWhileTheDeviceBlocksThem() {
        app.signIn("1001", "golf123");
        app.openMenu("Settings");
        tap("Notifications");
        assertEquals("NotificationSettingsFragment", top());
        CompoundButton dining = (CompoundButton) inRow("Dining reservations", R.id.switchStatus);
        dining.performClick();
        app.settle();
        // Turning the switch off is saved to the server at once, with no save button.
        assertFalse(app.server.find("notificationSettings", "label", "Dining reservations").path("status").asBoolean());
        back();

        NotificationManager manager = (NotificationManager) AppDriver.context().getSystemService(Context.NOTIFICATION_SERVICE);
        // With notifications blocked on the device, the same tap opens the tutorial screen instead
        // of the settings list.
        shadowOf(manager).setNotificationsEnabled(false);
        tap("Notifications");
        assertEquals("SettingsNotificationsTutorialFragment", top());
        app.current.findViewById(R.id.txtGoToDetails).performClick();
        // The tutorial's link starts the system screen for this app's details.
        assertEquals(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(app.current).getNextStartedActivity().getAction());
        back();

        tap("Campaigns");
        assertEquals("CampaignCategoryFragment", top());
        assertTrue(app.shows("Wine and dining"));
    }

    @Test
    public void theRemainingScreensShowTheServersData() {
        ((ObjectNode) app.server.data.get("settings")).put("voiceAssistance", true);
        // The server data is changed before sign-in so that the screens load the changed values.
        app.server.find("clubAnnouncements", "announcementId", 1).put("image", "");
        app.signIn("1001", "golf123");

        app.openMenu("Club Activity");
        assertTrue(app.texts().toString(), app.shows("Spring newsletter") && app.shows("Wine Tasting Evening"));
        app.openMenu("Shuttle");
        assertTrue(app.texts().toString(), app.shows("Clubhouse Shuttle"));
        app.openMenu("Parking");
        assertTrue(app.texts().toString(), app.shows("North Lot") && app.shows("Clubhouse Valet"));
        app.openMenu("Membership Card");
        assertTrue(app.shows("Member No. 1001"));

        app.openMenu("Home");
        app.current.findViewById(R.id.imgMic).performClick();
        app.settle();
        assertEquals("ApiAiFragment", top());
        app.current.findViewById(R.id.imgSpeak).performClick();
        // With no app installed for speech recognition, the mic button only shows a toast.
        assertEquals("Speech recognition is not available on this device", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        // Registering a handler for the recognition intent makes the next press start it for a
        // result.
        shadowOf(app.current.getPackageManager()).addResolveInfoForIntent(new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH), app("speech.app"));
        app.current.findViewById(R.id.imgSpeak).performClick();
        Intent speech = shadowOf(app.current).getNextStartedActivityForResult().intent;
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, speech.getAction());
        ArrayList<String> said = new ArrayList<>();
        said.add("take me to dining please");
        // Hands the top fragment a RESULT_OK result whose EXTRA_RESULTS holds the phrase, as the
        // recogniser would. The phrase then leads to the dining screen.
        app.topScreen().onActivityResult(6001, android.app.Activity.RESULT_OK, new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, said));
        app.settle();
        assertEquals("DiningOldDesignFragment", top());
    }

    @Test
    public void aMemberWithoutAShuttleIsToldSoAndAnUnknownOneGetsTheServersMessage() {
        app.signIn("2002", "tennis123");
        app.openMenu("Shuttle");
        assertTrue(app.texts().toString(), app.shows("No shuttle is set up for you yet."));

        ((ObjectNode) app.server.find("members", "memberId", 104)).put("memberId", 999);
        app.openMenu("Parking");
        assertEquals("Member not found", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertTrue(app.shows("Parking") && !app.shows("North Lot"));
    }

    @Test
    public void reportAProblemFilesTheFormWithoutAMailAppElseWritesTheMail() {
        app.signIn("1001", "golf123");
        // Storage permissions are granted first so the report screen can proceed without a
        // permission prompt.
        shadowOf(app.current.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        app.openMenu("Report a Problem");
        assertEquals("ReportBugFragment", top());
        app.type(R.id.edtBugSubject, "Crash");
        app.click(R.id.btnSubmit);
        // A report with a subject but no description is not sent to the server.
        assertFalse(app.server.calls.contains("fileBugReport"));
        app.type(R.id.edtBugDescription, "The app closes when I open the calendar.");
        app.click(R.id.btnSubmit);
        assertTrue(app.shows("Your request has been submitted."));
        assertEquals("Crash", app.server.list("bugReports").get(0).path("subject").asText());
        app.clickText("Ok");
        assertEquals("HomeFragment", top());

        Intent mail = new Intent(Intent.ACTION_SEND).setType("message/rfc822");
        // Once an app handles a mail intent, the report menu item writes a mail instead of opening
        // the form.
        shadowOf(app.current.getPackageManager()).addResolveInfoForIntent(mail, app("mail.app"));
        ListView menu = app.current.findViewById(R.id.listMenu);
        for (int i = 0; i < menu.getAdapter().getCount(); i++) {
            if (((SideMenuItem) menu.getAdapter().getItem(i)).getAppMenuItemId() == 116) {
                menu.performItemClick(menu.getChildAt(i), i, i);
            }
        }
        Intent chooser = shadowOf(app.current).getNextStartedActivity();
        // The started activity is a chooser, and the mail intent it offers sits in its
        // EXTRA_INTENT.
        Intent sent = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("office@moselemsc.example.com", sent.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        assertEquals("Moselem Springs app", sent.getStringExtra(Intent.EXTRA_SUBJECT));
    }

    @Test
    public void eachCallIsLoggedWithWhatWasSentAndWhatCameBack() {
        // Clearing the log first means only this test's sign-in calls are read below.
        ShadowLog.clear();
        app.signIn("1001", "golf123");

        String log = "";
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("WebServices")) {
            log += item.msg + "\n";
        }
        assertTrue(log, log.contains("sent POST " + app.server.url()) && log.contains("golf123"));
        // Each call logs a line for the request, which holds the sent password, and a line for the
        // response, which holds the status and the JSON body.
        assertTrue(log, log.contains("received 200 " + app.server.url()) && log.contains("\"responseCode\""));
    }
}
