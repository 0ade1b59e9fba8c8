/*
 * Binds a list of Activity objects to a horizontal row of names. The list is held by reference, so
 * addAll also changes the caller's list. Selection is never changed here: each row only reflects
 * isSelected. The click listener gets the Activity from the view's tag, so that side must update
 * selection and call addAll or a notify to redraw.
 */
package com.normevo.moselemsc.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.normevo.moselemsc.R;
import com.normevo.moselemsc.dao.activities.Activity;

import java.util.ArrayList;

/**
 * Horizontal list of the activities, used instead of the activity picker. Each name carries its
 * Activity in the tag and is shown selected when the activity is; taps go to the listener.
 */
public class ActivitiesLocationAdapter extends RecyclerView.Adapter<ActivitiesLocationAdapter.ViewHolder> {

    /**
     * The same list the caller passed; it must not be null, since getItemCount reads its size.
     */
    private final ArrayList<Activity> activities;
    private final Context context;
    private final View.OnClickListener listener;

    public ActivitiesLocationAdapter(ArrayList<Activity> activities, Context context, View.OnClickListener listener) {
        this.activities = activities;
        this.context = context;
        this.listener = listener;
    }

    /**
     * Replaces the shown activities with the given ones.
     */
    public void addAll(ArrayList<Activity> list) {
        // Passing the held list itself skips the clear, which would otherwise empty it before
        // copying from it; the redraw still happens.
        if (list != activities) {
            activities.clear();
            if (list != null) {
                activities.addAll(list);
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.list_item_activity_location, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Activity activity = activities.get(position);
        holder.txtInfo.setText(activity.getActivityName());
        holder.txtInfo.setSelected(activity.isSelected());
        // The tag is how the one shared listener learns which Activity was tapped.
        holder.txtInfo.setTag(activity);
        holder.txtInfo.setOnClickListener(listener);
    }

    @Override
    public int getItemCount() {
        return activities.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView txtInfo;

        ViewHolder(View itemView) {
            super(itemView);
            txtInfo = (TextView) itemView.findViewById(R.id.txtInfo);
        }
    }
}
