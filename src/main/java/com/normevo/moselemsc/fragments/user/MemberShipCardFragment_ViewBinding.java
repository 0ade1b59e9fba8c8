/*
 * Connects each bound view field of the card fragment to the view with the matching id under the
 * inflated root, and clears the fields again on unbind. ButterKnife.bind(this, view) in the
 * fragment constructs this object. The constructor throws if a required id is missing or its view
 * has another type. unbind drops the target first and then nulls every field, so a second call
 * throws.
 */
package com.normevo.moselemsc.fragments.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.normevo.moselemsc.R;
import com.normevo.moselemsc.customviews.AnyTextView;

public class MemberShipCardFragment_ViewBinding implements Unbinder {
    private MemberShipCardFragment target;

    @UiThread
    public MemberShipCardFragment_ViewBinding(MemberShipCardFragment target, View source) {
        this.target = target;

        target.linCard = Utils.findRequiredViewAsType(source, R.id.linCard, "field 'linCard'", LinearLayout.class);
        target.imgMemberPicture = Utils.findRequiredViewAsType(source, R.id.imgMemberPicture, "field 'imgMemberPicture'", ImageView.class);
        target.txtClubName = Utils.findRequiredViewAsType(source, R.id.txtClubName, "field 'txtClubName'", AnyTextView.class);
        target.txtMemberName = Utils.findRequiredViewAsType(source, R.id.txtMemberName, "field 'txtMemberName'", AnyTextView.class);
        target.txtMemberNumber = Utils.findRequiredViewAsType(source, R.id.txtMemberNumber, "field 'txtMemberNumber'", AnyTextView.class);
        target.txtMemberType = Utils.findRequiredViewAsType(source, R.id.txtMemberType, "field 'txtMemberType'", AnyTextView.class);
        target.txtMemberSince = Utils.findRequiredViewAsType(source, R.id.txtMemberSince, "field 'txtMemberSince'", AnyTextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MemberShipCardFragment target = this.target;
        // The target is cleared before the fields. This way a repeated unbind fails here instead
        // of writing to a fragment that was already released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.linCard = null;
        target.imgMemberPicture = null;
        target.txtClubName = null;
        target.txtMemberName = null;
        target.txtMemberNumber = null;
        target.txtMemberType = null;
        target.txtMemberSince = null;
    }
}
