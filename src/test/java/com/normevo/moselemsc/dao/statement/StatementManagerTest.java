/*
 * Checks StatementManager's due payments, recent activity, payment and transaction detail views
 * for member 101. The payment test reads what is due, pays exactly that and reads both lists
 * again, so the before and after figures only hold when the steps run in order. The detail test
 * stores the club's settings configuration in BasePreferenceHelper, opens the latest statement by
 * its date and asks for the detail view of several transactions.
 */
package com.normevo.moselemsc.dao.statement;

import com.normevo.moselemsc.AppDriver;
import com.normevo.moselemsc.dao.Response;
import com.normevo.moselemsc.dao.member.MemberManager;
import com.normevo.moselemsc.fragments.statements.transactiondetails.StatementTransactionDetailView;
import com.normevo.moselemsc.model.member.SettingsConfiguration;
import com.normevo.moselemsc.model.payment.StatementPayment;
import com.normevo.moselemsc.utils.BasePreferenceHelper;
import com.normevo.moselemsc.utils.Utilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class StatementManagerTest {

    private AppDriver app;
    private StatementManager statementManager;

    @Before
    public void setUp() throws Exception {
        app = new AppDriver();
        app.club("moselemsc");
        statementManager = new StatementManager(AppDriver.context());
    }

    @After
    public void tearDown() {
        app.stop();
    }

    @Test
    public void aPaymentOfTheAmountDueClearsItAndShowsInTheRecentActivity() {
        ArrayList<Statement> due = (ArrayList<Statement>) app.await(callback -> statementManager.loadDuePayments(101, callback)).getResponse();
        assertEquals(1, due.size());
        // One item of 486.75 is due while recent activity shows 564.55, so after paying the due
        // amount the activity balance should drop to 564.55 − 486.75 = 77.80.
        assertEquals(486.75, due.get(0).getAmountDue(), 0.001);
        Statement before = (Statement) app.await(callback -> statementManager.loadRecentActivity(101, callback)).getResponse();
        assertEquals(564.55, before.getAmountDue(), 0.001);

        // As the payment screen pays what is due.
        StatementPayment payment = new StatementPayment();
        payment.setMemberId(101);
        payment.setPaymentAmount(486.75);
        payment.setPaymentDate("01/15/2025");
        payment.setSecurityCode("123");
        Response paid = app.await(callback -> statementManager.payStatement(payment, callback));
        assertTrue(paid.isValid());
        assertEquals("Your payment of $486.75 has been received. Thank you.", paid.getResponseMessage());

        assertEquals(0, ((ArrayList<?>) app.await(callback -> statementManager.loadDuePayments(101, callback)).getResponse()).size());
        Statement after = (Statement) app.await(callback -> statementManager.loadRecentActivity(101, callback)).getResponse();
        assertEquals(77.80, after.getAmountDue(), 0.001);
        // The payment is expected as the transaction at index 2, with the negative amount -486.75.
        StatementTransaction last = after.getStatementTransactions().get(2);
        assertEquals("Payment - Thank You", last.getTransDesc1());
        assertEquals(-486.75, last.getAmount(), 0.001);
    }

    @Test
    public void eachTransactionOfAStatementOpensTheDetailOfItsKind() {
        // The club's settings are kept as the main screen keeps them at sign-in.
        SettingsConfiguration settings = (SettingsConfiguration) app.await(callback -> new MemberManager(AppDriver.context()).getAppSettingsConfigurations(101, callback)).getResponse();
        new BasePreferenceHelper(AppDriver.context()).putSettingsConfiguration(settings);
        // As the monthly screen opens the latest statement, then a transaction of it.
        Statement latest = ((ArrayList<Statement>) app.await(callback -> statementManager.loadStatements(101, callback)).getResponse()).get(0);
        // The statement list gives dates as MM/dd/yyyy, while loadStatement is called with the
        // same date rewritten as yyyy-MM-dd.
        String date = Utilities.getFormattedDate(latest.getStatementDate(), "MM/dd/yyyy", "yyyy-MM-dd");
        Statement statement = (Statement) app.await(callback -> statementManager.loadStatement(101, date, callback)).getResponse();
        ArrayList<String> titles = new ArrayList<>();
        // Rows 0, 1, 2 and 5 are chosen because each opens a different detail title, check,
        // adjustment, charge and deposit, collected in that order.
        for (int row : new int[]{0, 1, 2, 5}) {
            StatementTransaction transaction = statement.getStatementTransactions().get(row);
            Response detail = app.await(callback -> statementManager.loadStatementTransactionDetailView(transaction, callback));
            titles.add(((StatementTransactionDetailView) detail.getResponse()).getTitle());
        }
        assertEquals(Arrays.asList("Check Detail", "Adjustment Detail", "Charge Detail", "Deposit Details"), titles);
    }
}
