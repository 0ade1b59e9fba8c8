/*
 * Drives the Statements screen end to end through an AppDriver. Each test starts signed in as
 * member 1001 with Statements opened from the side menu, then switches pages of the accounts
 * ViewPager, taps rows, and checks the visible texts together with the calls and data recorded by
 * app.server. Helpers find a page fragment among the top screen's children by class, click a
 * monthly row by its first description, and compute expected statement dates relative to today, so
 * the assertions follow the calendar instead of fixed dates. Tests share no state: each builds a
 * fresh driver in setUp and stops it in tearDown.
 */
package com.normevo.moselemsc;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;

import com.normevo.moselemsc.dao.statement.StatementTransaction;
import com.normevo.moselemsc.fragments.statements.MonthStatementFragment;
import com.normevo.moselemsc.fragments.statements.RecentStatementFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Statements: recent activity, monthly statements, transaction details, the statement PDF and
 * paying, each run from the side menu against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class StatementsJobsTest {

    /**
     * A new driver is made for every test, so changes such as a recorded payment in app.server's
     * data never carry into the next test.
     */
    private AppDriver app;

    @Before
    public void setUp() throws Exception {
        // Tests that need a page other than the one shown first switch to it with tab before
        // looking at it.
        app = new AppDriver();
        app.signIn("1001", "golf123");
        app.openMenu("Statements");
    }

    @After
    public void tearDown() {
        app.stop();
    }

    /**
     * Pages are addressed by index. The tests use 1 for the monthly statements and 2 for the
     * payment page, and return to recent activity with 0. Settling afterwards lets the chosen page
     * load before any lookup.
     */
    private void tab(int position) {
        ((ViewPager) app.current.findViewById(R.id.pagerAccounts)).setCurrentItem(position);
        app.settle();
    }

    /**
     * Searches the child fragment manager of the current top screen, not the activity's, because
     * the pager pages live under that screen. Returns the first fragment of the class, or fails
     * the test with an AssertionError that names the class.
     */
    private <T extends Fragment> T page(Class<T> type) {
        for (Fragment fragment : app.topScreen().getChildFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /**
     * Uses the activity's own back handling, so a detail screen is popped as it would be for a
     * user, then settles before the next check.
     */
    private void back() {
        app.current.onBackPressed();
        app.settle();
    }

    /** Taps the monthly statement's row whose first description contains the text. */
    private void tapMonthRow(String text) {
        // Reads rows from the adapter instead of the views, so the match is made on the
        // StatementTransaction's first description rather than on rendered text.
        ListView list = page(MonthStatementFragment.class).getView().findViewById(R.id.listData);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            StatementTransaction row = (StatementTransaction) list.getAdapter().getItem(i);
            // Rows whose first description is null are skipped instead of throwing. The first row
            // containing the text wins, so the text should be unique in the month.
            if (row.getTransDesc1() != null && row.getTransDesc1().contains(text)) {
                // getChildAt(i) pairs child index with adapter position, which holds only while
                // the first visible position is 0. The index is passed as both position and id.
                list.performItemClick(list.getChildAt(i), i, i);
                app.settle();
                return;
            }
        }
        // On no match the message lists every text on screen, which shows what the month actually
        // holds.
        throw new AssertionError("no row " + text + " in " + app.texts());
    }

    /** The last day of the month this many months from now, as the statements give it. */
    private static String monthEnd(int months) {
        // Example: on 2026-12-15 with months -1, month becomes 2026-11-01 and the result is
        // 11/30/2026. lengthOfMonth also handles February and leap years.
        java.time.LocalDate month = java.time.LocalDate.now().withDayOfMonth(1).plusMonths(months);
        return month.withDayOfMonth(month.lengthOfMonth()).format(java.time.format.DateTimeFormatter.ofPattern("MM/dd/yyyy"));
    }

    @Test
    public void statementsOpensTheAccountWithItsRecentActivityStatementsAndPaymentTabs() {
        // Statements lands on MyAccountsFragment, whose three tab titles and the recent activity
        // rows are checked here.
        assertEquals("MyAccountsFragment", app.topScreen().getClass().getSimpleName());
        assertTrue(app.shows("Recent Activity") && app.shows("Statements") && app.shows("Pay"));
        assertTrue(app.texts().toString(), app.shows("Balance Forward") && app.shows("Grill Room - Dinner") && app.shows("Halfway House"));

        tab(2);
        // The literal date is replaced by monthEnd(-1), so the expected heading is "Statement of"
        // followed by the last day of the previous month.
        assertTrue(app.shows("Statement of 11/30/2026".replace("11/30/2026", monthEnd(-1))));
        assertTrue(app.shows("The payment is charged to the card on file."));
    }

    @Test
    public void aTransactionRowOpensItsDetail() {
        // Recent activity is a RecyclerView. Each row's linThreeSections view carries its
        // StatementTransaction as a tag, which is how the Halfway House row is found.
        RecyclerView recent = page(RecentStatementFragment.class).getView().findViewById(R.id.listData);
        for (int i = 0; i < recent.getChildCount(); i++) {
            View row = recent.getChildAt(i).findViewById(R.id.linThreeSections);
            if (row.getTag() instanceof StatementTransaction && "Halfway House".equals(((StatementTransaction) row.getTag()).getTransDesc1())) {
                row.performClick();
                app.settle();
                break;
            }
        }
        // If no row matched, the loop ends without a click and this check fails, because the top
        // screen is still the accounts screen.
        assertEquals("TransactionDetailsFragment", app.topScreen().getClass().getSimpleName());
        assertTrue(app.shows("Check Detail") && app.shows("Hot Dog") && app.shows("$13.00"));
        back();

        tab(1);
        // Each pair is a monthly row description and a heading that its detail screen must show,
        // covering three kinds of transaction.
        String[][] rows = {{"Locker Fee Adjustment", "Adjustment Detail"}, {"Guest Suite Folio", "Balance Due"}, {"Banquet Deposit", "Deposit Details"}};
        for (String[] row : rows) {
            tapMonthRow(row[0]);
            assertEquals(row[0], "TransactionDetailsFragment", app.topScreen().getClass().getSimpleName());
            assertTrue(row[1], app.shows(row[1]));
            back();
        }
        // Collections.frequency counts exact matches, so after the three detail visits exactly one
        // "Balance Due:" text may remain on screen.
        assertEquals(app.texts().toString(), 1, java.util.Collections.frequency(app.texts(), "Balance Due:"));
        // A payment row opens no detail screen: the top screen stays MyAccountsFragment.
        tapMonthRow("Payment - Thank You");
        assertEquals("MyAccountsFragment", app.topScreen().getClass().getSimpleName());
    }

    @Test
    public void monthlyStatementsMoveBetweenMonthsAndOpenTheirMessages() {
        tab(1);
        // The monthly page opens on the statement ending last month. Previous moves to
        // monthEnd(-2), whose rows differ, and Next brings Banquet Deposit back.
        assertTrue(app.shows("Statement Date") && app.shows(monthEnd(-1)) && app.shows("Banquet Deposit"));
        app.click(R.id.txtPreviousDate);
        assertTrue(app.shows(monthEnd(-2)) && app.shows("Cart Fee Adjustment"));
        assertFalse(app.shows("Banquet Deposit"));
        app.click(R.id.txtNextDate);
        assertTrue(app.shows("Banquet Deposit"));

        View month = page(MonthStatementFragment.class).getView();
        month.findViewById(R.id.txtPickerDate).performClick();
        ((android.widget.NumberPicker) month.findViewById(R.id.numberPicker)).setValue(2);
        month.findViewById(R.id.txtDone).performClick();
        app.settle();
        assertTrue(app.shows(monthEnd(-3)));
        assertFalse(app.shows("Banquet Deposit") || app.shows("Cart Fee Adjustment"));

        // Two Next taps from three months back return to last month's statement, whose message row
        // opens MessagesDetailsFragment rather than a transaction detail.
        app.click(R.id.txtNextDate);
        app.click(R.id.txtNextDate);
        tapMonthRow("Thank you for your prompt payment.");
        assertEquals("MessagesDetailsFragment", app.topScreen().getClass().getSimpleName());
        assertTrue(app.shows("The clubhouse is closed on Mondays for maintenance."));
    }

    @Test
    public void printingOpensTheStatementsPdfAfterTheStoragePermission() throws Exception {
        tab(1);
        // The top bar's imgRightMenu icon starts printing by first asking for storage permission.
        app.click(R.id.imgRightMenu);
        // Allowed as the OS does it: granted, then the activity hears the result.
        ShadowActivity.PermissionsRequest request = shadowOf(app.current).getLastRequestedPermission();
        // Both storage permissions come in one request, write before read, and the list comparison
        // checks that order.
        assertEquals(Arrays.asList(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE), Arrays.asList(request.requestedPermissions));
        // The permissions are granted in the shadow application first, so any later check by the
        // app passes, and only then is the result delivered to the activity.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        AppDriver.answerPermissions(app.current, request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        // peekNextStartedActivity leaves the queued intent in place, so getNextStartedActivity
        // below still returns it.
        app.until(() -> shadowOf(app.current).peekNextStartedActivity() != null);

        Intent view = shadowOf(app.current).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("application/pdf", view.getType());
        // The intent's data is a file path; its first four bytes must be the PDF header "%PDF".
        byte[] pdf = Files.readAllBytes(new File(view.getData().getPath()).toPath());
        assertEquals("%PDF", new String(pdf, 0, 4, "US-ASCII"));
    }

    @Test
    public void printingWorksAgainAfterATransactionsDetail() {
        tab(1);
        tapMonthRow("Banquet Deposit");
        back();
        // After leaving a transaction detail, the print icon must be visible again, and tapping it
        // must raise a fresh permission request with the write permission first.
        assertTrue(app.current.findViewById(R.id.imgRightMenu).isShown());
        app.click(R.id.imgRightMenu);
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(app.current).getLastRequestedPermission().requestedPermissions[0]);
    }

    @Test
    public void payingSendsTheAmountDueWithTheSecurityCodeAndCatchesAMissingOrWrongCode() {
        tab(2);
        // With the security code empty, payment stops at a prompt and app.server never receives
        // payStatement.
        app.click(R.id.txtMakePayment);
        assertTrue(app.shows("Please enter the security code of your card."));
        app.clickText("Ok");
        assertFalse(app.server.calls.contains("payStatement"));

        // A two-digit code is refused as invalid; the three-digit code below goes through.
        app.type(R.id.txtSecurityCode, "12");
        app.click(R.id.txtMakePayment);
        assertTrue(app.shows("Invalid security code"));
        app.clickText("Ok");

        app.type(R.id.txtSecurityCode, "123");
        app.click(R.id.txtMakePayment);
        assertTrue(app.texts().toString(), app.shows("Your payment of $486.75 has been received. Thank you."));
        app.clickText("Ok");
        assertTrue(app.shows("There is no amount due."));
        // The recorded amount equals the amount due shown in the confirmation and is compared as a
        // double within 0.001.
        assertEquals(486.75, app.server.data.withArray("statementPayments").get(0).path("paymentAmount").asDouble(), 0.001);
        // Recent activity now lists the new payment row.
        tab(0);
        assertTrue(app.shows("Payment - Thank You"));
    }
}
