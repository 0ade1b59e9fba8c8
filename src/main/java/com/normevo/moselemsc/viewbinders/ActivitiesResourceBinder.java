package com.normevo.moselemsc.viewbinders;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import com.normevo.moselemsc.BaseApplication;
import com.normevo.moselemsc.R;
import com.normevo.moselemsc.dao.activities.ActivitiesResourcesWrapper;
import com.normevo.moselemsc.dao.activities.ActivityProperties;
import com.normevo.moselemsc.viewbinders.abstracts.ViewBinder;

/**
 * Binds one row of the equipment picker: a resource type header in bold, or a resource with its
 * free count when the activity shows counts. Choosing a row is handled by the list's item click,
 * so the rows themselves take no clicks and the listener is not attached.
 */
public class ActivitiesResourceBinder extends ViewBinder<ActivitiesResourcesWrapper> {

    private final ActivityProperties activityProperties;

    public ActivitiesResourceBinder(Context context, View.OnClickListener listener, ActivityProperties activityProperties) {
        super(R.layout.list_item_activity_resource);
        this.activityProperties = activityProperties;
    }

    @Override
    public BaseViewHolder createViewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    public void bindView(ActivitiesResourcesWrapper wrapper, int position, int orientation, View view, Activity activity) {
        ViewHolder holder = (ViewHolder) view.getTag();
        if (wrapper.isParent()) {
            holder.txtResourceName.setText(wrapper.getResourceTypeName());
            holder.txtResourceName.setTypeface(null, Typeface.BOLD);
            holder.txtResourceCount.setVisibility(View.GONE);
        } else {
            holder.txtResourceName.setText(wrapper.getResource().getResourceName());
            holder.txtResourceName.setTypeface(null, Typeface.NORMAL);
            // The "None" entry (id 0) has no count.
            if (activityProperties != null && activityProperties.isShowResourcesCount() && wrapper.getResource().getResourceId() != 0) {
                holder.txtResourceCount.setVisibility(View.VISIBLE);
                holder.txtResourceCount.setText(Integer.toString(wrapper.getResource().getAvailableCount()));
            } else {
                holder.txtResourceCount.setVisibility(View.GONE);
            }
        }
        BaseApplication.themeManager.applyBackgroundFontColor(holder.txtResourceName);
        BaseApplication.themeManager.applyBackgroundFontColor(holder.txtResourceCount);
    }

    protected static class ViewHolder extends BaseViewHolder {
        TextView txtResourceName;
        TextView txtResourceCount;

        ViewHolder(View v) {
            txtResourceName = (TextView) v.findViewById(R.id.txtResourceName);
            txtResourceCount = (TextView) v.findViewById(R.id.txtResourceCount);
        }
    }
}
