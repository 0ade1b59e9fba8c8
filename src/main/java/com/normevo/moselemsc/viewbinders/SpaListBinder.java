/*
 * Binds one SpaTimeSlot per row of list_item_old_dining, showing the provider name, the start time
 * in 12-hour form and a request button. The button carries the slot as its tag and uses the
 * caller's shared listener, so a tap hands that slot to the listener. setBackground is a separate
 * helper that switches a TextView between an outlined and a filled rounded shape.
 */
package com.normevo.moselemsc.viewbinders;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import com.normevo.moselemsc.BaseApplication;
import com.normevo.moselemsc.R;
import com.normevo.moselemsc.dao.spa.SpaTimeSlot;
import com.normevo.moselemsc.utils.Utilities;
import com.normevo.moselemsc.viewbinders.abstracts.ViewBinder;

import java.util.StringTokenizer;

public class SpaListBinder extends ViewBinder<SpaTimeSlot> {

    private Context context;
    private View.OnClickListener listener;
    StringTokenizer stringTokenizer;
    /**
     * Captured once per binder and read by setBackground.
     */
    final int sdk = Build.VERSION.SDK_INT;
    String[] timeToken=null;
    String finalTime="";

    public SpaListBinder(Context context, View.OnClickListener listener) {
        super(R.layout.list_item_old_dining);
        this.context = context;
        this.listener = listener;
    }

    @Override
    public BaseViewHolder createViewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    public void bindView(SpaTimeSlot spaTimeSlot, int position, int orientation, View view, Activity activity) {
        ViewHolder holder = (ViewHolder) view.getTag();

        holder.txtDiningName.setText(spaTimeSlot.getProviderName());
        // The patterns turn 24-hour input into 12-hour output with an AM/PM marker, so a start
        // time of 14:30 is shown as 02:30 PM.
        holder.txtDiningTime.setText(Utilities.getFormattedDate(spaTimeSlot.getStartTime(),"HH:mm","hh:mm a"));
        holder.txtRequest.setTag(spaTimeSlot);
        holder.txtRequest.setOnClickListener(listener);

        // The theme colors the button's existing background drawable first, and
        // setCircledViewClickableBackground runs afterwards.
        BaseApplication.themeManager.setShapeBackgroundColor(holder.txtRequest.getBackground());

        BaseApplication.themeManager.applyB1TextStyle(holder.txtRequest);
        BaseApplication.themeManager.applyB1TextStyle(holder.txtDiningTime);
        BaseApplication.themeManager.applyB1TextStyle(holder.txtDiningName);
        BaseApplication.themeManager.setCircledViewClickableBackground(holder.txtRequest);
        BaseApplication.themeManager.applyPrimaryFontColor(holder.txtRequest);

    }

    protected static class ViewHolder extends BaseViewHolder {
        TextView txtDiningName;
        TextView txtDiningTime;
        TextView txtRequest;
        ViewHolder(View v) {
            txtDiningName= (TextView) v.findViewById(R.id.txtDiningName);
            txtDiningTime= (TextView) v.findViewById(R.id.txtDiningTime);
            txtRequest= (TextView) v.findViewById(R.id.txtDiningRequest);
        }

    }
    /**
     * false selects shape_circled_corners and true selects shape_circled_corners_filled. Below API
     * 16 the deprecated setBackgroundDrawable and Resources.getDrawable are used, because
     * View.setBackground arrived in API 16.
     */
    public void setBackground(TextView textView, boolean change){
        if(!change) {
            if (sdk < 16) {
                textView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.shape_circled_corners));
            } else {
                textView.setBackground(ContextCompat.getDrawable(context,R.drawable.shape_circled_corners));
            }
        }else{
            if (sdk < 16) {
                textView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.shape_circled_corners_filled));
            } else {
                textView.setBackground(ContextCompat.getDrawable(context,R.drawable.shape_circled_corners_filled));
            }
        }
    }

}
