/*
 * Binds a concierge reservation list that mixes section header rows with reservation rows into the
 * list_item_my_reservations layout. The ViewBinder base drives it: createViewHolder wraps an
 * inflated row once, and bindView later reads that holder back from the row's tag and fills it
 * from one ConciergeReservation. Header rows show only the section name. Reservation rows show the
 * display message, an activity icon chosen by loadSideImage, and a cancel icon wired to the
 * caller's listener. All colors and text styles come from the shared BaseApplication theme state
 * at bind time.
 */
package com.normevo.moselemsc.viewbinders;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.normevo.moselemsc.BaseApplication;
import com.normevo.moselemsc.R;
import com.normevo.moselemsc.model.concierge.ConciergeReservation;
import com.normevo.moselemsc.utils.Utilities;
import com.normevo.moselemsc.viewbinders.abstracts.ViewBinder;

import java.text.SimpleDateFormat;
import java.util.Date;

public class ReservedUsersBinder extends ViewBinder<ConciergeReservation> {

    private Context context;
    /**
     * One listener serves every row's cancel icon. The tapped row's reservation travels as the
     * icon's tag, so the listener must read view.getTag() to know which reservation it got.
     */
    private View.OnClickListener listener;
    /**
     * These are instance fields, not locals, so dateInReservation is overwritten on every
     * reservation bind and holds only the last bound row's value.
     */
    private Date dateCurrent,dateInReservation;
    SimpleDateFormat format;
    /**
     * This pattern is passed to Utilities.getFormattedDateInDate as both the input and the output
     * format.
     */
    private String customFormat = "MM/dd/yyyy";

    public ReservedUsersBinder(Context context, View.OnClickListener listener) {
        super(R.layout.list_item_my_reservations);
        this.context = context;
        this.listener = listener;

        dateCurrent = new Date();
        format =new SimpleDateFormat(customFormat);
        dateCurrent = new Date();
        // Formats the current moment with a pattern that has no time-of-day fields and hands that
        // string back to Utilities. dateCurrent is worked out once, when the binder is built, not
        // on each bind.
        dateCurrent = Utilities.getFormattedDateInDate(format.format(dateCurrent), customFormat, customFormat);

    }

    @Override
    public BaseViewHolder createViewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    public void bindView(ConciergeReservation entity, int position, int orientation, View view, Activity activity) {
        // Expects the row's tag to be the ViewHolder made by createViewHolder. Any other tag
        // throws ClassCastException.
        ViewHolder holder = (ViewHolder) view.getTag();



        // Both branches set the visibility of linSection and linReservationInfo, because a
        // recycled row may arrive in either state.
        if(entity.isSection()){
            holder.linSection.setVisibility(View.VISIBLE);
            holder.linReservationInfo.setVisibility(View.GONE);
            holder.txtEventName.setText(entity.getSectionName());

            BaseApplication.themeManager.applyH2ViewStyle(holder.linSection);
            BaseApplication.themeManager.applyH2TextStyle(holder.txtEventName);

        }
        else{

            dateInReservation = Utilities.getFormattedDateInDate(entity.getDate(), customFormat, customFormat);

            // When cancelling is not allowed, the grey cross is tinted with the disabled font
            // color and then hidden with INVISIBLE, so it still holds its space. Its listener is
            // also cleared, so a recycled row cannot fire a cancel.
            if (!entity.isAllowCancelReservation()) {

                holder.imgCancelReservation.setImageDrawable(Utilities.getDrawableForViews(context, R.drawable.ic_cross_grey_new));
                BaseApplication.themeManager.applyIconsColorFilterCustomColor(holder.imgCancelReservation,BaseApplication.theme.getTypography().getFontColor().getFontDisableColor().getColorCode());
                holder.imgCancelReservation.setVisibility(View.INVISIBLE);
                holder.imgCancelReservation.setOnClickListener(null);

            } else {
                holder.imgCancelReservation.setImageDrawable(Utilities.getDrawableForViews(context, R.drawable.ic_cross_white));
                holder.imgCancelReservation.setVisibility(View.VISIBLE);
                // The tag carries this row's reservation to the shared listener.
                holder.imgCancelReservation.setTag(entity);
                holder.imgCancelReservation.setOnClickListener(listener);
                BaseApplication.themeManager.applyIconsColorFilter(holder.imgCancelReservation,BaseApplication.theme.getTypography().getFontColor().getFontBackgroundColor().getColorCode());
            }

            holder.linSection.setVisibility(View.GONE);
            holder.linReservationInfo.setVisibility(View.VISIBLE);
            holder.txtEventInfo.setText(entity.getDisplayMessage());
            BaseApplication.themeManager.applyB1TextStyle(holder.txtEventInfo);

            loadSideImage(entity,holder.imgActivityType);

        }

    }

    /**
     * Looks up each child once per inflated row so that later binds reuse the references.
     */
    protected static class ViewHolder extends BaseViewHolder {
        LinearLayout linSection,linReservationInfo;
        ImageView imgActivityType,imgCancelReservation;
        TextView txtEventInfo,txtEventName;


        ViewHolder(View v) {
            linSection= (LinearLayout) v.findViewById(R.id.linSection);
            linReservationInfo= (LinearLayout) v.findViewById(R.id.linReservationInfo);
            imgCancelReservation= (ImageView) v.findViewById(R.id.imgCancelReservation);
            txtEventInfo= (TextView) v.findViewById(R.id.txtEventInfo);
            txtEventName= (TextView) v.findViewById(R.id.txtEventName);
            imgActivityType= (ImageView) v.findViewById(R.id.imgActivityType);
        }

    }

    /**
     * Maps the reservation's activity type code to a menu drawable through a fixed switch. Any
     * code not listed, such as 0 or 22, falls to default and gets the same ic_menu_upcoming_events
     * icon as 23. The chosen icon is always tinted with the theme's font background color, the
     * same tint the allowed cancel icon gets.
     */
    private void loadSideImage(ConciergeReservation conciergeReservation,ImageView imgActivityType){

        Drawable drawable = null;
        switch (conciergeReservation.getActivityType()){
            case 1:
                drawable=Utilities.getDrawableForViews(context,R.drawable.ic_menu_profile);
                break;
            case 2:
                drawable=Utilities.getDrawableForViews(context,R.drawable.ic_menu_club_activities);
                break;
            case 3:
                drawable=Utilities.getDrawableForViews(context,R.drawable.ic_menu_statements);
                break;
            case 21:
                drawable=Utilities.getDrawableForViews(context,R.drawable.ic_menu_teetime);
                break;
            case 23:
                drawable=Utilities.getDrawableForViews(context,R.drawable.ic_menu_upcoming_events);
                break;
            case 29:
                drawable=Utilities.getDrawableForViews(context,R.drawable.ic_menu_spa);
                break;
            case 31:
                drawable=Utilities.getDrawableForViews(context,R.drawable.ic_menu_reservations);
                break;
            case 32:
                drawable=Utilities.getDrawableForViews(context,R.drawable.ic_menu_dining);
                break;
            case 111:
                drawable=Utilities.getDrawableForViews(context,R.drawable.ic_menu_member_roster);
                break;
            case 112:
                drawable=Utilities.getDrawableForViews(context,R.drawable.ic_menu_home);
                break;
            case 116:
                drawable=Utilities.getDrawableForViews(context,R.drawable.ic_menu_report_problem);
                break;
            case 210:
                drawable=Utilities.getDrawableForViews(context,R.drawable.ic_menu_activities);
                break;
            default:
                drawable=Utilities.getDrawableForViews(context,R.drawable.ic_menu_upcoming_events);
        }

        imgActivityType.setImageDrawable(drawable);
        BaseApplication.themeManager.applyIconsColorFilter(imgActivityType,BaseApplication.theme.getTypography().getFontColor().getFontBackgroundColor().getColorCode());
    }




}
