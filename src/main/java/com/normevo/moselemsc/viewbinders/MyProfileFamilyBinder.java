/*
 * Binds each Member to a recycled row and sends its e-mail, phone and delete taps to one shared
 * listener, which finds the member in the tapped view's tag. The tags are set on every bind,
 * whether or not listeners go on. The delete icon's visibility and listener are set or cleared on
 * each bind from the profile properties.
 */
package com.normevo.moselemsc.viewbinders;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.normevo.moselemsc.BaseApplication;
import com.normevo.moselemsc.R;
import com.normevo.moselemsc.coredata.Member;
import com.normevo.moselemsc.model.MemberProfileProperties;
import com.normevo.moselemsc.viewbinders.abstracts.ViewBinder;

/**
 * Binds one family member on the profile: the name, the e-mail and the phone. With
 * contactsClickable set, taps on the e-mail and the phone go to the listener with the Member in
 * the tag. The delete icon shows while the properties allow editing dependants.
 */
public class MyProfileFamilyBinder extends ViewBinder<Member> {

    private final Context context;
    private final View.OnClickListener listener;
    /**
     * When false, this binder never attaches the listener to the e-mail and phone texts.
     */
    private final boolean contactsClickable;
    private final MemberProfileProperties profileProperties;

    public MyProfileFamilyBinder(Context context, View.OnClickListener listener, boolean contactsClickable, MemberProfileProperties profileProperties) {
        super(R.layout.list_item_family_member);
        this.context = context;
        this.listener = listener;
        this.contactsClickable = contactsClickable;
        this.profileProperties = profileProperties;
    }

    @Override
    public BaseViewHolder createViewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    public void bindView(Member entity, int position, int orientation, View view, Activity activity) {
        ViewHolder holder = (ViewHolder) view.getTag();
        holder.txtFamilyMemberName.setText(entity.getFullName());
        holder.txtFamilyMemberEmail.setText(entity.getEmail());
        // The home phone is the number shown.
        holder.txtPhone.setText(entity.getHomePhone());
        BaseApplication.themeManager.applyB1TextStyle(holder.txtFamilyMemberName);
        BaseApplication.themeManager.applyB1TextStyle(holder.txtFamilyMemberEmail);
        BaseApplication.themeManager.applyB1TextStyle(holder.txtPhone);
        // All three tags are set on every bind, so any listener attached to these views reads the
        // member now shown.
        holder.txtFamilyMemberEmail.setTag(entity);
        holder.txtPhone.setTag(entity);
        holder.imgDeleteDependant.setTag(entity);
        if (contactsClickable) {
            holder.txtFamilyMemberEmail.setOnClickListener(listener);
            holder.txtPhone.setOnClickListener(listener);
        }
        // Null properties count as editing not allowed, which hides the icon.
        if (profileProperties != null && profileProperties.isEditDependents()) {
            holder.imgDeleteDependant.setVisibility(View.VISIBLE);
            holder.imgDeleteDependant.setOnClickListener(listener);
        } else {
            holder.imgDeleteDependant.setVisibility(View.GONE);
            // The listener is cleared as well as the icon hidden, so a reused row keeps no delete
            // handler from an earlier bind.
            holder.imgDeleteDependant.setOnClickListener(null);
        }
    }

    protected static class ViewHolder extends BaseViewHolder {
        TextView txtFamilyMemberName, txtFamilyMemberEmail, txtPhone;
        ImageView imgDeleteDependant;

        ViewHolder(View v) {
            txtFamilyMemberName = (TextView) v.findViewById(R.id.txtFamilyMemberName);
            txtFamilyMemberEmail = (TextView) v.findViewById(R.id.txtFamilyMemberEmail);
            txtPhone = (TextView) v.findViewById(R.id.txtPhone);
            imgDeleteDependant = (ImageView) v.findViewById(R.id.imgDeleteDependant);
        }
    }
}
