/*
 * Fills a recycled row from an EventAttendee and wires the delete icon to one shared listener,
 * which finds the attendee in the icon's tag. The name falls back from the display name to first
 * plus last name. The charge is the attendee's sales-item price formatted with the currency. Each
 * bind sets all four views, so a reused row never shows an earlier attendee.
 */
package com.normevo.moselemsc.viewbinders;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.normevo.moselemsc.BaseApplication;
import com.normevo.moselemsc.R;
import com.normevo.moselemsc.model.event.EventAttendee;
import com.normevo.moselemsc.utils.Utilities;
import com.normevo.moselemsc.viewbinders.abstracts.ViewBinder;

/**
 * Binds one attendee of an event reservation per row: name, kind (member, guest, child guest),
 * the price of the sale items taken and a delete icon whose tag carries the attendee.
 */
public class EventsAttendeesBinder extends ViewBinder<EventAttendee> {

    private Context context;
    private View.OnClickListener listener;

    public EventsAttendeesBinder(Context context, View.OnClickListener listener) {
        super(R.layout.list_item_event_attendee);
        this.context = context;
        this.listener = listener;
    }

    @Override
    public BaseViewHolder createViewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    public void bindView(EventAttendee entity, int position, int orientation, View view, Activity activity) {
        ViewHolder holder = (ViewHolder) view.getTag();
        String name = entity.getDisplayName();
        // Null parts count as empty. With only a first name, the joined string ends in a space,
        // and with neither part it is a single space; trim below leaves the first name, or an
        // empty text.
        if (name == null || name.isEmpty()) {
            name = (entity.getFirstName() == null ? "" : entity.getFirstName()) + " " + (entity.getLastName() == null ? "" : entity.getLastName());
        }
        holder.txtAttendeeName.setText(name.trim());
        // The guest flag decides first; the child flag is read only for guests, so a non-guest is
        // always labelled Member.
        if (entity.getIsGuest()) {
            holder.txtAttendeeType.setText(entity.getIsChild() ? "Guest (Child)" : "Guest");
        } else {
            holder.txtAttendeeType.setText("Member");
        }
        // priceFromSalesItems supplies the amount string that is passed to the currency formatter.
        holder.txtAttendeeCharges.setText(Utilities.getCurrencyWithAmount(entity.priceFromSalesItems()));
        // The tag lets one listener serve every row's delete icon.
        holder.imgDeleteGuest.setTag(entity);
        holder.imgDeleteGuest.setOnClickListener(listener);

        BaseApplication.themeManager.applyB1TextStyle(holder.txtAttendeeName);
        BaseApplication.themeManager.applyB1TextStyle(holder.txtAttendeeType);
        BaseApplication.themeManager.applyB1TextStyle(holder.txtAttendeeCharges);
        // The delete icon is tinted with the theme's background font colour.
        BaseApplication.themeManager.applyIconsColorFilter(holder.imgDeleteGuest, BaseApplication.theme.getTypography().getFontColor().getFontBackgroundColor().getColorCode());
    }

    protected static class ViewHolder extends BaseViewHolder {
        TextView txtAttendeeName;
        TextView txtAttendeeType;
        TextView txtAttendeeCharges;
        ImageView imgDeleteGuest;

        ViewHolder(View v) {
            txtAttendeeName = (TextView) v.findViewById(R.id.txtAttendeeName);
            txtAttendeeType = (TextView) v.findViewById(R.id.txtAttendeeType);
            txtAttendeeCharges = (TextView) v.findViewById(R.id.txtAttendeeCharges);
            imgDeleteGuest = (ImageView) v.findViewById(R.id.imgDeleteGuest);
        }
    }
}
