/*
 * Each StatementTransaction picks one of three sections in a single row layout by its display
 * type. bindView hides all three before showing the chosen one. Dates go through getDate with the
 * club's trimmed date format, and descriptions through getDescription. Amounts go through
 * Double.toString and the currency formatter in Utilities.
 */
package com.normevo.moselemsc.viewbinders;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.normevo.moselemsc.BaseApplication;
import com.normevo.moselemsc.R;
import com.normevo.moselemsc.dao.statement.StatementTransaction;
import com.normevo.moselemsc.utils.BasePreferenceHelper;
import com.normevo.moselemsc.utils.Utilities;
import com.normevo.moselemsc.viewbinders.abstracts.ViewBinder;

/**
 * Binds one row of a monthly statement: a transaction (display type 4) with its date, descriptions
 * and amount, a message (type 6), or a labelled amount such as the balance due (type 7 and any
 * other type). With clickable set, transaction rows send taps to the listener with the
 * transaction in the tag; otherwise taps are left to the list.
 */
public class MonthlyStatementBinder extends ViewBinder<StatementTransaction> {

    private final Context context;
    private final View.OnClickListener listener;
    /**
     * When false, this binder gives transaction rows neither a tag nor a listener.
     */
    private final boolean clickable;
    private final BasePreferenceHelper prefHelper;

    public MonthlyStatementBinder(Context context, View.OnClickListener listener, boolean clickable, BasePreferenceHelper prefHelper) {
        super(R.layout.list_item_monthly_statement);
        this.context = context;
        this.listener = listener;
        this.clickable = clickable;
        this.prefHelper = prefHelper;
    }

    @Override
    public BaseViewHolder createViewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    public void bindView(StatementTransaction entity, int position, int orientation, View view, Activity activity) {
        ViewHolder holder = (ViewHolder) view.getTag();
        // Hiding all three first keeps a recycled row that last showed a message from also showing
        // a transaction.
        holder.linTransaction.setVisibility(View.GONE);
        holder.linMessage.setVisibility(View.GONE);
        holder.linBalanceDue.setVisibility(View.GONE);
        // Any value other than 4 and 6 takes the default branch, so a type 5 row looks like the
        // balance due.
        switch (entity.getRowDisplayType()) {
            case 4:
                holder.linTransaction.setVisibility(View.VISIBLE);
                holder.txtDate.setText(getDate(entity.getTransactionDate()));
                holder.txtDescription.setText(getDescription(entity));
                // Double.toString turns 42.0 into "42.0" before the currency formatter sees it.
                holder.txtAmount.setText(Utilities.getCurrencyWithAmount(Double.toString(entity.getAmount())));
                BaseApplication.themeManager.applyB1TextStyle(holder.txtDate);
                BaseApplication.themeManager.applyB1TextStyle(holder.txtDescription);
                BaseApplication.themeManager.applyB1TextStyle(holder.txtAmount);
                // The entity is put in the tag so the shared listener knows which transaction was
                // tapped.
                if (clickable) {
                    holder.linTransaction.setTag(entity);
                    holder.linTransaction.setOnClickListener(listener);
                }
                break;
            case 6:
                holder.linMessage.setVisibility(View.VISIBLE);
                // A message row shows only the first description; its amount is not displayed.
                holder.txtMessage.setText(entity.getTransDesc1());
                BaseApplication.themeManager.applyB1TextStyle(holder.txtMessage);
                break;
            default:
                holder.linBalanceDue.setVisibility(View.VISIBLE);
                holder.txtLabel.setText(entity.getTransDesc1());
                holder.txtValue.setText(Utilities.getCurrencyWithAmount(Double.toString(entity.getAmount())));
                BaseApplication.themeManager.applyH2TextStyle(holder.txtLabel);
                BaseApplication.themeManager.applyH2TextStyle(holder.txtValue);
                // Only the default rows also style their container, with the H2 view style.
                BaseApplication.themeManager.applyH2ViewStyle(holder.linBalanceDue);
                break;
        }
    }

    /**
     * The MM/dd/yyyy date in the club's short date format.
     */
    private String getDate(String date) {
        // With no date, or no settings configuration loaded, the raw text is shown unformatted.
        if (date == null || prefHelper.getSettingsConfiguration() == null) {
            return date;
        }
        // The input is read as MM/dd/yyyy and written in the trimmed back-office date format from
        // the settings.
        return Utilities.getFormattedDate(date, "MM/dd/yyyy", prefHelper.getSettingsConfiguration().getBackOfficeTrimmedDate());
    }

    private String getDescription(StatementTransaction entity) {
        // If the second description is null or empty, only the first is shown; otherwise the two
        // are joined on a newline, e.g. "Dining" and "Guest fee" show as two lines.
        if (entity.getTransDesc2() == null || entity.getTransDesc2().isEmpty()) {
            return entity.getTransDesc1();
        }
        return entity.getTransDesc1() + "\n" + entity.getTransDesc2();
    }

    protected static class ViewHolder extends BaseViewHolder {
        LinearLayout linTransaction, linMessage, linBalanceDue;
        TextView txtDate, txtDescription, txtAmount, txtMessage, txtLabel, txtValue;

        ViewHolder(View v) {
            linTransaction = (LinearLayout) v.findViewById(R.id.linTransaction);
            linMessage = (LinearLayout) v.findViewById(R.id.linMessage);
            linBalanceDue = (LinearLayout) v.findViewById(R.id.linBalanceDue);
            txtDate = (TextView) v.findViewById(R.id.txtDate);
            txtDescription = (TextView) v.findViewById(R.id.txtDescription);
            txtAmount = (TextView) v.findViewById(R.id.txtAmount);
            txtMessage = (TextView) v.findViewById(R.id.txtMessage);
            txtLabel = (TextView) v.findViewById(R.id.txtLabel);
            txtValue = (TextView) v.findViewById(R.id.txtValue);
        }
    }
}
