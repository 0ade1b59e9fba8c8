/*
 * Shows each EventSchedule as one line of date text, with a mark shown or hidden from the entity's
 * selected flag. The selection lives in the entity, so each bind reads it again. The mark is
 * tinted to match the text.
 */
package com.normevo.moselemsc.viewbinders;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.normevo.moselemsc.BaseApplication;
import com.normevo.moselemsc.R;
import com.normevo.moselemsc.model.event.EventSchedule;
import com.normevo.moselemsc.utils.Utilities;
import com.normevo.moselemsc.viewbinders.abstracts.ViewBinder;

/**
 * Binds one day of an event per row ("Mon, Jan 05"), with a selection mark for the chosen days.
 */
public class EventScheduleBinder extends ViewBinder<EventSchedule> {

    private Context context;
    private View.OnClickListener listener;

    public EventScheduleBinder(Context context, View.OnClickListener listener) {
        super(R.layout.list_item_generic_listener);
        this.context = context;
        this.listener = listener;
    }

    @Override
    public BaseViewHolder createViewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    public void bindView(EventSchedule entity, int position, int orientation, View view, Activity activity) {
        ViewHolder holder = (ViewHolder) view.getTag();
        // A date stored as MM/dd/yyyy is rewritten as short weekday, short month and two-digit
        // day.
        holder.txtInfo.setText(Utilities.getFormattedDate(entity.getScheduleDate(), "MM/dd/yyyy", "EEE, MMM dd"));
        // Both branches set the visibility, so a recycled row never keeps the mark of an earlier
        // day.
        if (entity.isSelected()) {
            holder.imgSelection.setVisibility(View.VISIBLE);
        } else {
            holder.imgSelection.setVisibility(View.GONE);
        }
        // The mark gets the theme's secondary font colour, the same colour the next line gives the
        // text.
        BaseApplication.themeManager.applyIconsColorFilter(holder.imgSelection, BaseApplication.theme.getTypography().getFontColor().getFontSecondaryColor().getColorCode());
        BaseApplication.themeManager.applySecondaryFontColor(holder.txtInfo);
    }

    protected static class ViewHolder extends BaseViewHolder {
        TextView txtInfo;
        ImageView imgSelection;

        ViewHolder(View v) {
            txtInfo = (TextView) v.findViewById(R.id.txtInfo);
            imgSelection = (ImageView) v.findViewById(R.id.imgSelection);
        }
    }
}
