/*
 * Binds each Notification to a recycled row. The check box and the delete icon share one listener,
 * and the entity's showCheckBox flag picks which one is visible, so changing the flags and
 * rebinding switches edit mode. The check state is read from the entity on every bind, so a reused
 * row never keeps another notification's tick.
 */
package com.normevo.moselemsc.viewbinders;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.normevo.moselemsc.R;
import com.normevo.moselemsc.dao.notification.Notification;
import com.normevo.moselemsc.viewbinders.abstracts.ViewBinder;

/**
 * Binds a notification row: title (bold while unread) and text, and either a selection check box
 * (edit mode) or a delete icon. Both controls carry the Notification as their tag and report
 * clicks to the listener.
 */
public class NotificationsBinder extends ViewBinder<Notification> {

    private Context context;
    private View.OnClickListener listener;

    public NotificationsBinder(Context context, View.OnClickListener listener) {
        super(R.layout.list_item_notification);
        this.context = context;
        this.listener = listener;
    }

    @Override
    public BaseViewHolder createViewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    public void bindView(Notification entity, int position, int orientation, View view, Activity activity) {
        ViewHolder holder = (ViewHolder) view.getTag();

        holder.txtTitle.setText(entity.getTitle());
        // Status 1 is drawn bold and any other value normal; both cases set the typeface, so a
        // reused row loses an earlier bold title.
        holder.txtTitle.setTypeface(null, entity.getStatus() == 1 ? Typeface.BOLD : Typeface.NORMAL);
        holder.txtContent.setText(entity.getContent());

        // Both controls carry this notification, so the shared listener knows which row a click
        // came from.
        holder.checkBox.setTag(entity);
        holder.imgCancel.setTag(entity);
        // Set on every bind from the entity; the box reports through a click listener and not a
        // change listener, so this call reports nothing.
        holder.checkBox.setChecked(entity.isCheckBoxSelected());
        // Exactly one of the two controls is visible on each row.
        if (entity.isShowCheckBox()) {
            holder.checkBox.setVisibility(View.VISIBLE);
            holder.imgCancel.setVisibility(View.GONE);
        } else {
            holder.checkBox.setVisibility(View.GONE);
            holder.imgCancel.setVisibility(View.VISIBLE);
        }
        holder.checkBox.setOnClickListener(listener);
        holder.imgCancel.setOnClickListener(listener);
    }

    protected static class ViewHolder extends BaseViewHolder {
        TextView txtTitle;
        TextView txtContent;
        CheckBox checkBox;
        ImageView imgCancel;

        ViewHolder(View v) {
            txtTitle = (TextView) v.findViewById(R.id.txtTitle);
            txtContent = (TextView) v.findViewById(R.id.txtContent);
            checkBox = (CheckBox) v.findViewById(R.id.checkBox);
            imgCancel = (ImageView) v.findViewById(R.id.imgCancel);
        }
    }
}
