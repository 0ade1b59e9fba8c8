/*
 * Binds a SpaListWrapper to a row of up to four spa time slot buttons in list_item_spa_time_slots.
 * For each of getTime1 through getTime4, a present slot makes its button visible and enabled,
 * labels it with the 12-hour start time, tags it with that slot and wires it to the shared
 * listener. A null slot leaves its button disabled and invisible. Every button gets the theme's
 * clickable circled background first, so each recycled row is restyled before its slots are
 * filled.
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
import com.normevo.moselemsc.customviews.AnyButtonView;
import com.normevo.moselemsc.dao.spa.SpaListWrapper;
import com.normevo.moselemsc.utils.Utilities;
import com.normevo.moselemsc.viewbinders.abstracts.ViewBinder;

import java.util.StringTokenizer;

public class SpaTimeSlotsBinder extends ViewBinder<SpaListWrapper> {

    private Context context;
    private View.OnClickListener listener;
    StringTokenizer stringTokenizer;
    /**
     * Read once when the binder is built. setBackground uses it to pick the API-level branch.
     */
    final int sdk = Build.VERSION.SDK_INT;
    String[] timeToken=null;
    String finalTime="";

    public SpaTimeSlotsBinder(Context context, View.OnClickListener listener) {
        super(R.layout.list_item_spa_time_slots);
        this.context = context;
        this.listener = listener;
    }

    @Override
    public BaseViewHolder createViewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    public void bindView(SpaListWrapper entity, int position, int orientation, View view, Activity activity) {
        ViewHolder holder = (ViewHolder) view.getTag();

        BaseApplication.themeManager.setCircledViewClickableBackground(holder.spaSlot1);
        BaseApplication.themeManager.setCircledViewClickableBackground(holder.spaSlot2);
        BaseApplication.themeManager.setCircledViewClickableBackground(holder.spaSlot3);
        BaseApplication.themeManager.setCircledViewClickableBackground(holder.spaSlot4);

       // Each branch writes visibility, enabled state and text, so a recycled button never keeps
       // an earlier row's slot. For example, a wrapper with only time1 and time2 set shows two
       // buttons and leaves the third and fourth positions blank.
       if(entity.getTime1()!=null){
           holder.spaSlot1.setVisibility(View.VISIBLE);
           holder.spaSlot1.setEnabled(true);
           // HH:mm goes in and hh:mm a comes out, so a 09:15 start reads 09:15 AM.
           holder.spaSlot1.setText(Utilities.getFormattedDate(entity.getTime1().getStartTime(),"HH:mm","hh:mm a"));
           holder.spaSlot1.setTag(entity.getTime1());
           holder.spaSlot1.setOnClickListener(listener);
       }else{
           // INVISIBLE rather than GONE keeps the empty slot's space, so the remaining buttons
           // stay in their columns. Disabled, the button also takes no clicks, and its hidden text
           // is set to NA.
           holder.spaSlot1.setEnabled(false);
           holder.spaSlot1.setText("NA");
           holder.spaSlot1.setVisibility(View.INVISIBLE);

       }

        if(entity.getTime2()!=null){
            holder.spaSlot2.setVisibility(View.VISIBLE);
            holder.spaSlot2.setEnabled(true);
            holder.spaSlot2.setText(Utilities.getFormattedDate(entity.getTime2().getStartTime(),"HH:mm","hh:mm a"));
            holder.spaSlot2.setTag(entity.getTime2());
            holder.spaSlot2.setOnClickListener(listener);
        }else{
            holder.spaSlot2.setEnabled(false);
            holder.spaSlot2.setText("NA");
            holder.spaSlot2.setVisibility(View.INVISIBLE);
        }

        if(entity.getTime3()!=null){
            // Slots 3 and 4 set text, tag and listener before visibility and enabled state, the
            // reverse of slots 1 and 2. The button ends in the same state either way.
            holder.spaSlot3.setText(Utilities.getFormattedDate(entity.getTime3().getStartTime(),"HH:mm","hh:mm a"));
            holder.spaSlot3.setTag(entity.getTime3());
            holder.spaSlot3.setOnClickListener(listener);
            holder.spaSlot3.setVisibility(View.VISIBLE);
            holder.spaSlot3.setEnabled(true);
        }else{
            holder.spaSlot3.setEnabled(false);
            holder.spaSlot3.setText("NA");
            holder.spaSlot3.setVisibility(View.INVISIBLE);
        }

        if(entity.getTime4()!=null){
            holder.spaSlot4.setText(Utilities.getFormattedDate(entity.getTime4().getStartTime(),"HH:mm","hh:mm a"));
            holder.spaSlot4.setTag(entity.getTime4());
            holder.spaSlot4.setOnClickListener(listener);
            holder.spaSlot4.setVisibility(View.VISIBLE);
            holder.spaSlot4.setEnabled(true);
        }else{
            holder.spaSlot4.setEnabled(false);
            holder.spaSlot4.setText("NA");
            holder.spaSlot4.setVisibility(View.INVISIBLE);
        }



    }

    protected static class ViewHolder extends BaseViewHolder {
        /**
         * Looked up once per inflated row. The cast assumes that each of the four ids is an
         * AnyButtonView in the layout.
         */
        AnyButtonView spaSlot1,spaSlot2,spaSlot3,spaSlot4;
        ViewHolder(View v) {
            spaSlot1= (AnyButtonView) v.findViewById(R.id.spaSlot1);
            spaSlot2= (AnyButtonView) v.findViewById(R.id.spaSlot2);
            spaSlot3= (AnyButtonView) v.findViewById(R.id.spaSlot3);
            spaSlot4= (AnyButtonView) v.findViewById(R.id.spaSlot4);
        }

    }
    /**
     * Same helper as in SpaListBinder: false gives the outlined shape_circled_corners and true the
     * filled variant. Below API 16 it uses setBackgroundDrawable instead.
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
