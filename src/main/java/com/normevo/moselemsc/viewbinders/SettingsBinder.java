/*
 * Binds one Client per row of list_item_settings, showing the client name and a marker image for
 * the default client. bindView reads back from the row tag the holder that createViewHolder built.
 */
package com.normevo.moselemsc.viewbinders;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.normevo.moselemsc.R;
import com.normevo.moselemsc.coredata.Client;
import com.normevo.moselemsc.viewbinders.abstracts.ViewBinder;

public class SettingsBinder extends ViewBinder<Client> {

    private Context context;
    private View.OnClickListener listener;

    public SettingsBinder(Context context, View.OnClickListener listener) {
        super(R.layout.list_item_settings);
        this.context = context;
        this.listener = listener;
    }

    @Override
    public BaseViewHolder createViewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    public void bindView(Client entity, int position, int orientation, View view, Activity activity) {
        ViewHolder holder = (ViewHolder) view.getTag();

        holder.txtClientName.setText(entity.getClientName());
        // Only an isDefault value of exactly 1 shows the marker. 0 or any other value hides it
        // with INVISIBLE, which keeps its space in the row.
        if(entity.getIsDefault()==1){
            holder.imgClick.setVisibility(View.VISIBLE);
        }else{
            holder.imgClick.setVisibility(View.INVISIBLE);
        }

    }

    protected static class ViewHolder extends BaseViewHolder {
        TextView txtClientName;
        ImageView imgClick;

        ViewHolder(View v) {
            txtClientName= (TextView) v.findViewById(R.id.txtClientName);
            imgClick= (ImageView) v.findViewById(R.id.imgClick);
        }

    }
}
