/*
 * Shows a member's monthly statements: it fetches the list of statement dates, or reuses the list
 * cached on MainActivity, fills a date picker, and after the user picks an index it waits 500 ms
 * before loading that one statement. The selected statement is rendered into the summary fields,
 * the aging buckets, optional minimum panels and a transaction list that gains an extra
 * balance-due row. Statement display properties are fetched on a separate request; rendering waits
 * for them, and their callback re-renders the current statement once they arrive. The selected
 * index, statement list and date labels are shared fields, and the index is mirrored to
 * MainActivity. The top bar's print icon downloads the statement as a PDF file and opens it.
 */
package com.normevo.moselemsc.fragments.statements;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintManager;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.normevo.moselemsc.R;
import com.normevo.moselemsc.activities.MainActivity;
import com.normevo.moselemsc.adapters.abstracts.ArrayListAdapter;
import com.normevo.moselemsc.callbacks.OnFetchData;
import com.normevo.moselemsc.callbacks.OnPermissionsCallBack;
import com.normevo.moselemsc.coredata.Member;
import com.normevo.moselemsc.customviews.AnyTextView;
import com.normevo.moselemsc.customviews.CustomTopBar;
import com.normevo.moselemsc.customviews.ExpandedListview;
import com.normevo.moselemsc.customviews.nextgenpicker.CallbackNextGenPicker;
import com.normevo.moselemsc.customviews.nextgenpicker.NextGenPicker;
import com.normevo.moselemsc.dao.Configuration;
import com.normevo.moselemsc.dao.Response;
import com.normevo.moselemsc.dao.appconfigurations.AppConfigurationManager;
import com.normevo.moselemsc.dao.statement.Statement;
import com.normevo.moselemsc.dao.statement.StatementManager;
import com.normevo.moselemsc.dao.statement.StatementTransaction;
import com.normevo.moselemsc.dialogs.ConfirmationDialog;
import com.normevo.moselemsc.fragments.abstracts.BaseFragment;
import com.normevo.moselemsc.fragments.statements.transactiondetails.StatementTransactionDetailView;
import com.normevo.moselemsc.fragments.user.MyAccountsFragment;
import com.normevo.moselemsc.model.MinimumService;
import com.normevo.moselemsc.model.payment.MinimumProperties;
import com.normevo.moselemsc.model.payment.StatementProperties;
import com.normevo.moselemsc.utils.PermissionUtil;
import com.normevo.moselemsc.utils.UIHelper;
import com.normevo.moselemsc.utils.Utilities;
import com.normevo.moselemsc.viewbinders.MonthlyStatementBinder;

import java.io.File;
import java.util.ArrayList;

public class MonthStatementFragment extends BaseFragment implements View.OnClickListener, CallbackNextGenPicker {

    /**
     * Delay in milliseconds between the last index change and the statement request; startWaitTime
     * restarts it on each change so rapid taps load only once.
     */
    private static final long WAIT_TIME = 500;
    /**
     * Bundle argument key under which the transaction detail view is passed to
     * TransactionDetailsFragment as a JSON string.
     */
    public static final String KEY_STATEMENT_DETAIL = "KEY_STATEMENT_DETAIL";
    /**
     * Bundle argument key for the statement properties, passed as JSON alongside the transaction
     * detail.
     */
    public static final String KEY_STATEMENT_PROPERTIES = "KEY_STATEMENT_PROPERTIES";
    /**
     * Bundle argument key for the JSON list of message texts handed to MessagesDetailsFragment.
     */
    public static final String KEY_MESSAGES = "KEY_MESSAGES";

    @BindView(R.id.txtCurrentDate)
    AnyTextView txtCurrentDate;

    private NextGenPicker nextGenPicker;

    @BindView(R.id.linPicker)
    LinearLayout linPicker;

    @BindView(R.id.txtNextDate)
    AnyTextView txtNextDate;

    @BindView(R.id.linMinimumsRoot)
    LinearLayout linMinimumsRoot;
    @BindView(R.id.txtPickerDate)
    AnyTextView txtPickerDate;
    @BindView(R.id.txtPreviousDate)
    AnyTextView txtPreviousDate;
    @BindView(R.id.linCreditBook)
    LinearLayout linCreditBook;

    @BindView(R.id.relParent)
    RelativeLayout relParent;

    @BindView(R.id.lblAccountAging)
    AnyTextView lblAccountAging;
    @BindView(R.id.txtSubTitle)
    AnyTextView txtSubTitle;
    @BindView(R.id.txtDescription1)
    AnyTextView txtDescription1;

    @BindView(R.id.lblCurrent)
    AnyTextView lblCurrent;
    @BindView(R.id.lblStatementDate)
    AnyTextView lblStatementDate;
    @BindView(R.id.lblDueDate)
    AnyTextView lblDueDate;
    @BindView(R.id.lblBalanceDue)
    AnyTextView lblBalanceDue;
    @BindView(R.id.lblBalanceDue1)
    AnyTextView lblBalanceDue1;

    @BindView(R.id.lblDate)
    AnyTextView lblDate;
    @BindView(R.id.lblDescription)
    AnyTextView lblDescription;
    @BindView(R.id.lblTotalCharges)
    AnyTextView lblTotalCharges;
    @BindView(R.id.lblMinimums)
    AnyTextView lblMinimums;

    @BindView(R.id.txtDate)
    AnyTextView txtDate;
    @BindView(R.id.txtDescription)
    AnyTextView txtDescription;

    @BindView(R.id.txtOver30)
    AnyTextView txtOver30;
    @BindView(R.id.txtOver60)
    AnyTextView txtOver60;
    @BindView(R.id.txtOver90)
    AnyTextView txtOver90;
    @BindView(R.id.txtOver120)
    AnyTextView txtOver120;
    @BindView(R.id.txtStatementDate)
    AnyTextView txtStatementDate;
    @BindView(R.id.txtDueDate)
    AnyTextView txtDueDate;
    @BindView(R.id.txtBalanceDue)
    AnyTextView txtBalanceDue;
    @BindView(R.id.txtDueBalance)
    AnyTextView txtDueBalance;
    @BindView(R.id.txtTotalCharges)
    AnyTextView txtTotalCharges;
    @BindView(R.id.txtCurrent)
    AnyTextView txtCurrent;
    @BindView(R.id.lblOver30)
    AnyTextView lblOver30;
    @BindView(R.id.lblOver60)
    AnyTextView lblOver60;
    @BindView(R.id.lblOver90)
    AnyTextView lblOver90;
    @BindView(R.id.lblOver120)
    AnyTextView lblOver120;


    @BindView(R.id.linHeadingThreeH1)
    LinearLayout linHeadingThreeH1;
    @BindView(R.id.linHeadingFourH1)
    LinearLayout linHeadingFourH1;
    @BindView(R.id.linTopHeadingOneH1)
    LinearLayout linTopHeadingOneH1;
    @BindView(R.id.linTopHeadingFiveH1)
    LinearLayout linTopHeadingFiveH1;

    StatementManager statementManager;

    @BindView(R.id.lblDescriptionDummy)
    AnyTextView lblDescriptionDummy;

    @BindView(R.id.scrollView)
    ScrollView scrollView;
    @BindView(R.id.viewScroll)
    ImageView viewScroll;

    @BindView(R.id.listData)
    ExpandedListview listData;
    @BindView(R.id.linROot)
    LinearLayout linROot;
    @BindView(R.id.linTopH1)
    LinearLayout linTopH1;
    @BindView(R.id.linMinimums)
    LinearLayout linMinimums;
    @BindView(R.id.viewOver120)
    View viewOver120;
    @BindView(R.id.viewOver90)
    View viewOver90;
    @BindView(R.id.viewOver60)
    View viewOver60;
    @BindView(R.id.viewOver30)
    View viewOver30;

    @BindView(R.id.viewCurrent)
    View viewCurrent;

    @BindView(R.id.viewFor120)
    LinearLayout viewFor120;

    @BindView(R.id.linTopHeadingTwoH1)
    LinearLayout linTopHeadingTwoH1;


    /**
     * Picker labels, one per entry of totalStatements and in the same order, so one index
     * addresses both arrays.
     */
    private String[] dateValues;
    private Statement statement;
    /**
     * Position in totalStatements of the statement being shown; -1 until a value is set, and
     * showStatementDates lifts any negative value to 0.
     */
    private int selectedIndex = -1;

    private ArrayListAdapter<StatementTransaction> adapter;
    private StatementProperties statementProperties;
    private SmoothLoading smoothLoading;
    View view;
    private Member member;
    /**
     * Highest valid index into totalStatements (size - 1), set by loadDates; stays -1 until dates
     * are loaded.
     */
    private int maxSize = -1;

    private AppConfigurationManager appConfigurationManager;

    private WebView webView;
    private boolean showingPicker;
    /**
     * Main-thread handler that holds the pending delayed statement load; startWaitTime and onPause
     * clear it.
     */
    private Handler handler = new Handler();
    private ArrayList<Statement> totalStatements = null;

    private Drawable img;
    private CustomTopBar topBar;
    /**
     * On the local refresh broadcast, re-selects the current index, which schedules a fresh load
     * of that statement.
     */
    private BroadcastReceiver refreshBroadCastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            showStatementDates(getSelectedIndex());
        }
    };

    public static BaseFragment newInstance() {
        return new MonthStatementFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        statementManager = new StatementManager(getActivity());
        member = Configuration.getInstance().getMember();
        appConfigurationManager = new AppConfigurationManager(getActivity());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Binds the annotated view fields to the inflated layout; every method that touches those
        // fields needs this to have run first.
        view = inflater.inflate(R.layout.fragment_month_statement, container, false);
        ButterKnife.setDebug(true);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Log.e("ONVIEWCREATED", "ONVIEWCREATED");
        initViews();
        setEventListeners();
        registerBroadCastReceiver();
        nextGenPicker = new NextGenPicker(getActivity(), this, linPicker, true);
        linPicker.addView(nextGenPicker);
        nextGenPicker.setType(1);
        nextGenPicker.setShowAnimations(false);
    }

    private void initViews() {
        // Starts with an empty list; showStatement clears and refills it for each loaded
        // statement.
        adapter = new ArrayListAdapter<>(getActivity(), new ArrayList(), new MonthlyStatementBinder(getActivity(), this, false, prefHelper));
        listData.setAdapter(adapter);
    }

    private StatementProperties getStatementProperties() {
        // Lazy accessor: when the properties are missing it starts an asynchronous load and still
        // returns null on this call, so callers must handle null; the load's callback re-renders
        // the current statement.
        if (statementProperties == null) {
            loadStatementProperties();
        }
        return statementProperties;
    }

    private void loadStatementProperties() {
        showLoader();
        // On a valid response the properties are stored and the statement already loaded, if any,
        // is drawn again, since showStatement draws nothing without them. On an invalid response
        // they stay null.
        appConfigurationManager.getStatementProperties(1, new OnFetchData() {
            @Override
            public void receivedData(Response response) {
                hideLoader();
                if (response.isValid()) {
                    statementProperties = (StatementProperties) response.getResponse();
                    if (getStatement() != null) {
                        showStatement(getStatement());
                    }
                }
            }
        });
    }

    /**
     * This method gets statement dates from back office
     */
    private void getStatementDates() {
        showLoader();
        // The member id is read from Configuration at call time. The isAdded check keeps a late
        // reply from touching a fragment that has been detached.
        statementManager.loadStatements(Configuration.getInstance().getMember().getMemberId(), new OnFetchData() {
            @Override
            public void receivedData(Response response) {
                hideLoader();
                if (response.isValid() && isAdded()) {
                    loadDates((ArrayList<Statement>) response.getResponse());
                }
            }
        });
    }

    private void loadDates(ArrayList<Statement> statementDates) {
        // Stores the list both here and on MainActivity, so a later resume can reuse it without
        // another request. Each label reformats the date from MM/dd/yyyy to MMM dd yyyy with the
        // prefix "Statement of ". For five statements, dateValues holds five labels and maxSize
        // becomes 4. A null or empty list only hides the top bar's right icon, so printing cannot
        // be triggered, and leaves the picker unchanged.
        if (statementDates != null && statementDates.size() > 0) {
            dateValues = new String[statementDates.size()];
            this.totalStatements = statementDates;
            getMainActivity().setStatements(totalStatements);
            int index = 0;

            for (Statement statement : statementDates) {
                dateValues[index] = "Statement of " + Utilities.getFormattedDate(statement.getStatementDate(), "MM/dd/yyyy","MMM dd yyyy");
                index++;
            }
            setMaxSize(statementDates.size() - 1);

            nextGenPicker.setValues(dateValues);
            showStatementDates(getSelectedIndex());
        } else {
            getCustomTopBar().hideRightIcon();
        }

    }

    /**
     * Shows the statement date at the given index and updates the navigation arrows
     */
    private void showStatementDates(int selectedIndex) {
        // Negative indexes are raised to 0, but there is no upper bound check: an index past the
        // list makes the get throw inside the try. The catch then clears the current date label,
        // and no load is scheduled.
        if (selectedIndex < 0) {
            selectedIndex = 0;
        }
        this.selectedIndex = selectedIndex;

        if (totalStatements != null && !totalStatements.isEmpty()) {
            try {
                // The label is rebuilt from the statement list here rather than taken from
                // dateValues. startWaitTime runs only after both labels are set, so the debounced
                // load targets this index.
                txtCurrentDate.setText("Statement of " + UIHelper.getFormattedDate(totalStatements.get(selectedIndex).getStatementDate(), "MM/dd/yyyy","MMM dd yyyy"));
                txtPickerDate.setText(dateValues[selectedIndex]);
                startWaitTime();
            } catch (Exception e) {
                if (txtCurrentDate != null) {
                    txtCurrentDate.setText("");
                }
            }

            // With five statements (maxSize 4): index 0 hides Next and shows Previous, index 4
            // shows Next and hides Previous, and index 2 shows both.
            if (selectedIndex == 0) {
                txtNextDate.setVisibility(View.INVISIBLE);
                txtPreviousDate.setVisibility(View.VISIBLE);
            } else if (selectedIndex == getMaxSize()) {
                txtNextDate.setVisibility(View.VISIBLE);
                txtPreviousDate.setVisibility(View.INVISIBLE);
            } else if (selectedIndex < getMaxSize()) {
                txtNextDate.setVisibility(View.VISIBLE);
                txtPreviousDate.setVisibility(View.VISIBLE);
            }

            // A single statement gives index 0 == maxSize 0; the first branch above would still
            // show Previous, so this override hides both arrows.
            if (totalStatements != null && totalStatements.size() == 1) {
                txtNextDate.setVisibility(View.INVISIBLE);
                txtPreviousDate.setVisibility(View.INVISIBLE);
            }

        }
    }

    /**
     * Loads the selected statement after a short delay, cancelling any pending load
     */
    private void startWaitTime() {
        // The runnable reads the selectedIndex field when it fires, not when it is posted, so it
        // loads whichever index was chosen last.
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                nextGenPicker.hidePicker();
                getSelectedDateStatement(totalStatements.get(selectedIndex));
            }
        };
        // Dropping every queued callback before posting is what makes this a debounce: each index
        // change within 500 ms replaces the earlier pending load.
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(runnable, WAIT_TIME);
    }


    private void getSelectedDateStatement(Statement statementForDate) {
        showLoader();
        // The date is converted from MM/dd/yyyy to yyyy-MM-dd for the request. A valid reply
        // becomes the current statement, which later serves the properties callback and message
        // clicks.
        statementManager.loadStatement(getMember().getMemberId(), Utilities.getFormattedDate(statementForDate.getStatementDate(), "MM/dd/yyyy", "yyyy-MM-dd"), new OnFetchData() {
            @Override
            public void receivedData(Response response) {
                hideLoader();
                if (response.isValid()) {
                    Statement statement = (Statement) response.getResponse();
                    setStatement(statement);
                    showStatement(statement);
                }
            }
        });
    }

    /**
     * This method shows the statement on the views
     */
    private void showStatement(Statement statement) {
        try {
            // Draws nothing and shows a retry toast unless both the properties and the statement
            // are present. A first call with null properties also starts their load, which
            // re-renders when it completes.
            if(getStatementProperties() != null && statement != null){

                txtStatementDate.setText(getFormattedDate(statement.getStatementDate()));
                txtDueDate.setText(getFormattedDate(statement.getDueDate()));
                // The amount due fills two fields: the summary balance and the second balance-due
                // label in the transaction header.
                txtBalanceDue.setText(Utilities.getCurrencyWithAmount(Double.toString(statement.getAmountDue())));
                txtDueBalance.setText(Utilities.getCurrencyWithAmount(Double.toString(statement.getAmountDue())));
                txtTotalCharges.setText(Utilities.getCurrencyWithAmount(Double.toString(statement.getBalanceForward())));
                txtDescription.setText("Balance forward");
                txtCurrent.setText(Utilities.getCurrencyWithAmount(Double.toString(statement.getCurrentBalance())));
                txtOver30.setText(Utilities.getCurrencyWithAmount(Double.toString(statement.getAgingBalance30())));
                txtOver60.setText(Utilities.getCurrencyWithAmount(Double.toString(statement.getAgingBalance60())));
                txtOver90.setText(Utilities.getCurrencyWithAmount(Double.toString(statement.getAgingBalance90())));

                // The credit book panel and the 120-day aging column are switched to visible only
                // when their property flags are set; this method does not hide them again.
                if (getStatementProperties().isShowCreditBook()) {
                    linCreditBook.setVisibility(View.VISIBLE);
                    txtSubTitle.setText("Credit Book Balance");
                    txtDescription1.setText(Utilities.getCurrencyWithAmount(Double.toString(statement.getCreditBookBalance())));
                }

                if (getStatementProperties().isShowAgingOf120Days()) {
                    viewFor120.setVisibility(View.VISIBLE);
                    txtOver120.setText(Utilities.getCurrencyWithAmount(Double.toString(statement.getAgingBalance120())));
                }

                if (statement.getMinimums() != null && statement.getMinimums().size() > 0) {
                    // Old minimum rows are removed before rebuilding, so switching statements does
                    // not stack panels.
                    linMinimumsRoot.removeAllViews();
                    linMinimums.setVisibility(View.VISIBLE);
                    handleMinimum(statement.getMinimums());
                } else {
                    linMinimums.setVisibility(View.GONE);
                }

                // The list is cleared first; a statement with no transactions leaves it empty,
                // without even the balance-due row.
                adapter.clearList();
                if (statement.getStatementTransactions() != null && statement.getStatementTransactions().size() > 0) {

                    boolean containsMessage = false;
                    int index = 0;
                    // Finds the position of the first message row (display type 6). If there is
                    // none, index ends equal to the list size.
                    for (StatementTransaction statementTransaction : statement.getStatementTransactions()) {
                        if (statementTransaction.getRowDisplayType() == 6) {
                            containsMessage = true;
                            break;
                        }
                        index++;
                    }

                    // Balance due row goes before the first message row, or at the end
                    StatementTransaction statementTransactionBF = new StatementTransaction();
                    statementTransactionBF.setAmount(statement.getAmountDue());
                    statementTransactionBF.setTransDesc1("Balance Due:");
                    statementTransactionBF.setRowDisplayType(7);
                    statementTransactionBF.setStatementProperties(getStatementProperties());
                    // The rows are copied so the synthetic row never enters the statement's own
                    // list, which handleTransactionClicks scans for messages. For display types
                    // [4,4,6,6], index is 2 and the rows become [4,4,7,6,6]. For [4,4], the type 7
                    // row is appended as [4,4,7].
                    ArrayList<StatementTransaction> rows = new ArrayList<>(statement.getStatementTransactions());
                    if (containsMessage) {
                        rows.add(index, statementTransactionBF);
                    } else {
                        rows.add(statementTransactionBF);
                    }
                    adapter.addAll(rows);
                }
            }else{
                showToast("Please try again");
            }
        } catch (Exception e) {
        }
    }

    private String getFormattedDate(String date) {
        // A null date gives an empty string. Otherwise the MM/dd/yyyy value is reformatted with
        // the parent fragment's date format, which requires the parent to be a MyAccountsFragment.
        String formattedDate = "";
        if (date != null) {
            formattedDate = Utilities.getFormattedDate(date, "MM/dd/yyyy", ((MyAccountsFragment) getParentFragment()).getDateFormat());
        }
        return formattedDate;
    }

    @Override
    protected void setEventListeners() {
        txtNextDate.setOnClickListener(this);
        txtPreviousDate.setOnClickListener(this);
        txtPickerDate.setOnClickListener(this);
        listData.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Taps go through handleTransactionClicks, which uses the row's display type to
                // decide whether a detail or messages screen opens.
                StatementTransaction statementTransaction = adapter.getItem(position);
                handleTransactionClicks(statementTransaction);
                if (statementTransaction.getRowDisplayType() == 6) {
                }

            }
        });

        // Swipe-to-refresh on the parent is allowed only when this scroll view is at the very top.
        // Otherwise it is disabled so that scrolling back up does not trigger a refresh, and
        // viewScroll is shown while the content is scrolled down.
        scrollView.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
                try {
                    int scrollY = scrollView.getScrollY();
                    Log.e("Scrolling", "" + scrollY);
                    if (scrollY == 0) {
                        ((MyAccountsFragment) getParentFragment()).enableSwipeToRefresh();
                        if (viewScroll.getVisibility() == View.VISIBLE) {
                            viewScroll.setVisibility(View.GONE);
                        }
                    } else {
                        viewScroll.setVisibility(View.VISIBLE);
                        ((MyAccountsFragment) getParentFragment()).disableSwipeToRefresh();
                    }
                } catch (Exception e) {

                }
            }
        });
    }


    @Override
    protected void applyFragmentTheme() {
        //Static views names

        themeManager.applyH2ViewStyle(linTopHeadingOneH1);
        themeManager.applyH2ViewStyle(linTopHeadingTwoH1);
        themeManager.applyH2ViewStyle(linHeadingThreeH1);
        themeManager.applyH2ViewStyle(linHeadingFourH1);
        themeManager.applyH2ViewStyle(linTopHeadingFiveH1);
        themeManager.applyH2ViewStyle(linCreditBook);
        themeManager.applyBackgroundColor(linTopH1);

        img = getDrawable(R.drawable.ic_menu_upcoming_events);
        themeManager.getColoredDrawable(img, theme.getTypography().getFontColor().getFontPrimaryColor().getColorCode());
        setViewDrawablesLTRB(txtPickerDate, null, null, img, null);
        themeManager.applyPrimaryFontColor(txtPickerDate);
        themeManager.setShapeBackgroundColor(txtPickerDate.getBackground(), theme.getPalette().getPrimaryColor().getColorCode());
        themeManager.setShapeBackgroundColorEditText(txtPickerDate.getBackground(), theme.getPalette().getDividerColor().getColorCode());

        Drawable drawable = Utilities.getDrawableForViews(getActivity(),R.drawable.separator_reservations);
        Drawable drawable2 =themeManager.getColoredDrawable(drawable,theme.getPalette().getDividerColor().getColorCode());
        // The list divider is set twice; the underline drawable set after this one is the divider
        // the list keeps.
        listData.setDivider(drawable2);
        listData.setDividerHeight(10);

        Drawable underLineDrawable = Utilities.getDrawableForViews(getActivity(),R.drawable.ic_under_line_field);
        Drawable drawableUnderLineColored =themeManager.getColoredDrawable(underLineDrawable,theme.getPalette().getDividerColor().getColorCode());
        listData.setDivider(drawableUnderLineColored);
        listData.setDividerHeight(10);

        ArrayList<Object> listAnyTextViews = new ArrayList<>();
        listAnyTextViews.add(lblStatementDate);
        listAnyTextViews.add(lblDueDate);
        listAnyTextViews.add(lblBalanceDue);
        listAnyTextViews.add(lblDate);
        listAnyTextViews.add(lblDescription);
        listAnyTextViews.add(lblTotalCharges);
        listAnyTextViews.add(lblBalanceDue1);
        listAnyTextViews.add(txtDueBalance);
        listAnyTextViews.add(lblAccountAging);
        listAnyTextViews.add(lblMinimums);

        listAnyTextViews.add(txtPreviousDate);
        listAnyTextViews.add(txtCurrentDate);
        listAnyTextViews.add(txtNextDate);

        listAnyTextViews.add(txtSubTitle);
        listAnyTextViews.add(txtDescription1);

        //Static Styles

        themeManager.applyGroupH2TextStyle(listAnyTextViews);

        themeManager.applyBackgroundFontColor(txtCurrentDate);
        themeManager.applyBackgroundFontColor(txtPreviousDate);
        themeManager.applyBackgroundFontColor(txtNextDate);

        //Dynamic views names

        ArrayList<Object> listAnyTextViewsB1 = new ArrayList<>();
        listAnyTextViewsB1.add(txtStatementDate);
        listAnyTextViewsB1.add(txtDueDate);
        listAnyTextViewsB1.add(txtBalanceDue);
        listAnyTextViewsB1.add(lblCurrent);
        listAnyTextViewsB1.add(txtCurrent);
        listAnyTextViewsB1.add(lblOver30);
        listAnyTextViewsB1.add(txtOver30);
        listAnyTextViewsB1.add(lblOver60);
        listAnyTextViewsB1.add(txtOver60);
        listAnyTextViewsB1.add(lblOver90);
        listAnyTextViewsB1.add(txtOver90);
        listAnyTextViewsB1.add(lblOver120);
        listAnyTextViewsB1.add(txtOver120);

        //Dynamic Styles

        themeManager.applyGroupB1TextStyle(listAnyTextViewsB1);

        Drawable imgDrawableRightIC = getDrawable(R.drawable.ic_chevron_right_white_24dp);
        Drawable imgDrawableLeftIC = getDrawable(R.drawable.ic_chevron_left_white_24dp);

        themeManager.getColoredDrawable(imgDrawableRightIC, theme.getTypography().getFontColor().getFontBackgroundColor().getColorCode());
        themeManager.getColoredDrawable(imgDrawableLeftIC, theme.getTypography().getFontColor().getFontBackgroundColor().getColorCode());

        themeManager.applyDividerColor(viewCurrent);
        themeManager.applyDividerColor(viewOver30);
        themeManager.applyDividerColor(viewOver60);
        themeManager.applyDividerColor(viewOver90);
        themeManager.applyDividerColor(viewOver120);
    }

    private void handleTransactionClicks(StatementTransaction statementTransaction) {

        // clickedAgain compares against the last recorded click time, so a repeated tap inside the
        // base class's window is ignored; the time is recorded only for accepted taps.
        if (!clickedAgain()) {
            setmLastClickTime(getSystemClockTime());

            if (statementTransaction != null) {
                switch (statementTransaction.getRowDisplayType()) {
                    // Type 4 rows open transaction details. Type 6 rows collect the text of every
                    // message row of the current statement, in list order, and open them together.
                    // Other types, including the synthetic type 7 balance row, do nothing.
                    case 4:
                        loadStatementDetails(statementTransaction);
                        break;
                    case 6:
                        ArrayList<String> messages = new ArrayList<>();
                        for (StatementTransaction statementTransactionMessage : getStatement().getStatementTransactions()) {
                            if (statementTransactionMessage.getRowDisplayType() == 6) {
                                messages.add(statementTransactionMessage.getTransDesc1());
                            }
                        }
                        Bundle bundle = new Bundle();
                        bundle.putString(KEY_MESSAGES, gson.toJson(messages));
                        MessagesDetailsFragment messagesDetailsFragment = new MessagesDetailsFragment();
                        messagesDetailsFragment.setArguments(bundle);
                        replaceFragment(messagesDetailsFragment);
                        break;
                    default:
                        break;
                }
            }

        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void setCustomTopBar(CustomTopBar topBar) {
        /*
        Adding print click listener
         */
        super.setCustomTopBar(topBar);
        // Each time the bar is set, the print icon is re-registered. Printing needs both storage
        // permissions; if either is missing, they are requested with code 28 and printing starts
        // in the callback.
        this.topBar = topBar;
        if (topBar != null) {
            topBar.setRightMenuClickListener(R.drawable.ic_print_white_24dp, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (PermissionUtil.hasPermission(getActivity(), "android.permission.WRITE_EXTERNAL_STORAGE") &&
                            PermissionUtil.hasPermission(getActivity(), "android.permission.READ_EXTERNAL_STORAGE")) {
                        handlePrint(getMemberId(), getSelectedIndex());
                    } else {
                        getMainActivity().requestPermission(28, MainActivity.PERMISSIONS_SDCARD, new OnPermissionsCallBack() {
                            @Override
                            public void onPermissionsGranted(boolean permissionGranted, String permission) {
                                handlePrint(getMemberId(), getSelectedIndex());
                            }
                        });
                    }

                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Next lowers the index and Previous raises it. Both persist the new value to
            // MainActivity, then showStatementDates refreshes the arrows and schedules the
            // debounced load.
            case R.id.txtNextDate:
                setSelectedIndex(getSelectedIndex() - 1);
                showStatementDates(getSelectedIndex());
                break;
            case R.id.txtPreviousDate:
                setSelectedIndex(getSelectedIndex() + 1);
                showStatementDates(getSelectedIndex());
                break;
            case R.id.txtShowSideMenu:
                showDialog();
                break;
            case R.id.txtPickerDate:
                // The picker toggles only when there is more than one date label; showingPicker is
                // kept current by the picker's show and hide callbacks.
                if (dateValues != null && dateValues.length > 1) {
                    if (showingPicker) {
                        nextGenPicker.hidePicker();
                    } else {
                        nextGenPicker.showPicker();
                    }
                }
                break;
            default:
                break;
        }
    }


    public void showDialog() {
        // Shown with the dialog's simple class name as the fragment tag.
        ConfirmationDialog termsDialog = new ConfirmationDialog();
        termsDialog.show(getActivity().getSupportFragmentManager(), termsDialog.getClass().getSimpleName());
    }

    private void loadStatementDetails(StatementTransaction statementTransaction) {
        // Nothing happens before a statement is loaded or for transaction type 14. The statement
        // properties are attached to the transaction before the request, and sent again as JSON to
        // the detail screen.
        if (getStatement() != null && statementTransaction.getTransactionType() != 14) {
            showLoader();
            statementTransaction.setStatementProperties(getStatementProperties());
            statementManager.loadStatementTransactionDetailView(statementTransaction, new OnFetchData() {
                @Override
                public void receivedData(Response response) {
                    hideLoader();
                    if (response != null && response.isValid()) {
                        StatementTransactionDetailView transactionDetailView = (StatementTransactionDetailView) response.getResponse();
                        Bundle bundle = new Bundle();
                        bundle.putString(KEY_STATEMENT_DETAIL, gson.toJson(transactionDetailView));
                        bundle.putString(KEY_STATEMENT_PROPERTIES, gson.toJson(getStatementProperties()));
                        TransactionDetailsFragment transactionDetailsFragment = new TransactionDetailsFragment();
                        transactionDetailsFragment.setArguments(bundle);
                        replaceFragment(transactionDetailsFragment);
                    }
                }
            });

        }
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public void setSelectedIndex(int selectedIndex) {
        // Mirroring the index into MainActivity lets SmoothLoading restore it when the fragment
        // resumes with a cached statement list.
        getMainActivity().setSelectedIndexForStatement(selectedIndex);
        this.selectedIndex = selectedIndex;
    }

    private void handleMinimum(ArrayList<MinimumService> listMinimums) {
        try {
            // For each minimum, a header row with the name comes first, followed by one row per
            // enabled field, always in the same order. When the panel flag is off the whole
            // container is hidden. Dates go from MM/dd/yyyy to the back office format. A failure,
            // such as a missing amount, is caught after earlier rows were already added.
            if (listMinimums != null && listMinimums.size() > 0) {

                MinimumProperties minimumProperties = getStatementProperties().getMinimumProperties();
                if (minimumProperties.isShowMemberMinimumPanel()) {
                    for (MinimumService minimumService : listMinimums) {
                        if (minimumProperties.isShowMinimumName()) {
                            addMinimumSectionHeader("Name", minimumService.getName());
                        }
                        if (minimumProperties.isShowMinimumType()) {
                            addMinimumSection("Type", minimumService.getType());
                        }
                        if (minimumProperties.isShowMinimumStartPeriod()) {
                            addMinimumSection("Start Period", Utilities.getFormattedDate(minimumService.getStartDate(), "MM/dd/yyyy", prefHelper.getSettingsConfiguration().getBackOfficeDateFormat()));
                        }
                        if (minimumProperties.isShowMinimumEndPeriod()) {
                            addMinimumSection("End Period", Utilities.getFormattedDate(minimumService.getEndDate(), "MM/dd/yyyy", prefHelper.getSettingsConfiguration().getBackOfficeDateFormat()));
                        }
                        if (minimumProperties.isShowSpentMinimumAmount()) {
                            addMinimumSection("Spend Amount", Utilities.getCurrencyWithAmount(Double.toString(minimumService.getUsed().doubleValue())));
                        }
                        if (minimumProperties.isShowUnspentMinimumAmount()) {
                            addMinimumSection("Unspent Amount", Utilities.getCurrencyWithAmount(Double.toString(minimumService.getRemaining().doubleValue())));
                        }
                        if (minimumProperties.isShowTotalMinimumAmount()) {
                            addMinimumSection("Total Amount", Utilities.getCurrencyWithAmount(Double.toString(minimumService.getObligation().doubleValue())));
                        }
                    }
                } else if (linMinimums != null) {
                    linMinimums.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void addMinimumSection(String name, String value) {
        // A null value adds no row. The inflated row is added to linMinimumsRoot and then found
        // again as its last child; its first child must be a LinearLayout holding the label and
        // value text views at positions 0 and 1, so the row layout must keep that structure.
        if (value != null) {
            LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            // Inflate a new view hierarchy from the specified xml resource.
            View view = inflater.inflate(R.layout.layout_section_two_columns, null);

            linMinimumsRoot.addView(view);


            LinearLayout linParent = (LinearLayout) linMinimumsRoot.getChildAt(linMinimumsRoot.getChildCount() - 1);
            View view1 = (View) linParent.findViewById(R.id.viewBackground);
            LinearLayout linLayout = (LinearLayout) linParent.getChildAt(0);
            TextView txtSubTitle = (TextView) linLayout.getChildAt(0);
            TextView txtDescription = (TextView) linLayout.getChildAt(1);
            txtSubTitle.setText(name);
            txtDescription.setText(value);
            themeManager.applyB1TextStyle(txtSubTitle);
            themeManager.applyB1TextStyle(txtDescription);
            themeManager.applyDividerColor(view1);
            themeManager.applyBackgroundColor(linLayout);
        }
    }

    private void addMinimumSectionHeader(String name, String value) {
        // Same position-based lookup as addMinimumSection, but for the header layout: its arrow is
        // hidden and the H2 style marks the start of each minimum's block.
        if (value != null) {
            LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            // Inflate a new view hierarchy from the specified xml resource.
            View view = inflater.inflate(R.layout.layout_section_minimums_header, null);
            linMinimumsRoot.addView(view);


            LinearLayout linParent = (LinearLayout) linMinimumsRoot.getChildAt(linMinimumsRoot.getChildCount() - 1);
            LinearLayout linLayout = (LinearLayout) linParent.getChildAt(0);
            TextView txtSubTitle = (TextView) linLayout.getChildAt(0);
            TextView txtDescription = (TextView) linLayout.getChildAt(1);
            ImageView imgArrow = (ImageView) linLayout.findViewById(R.id.imgArrowTemp);
            imgArrow.setVisibility(View.GONE);
            txtSubTitle.setText(name);
            txtDescription.setText(value);
            themeManager.applyH2TextStyle(txtSubTitle);
            themeManager.applyH2TextStyle(txtDescription);
            themeManager.applyH2ViewStyle(linLayout);
            themeManager.applyH2ViewStyle(linParent);
        }
    }

    /**
     * Last valid statement index, compared in showStatementDates to hide the Previous arrow; -1
     * before dates are loaded.
     */
    public int getMaxSize() {
        return maxSize;
    }

    public void setMaxSize(int maxSize) {
        this.maxSize = maxSize;
    }

    @Override
    public Member getMember() {
        return member;
    }

    @Override
    public void setMember(Member member) {
        this.member = member;
    }

    public Statement getStatement() {
        return statement;
    }

    public void setStatement(Statement statement) {
        this.statement = statement;
    }

    @Override
    public void setMenuVisibility(boolean menuVisible) {
        super.setMenuVisibility(menuVisible);
    }

    @Override
    public void onResume() {
        super.onResume();
        smoothLoading = new SmoothLoading();
        smoothLoading.execute();
        setCustomTopBar(getCustomTopBar());
        Utilities.deleteFile(getActivity(), "statement.pdf");
    }


    /**
     * Waits 250 ms off the main thread, then runs the load on the main thread. With no cached list
     * on MainActivity it starts from index 0 and requests the dates. Otherwise it restores the
     * saved index and reuses the cached list. The statement properties are requested in both
     * cases. onPause cancels the task, and a cancelled AsyncTask does not run onPostExecute.
     */
    private class SmoothLoading extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... params) {
            try {
                Thread.sleep(250);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

            if (getMainActivity().getStatements() == null) {
                setSelectedIndex(0);
                loadStatementProperties();
                getStatementDates();
            } else {
                loadStatementProperties();
                setSelectedIndex(getMainActivity().getSelectedIndexForStatement());
                loadDates(getMainActivity().getStatements());
                listData.smoothScrollToPosition(getSelectedIndex());
            }

        }
    }

    /**
     * Builds a system print job from the WebView's print adapter, named with the app name plus "
     * Monthly Statement". Below KitKat no adapter exists and nothing is printed.
     */
    private void createWebPrintJob(WebView webView) {

        PrintManager printManager = (PrintManager) getMainActivity().getSystemService(Context.PRINT_SERVICE);

        // Get a print adapter instance
        PrintDocumentAdapter printAdapter = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            printAdapter = webView.createPrintDocumentAdapter();
        }

        // Create a print job with name and adapter instance
        String jobName = getString(R.string.app_name) + " Monthly Statement";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            printManager.print(jobName, printAdapter, new PrintAttributes.Builder().build());
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unRegisterBroadCastReceiver();
    }

    private void registerBroadCastReceiver() {
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(refreshBroadCastReceiver, new IntentFilter("com.nsplus.refresh"));
    }

    private void unRegisterBroadCastReceiver() {
        if (refreshBroadCastReceiver != null) {
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(refreshBroadCastReceiver);
        }
    }

    private void handlePrint(int memberId, int selectedIndex) {

        // Prints the statement at the given index. With no statement list nothing happens, and an
        // empty or null date shows an info dialog instead.
        if (totalStatements != null && !totalStatements.isEmpty()) {
            String selectedDate = totalStatements.get(selectedIndex).getStatementDate();

            if (selectedDate != null && !selectedDate.equalsIgnoreCase("")) {
                getPrintWithPdf(memberId, selectedDate);
            } else {
                showInfoDialog("Print service not available please try again later.");
            }

        }
    }

    private void getPrintWithPdf(int memberId, String selectedDate) {
        showLoader();
        // The response string is written to statement.pdf through Utilities and opened with an
        // intent; any failure while writing or opening shows an info dialog. onResume deletes this
        // file later.
        statementManager.loadStatementBytes(memberId, selectedDate, new OnFetchData() {
            @Override
            public void receivedData(Response response) {
                hideLoader();
                if (response.isValid()) {
                    try {

                        File file = Utilities.createFileOnSdCard(getActivity(), "statement.pdf", (String) response.getResponse());
                        Utilities.openPdfFileAsIntent(getActivity(), file);

                    } catch (Exception e) {
                        e.printStackTrace();
                        showInfoDialog("Unable to show statement");
                    }
                }
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.e(MonthStatementFragment.class.getSimpleName(), "OnPAUSE Month Statment :::: ");
        try {
            if (smoothLoading != null) {
                smoothLoading.cancel(true);
                smoothLoading = null;
            }

            if (handler != null) {
                handler.removeCallbacksAndMessages(null);
            }

        } catch (Exception e) {

        }
    }

    @Override
    public void onValueChangedListener(int index, String value, int type) {
        if (value != null && !value.isEmpty()) {
            showStatementDates(index);
        }
    }

    @Override
    public void onClickListener(int index, String value, int type) {
        if (value != null && !value.isEmpty()) {
            showStatementDates(index);
        }
    }

    @Override
    public void onShowPicker(int type) {
        showingPicker = true;
        ((MyAccountsFragment) getParentFragment()).disableSwipeToRefresh();
    }

    @Override
    public void onHidePicker(int type) {
        showingPicker = false;
        ((MyAccountsFragment) getParentFragment()).enableSwipeToRefresh();
    }

    public boolean isShowingPicker() {
        return showingPicker;
    }

    public void setShowingPicker(boolean showingPicker) {
        this.showingPicker = showingPicker;
    }
}
