/*
 * Ties the roster fragment's search box, search icon and member list to their ids in the inflated
 * roster layout, and clears them on unbind. A missing id, or a view of another type, makes the
 * constructor throw. unbind clears the target first, so only the first call succeeds and a second
 * call throws.
 */
package com.normevo.moselemsc.fragments.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.normevo.moselemsc.R;
import com.normevo.moselemsc.customviews.AnyEditTextView;

public class MembersRoastersFragment_ViewBinding implements Unbinder {
    private MembersRoastersFragment target;

    @UiThread
    public MembersRoastersFragment_ViewBinding(MembersRoastersFragment target, View source) {
        this.target = target;

        target.edtSearch = Utils.findRequiredViewAsType(source, R.id.edtSearch, "field 'edtSearch'", AnyEditTextView.class);
        target.imgSearch = Utils.findRequiredViewAsType(source, R.id.imgSearch, "field 'imgSearch'", ImageView.class);
        target.listMembers = Utils.findRequiredViewAsType(source, R.id.listMembers, "field 'listMembers'", ListView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MembersRoastersFragment target = this.target;
        // Clearing the target before the fields makes a repeated unbind stop here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.edtSearch = null;
        target.imgSearch = null;
        target.listMembers = null;
    }
}
