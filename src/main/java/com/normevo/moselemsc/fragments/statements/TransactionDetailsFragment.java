/*
 * Turns one decoded StatementTransactionDetailView into inflated rows. onCreate decodes the JSON
 * argument once, and onViewCreated calls showDetail. showDetail sets the title, fills linSummary,
 * then fills linSections with an optional heading and the rows of each section in list order.
 * Every row goes through addRow. addRow inflates one row layout, decides from the row type which
 * of its four text views show, and applies the theme styles.
 */
package com.normevo.moselemsc.fragments.statements;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.normevo.moselemsc.R;
import com.normevo.moselemsc.customviews.AnyTextView;
import com.normevo.moselemsc.customviews.CustomTopBar;
import com.normevo.moselemsc.fragments.abstracts.BaseFragment;
import com.normevo.moselemsc.fragments.statements.transactiondetails.StatementTransactionDetailView;
import com.normevo.moselemsc.fragments.statements.transactiondetails.StatementTransactionSection;
import com.normevo.moselemsc.fragments.statements.transactiondetails.StatementTransactionSectionRow;
import com.normevo.moselemsc.utils.Utilities;

/**
 * Shows one statement transaction in detail: the summary rows, then each section with its heading
 * and rows. The detail arrives as JSON under MonthStatementFragment.KEY_STATEMENT_DETAIL.
 */
public class TransactionDetailsFragment extends BaseFragment {

    @BindView(R.id.txtTitle)
    AnyTextView txtTitle;
    @BindView(R.id.linSummary)
    LinearLayout linSummary;
    @BindView(R.id.linSections)
    LinearLayout linSections;

    View view;
    /**
     * Null when the fragment has no arguments; showDetail then leaves the layout as inflated.
     */
    private StatementTransactionDetailView detailView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            detailView = gson.fromJson(getArguments().getString(MonthStatementFragment.KEY_STATEMENT_DETAIL), StatementTransactionDetailView.class);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_transaction_details, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        showDetail();
    }

    private void showDetail() {
        if (detailView == null) {
            return;
        }
        txtTitle.setText(detailView.getTitle());
        // Each container is cleared before filling, so a recreated view does not show rows twice.
        linSummary.removeAllViews();
        // getSummary and getStatementTransactionSections must return lists, not null; only a null
        // detail is guarded above.
        for (StatementTransactionSectionRow row : detailView.getSummary()) {
            addRow(linSummary, row);
        }
        // An empty summary hides the whole block instead of leaving an empty container.
        linSummary.setVisibility(detailView.getSummary().isEmpty() ? View.GONE : View.VISIBLE);
        linSections.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        for (StatementTransactionSection section : detailView.getStatementTransactionSections()) {
            // A null or empty heading adds no heading view; the section's rows still follow.
            if (section.getSectionHeading() != null && !section.getSectionHeading().isEmpty()) {
                LinearLayout heading = (LinearLayout) inflater.inflate(R.layout.list_item_transaction_heading, linSections, false);
                TextView txtHeading = (TextView) heading.findViewById(R.id.txtHeading);
                txtHeading.setText(section.getSectionHeading());
                themeManager.applyH2ViewStyle(heading);
                themeManager.applyH2TextStyle(txtHeading);
                linSections.addView(heading);
            }
            for (StatementTransactionSectionRow row : section.getStatementTransactionSectionRows()) {
                addRow(linSections, row);
            }
        }
    }

    /**
     * Row types: 1 label and text; 2 a price line (text and amount, in the heading style);
     * 3 an item with its quantity line and amount; 5 an item and amount; 7 a dated line.
     */
    private void addRow(LinearLayout parent, StatementTransactionSectionRow row) {
        // A new row view is inflated for every row, taking the parent's layout params but attached
        // only by the final addView.
        View rowView = LayoutInflater.from(getActivity()).inflate(R.layout.list_item_transaction_row, parent, false);
        TextView txtLabel = (TextView) rowView.findViewById(R.id.txtLabel);
        TextView txtText = (TextView) rowView.findViewById(R.id.txtText);
        TextView txtSubTitle = (TextView) rowView.findViewById(R.id.txtSubTitle);
        TextView txtAmount = (TextView) rowView.findViewById(R.id.txtAmount);
        txtLabel.setText(row.getLabel());
        txtText.setText(row.getText());
        // The amount is always formatted, even for type 1 rows that hide it. For example, 12.5
        // becomes "12.5" before getCurrencyWithAmount formats it.
        txtAmount.setText(Utilities.getCurrencyWithAmount(Double.toString(row.getAmount())));
        // The label shows only when present; a null or empty label is removed from the row's
        // layout.
        txtLabel.setVisibility(row.getLabel() == null || row.getLabel().isEmpty() ? View.GONE : View.VISIBLE);
        // The subtitle starts hidden for every type. Only type 3 with a non-null subtitle turns it
        // on, so an empty string still shows an empty line.
        txtSubTitle.setVisibility(View.GONE);
        // Types 2, 5, 7 and any other value fall to default and keep both text and amount visible.
        switch (row.getRowType()) {
            case 1:
                txtAmount.setVisibility(View.GONE);
                break;
            case 3:
                if (row.getSubTitle() != null) {
                    txtSubTitle.setVisibility(View.VISIBLE);
                    txtSubTitle.setText(row.getSubTitle());
                }
                break;
            default:
                break;
        }
        // Every view first gets the body style, and type 2 then overrides text and amount with the
        // heading style. This order must stay.
        themeManager.applyB1TextStyle(txtLabel);
        themeManager.applyB1TextStyle(txtText);
        themeManager.applyB1TextStyle(txtSubTitle);
        themeManager.applyB1TextStyle(txtAmount);
        if (row.getRowType() == 2) {
            themeManager.applyH2TextStyle(txtText);
            themeManager.applyH2TextStyle(txtAmount);
        }
        parent.addView(rowView);
    }

    @Override
    protected void setEventListeners() {
    }

    @Override
    protected void applyFragmentTheme() {
        // Only the title is themed here; rows and headings are styled as they are added.
        themeManager.applyH2TextStyle(txtTitle);
    }

    @Override
    public void setCustomTopBar(CustomTopBar topBar) {
        super.setCustomTopBar(topBar);
        topBar.hideRightIcon();
        // The title is fixed text, and the top bar's right icon is hidden.
        topBar.setTitle("Transaction Detail");
    }
}
