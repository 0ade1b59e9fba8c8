/*
 * Binds one EventSeating time range per row of the shared list_item_generic_listener layout, with
 * a check image shown only for the selected seating. bindView reads the ViewHolder from the row
 * tag and styles the text and image with the theme's secondary font color.
 */
package com.normevo.moselemsc.viewbinders;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.normevo.moselemsc.BaseApplication;
import com.normevo.moselemsc.R;
import com.normevo.moselemsc.model.event.EventSeating;
import com.normevo.moselemsc.utils.Utilities;
import com.normevo.moselemsc.viewbinders.abstracts.ViewBinder;

public class SeatingScheduleBinder extends ViewBinder<EventSeating> {

    private Context context;
    private View.OnClickListener listener;

    public SeatingScheduleBinder(Context context, View.OnClickListener listener) {
        super(R.layout.list_item_generic_listener);
        this.context = context;
        this.listener = listener;
    }

    @Override
    public BaseViewHolder createViewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    public void bindView(EventSeating entity, int position, int orientation, View view, Activity activity) {
        ViewHolder holder = (ViewHolder) view.getTag();
        // Plain string concatenation: a start of 18:00 and an end of 20:00 read as 18:00-20:00,
        // and a null time prints as the word null.
        holder.txtInfo.setText(entity.getStartTime()+"-"+entity.getEndTime());
        // Both states are set because rows are recycled. GONE, unlike INVISIBLE, frees the image's
        // space in the row.
        if(entity.isSelected()){
            holder.imgSelection.setVisibility(View.VISIBLE);
        }else{
            holder.imgSelection.setVisibility(View.GONE);
        }
        Utilities.applyMarquee(holder.txtInfo);
        BaseApplication.themeManager.applyIconsColorFilter(holder.imgSelection,BaseApplication.theme.getTypography().getFontColor().getFontSecondaryColor().getColorCode());
        BaseApplication.themeManager.applySecondaryFontColor(holder.txtInfo);
    }

    protected static class ViewHolder extends BaseViewHolder {
        TextView txtInfo;
        ImageView imgSelection;
        ViewHolder(View v) {
            txtInfo= (TextView) v.findViewById(R.id.txtInfo);
            imgSelection= (ImageView) v.findViewById(R.id.imgSelection);
        }
    }
}
