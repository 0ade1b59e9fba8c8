/*
 * Fills a recycled row from a DiningSlot, reading the holder stored in the row's tag. Each bind
 * resets the location, time, button tag and button listener, so a reused row points at the current
 * slot. The theme styles are applied after the texts are set.
 */
package com.normevo.moselemsc.viewbinders;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.normevo.moselemsc.BaseApplication;
import com.normevo.moselemsc.R;
import com.normevo.moselemsc.dao.dining.model.DiningSlot;
import com.normevo.moselemsc.viewbinders.abstracts.ViewBinder;

/**
 * Binds one free dining slot per row: location, start time and a request button labelled with the
 * club's label. The button's tag carries the slot for the shared listener.
 */
public class DiningUnReservationsOldBinder extends ViewBinder<DiningSlot> {

    private Context context;
    /**
     * Shared by every row's request button; it finds which slot was tapped from the DiningSlot in
     * the button's tag.
     */
    private View.OnClickListener listener;
    /**
     * Null or empty leaves the request text as the layout gives it, since this binder then never
     * writes it.
     */
    private String buttonLabel;

    public DiningUnReservationsOldBinder(Context context, View.OnClickListener listener, String buttonLabel) {
        super(R.layout.list_item_old_dining);
        this.context = context;
        this.listener = listener;
        this.buttonLabel = buttonLabel;
    }

    @Override
    public BaseViewHolder createViewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    public void bindView(DiningSlot diningSlot, int position, int orientation, View view, Activity activity) {
        ViewHolder holder = (ViewHolder) view.getTag();
        holder.txtDiningName.setText(diningSlot.getLocationName());
        holder.txtDiningTime.setText(diningSlot.getStartTime());
        if (buttonLabel != null && !buttonLabel.isEmpty()) {
            holder.txtRequest.setText(buttonLabel);
        }
        // The tag is set on every bind, so a tap on a reused row reports this slot and not one
        // shown before.
        holder.txtRequest.setTag(diningSlot);
        holder.txtRequest.setOnClickListener(listener);

        BaseApplication.themeManager.applyB1TextStyle(holder.txtRequest);
        BaseApplication.themeManager.applyB1TextStyle(holder.txtDiningTime);
        BaseApplication.themeManager.applyB1TextStyle(holder.txtDiningName);
        // The circled clickable background marks the request text as a button; the primary font
        // colour goes on after the B1 style set above.
        BaseApplication.themeManager.setCircledViewClickableBackground(holder.txtRequest);
        BaseApplication.themeManager.applyPrimaryFontColor(holder.txtRequest);
    }

    protected static class ViewHolder extends BaseViewHolder {
        TextView txtDiningName;
        TextView txtDiningTime;
        TextView txtRequest;

        /**
         * Views are looked up once per inflated row, so binds that follow make no findViewById
         * calls.
         */
        ViewHolder(View v) {
            txtDiningName = (TextView) v.findViewById(R.id.txtDiningName);
            txtDiningTime = (TextView) v.findViewById(R.id.txtDiningTime);
            txtRequest = (TextView) v.findViewById(R.id.txtDiningRequest);
        }
    }
}
