/*
 * Shows a member's recent statement activity as one RecyclerView list of typed rows. Loading
 * starts in onViewCreated by fetching statement properties for the recent-activity context. When
 * they arrive, the cached statement is redrawn, or the member's recent statement is requested
 * first. showStatements wraps the statement's transactions in synthetic header and total rows,
 * then appends minimum and credit book rows chosen by those properties. A local refresh broadcast,
 * registered for the life of the view, refetches the statement, and tapping a row of display type
 * 4 opens its details in another fragment.
 */
package com.normevo.moselemsc.fragments.statements;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.normevo.moselemsc.R;
import com.normevo.moselemsc.adapters.abstracts.ArrayListAdapter;
import com.normevo.moselemsc.callbacks.OnFetchData;
import com.normevo.moselemsc.customviews.CustomTopBar;
import com.normevo.moselemsc.dao.Configuration;
import com.normevo.moselemsc.dao.Response;
import com.normevo.moselemsc.dao.appconfigurations.AppConfigurationManager;
import com.normevo.moselemsc.dao.statement.Statement;
import com.normevo.moselemsc.dao.statement.StatementManager;
import com.normevo.moselemsc.dao.statement.StatementTransaction;
import com.normevo.moselemsc.fragments.abstracts.BaseFragment;
import com.normevo.moselemsc.fragments.statements.transactiondetails.StatementTransactionDetailView;
import com.normevo.moselemsc.model.MinimumService;
import com.normevo.moselemsc.model.payment.MinimumProperties;
import com.normevo.moselemsc.model.payment.StatementProperties;
import com.normevo.moselemsc.utils.Utilities;
import com.normevo.moselemsc.utils.VerticalSpaceItemDecoration;
import com.normevo.moselemsc.viewbinders.recyclerviews.StatementsRecyclerBinder;

import java.util.ArrayList;

public class RecentStatementFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Root view inflated in onCreateView; it is the same view that onViewCreated receives.
     */
    View view;
    @BindView(R.id.listData)
    RecyclerView listData;
    @BindView(R.id.viewScroll)
    ImageView viewScroll;

    StatementManager statementManager;

    private StatementsRecyclerBinder adapterStatements;
    /**
     * Created once per fragment so initRecyclerView can remove it before adding it again, which
     * keeps repeated loads from stacking the spacing.
     */
    private final VerticalSpaceItemDecoration itemDecoration = new VerticalSpaceItemDecoration(1);
    private Statement statement;
    private AppConfigurationManager appConfigurationManager;
    /**
     * Context value sent with every statement-properties request; statementProperties always holds
     * the answer for this context.
     */
    private static final Integer RECENT_ACTIVITY_CONTEXT =2;
    private StatementProperties statementProperties;
    /**
     * The list handed to the adapter; showStatements assigns it before any add helper runs, and an
     * unassigned list would make those helpers throw a NullPointerException that they only catch
     * and print.
     */
    private ArrayList<StatementTransaction> statementTransactions;

    public static BaseFragment newInstance() {
        return new RecentStatementFragment();
    }

    private ArrayListAdapter<StatementTransaction> adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Both managers are created here so they exist before onViewCreated starts the first
        // request.
        statementManager = new StatementManager(getActivity());
        appConfigurationManager= new AppConfigurationManager(getActivity());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_recent_statement, container, false);
        // Fills listData and viewScroll from this layout; initRecyclerView depends on listData
        // being bound before any response arrives.
        ButterKnife.bind(this, view);
        return view;
    }

    private void initViews() {

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
        // Starts the load chain: properties first, then the statement, because showStatements
        // draws nothing until properties exist.
        loadStatementProperties();
        setEventListeners();
        registerBroadCastReceiver();
    }

    @Override
    protected void setEventListeners() {

    }

    /**
     * Both lists are passed empty, so no view or text is handed to the theme calls.
     */
    @Override
    protected void applyFragmentTheme() {
        ArrayList<ViewGroup> objects = new ArrayList<>();
        themeManager.applyGroupH2View(objects);

        ArrayList<Object> listH1Texts = new ArrayList<>();
        themeManager.applyGroupH2TextStyle(listH1Texts);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registration in onViewCreated, so each created view registers the refresh
        // receiver exactly once.
        unRegisterBroadCastReceiver();
    }



    /**
     * Fetches the current member's recent statement, caches it, and redraws. The loader is hidden
     * on any response, and an invalid response leaves the previous statement and list as they
     * were. If properties are still missing, showStatements returns early, but its properties
     * lookup starts a load whose callback finds the cached statement and draws it.
     */
    private void getRecentStatement() {

        showLoader();
        statementManager.loadRecentActivity(Configuration.getInstance().getMember().getMemberId(), new OnFetchData() {
            @Override
            public void receivedData(Response response) {
                hideLoader();
                if (response.isValid()){
                    setStatement((Statement) response.getResponse());
                    showStatements(getStatement());
                }
            }
        });
    }



    /**
     * Rebuilds the whole list from a statement: transaction rows with their header and totals,
     * then minimum rows, then the credit book row. Any exception is printed and the list stays as
     * far as it was built.
     */
    private void showStatements(Statement statement) {

        try {
            // Without properties, no flag says which rows to show, so nothing is drawn; a later
            // properties load redraws.
            if (getStatementProperties() == null || statement == null){
                return;
            }
            Utilities.getCurrencyWithAmount(Double.toString(statement.getBalanceForward()));
            statementTransactions=statement.getStatementTransactions();
            // With no transactions, an empty list backs the adapter for the remaining rows.
            if (statementTransactions == null){
                statementTransactions = new ArrayList<>();
            }
            // Only a non-empty list gets the header and total rows, so an empty statement shows no
            // balance-forward or amount-due row.
            if (statementTransactions.size()>0){
                loadAdditionalTransactions(statementTransactions);
            }
            // The adapter is created before the minimum and credit book rows are appended to the
            // same list object.
            initRecyclerView(statementTransactions);
            if (statement.getMinimums()!=null && statement.getMinimums().size()>0){
                handleMinimum(statement.getMinimums());
            }

            if (getStatementProperties().isShowCreditBook()){
                addMinimumSectionHeader("Credit Book Balance",
                        Utilities.getCurrencyWithAmount(Double.toString(statement.getCreditBookBalance())));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Frames the transactions with synthetic rows. Three inserts at index 0 end up in reverse
     * order, so [A, B] becomes [type 10 balance forward, type 9 "RECENT CHARGES", type 8, A, B,
     * type 11 amount due]. Amounts are read from the statement field, which both callers set
     * before reaching here.
     */
    private void loadAdditionalTransactions(ArrayList<StatementTransaction> statementTransactions) {

        try {
            StatementTransaction statementTransaction = new StatementTransaction();
            statementTransaction.setRowDisplayType(8);
            statementTransactions.add(0, statementTransaction);


            StatementTransaction statementTransactionSingle = new StatementTransaction();
            statementTransactionSingle.setRowDisplayType(9);
            statementTransactionSingle.setTransDesc1("RECENT CHARGES");
            statementTransactions.add(0, statementTransactionSingle);

            StatementTransaction statementTransactionRecent = new StatementTransaction();
            statementTransactionRecent.setTotalAmount(statement.getBalanceForward());
            statementTransactionRecent.setRowDisplayType(10);
            statementTransactions.add(0, statementTransactionRecent);


            StatementTransaction statementTransactionBalanceDue = new StatementTransaction();
            statementTransactionBalanceDue.setTotalAmount(statement.getAmountDue());
            statementTransactionBalanceDue.setRowDisplayType(11);
            statementTransactions.add(statementTransactionBalanceDue);
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    /**
     * Builds a fresh layout manager and adapter on every call, so each redraw replaces the
     * previous adapter instead of updating it.
     */
    private void initRecyclerView(ArrayList<StatementTransaction> statementTransactions) {

        LinearLayoutManager lmTeeSheet = new LinearLayoutManager(getActivity());
        lmTeeSheet.setOrientation(LinearLayoutManager.VERTICAL);
        listData.setLayoutManager(lmTeeSheet);
        listData.setHasFixedSize(true);
        listData.setItemViewCacheSize(20);
        listData.setDrawingCacheEnabled(true);
        listData.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);

        // Removing first makes the add idempotent; without it every reload would add the
        // decoration again and widen the spacing.
        listData.removeItemDecoration(itemDecoration);
        listData.addItemDecoration(itemDecoration);
        adapterStatements = new StatementsRecyclerBinder(getActivity(), this, true, prefHelper, statementTransactions);
        adapterStatements.setHasStableIds(true);
        listData.setAdapter(adapterStatements);

    }

    public Statement getStatement() {
        return statement;
    }

    public void setStatement(Statement statement) {
        this.statement = statement;
    }


       /**
        * Appends a "Member Minimum" label row (type 9) and then, for each minimum, one row per
        * field whose flag is on. Name uses a type 13 row and the others use type 12. With two
        * minimums and all seven flags on, 1 + 2 × 7 = 15 rows are added. Dates are reformatted
        * from MM/dd/yyyy into the back-office date format from settings.
        */
       private void handleMinimum(ArrayList<MinimumService> listMinimums) {

        if (listMinimums!=null && listMinimums.size()>0){
            MinimumProperties minimumProperties = getStatementProperties().getMinimumProperties();
            if (minimumProperties.isShowMemberMinimumPanel()) {
                addMinimumUILabel("Member Minimum");

                for (MinimumService minimumService : listMinimums) {
                    if (minimumProperties.isShowMinimumName()) {
                        addMinimumSectionHeader("Name", minimumService.getName());
                    }

                    if (minimumProperties.isShowMinimumType()) {
                        addMinimumSection("Type", minimumService.getType());
                    }

                    if (minimumProperties.isShowMinimumStartPeriod()) {
                        addMinimumSection("Start Period", Utilities.getFormattedDate(minimumService.getStartDate(),
                                "MM/dd/yyyy", prefHelper.getSettingsConfiguration().getBackOfficeDateFormat()));
                    }

                    if (minimumProperties.isShowMinimumEndPeriod()) {
                        addMinimumSection("End Period", Utilities.getFormattedDate(minimumService.getEndDate(),
                                "MM/dd/yyyy", prefHelper.getSettingsConfiguration().getBackOfficeDateFormat()));
                    }

                    if (minimumProperties.isShowSpentMinimumAmount()) {
                        addMinimumSection("Spend Amount", Utilities.getCurrencyWithAmount(Double.toString
                                (minimumService.getUsed())));
                    }
                    if (minimumProperties.isShowUnspentMinimumAmount()) {
                        addMinimumSection("Unspent Amount", Utilities.getCurrencyWithAmount(Double.toString
                                (minimumService.getRemaining())));
                    }
                    if (minimumProperties.isShowTotalMinimumAmount()) {
                        addMinimumSection("Total Amount", Utilities.getCurrencyWithAmount(Double.toString
                                (minimumService.getObligation())));
                    }
                }
            }
        }
    }

    /**
     * Appends a type 13 row pairing a label with a value; a null value adds nothing. Both the
     * minimum name and the credit book balance use it.
     */
    private void addMinimumSectionHeader(String name,String value) {
        if (value != null) {
            try {
                StatementTransaction statementTransaction = new StatementTransaction();
                statementTransaction.setRowDisplayType(13);
                statementTransaction.setTransDesc1(name);
                statementTransaction.setTransDesc2(value);
                statementTransactions.add(statementTransaction);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Appends a type 9 label row, the same display type as the "RECENT CHARGES" row; a null name
     * adds nothing.
     */
    private void addMinimumUILabel(String name) {
        if (name != null) {
            try {
                StatementTransaction statementTransaction = new StatementTransaction();
                statementTransaction.setRowDisplayType(9);
                statementTransaction.setTransDesc1(name);
                statementTransactions.add(statementTransaction);
            } catch (Exception e) {
                try {
                    e.printStackTrace();
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }
        }
    }
    /**
     * Appends a type 12 label and value row for minimum details; a null value, such as a date that
     * fails to format, is skipped.
     */
    private void addMinimumSection(String name,String value) {
        if (value != null) {
            try {
                StatementTransaction statementTransaction = new StatementTransaction();
                statementTransaction.setRowDisplayType(12);
                statementTransaction.setTransDesc1(name);
                statementTransaction.setTransDesc2(value);
                statementTransactions.add(statementTransaction);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    @Override
    public void setCustomTopBar(CustomTopBar topBar) {
        super.setCustomTopBar(topBar);
        topBar.hideRightIcon();
    }

    /**
     * Handles taps on row sections with id linThreeSections by reading the StatementTransaction
     * from the view's tag. Only display type 4 opens details, and any other type or a missing tag
     * is ignored.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){

            case R.id.linThreeSections:
                StatementTransaction statementTransaction= (StatementTransaction) v.getTag();
                if (statementTransaction!=null){
                    switch (statementTransaction.getRowDisplayType()){
                        case 4:
                            loadStatementDetails(statementTransaction);
                            break;
                    }
                }
                break;
        }
    }
    /**
     * Requests the detail view for one transaction and opens TransactionDetailsFragment with the
     * detail and the properties as JSON under fixed bundle keys. Transaction type 14 is skipped
     * before the loader is shown. The properties are attached to the transaction before the
     * request. A null or invalid response only hides the loader.
     */
    private void loadStatementDetails(StatementTransaction statementTransaction) {
        try {
            if (statementTransaction == null){
                return;
            }
            if(statementTransaction.getTransactionType()==14){
                return;
            }
            showLoader();
            statementTransaction.setStatementProperties(getStatementProperties());
            statementManager.loadStatementTransactionDetailView(statementTransaction, new OnFetchData() {
                @Override
                public void receivedData(Response response) {
                    hideLoader();
                    if (response !=null && response.isValid()){
                        StatementTransactionDetailView transactionDetailView=(StatementTransactionDetailView)response.getResponse();
                        Bundle bundle = new Bundle();
                        bundle.putString("KEY_STATEMENT_DETAIL", gson.toJson(transactionDetailView));
                        bundle.putString("KEY_STATEMENT_PROPERTIES",gson.toJson(getStatementProperties()));

                        TransactionDetailsFragment transactionDetailsFragment = new TransactionDetailsFragment();
                        transactionDetailsFragment.setArguments(bundle);
                        replaceFragment(transactionDetailsFragment);
                    }
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Lazy getter: when properties are missing, it starts an asynchronous load and still returns
     * null for this call. Callers must cope with null, and the load's callback redraws once
     * properties arrive.
     */
    private StatementProperties getStatementProperties() {
        if (statementProperties == null){
            loadStatementProperties();
        }
        return statementProperties;
    }
    /**
     * Requests properties for the recent-activity context and, on success, redraws the cached
     * statement or fetches one when none is cached yet. Re-created views therefore reuse the
     * cached statement without a second statement request. An invalid response stores nothing.
     */
    private void loadStatementProperties() {

        showLoader();
        appConfigurationManager.getStatementProperties( RECENT_ACTIVITY_CONTEXT, new OnFetchData() {
            @Override
            public void receivedData(Response response) {
                hideLoader();
                if (response.isValid()){
                    statementProperties = (StatementProperties)response.getResponse();
                    if (getStatement()!=null){
                        showStatements(getStatement());
                    } else {
                        getRecentStatement();
                    }
                }
            }
        });
    }

    /**
     * Registers with the app-local broadcast manager, so only broadcasts sent inside this process
     * with this exact action reach the receiver.
     */
    private void registerBroadCastReceiver() {
        LocalBroadcastManager.getInstance(getActivity()).
                registerReceiver(refreshBroadCastReceiver, new IntentFilter("com.nsplus.refresh"));
    }
    /**
     * Any matching broadcast refetches the statement, which rebuilds the list with a new adapter.
     */
    private BroadcastReceiver refreshBroadCastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            getRecentStatement();
        }
    };

    private void unRegisterBroadCastReceiver() {
        if (refreshBroadCastReceiver != null) {
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(refreshBroadCastReceiver);
        }
    }
}
