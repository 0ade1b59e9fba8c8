/*
 * Turns a Statement into three texts on a recycled row. Both dates go through getDate, which
 * rewrites them in the club's date format read from the preference helper. The amount becomes a
 * string and gets its currency from Utilities. Each bind applies the B1 text style to all three
 * texts.
 */
package com.normevo.moselemsc.viewbinders;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.normevo.moselemsc.BaseApplication;
import com.normevo.moselemsc.R;
import com.normevo.moselemsc.dao.statement.Statement;
import com.normevo.moselemsc.utils.BasePreferenceHelper;
import com.normevo.moselemsc.utils.Utilities;
import com.normevo.moselemsc.viewbinders.abstracts.ViewBinder;

/**
 * Binds one statement still due on the pay screen: its date, its due date and the amount due.
 */
public class DuePaymentsBinder extends ViewBinder<Statement> {

    private final Context context;
    /**
     * Read on every getDate call, so a settings configuration loaded later takes effect at the
     * next bind.
     */
    private final BasePreferenceHelper prefHelper;

    public DuePaymentsBinder(Context context, BasePreferenceHelper prefHelper) {
        super(R.layout.list_item_due_payment);
        this.context = context;
        this.prefHelper = prefHelper;
    }

    @Override
    public BaseViewHolder createViewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    public void bindView(Statement entity, int position, int orientation, View view, Activity activity) {
        ViewHolder holder = (ViewHolder) view.getTag();
        holder.txtStatementDate.setText("Statement of " + getDate(entity.getStatementDate()));
        holder.txtDueDate.setText("Due " + getDate(entity.getDueDate()));
        // Double.toString gives for example "125.5" for 125.5, and that string is what the
        // currency formatter receives.
        holder.txtAmountDue.setText(Utilities.getCurrencyWithAmount(Double.toString(entity.getAmountDue())));
        BaseApplication.themeManager.applyB1TextStyle(holder.txtStatementDate);
        BaseApplication.themeManager.applyB1TextStyle(holder.txtDueDate);
        BaseApplication.themeManager.applyB1TextStyle(holder.txtAmountDue);
    }

    /**
     * The MM/dd/yyyy date in the club's date format.
     */
    private String getDate(String date) {
        // With no date, or no settings configuration loaded yet, the raw string is shown
        // unchanged, and a null date shows as "null" after the prefix.
        if (date == null || prefHelper.getSettingsConfiguration() == null) {
            return date;
        }
        // The input is read as MM/dd/yyyy and written in the back-office date format from the
        // settings.
        return Utilities.getFormattedDate(date, "MM/dd/yyyy", prefHelper.getSettingsConfiguration().getBackOfficeDateFormat());
    }

    protected static class ViewHolder extends BaseViewHolder {
        TextView txtStatementDate, txtDueDate, txtAmountDue;

        ViewHolder(View v) {
            txtStatementDate = (TextView) v.findViewById(R.id.txtStatementDate);
            txtDueDate = (TextView) v.findViewById(R.id.txtDueDate);
            txtAmountDue = (TextView) v.findViewById(R.id.txtAmountDue);
        }
    }
}
