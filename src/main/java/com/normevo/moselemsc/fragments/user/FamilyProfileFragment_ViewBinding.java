/*
 * Wires a FamilyProfileFragment's header layout, picture, name, number, type and birth date texts,
 * its e-mail and phone fields and its Save button to views in the inflated layout by id, and nulls
 * them again on unbind. Each lookup throws if the id is missing or the view has another type, and
 * the fields are assigned in order, so a failure leaves only the earlier ones set.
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
import com.normevo.moselemsc.customviews.AnyButtonView;
import com.normevo.moselemsc.customviews.AnyEditTextView;
import com.normevo.moselemsc.customviews.AnyTextView;

public class FamilyProfileFragment_ViewBinding implements Unbinder {
    /**
     * Null once unbind has run, which marks the binding as spent.
     */
    private FamilyProfileFragment target;

    /**
     * Must run on the UI thread; source is the root searched for every id.
     */
    @UiThread
    public FamilyProfileFragment_ViewBinding(FamilyProfileFragment target, View source) {
        this.target = target;

        target.linHeader = Utils.findRequiredViewAsType(source, R.id.linHeader, "field 'linHeader'", LinearLayout.class);
        target.imgPicture = Utils.findRequiredViewAsType(source, R.id.imgPicture, "field 'imgPicture'", ImageView.class);
        target.txtName = Utils.findRequiredViewAsType(source, R.id.txtName, "field 'txtName'", AnyTextView.class);
        target.txtMemberNumber = Utils.findRequiredViewAsType(source, R.id.txtMemberNumber, "field 'txtMemberNumber'", AnyTextView.class);
        target.txtMemberType = Utils.findRequiredViewAsType(source, R.id.txtMemberType, "field 'txtMemberType'", AnyTextView.class);
        target.txtDateOfBirth = Utils.findRequiredViewAsType(source, R.id.txtDateOfBirth, "field 'txtDateOfBirth'", AnyTextView.class);
        target.edtEmail = Utils.findRequiredViewAsType(source, R.id.edtEmail, "field 'edtEmail'", AnyEditTextView.class);
        target.edtCellPhone = Utils.findRequiredViewAsType(source, R.id.edtCellPhone, "field 'edtCellPhone'", AnyEditTextView.class);
        target.edtHomePhone = Utils.findRequiredViewAsType(source, R.id.edtHomePhone, "field 'edtHomePhone'", AnyEditTextView.class);
        target.btnSave = Utils.findRequiredViewAsType(source, R.id.btnSave, "field 'btnSave'", AnyButtonView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FamilyProfileFragment target = this.target;
        // A second unbind throws rather than nulling the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clears every field the constructor set, so the fragment holds no views from a destroyed
        // layout. A field added above must also be cleared here.
        target.linHeader = null;
        target.imgPicture = null;
        target.txtName = null;
        target.txtMemberNumber = null;
        target.txtMemberType = null;
        target.txtDateOfBirth = null;
        target.edtEmail = null;
        target.edtCellPhone = null;
        target.edtHomePhone = null;
        target.btnSave = null;
    }
}
