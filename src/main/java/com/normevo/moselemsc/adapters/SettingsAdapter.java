/*
 * Binds a list of setting labels to rows. The label itself is the row's identity, so the listener
 * tells rows apart by the tag text, and two equal labels cannot be told apart. The list is kept by
 * reference and must not be null. Text style comes from the shared theme manager on each bind.
 */
package com.normevo.moselemsc.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.normevo.moselemsc.BaseApplication;
import com.normevo.moselemsc.R;

import java.util.List;

/**
 * Settings menu rows. Each row's root (linParentB) carries its label as the tag and reports taps
 * to the given listener.
 */
public class SettingsAdapter extends RecyclerView.Adapter<SettingsAdapter.ViewHolder> {

    private final Context context;
    private final List<String> settings;
    private final View.OnClickListener onClickListener;

    public SettingsAdapter(Context context, List<String> settings, View.OnClickListener onClickListener) {
        this.context = context;
        this.settings = settings;
        this.onClickListener = onClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.list_item_settings_menu, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        String setting = settings.get(position);
        holder.txtSettingName.setText(setting);
        // Tag and listener are set on every bind, because holders are reused for other labels.
        holder.linParentB.setTag(setting);
        holder.linParentB.setOnClickListener(onClickListener);
        BaseApplication.themeManager.applyB1TextStyle(holder.txtSettingName);
    }

    @Override
    public int getItemCount() {
        return settings.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout linParentB;
        TextView txtSettingName;

        ViewHolder(View v) {
            super(v);
            linParentB = (LinearLayout) v.findViewById(R.id.linParentB);
            txtSettingName = (TextView) v.findViewById(R.id.txtSettingName);
        }
    }
}
