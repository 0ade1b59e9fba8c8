/*
 * A RecyclerView adapter that draws each StatementTransaction in one shared row layout holding
 * three alternative sections: a three-column line, a single label and a name/value pair.
 * onBindViewHolder first hides all three sections and removes the transaction row's listener, then
 * switches on getRowDisplayType to show and fill one section. showTwoColumns, applyB1 and applyH2
 * apply the theme styles, getDate reformats dates with the club settings read through prefHelper,
 * and getDescription joins the two descriptions. All row types share one view type, so that reset
 * keeps a recycled row from showing an earlier type's section.
 */
package com.normevo.moselemsc.viewbinders.recyclerviews;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.normevo.moselemsc.BaseApplication;
import com.normevo.moselemsc.R;
import com.normevo.moselemsc.dao.statement.StatementTransaction;
import com.normevo.moselemsc.utils.BasePreferenceHelper;
import com.normevo.moselemsc.utils.Utilities;

import java.util.ArrayList;

/**
 * The rows of the recent activity list, by display type: 4 a transaction (date, descriptions,
 * amount), 6 a message, 8 the column headings, 9 a label, 10 the balance forward, 11 the amount
 * due, 12 a label and value, 13 a label and value styled as a heading. With clickable set,
 * transaction rows send taps to the listener with the transaction in the tag. Items are
 * identified by position.
 */
public class StatementsRecyclerBinder extends RecyclerView.Adapter<StatementsRecyclerBinder.ViewHolder> {

    private final Context context;
    private final View.OnClickListener listener;
    /**
     * Fixed at construction; when false, no row ever gets the listener or a tag.
     */
    private final boolean clickable;
    private final BasePreferenceHelper prefHelper;
    /**
     * May be null, in which case getItemCount reports zero rows.
     */
    private final ArrayList<StatementTransaction> statementTransactions;

    public StatementsRecyclerBinder(Context context, View.OnClickListener listener, boolean clickable, BasePreferenceHelper prefHelper,
                                    ArrayList<StatementTransaction> statementTransactions) {
        this.context = context;
        this.listener = listener;
        this.clickable = clickable;
        this.prefHelper = prefHelper;
        this.statementTransactions = statementTransactions;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.list_item_recent_statement, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        StatementTransaction entity = statementTransactions.get(position);
        holder.linThreeSections.setVisibility(View.GONE);
        holder.linLabel.setVisibility(View.GONE);
        holder.linTwoColumns.setVisibility(View.GONE);
        // Only the three-section line ever gets a listener, so it is the only one that needs
        // clearing before rebinding.
        holder.linThreeSections.setOnClickListener(null);
        switch (entity.getRowDisplayType()) {
            case 4:
                holder.linThreeSections.setVisibility(View.VISIBLE);
                holder.txtDate.setText(getDate(entity.getTransactionDate()));
                holder.txtDescription.setText(getDescription(entity));
                // The amount goes through Double.toString first, so 12.5 reaches
                // getCurrencyWithAmount as "12.5".
                holder.txtAmount.setText(Utilities.getCurrencyWithAmount(Double.toString(entity.getAmount())));
                applyB1(holder.txtDate, holder.txtDescription, holder.txtAmount);
                if (clickable) {
                    // The tag and listener are set together, so any tap that reaches the listener
                    // finds this row's transaction in the tag.
                    holder.linThreeSections.setTag(entity);
                    holder.linThreeSections.setOnClickListener(listener);
                }
                break;
            case 8:
                holder.linThreeSections.setVisibility(View.VISIBLE);
                // The heading row fills the same three columns with fixed titles, so it lines up
                // with the transaction rows below it.
                holder.txtDate.setText("Date");
                holder.txtDescription.setText("Description");
                holder.txtAmount.setText("Amount");
                applyH2(holder.txtDate, holder.txtDescription, holder.txtAmount);
                break;
            // Types 6 and 9 share the label section and differ only in style: 9 is drawn as H2 and
            // 6 as B1.
            case 6:
            case 9:
                holder.linLabel.setVisibility(View.VISIBLE);
                holder.txtLabel.setText(entity.getTransDesc1());
                if (entity.getRowDisplayType() == 9) {
                    applyH2(holder.txtLabel);
                } else {
                    applyB1(holder.txtLabel);
                }
                break;
            case 10:
                // Balance forward and amount due use getTotalAmount, not the per-transaction
                // getAmount.
                showTwoColumns(holder, "Balance Forward", Utilities.getCurrencyWithAmount(Double.toString(entity.getTotalAmount())), true);
                break;
            case 11:
                showTwoColumns(holder, "Amount Due", Utilities.getCurrencyWithAmount(Double.toString(entity.getTotalAmount())), true);
                break;
            case 13:
                showTwoColumns(holder, entity.getTransDesc1(), entity.getTransDesc2(), true);
                break;
            // Covers type 12 and every type not listed above, so an unknown type still shows as a
            // plain name/value pair.
            default:
                showTwoColumns(holder, entity.getTransDesc1(), entity.getTransDesc2(), false);
                break;
        }
    }

    private void showTwoColumns(ViewHolder holder, String name, String value, boolean heading) {
        holder.linTwoColumns.setVisibility(View.VISIBLE);
        holder.txtName.setText(name);
        holder.txtValue.setText(value);
        // A heading styles both the texts and the container as H2; otherwise the container gets
        // the background colour, so each bind resets its look.
        if (heading) {
            applyH2(holder.txtName, holder.txtValue);
            BaseApplication.themeManager.applyH2ViewStyle(holder.linTwoColumns);
        } else {
            applyB1(holder.txtName, holder.txtValue);
            BaseApplication.themeManager.applyBackgroundColor(holder.linTwoColumns);
        }
    }

    private void applyB1(TextView... textViews) {
        for (TextView textView : textViews) {
            BaseApplication.themeManager.applyB1TextStyle(textView);
        }
    }

    private void applyH2(TextView... textViews) {
        for (TextView textView : textViews) {
            BaseApplication.themeManager.applyH2TextStyle(textView);
        }
    }

    /**
     * The MM/dd/yyyy date in the club's short date format.
     */
    private String getDate(String date) {
        // The date comes back unchanged when it is null or when no settings configuration is
        // stored.
        if (date == null || prefHelper.getSettingsConfiguration() == null) {
            return date;
        }
        // Converts from "MM/dd/yyyy" into the configuration's trimmed back-office date pattern.
        return Utilities.getFormattedDate(date, "MM/dd/yyyy", prefHelper.getSettingsConfiguration().getBackOfficeTrimmedDate());
    }

    private String getDescription(StatementTransaction entity) {
        // "Dues" with "Monthly" gives "Dues\nMonthly" on two lines; a null or empty second
        // description leaves just "Dues".
        if (entity.getTransDesc2() == null || entity.getTransDesc2().isEmpty()) {
            return entity.getTransDesc1();
        }
        return entity.getTransDesc1() + "\n" + entity.getTransDesc2();
    }

    @Override
    public long getItemId(int position) {
        // The position itself is the ID, so a transaction that moves in the list gets a different
        // ID.
        return position;
    }

    @Override
    public int getItemCount() {
        return statementTransactions == null ? 0 : statementTransactions.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout linThreeSections, linLabel, linTwoColumns;
        TextView txtDate, txtDescription, txtAmount, txtLabel, txtName, txtValue;

        ViewHolder(View v) {
            super(v);
            linThreeSections = (LinearLayout) v.findViewById(R.id.linThreeSections);
            linLabel = (LinearLayout) v.findViewById(R.id.linLabel);
            linTwoColumns = (LinearLayout) v.findViewById(R.id.linTwoColumns);
            txtDate = (TextView) v.findViewById(R.id.txtDate);
            txtDescription = (TextView) v.findViewById(R.id.txtDescription);
            txtAmount = (TextView) v.findViewById(R.id.txtAmount);
            txtLabel = (TextView) v.findViewById(R.id.txtLabel);
            txtName = (TextView) v.findViewById(R.id.txtName);
            txtValue = (TextView) v.findViewById(R.id.txtValue);
        }
    }
}
