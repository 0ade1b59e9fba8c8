/*
 * Binds a caller-owned list of Course objects to a horizontal row of names. There is no method to
 * replace the data, so the caller changes the list it passed and notifies the adapter itself. The
 * listener reads the tapped Course from the view's tag. Selection only shows through isSelected,
 * which the listener side must change.
 */
package com.normevo.moselemsc.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.normevo.moselemsc.R;
import com.normevo.moselemsc.dao.teetime.Course;

import java.util.ArrayList;

/**
 * Horizontal list of the courses, used instead of the course picker. Each name carries its Course
 * in the tag and is shown selected when the course is; taps go to the listener.
 */
public class TeeSheetLocationAdapter extends RecyclerView.Adapter<TeeSheetLocationAdapter.ViewHolder> {

    /**
     * Kept by reference and read for its size, so it must not be null.
     */
    private final ArrayList<Course> courses;
    private final Context context;
    private final View.OnClickListener listener;

    public TeeSheetLocationAdapter(ArrayList<Course> courses, Context context, View.OnClickListener listener) {
        this.courses = courses;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.list_item_tee_sheet_location, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Course course = courses.get(position);
        holder.txtInfo.setText(course.getCourseName());
        // Set on every bind, so a recycled view drops the previous course's selected look.
        holder.txtInfo.setSelected(course.isSelected());
        holder.txtInfo.setTag(course);
        holder.txtInfo.setOnClickListener(listener);
    }

    @Override
    public int getItemCount() {
        return courses.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView txtInfo;

        ViewHolder(View itemView) {
            super(itemView);
            txtInfo = (TextView) itemView.findViewById(R.id.txtInfo);
        }
    }
}
