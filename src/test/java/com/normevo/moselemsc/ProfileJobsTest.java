/*
 * Robolectric tests that drive the profile jobs reached from the side menu through an AppDriver:
 * tabs, editing and validation, the profile picture, family, addresses, the roster, the card and
 * member interests. Each test signs in, works the views and then checks the shown texts and what
 * the driver's server stored or was called with. The helpers tap and started first advance the
 * main looper by one second. pick opens a field's wheel picker and chooses a value by its shown
 * text, and inRow finds a view inside the visible list row that shows a text.
 */
package com.normevo.moselemsc;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.normevo.moselemsc.fragments.user.FamilyProfileFragment;
import com.normevo.moselemsc.fragments.user.profile.ProfileAbstractFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The profile jobs from the side menu: my profile and its tabs, editing, the picture, family,
 * addresses, the member roster, the membership card and member interests.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class ProfileJobsTest {

    /**
     * A new driver is built in setUp for every test, so no state carries from one test to the
     * next.
     */
    private AppDriver app;

    @Before
    public void setUp() throws Exception {
        app = new AppDriver();
    }

    @After
    public void tearDown() {
        app.stop();
    }

    private void openMyProfile() {
        // Signs in as member 1001 and opens My Profile, the starting point of most tests below.
        app.signIn("1001", "golf123");
        app.openMenu("My Profile");
    }

    /** A member's next tap comes more than a second later (the screens drop double taps). */
    private void tap(int id) {
        // Advancing the main looper's clock also runs every task that falls due within that
        // second, before the click.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        app.click(id);
    }

    /** Chooses a value on the profile's wheel picker after the field's tap opened it. */
    private void pick(int field, String value) {
        pick(field, R.id.picker_generic, value);
    }

    private void pick(int field, int pickerId, String value) {
        // The field's tap opens the picker, so the picker view is looked up only after it.
        tap(field);
        NumberPicker picker = app.current.findViewById(pickerId);
        // The value is found by its shown text. For example, "Jun" on the months picker gives its
        // index, and the assertion fails if the text is not offered.
        int index = Arrays.asList(picker.getDisplayedValues()).indexOf(value);
        assertTrue(value + " in " + Arrays.toString(picker.getDisplayedValues()), index >= 0);
        picker.setValue(index);
        // setValue does not call the change listener, so the listener is called by hand with the
        // new index. The old value is always passed as 0.
        shadowOf(picker).getOnValueChangeListener().onValueChange(picker, 0, index);
        app.settle();
    }

    /** The view with the given id in the list row that shows the text. */
    private View inRow(int list, String text, int id) {
        ListView listView = app.current.findViewById(list);
        // Only the rows the ListView has laid out are searched, so a row scrolled out of view is
        // not found.
        for (int i = 0; i < listView.getChildCount(); i++) {
            View row = listView.getChildAt(i);
            if (row.toString() != null && rowShows(row, text)) {
                return row.findViewById(id);
            }
        }
        throw new AssertionError("no row " + text + " in " + app.texts());
    }

    private static boolean rowShows(View view, String text) {
        // Matches when any TextView in the subtree contains the text as a substring, so "Jones"
        // would also match a longer name.
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return true;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                if (rowShows(((android.view.ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    private Intent started(View view) {
        // Waits out the double-tap guard, clicks, then peeks at the started activity without
        // consuming it. The result is null if nothing was started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        view.performClick();
        return shadowOf(app.current).peekNextStartedActivity();
    }

    private JsonNode member(int memberId) {
        return app.server.find("members", "memberId", memberId);
    }

    @Test
    public void myProfileOpensWithItsTabs() {
        openMyProfile();

        assertTrue(app.topScreen() instanceof ProfileAbstractFragment);
        assertTrue(app.texts().toString(), app.texts().containsAll(Arrays.asList("John Smith", "Member No. 1001", "Engineer", "Acme Corp", "Married", "610-555-0101")));
        // Opening the profile loads its data through these server calls. Order is not checked,
        // only that each was made.
        assertTrue(app.server.calls.toString(), app.server.calls.containsAll(Arrays.asList("getMemberSettings", "getMember", "getOccupations", "getEmployers", "loadDependents", "getAddressList")));
        tap(R.id.txtFamilyTab);
        assertTrue(app.shows("Mary Smith") && app.shows("Tom Smith"));
        tap(R.id.txtAddressTab);
        assertTrue(app.shows("12 Orchard Lane"));
        tap(R.id.imgCommittees);
        assertTrue(app.shows("Greens Committee"));
        tap(R.id.imgEducation);
        assertTrue(app.shows("Lehigh University"));
    }

    @Test
    public void editingPersonalDetailsSavesThemAndANewOccupationIsAdded() {
        openMyProfile();
        tap(R.id.btnEditProfile);
        app.type(R.id.edtCellPhone, "610-555-0199");
        app.type(R.id.edtDescription, "Senior club champion");
        app.type(R.id.edtEmailAddress, "js@example.com");
        pick(R.id.txtPrefix, "Dr.");
        pick(R.id.txtSuffix, "Jr.");
        pick(R.id.txtMeritalStatus, "Single");
        pick(R.id.txtDateOfBirth, R.id.picker_months, "Jun");
        pick(R.id.txtGender, "Female");
        pick(R.id.txtEmployerName, "Reading Hospital");
        tap(R.id.imgAddNewOccupation);
        app.find(EditText.class, "Occupation").setText("Architect");
        app.clickText("Add");
        assertEquals("Architect", ((TextView) app.current.findViewById(R.id.txtOccupation)).getText().toString());
        // Saving goes through the right-hand icon. click is used here because the one-second wait
        // is not needed after the dialog's Add.
        app.click(R.id.imgRightMenu);

        assertTrue(app.texts().toString(), app.shows("Changes Submitted for Approval Successfully!"));
        JsonNode saved = member(101);
        assertEquals("610-555-0199", saved.path("cellPhone").asText());
        assertEquals("Senior club champion", saved.path("memberDescription").asText());
        assertEquals("Female", saved.path("gender").asText());
        assertEquals("js@example.com", saved.path("email").asText());
        assertEquals("Dr.", saved.path("prefixName").asText());
        assertEquals("Jr.", saved.path("suffixName").asText());
        assertEquals("Single", saved.path("maritalStatus").asText());
        // Only the month was picked, so the day and year in 06/22/1970 are those already stored
        // for the member.
        assertEquals("06/22/1970", saved.path("dateOfBirth").asText());
        assertEquals("Reading Hospital", saved.path("employerName").asText());
        assertEquals("Architect", saved.path("occupationName").asText());
        // The new occupation is created on the server, and the member's occupation field holds
        // that record's id.
        assertEquals(saved.path("occupation").asText(), app.server.find("occupations", "name", "Architect").path("id").asText());
        app.clickText("Ok");
        assertTrue(app.shows("610-555-0199"));
        // After Ok the screen leaves edit mode, so the edit fields are gone and the saved number
        // is shown as text.
        assertEquals(View.GONE, app.current.findViewById(R.id.edtCellPhone).getVisibility());
    }

    @Test
    public void aWrongEmailIsNotSaved() {
        openMyProfile();
        tap(R.id.btnEditProfile);
        app.type(R.id.edtEmailAddress, "john.smith@");
        app.click(R.id.imgRightMenu);

        assertTrue(app.shows("Email format is invalid"));
        // Validation stops the save before any call, so the stored email stays as it was.
        assertFalse(app.server.calls.contains("saveMember"));
        assertEquals("john.smith@example.com", member(101).path("email").asText());
    }

    @Test
    public void aPictureFromTheCameraReplacesTheProfilePictureAndOpensFullSize() {
        openMyProfile();
        shadowOf(app.current.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        tap(R.id.imgEdit);
        app.clickText("Camera");
        Intent camera = shadowOf(app.current).getNextStartedActivityForResult().intent;
        assertEquals("android.media.action.IMAGE_CAPTURE", camera.getAction());
        // The camera's result carries a 40 by 40 bitmap in the "data" extra, as a thumbnail
        // capture would.
        Intent photo = new Intent().putExtra("data", Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888));
        shadowOf(app.current).receiveResult(camera, Activity.RESULT_OK, photo);
        // The upload runs in the background, so the test waits for its confirmation message.
        app.until(() -> app.shows("Profile picture updated"));

        assertFalse(member(101).path("pictureImageBase64DataURI").asText().isEmpty());
        app.clickText("Ok");
        // Tapping the picture opens the full-size view, which shows the name and the description.
        tap(R.id.profilePicture);
        assertTrue(app.shows("John Smith") && app.shows("Description"));
    }

    @Test
    public void aMemberWithoutAPictureUploadsOne() {
        app.signIn("2002", "tennis123");
        app.openMenu("My Profile");
        shadowOf(app.current.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        tap(R.id.imgEdit);
        app.clickText("Camera");
        Intent camera = shadowOf(app.current).getNextStartedActivityForResult().intent;
        shadowOf(app.current).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("data", Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888)));
        app.until(() -> app.shows("Profile picture updated"));
        // For a member without a picture, the upload is stored as a file under the member's id,
        // not as the data URI field checked in the test above.
        assertTrue(app.server.pictures.containsKey("members/104.png"));
    }

    @Test
    public void familyMembersOpenCanBeCalledMailedAndADependantDeleted() {
        openMyProfile();
        tap(R.id.txtFamilyTab);

        Intent dial = started(inRow(R.id.listUserFamilyMember, "Mary Smith", R.id.txtPhone));
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The phone icon dials the family member's home phone as a tel: URI.
        assertEquals("tel:" + member(102).path("homePhone").asText(), dial.getDataString());
        Intent mail = started(inRow(R.id.listUserFamilyMember, "Mary Smith", R.id.txtFamilyMemberEmail));
        // The mail icon starts a chooser that wraps the mailto: intent in EXTRA_INTENT.
        assertEquals("mailto:mary.smith@example.com", ((Intent) mail.getParcelableExtra(Intent.EXTRA_INTENT)).getDataString());

        tap(R.id.btnEditProfile);
        ListView family = app.current.findViewById(R.id.listUserFamilyMember);
        // Scrolls the list so the second row is laid out, because inRow searches only the visible
        // rows.
        family.setSelection(1);
        app.settle();
        // started is used only for its wait and click. The delete icon appears only in edit mode,
        // and it asks for confirmation.
        started(inRow(R.id.listUserFamilyMember, "Tom Smith", R.id.imgDeleteDependant));
        app.settle();
        app.clickText("Yes");
        assertTrue(app.server.calls.contains("deleteDependant"));
        assertFalse(app.shows("Tom Smith"));

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // A plain item click on the first row, after the double-tap wait, opens that family
        // member's profile.
        family.performItemClick(family.getChildAt(0), 0, 0);
        app.settle();
        assertTrue(app.topScreen() instanceof FamilyProfileFragment);
        assertTrue(app.shows("mary.smith@example.com"));
    }

    @Test
    public void addressesAreAddedEditedAndDeleted() {
        openMyProfile();
        tap(R.id.txtAddressTab);
        assertTrue(app.shows("12 Orchard Lane"));

        // On the address tab, the right-hand icon opens the new-address form. Pressed again below,
        // it saves the form.
        app.click(R.id.imgRightMenu);
        app.type(R.id.edtAddress1, "5 Lake Drive");
        app.type(R.id.edtCity, "Albany");
        app.type(R.id.edtZipCode, "12207");
        // The type, country and state are picked in this order, each through its own wheel.
        pick(R.id.edtAddressType, "Summer");
        pick(R.id.edtCountry, "United States");
        pick(R.id.edtState, "New York");
        app.click(R.id.imgRightMenu);
        JsonNode added = app.server.find("memberAddresses", "addressLine1", "5 Lake Drive");
        assertEquals(app.texts().toString(), "Albany", added.path("city").asText());
        assertEquals(3, added.path("stateId").asInt());
        assertEquals(3, added.path("addressTypeId").asInt());
        assertEquals(101, added.path("memberId").asInt());
        app.clickText("Ok");

        tap(R.id.btnEditProfile);
        app.type(R.id.edtCity, "Leesport");
        app.click(R.id.imgRightMenu);
        // Editing changes the existing address, so exactly one address holds the new city.
        assertEquals(app.texts().toString(), 1, app.server.data.path("memberAddresses").findValuesAsText("city").stream().filter("Leesport"::equals).count());
        app.clickText("Ok");

        tap(R.id.btnEditProfile);
        tap(R.id.imgDeleteAddress);
        app.clickText("Ok");
        assertTrue(app.server.calls.contains("deleteAddress"));
    }

    @Test
    public void theLastAddressCannotBeDeleted() {
        openMyProfile();
        tap(R.id.txtAddressTab);
        tap(R.id.btnEditProfile);
        tap(R.id.imgDeleteAddress);
        // The first Ok confirms the delete and the second closes the message that follows. Member
        // 101 still has one address left after this.
        app.clickText("Ok");
        assertEquals(1, app.server.filter("memberAddresses", "memberId", 101).size());
        app.clickText("Ok");
        tap(R.id.btnEditProfile);
        tap(R.id.imgDeleteAddress);
        // Deleting the only remaining address offers no Cancel button, so no confirmation dialog
        // is shown, and the address stays.
        assertEquals(null, app.find(android.widget.Button.class, "Cancel"));
        assertEquals(1, app.server.filter("memberAddresses", "memberId", 101).size());
    }

    @Test
    public void aNewAddressNeedsItsFirstLineAndAZipCode() {
        openMyProfile();
        tap(R.id.txtAddressTab);
        app.click(R.id.imgRightMenu);
        app.type(R.id.edtCity, "Albany");
        app.click(R.id.imgRightMenu);
        assertTrue(app.shows("Address Line 1 is mandatory"));
        app.clickText("Ok");

        app.type(R.id.edtAddress1, "5 Lake Drive");
        pick(R.id.edtAddressType, "Home");
        pick(R.id.edtCountry, "United States");
        pick(R.id.edtState, "New York");
        app.click(R.id.imgRightMenu);
        assertTrue(app.shows("Zip Code is mandatory"));
        assertFalse(app.server.calls.contains("saveAddress"));
    }

    @Test
    public void theRosterOpensAMembersProfileReadOnly() {
        ((ObjectNode) member(104)).put("memberSinceDate", "");
        app.signIn("1001", "golf123");
        app.openMenu("Member Roster");
        assertTrue(app.shows("Linda Brown") && app.shows("Peter Jones"));
        app.type(R.id.edtSearch, "jones");
        // The search keeps only the matching members in the list.
        tap(R.id.imgSearch);
        assertFalse(app.shows("Linda Brown"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ListView roster = app.current.findViewById(R.id.listMembers);
        for (int i = 0; i < roster.getAdapter().getCount(); i++) {
            if (rowShows(roster.getChildAt(i), "Peter Jones")) {
                roster.performItemClick(roster.getChildAt(i), i, i);
            }
        }
        app.settle();

        assertTrue(app.topScreen() instanceof ProfileAbstractFragment);
        assertTrue(app.texts().toString(), app.shows("Peter Jones") && app.shows("Attorney") && app.shows("peter.jones@example.com"));
        assertFalse(app.shows("John Smith"));
        // A profile opened from the roster is read-only, so its edit button is not shown.
        assertFalse(app.current.findViewById(R.id.btnEditProfile).isShown());
    }

    @Test
    public void theMembershipCardShowsTheMembersCard() {
        app.signIn("1001", "golf123");
        app.openMenu("Membership Card");

        assertTrue(app.texts().containsAll(Arrays.asList("Membership Card", "John Smith", "Member No. 1001", "Full Golf")));
    }

    @Test
    public void memberInterestsAreEditedByTypeAndSaved() {
        app.signIn("1001", "golf123");
        app.openMenu("Member Interests");
        // Each interest is shown with an editor for its type: free text, a checkbox, a picker or a
        // date.
        assertTrue(app.texts().toString(), app.texts().containsAll(Arrays.asList("Handicap", "Preferred tees", "Plays in a league", "Joined on")));

        app.type(R.id.edtSingleValue, "12");
        app.find(CheckBox.class, "Yes").performClick();
        app.click(R.id.txtDate);
        ((NumberPicker) app.current.findViewById(R.id.numberPicker)).setValue(1);
        // Done closes the picker after its value has been set.
        app.click(R.id.txtDone);
        ViewGroup rows = app.current.findViewById(R.id.rootView);
        for (int i = 0; i < rows.getChildCount(); i++) {
            // Finds the row labelled "Joined on" and presses its calendar icon to open the date
            // dialog.
            if (rowShows(rows.getChildAt(i), "Joined on")) {
                rows.getChildAt(i).findViewById(R.id.imgAddCalendar).performClick();
            }
        }
        app.settle();
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePickerDialog months start at 0, so month 2 is March, which is shown as "Mar 07 2020"
        // and saved as "03/07/2020".
        date.updateDate(2020, 2, 7);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        app.settle();
        assertTrue(app.shows("Mar 07 2020"));
        app.click(R.id.imgRightMenu);

        assertTrue(app.server.calls.contains("updateMemberInterests"));
        String saved = app.server.data.path("memberInterests").toString();
        // The saved interests are checked as one JSON string that must contain each entered value
        // in quotes.
        assertTrue(saved, saved.contains("\"12\"") && saved.contains("\"Yes\"") && saved.contains("\"White\"") && saved.contains("\"03/07/2020\""));
    }
}
