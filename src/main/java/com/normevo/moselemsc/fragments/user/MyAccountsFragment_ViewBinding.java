/*
 * Ties the accounts fragment's swipe layout, tab strip and pager to their ids in the inflated
 * layout, and clears them on unbind. A missing id, or a view of another type, makes the
 * constructor throw. unbind clears the target first, so a second call throws. After unbind,
 * swipeRefresh is null, and the fragment's swipe toggles check for that.
 */
package com.normevo.moselemsc.fragments.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.normevo.moselemsc.R;

public class MyAccountsFragment_ViewBinding implements Unbinder {
    private MyAccountsFragment target;

    @UiThread
    public MyAccountsFragment_ViewBinding(MyAccountsFragment target, View source) {
        this.target = target;

        target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipeRefresh, "field 'swipeRefresh'", SwipeRefreshLayout.class);
        target.tabsAccounts = Utils.findRequiredViewAsType(source, R.id.tabsAccounts, "field 'tabsAccounts'", TabLayout.class);
        target.pagerAccounts = Utils.findRequiredViewAsType(source, R.id.pagerAccounts, "field 'pagerAccounts'", ViewPager.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MyAccountsFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.swipeRefresh = null;
        target.tabsAccounts = null;
        target.pagerAccounts = null;
    }
}
