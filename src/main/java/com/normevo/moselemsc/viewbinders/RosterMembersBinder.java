/*
 * Fills a roster row from a Member: bindView reads the ViewHolder stored as the row's tag, writes
 * the full name and a built info line into its two TextViews, and styles the name as H2 and the
 * info as B1.
 */
package com.normevo.moselemsc.viewbinders;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.normevo.moselemsc.BaseApplication;
import com.normevo.moselemsc.R;
import com.normevo.moselemsc.coredata.Member;
import com.normevo.moselemsc.viewbinders.abstracts.ViewBinder;

/**
 * Binds one member of the roster: the name, and the member number with the category.
 */
public class RosterMembersBinder extends ViewBinder<Member> {

    private final Context context;

    public RosterMembersBinder(Context context) {
        super(R.layout.list_item_roster_member);
        this.context = context;
    }

    @Override
    public BaseViewHolder createViewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    public void bindView(Member entity, int position, int orientation, View view, Activity activity) {
        // The cast relies on the adapter having stored the holder from createViewHolder as the
        // row's tag.
        ViewHolder holder = (ViewHolder) view.getTag();
        holder.txtMemberName.setText(entity.getFullName());
        // Member number 1234 of type "Regular" gives "Member No. 1234  Regular", with two spaces
        // between; a null type name leaves just "Member No. 1234".
        String info = "Member No. " + entity.getMemberNumber();
        if (entity.getMemberTypeName() != null) {
            info += "  " + entity.getMemberTypeName();
        }
        holder.txtMemberInfo.setText(info);
        BaseApplication.themeManager.applyH2TextStyle(holder.txtMemberName);
        BaseApplication.themeManager.applyB1TextStyle(holder.txtMemberInfo);
    }

    protected static class ViewHolder extends BaseViewHolder {
        TextView txtMemberName, txtMemberInfo;

        ViewHolder(View v) {
            txtMemberName = (TextView) v.findViewById(R.id.txtMemberName);
            txtMemberInfo = (TextView) v.findViewById(R.id.txtMemberInfo);
        }
    }
}
