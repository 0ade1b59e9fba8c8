/*
 * Fills a tee time list row from a TimeSlotTeeTime. bindView reads the holder stored as the row's
 * tag, shows the time and, from the first TeeSlot only, fills str_tee_free_seats with the tee-off
 * label and the free player slot count. It then puts the entity in the row container's tag and
 * attaches the listener, which recovers the tapped slot from that tag.
 */
package com.normevo.moselemsc.viewbinders;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.normevo.moselemsc.R;
import com.normevo.moselemsc.dao.teetime.TeeSlot;
import com.normevo.moselemsc.dao.teetime.TimeSlotTeeTime;
import com.normevo.moselemsc.viewbinders.abstracts.ViewBinder;

/**
 * One tee time per row in list form: the time and the first tee's label and free seats. The row
 * carries its TimeSlotTeeTime in the tag, so a tap goes to the listener as a booking request.
 */
public class TeeTimeReservationBinder extends ViewBinder<TimeSlotTeeTime> {

    private Context context;
    private View.OnClickListener listener;

    public TeeTimeReservationBinder(Context context, View.OnClickListener listener) {
        super(R.layout.list_item_single_tee);
        this.context = context;
        this.listener = listener;
    }

    @Override
    public BaseViewHolder createViewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    public void bindView(TimeSlotTeeTime entity, int position, int orientation, View view, Activity activity) {
        ViewHolder holder = (ViewHolder) view.getTag();
        holder.txtTime.setText(entity.getTime());
        // A null or empty tee list blanks the text so a recycled row does not keep another slot's
        // label and seats.
        if (entity.getTees() != null && !entity.getTees().isEmpty()) {
            TeeSlot teeSlot = entity.getTees().get(0);
            // The label and the free slot count go in as the resource's format arguments, in that
            // order.
            holder.txtTeeType.setText(context.getString(R.string.str_tee_free_seats, teeSlot.getTeeOffLabel(), teeSlot.getNoOfFreePlayerSlots()));
        } else {
            holder.txtTeeType.setText("");
        }
        // The whole row container is the tap target, and the listener is attached on every bind
        // whatever the number of free seats.
        holder.linParentSingleTeeTime.setTag(entity);
        holder.linParentSingleTeeTime.setOnClickListener(listener);
    }

    protected static class ViewHolder extends BaseViewHolder {
        LinearLayout linParentSingleTeeTime;
        TextView txtTime;
        TextView txtTeeType;

        ViewHolder(View v) {
            linParentSingleTeeTime = (LinearLayout) v.findViewById(R.id.linParentSingleTeeTime);
            txtTime = (TextView) v.findViewById(R.id.txtTime);
            txtTeeType = (TextView) v.findViewById(R.id.txtTeeType);
        }
    }
}
