/*
 * Runs the pay-due screen through two async StatementManager calls. loadDuePayments fetches the
 * member's due statements, showDuePayments fills the adapter and sums amountDue, and makePayment
 * sends that sum with the security code. A receiver is registered in onViewCreated and removed in
 * onDestroyView. It reruns loadDuePayments whenever the local refresh action arrives, including
 * the one sent here after a valid payment. amountDue is the shared state: each load resets it, the
 * payment button's enabled state follows it, and makePayment charges it.
 */
package com.normevo.moselemsc.fragments.statements;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.normevo.moselemsc.R;
import com.normevo.moselemsc.adapters.abstracts.ArrayListAdapter;
import com.normevo.moselemsc.callbacks.OnFetchData;
import com.normevo.moselemsc.customviews.AnyButtonView;
import com.normevo.moselemsc.customviews.AnyEditTextView;
import com.normevo.moselemsc.customviews.AnyTextView;
import com.normevo.moselemsc.customviews.CustomTopBar;
import com.normevo.moselemsc.customviews.ExpandedListview;
import com.normevo.moselemsc.dao.Response;
import com.normevo.moselemsc.dao.statement.Statement;
import com.normevo.moselemsc.dao.statement.StatementManager;
import com.normevo.moselemsc.fragments.abstracts.BaseFragment;
import com.normevo.moselemsc.model.payment.StatementPayment;
import com.normevo.moselemsc.utils.Utilities;
import com.normevo.moselemsc.viewbinders.DuePaymentsBinder;

import java.util.ArrayList;
import java.util.Date;

/**
 * Pays the member's amount due: lists the statements still due with their amounts, shows the
 * total and today as the payment date, and sends the payment with the card's security code. A
 * payment made broadcasts the statements' refresh action, which also reloads this list.
 */
public class PayStatementFragment extends BaseFragment implements View.OnClickListener {

    /**
     * The same action string registers the receiver and is sent after a valid payment. Changing
     * only one of the two stops the reload.
     */
    private static final String ACTION_REFRESH = "com.nsplus.refresh";

    @BindView(R.id.listDuePayments)
    ExpandedListview listDuePayments;
    @BindView(R.id.txtCurrentDate)
    AnyTextView txtCurrentDate;
    @BindView(R.id.txtLblReceiveType)
    AnyTextView txtLblReceiveType;
    @BindView(R.id.txtLblAmountDue)
    AnyTextView txtLblAmountDue;
    @BindView(R.id.txtLblPaymentAmt)
    AnyTextView txtLblPaymentAmt;
    @BindView(R.id.txtLblTotalAmount)
    AnyTextView txtLblTotalAmount;
    @BindView(R.id.txtAmountReceived)
    AnyTextView txtAmountReceived;
    @BindView(R.id.txtInfo)
    AnyTextView txtInfo;
    @BindView(R.id.txtPaymentDate)
    AnyTextView txtPaymentDate;
    @BindView(R.id.txtSecurityCode)
    AnyEditTextView txtSecurityCode;
    @BindView(R.id.txtMakePayment)
    AnyButtonView txtMakePayment;
    @BindView(R.id.linPaymentDetailsH1Bg)
    LinearLayout linPaymentDetailsH1Bg;
    @BindView(R.id.linDetailsH1Bg)
    LinearLayout linDetailsH1Bg;
    @BindView(R.id.linPaymentInfoH1)
    LinearLayout linPaymentInfoH1;
    @BindView(R.id.linParent)
    LinearLayout linParent;
    @BindView(R.id.linParentList)
    LinearLayout linParentList;

    View view;
    private StatementManager statementManager;
    private ArrayListAdapter<Statement> adapter;
    /**
     * The sum of the amounts due listed; this is what a payment pays.
     */
    private double amountDue;

    /**
     * Ignores the intent's contents; any broadcast matching the filter just reloads the due list.
     */
    private BroadcastReceiver refreshBroadCastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            loadDuePayments();
        }
    };

    public static BaseFragment newInstance() {
        return new PayStatementFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created once per fragment instance with the activity as context, before any view exists.
        statementManager = new StatementManager(getActivity());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_pay_statement, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
        // Registered after initViews and only while a view exists, so a refresh never reaches
        // showDuePayments before the adapter is created.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(refreshBroadCastReceiver, new IntentFilter(ACTION_REFRESH));
        loadDuePayments();
    }

    private void initViews() {
        // Starts empty; showDuePayments clears and refills it on each load.
        adapter = new ArrayListAdapter<>(getActivity(), new ArrayList<Statement>(), new DuePaymentsBinder(getActivity(), prefHelper));
        listDuePayments.setAdapter(adapter);
        // A display format with a three-letter month, used for both the header and the payment
        // date.
        String today = Utilities.getFormattedDate(new Date(), "MMM dd, yyyy");
        txtCurrentDate.setText(today);
        txtPaymentDate.setText(today);
    }

    @Override
    protected void setEventListeners() {
        txtMakePayment.setOnClickListener(this);
    }

    @Override
    protected void applyFragmentTheme() {
        themeManager.applyH2ViewStyle(linPaymentDetailsH1Bg);
        themeManager.applyH2ViewStyle(linDetailsH1Bg);
        themeManager.applyH2ViewStyle(linPaymentInfoH1);
        ArrayList<Object> labels = new ArrayList<>();
        labels.add(txtCurrentDate);
        labels.add(txtLblReceiveType);
        labels.add(txtLblAmountDue);
        labels.add(txtLblPaymentAmt);
        labels.add(txtLblTotalAmount);
        themeManager.applyGroupH2TextStyle(labels);
        ArrayList<Object> values = new ArrayList<>();
        values.add(txtAmountReceived);
        values.add(txtInfo);
        values.add(txtPaymentDate);
        values.add(txtSecurityCode);
        themeManager.applyGroupB1TextStyle(values);
        themeManager.applyPrimaryColor(txtMakePayment);
        themeManager.applyListDividerColor(listDuePayments);
    }

    @Override
    public void setCustomTopBar(CustomTopBar topBar) {
        super.setCustomTopBar(topBar);
        topBar.hideRightIcon();
    }

    private void loadDuePayments() {
        // The callback hides the loader whether or not the response is valid.
        showLoader();
        statementManager.loadDuePayments(getMemberId(), new OnFetchData() {
            @Override
            public void receivedData(Response response) {
                hideLoader();
                // An invalid response leaves the previous list and amountDue unchanged. The
                // isAdded check skips view updates once the fragment is detached.
                if (response.isValid() && isAdded()) {
                    // The cast checks only that the payload is an ArrayList. The element type is
                    // not checked until the statements are read.
                    showDuePayments((ArrayList<Statement>) response.getResponse());
                }
            }
        });
    }

    private void showDuePayments(ArrayList<Statement> statements) {
        adapter.clearList();
        // Reset before summing, so a reload replaces the total instead of adding to it.
        amountDue = 0;
        // A null or empty list takes the same path: nothing is added, the total is 0 and the
        // button ends up disabled.
        if (statements != null && !statements.isEmpty()) {
            adapter.addAll(statements);
            for (Statement statement : statements) {
                amountDue += statement.getAmountDue();
            }
            txtInfo.setText("The payment is charged to the card on file.");
        } else {
            txtInfo.setText("There is no amount due.");
        }
        // Example: due amounts 40.5 and 9.5 sum to 50.0. Double.toString turns that into "50.0"
        // before getCurrencyWithAmount formats it.
        txtAmountReceived.setText(Utilities.getCurrencyWithAmount(Double.toString(amountDue)));
        // A zero or negative total disables the button, so only a positive sum can be paid from
        // the button.
        txtMakePayment.setEnabled(amountDue > 0);
    }

    @Override
    public void onClick(View v) {
        // Only the payment button is handled; setEventListeners attaches this listener to it.
        switch (v.getId()) {
            case R.id.txtMakePayment:
                makePayment();
                break;
        }
    }

    private void makePayment() {
        // Checked again here, not only through the disabled button, so a call with nothing due
        // shows a dialog and sends nothing.
        if (amountDue <= 0) {
            showInfoDialog("There is no amount due.");
            return;
        }
        // Only emptiness is checked; focus moves to the field before the dialog appears.
        if (getText(txtSecurityCode).isEmpty()) {
            txtSecurityCode.requestFocus();
            showInfoDialog("Please enter the security code of your card.");
            return;
        }
        StatementPayment statementPayment = new StatementPayment();
        statementPayment.setMemberId(getMemberId());
        // Pays the whole listed sum; the screen has no input for a partial amount.
        statementPayment.setPaymentAmount(amountDue);
        // The request date uses numeric MM/dd/yyyy, unlike the display format in initViews, and is
        // taken when the button is clicked.
        statementPayment.setPaymentDate(Utilities.getFormattedDate(new Date(), "MM/dd/yyyy"));
        statementPayment.setSecurityCode(getText(txtSecurityCode));
        Utilities.hideKeyboard(getActivity());
        showLoader();
        // Taken before the async call, so the callback does not depend on getActivity(), which
        // returns null once the fragment is detached.
        final Context appContext = getActivity().getApplicationContext();
        statementManager.payStatement(statementPayment, new OnFetchData() {
            @Override
            public void receivedData(Response response) {
                hideLoader();
                // The response message is shown whether or not the payment succeeded.
                showInfoDialog(response.getResponseMessage());
                if (response.isValid()) {
                    txtSecurityCode.setText("");
                    // Reaches refreshBroadCastReceiver above, which reloads the due list and so
                    // recomputes amountDue and the button state.
                    LocalBroadcastManager.getInstance(appContext).sendBroadcast(new Intent(ACTION_REFRESH));
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registration in onViewCreated, so each created view registers once and no
        // reload targets a destroyed view.
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(refreshBroadCastReceiver);
    }
}
