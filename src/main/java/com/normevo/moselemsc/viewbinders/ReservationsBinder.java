/*
 * Fills a dining reservations row from an UnReservedDiningLocal through the ViewBinder contract.
 * createViewHolder caches the name cell and three time cells in a ViewHolder, which the adapter
 * keeps as the row's tag. bindView reads that holder back, sets the location name and passes each
 * time with its selected flag to bindTime, which shows, tags and colours one cell. A tap reaches
 * the shared listener, which recovers the row's item from the tapped cell's tag.
 */
package com.normevo.moselemsc.viewbinders;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.normevo.moselemsc.BaseApplication;
import com.normevo.moselemsc.R;
import com.normevo.moselemsc.dao.dining.model.UnReservedDiningLocal;
import com.normevo.moselemsc.viewbinders.abstracts.ViewBinder;

/**
 * Binds one dining location with up to three free start times. Each time is tappable and carries
 * the row in its tag; the chosen time is shown in the primary colour, the others in the secondary
 * one. A missing time hides its cell.
 */
public class ReservationsBinder extends ViewBinder<UnReservedDiningLocal> {

    private final Context context;
    /**
     * Shared by every visible time cell; it tells the times apart only by the view tapped and the
     * entity in that view's tag.
     */
    private final View.OnClickListener listener;

    public ReservationsBinder(Context context, View.OnClickListener listener) {
        super(R.layout.list_item_dining_reservations);
        this.context = context;
        this.listener = listener;
    }

    @Override
    public BaseViewHolder createViewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    public void bindView(UnReservedDiningLocal entity, int position, int orientation, View view, Activity activity) {
        // The cast relies on the adapter having stored the holder from createViewHolder as the
        // row's tag.
        ViewHolder holder = (ViewHolder) view.getTag();
        holder.txtLocationName.setText(entity.getLocationName());
        BaseApplication.themeManager.applyB1TextStyle(holder.txtLocationName);
        // Cells map by order: time1 to txtItem0, time2 to txtItem1 and time3 to txtItem2, so at
        // most three times fit a row.
        bindTime(holder.txtItem0, entity, entity.getTime1(), entity.isTime1Selected());
        bindTime(holder.txtItem1, entity, entity.getTime2(), entity.isTime2Selected());
        bindTime(holder.txtItem2, entity, entity.getTime3(), entity.isTime3Selected());
    }

    private void bindTime(TextView txtItem, UnReservedDiningLocal entity, String time, boolean selected) {
        // INVISIBLE, not GONE, keeps the empty cell's space so the other times stay in their
        // columns; the listener is dropped because a recycled cell may still carry one from an
        // earlier row.
        if (time == null) {
            txtItem.setVisibility(View.INVISIBLE);
            txtItem.setOnClickListener(null);
            return;
        }
        txtItem.setVisibility(View.VISIBLE);
        txtItem.setText(time);
        // All of these are set again on every bind because recycled cells keep the last row's
        // text, tag and listener.
        txtItem.setTag(entity);
        txtItem.setOnClickListener(listener);
        // Each branch makes its own two theme calls, so every bind sets the colour pair for the
        // cell's current state.
        if (selected) {
            BaseApplication.themeManager.applyPrimaryColor(txtItem);
            BaseApplication.themeManager.applyBackgroundFontColor(txtItem);
        } else {
            BaseApplication.themeManager.applySecondaryColor(txtItem);
            BaseApplication.themeManager.applySecondaryFontColor(txtItem);
        }
    }

    protected static class ViewHolder extends BaseViewHolder {
        TextView txtLocationName, txtItem0, txtItem1, txtItem2;

        ViewHolder(View v) {
            txtLocationName = (TextView) v.findViewById(R.id.txtLocationName);
            txtItem0 = (TextView) v.findViewById(R.id.txtItem0);
            txtItem1 = (TextView) v.findViewById(R.id.txtItem1);
            txtItem2 = (TextView) v.findViewById(R.id.txtItem2);
        }
    }
}
