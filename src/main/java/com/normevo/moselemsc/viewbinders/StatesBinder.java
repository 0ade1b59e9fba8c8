/*
 * Binds one State per row, showing the state name in the same list_item_generic_listener layout
 * that SeatingScheduleBinder uses. bindView reads the holder back from the row tag.
 */
package com.normevo.moselemsc.viewbinders;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.normevo.moselemsc.R;
import com.normevo.moselemsc.dao.lookup.State;
import com.normevo.moselemsc.viewbinders.abstracts.ViewBinder;

public class StatesBinder extends ViewBinder<State> {

    private Context context;
    private View.OnClickListener listener;

    public StatesBinder(Context context, View.OnClickListener listener) {
        super(R.layout.list_item_generic_listener);
        this.context = context;
        this.listener = listener;
    }

    @Override
    public BaseViewHolder createViewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    public void bindView(State entity, int position, int orientation, View view, Activity activity) {
        ViewHolder holder = (ViewHolder) view.getTag();
        holder.txtInfo.setText(entity.getStateName());
        // The shared layout's selection image is always hidden here, because this binder tracks no
        // selected state. GONE also frees the image's space on every row.
        holder.imgSelection.setVisibility(View.GONE);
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
