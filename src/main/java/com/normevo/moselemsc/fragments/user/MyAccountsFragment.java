/*
 * Hosts three account tabs in a ViewPager, with a TabLayout above it and a swipe-to-refresh layout
 * around them. The tab pages live in this fragment's child fragment manager. AccountsPagerAdapter
 * builds them and keeps the instance at each position, so the page on screen can be handed the top
 * bar. Pulling down sends one local broadcast and stops the spinner at once; any reloading is left
 * to whoever receives the broadcast. getDateFormat and the two swipe toggles are public, letting
 * other code read the date setting and switch the pull gesture on or off.
 */
package com.normevo.moselemsc.fragments.user;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.normevo.moselemsc.R;
import com.normevo.moselemsc.customviews.CustomTopBar;
import com.normevo.moselemsc.fragments.abstracts.BaseFragment;
import com.normevo.moselemsc.fragments.statements.MonthStatementFragment;
import com.normevo.moselemsc.fragments.statements.PayStatementFragment;
import com.normevo.moselemsc.fragments.statements.RecentStatementFragment;

/**
 * The member's account: tabs for the recent activity, the monthly statements and paying the
 * amount due. Pulling down sends the statements' refresh broadcast, which each tab listens to.
 */
public class MyAccountsFragment extends BaseFragment {

    /**
     * The action of the local broadcast sent on pull-to-refresh. Receivers must register for
     * exactly this string.
     */
    private static final String ACTION_REFRESH = "com.nsplus.refresh";
    /**
     * Tab titles in page order. Its length also sets the page count, the offscreen page limit and
     * the size of the adapter's page array.
     */
    private static final String[] TAB_TITLES = {"Recent Activity", "Statements", "Pay"};

    @BindView(R.id.swipeRefresh)
    SwipeRefreshLayout swipeRefresh;
    @BindView(R.id.tabsAccounts)
    TabLayout tabsAccounts;
    @BindView(R.id.pagerAccounts)
    ViewPager pagerAccounts;

    View view;
    private AccountsPagerAdapter pagerAdapter;

    public static BaseFragment newInstance() {
        return new MyAccountsFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_my_accounts, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Using the child fragment manager makes the tab pages belong to this fragment, not to the
        // activity.
        pagerAdapter = new AccountsPagerAdapter(getChildFragmentManager());
        pagerAccounts.setAdapter(pagerAdapter);
        // With three tabs the limit is 2. From any tab, the other two are within reach, so no page
        // is destroyed when the user moves between tabs.
        pagerAccounts.setOffscreenPageLimit(TAB_TITLES.length - 1);
        // The tabs take their labels from getPageTitle and stay in step with the pager.
        tabsAccounts.setupWithViewPager(pagerAccounts);
    }

    @Override
    protected void setEventListeners() {
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The broadcast only asks receivers to refresh. The spinner is turned off
                // immediately instead of waiting for them.
                LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(new Intent(ACTION_REFRESH));
                swipeRefresh.setRefreshing(false);
            }
        });
        // Each tab sets up the top bar for itself when it comes into view.
        pagerAccounts.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // getPage returns null for a position not yet instantiated, and in that case the
                // bar is left unchanged.
                BaseFragment page = (BaseFragment) pagerAdapter.getPage(position);
                if (page != null && getCustomTopBar() != null) {
                    page.setCustomTopBar(getCustomTopBar());
                }
            }
        });
    }

    @Override
    protected void applyFragmentTheme() {
        themeManager.applySecondaryColor(tabsAccounts);
    }

    @Override
    public void setCustomTopBar(CustomTopBar topBar) {
        super.setCustomTopBar(topBar);
        topBar.hideRightIcon();
        if (getMainActivity().getTitleText() != null) {
            topBar.setTitle(getMainActivity().getTitleText());
        }
        // Back on this screen, the tab shown puts its own actions (the statements' print) on the bar again.
        BaseFragment page = pagerAdapter == null ? null : (BaseFragment) pagerAdapter.getPage(pagerAccounts.getCurrentItem());
        if (page != null) {
            page.setCustomTopBar(topBar);
        }
    }

    /**
     * The date format of the statement dates shown, from the club's settings.
     */
    public String getDateFormat() {
        // With no saved settings configuration, MM/dd/yyyy is used. Otherwise the back office
        // format is returned as stored.
        if (prefHelper.getSettingsConfiguration() == null) {
            return "MM/dd/yyyy";
        }
        return prefHelper.getSettingsConfiguration().getBackOfficeDateFormat();
    }

    public void enableSwipeToRefresh() {
        // Both toggles do nothing while swipeRefresh is null, which is the case before binding or
        // after unbinding.
        if (swipeRefresh != null) {
            swipeRefresh.setEnabled(true);
        }
    }

    public void disableSwipeToRefresh() {
        if (swipeRefresh != null) {
            swipeRefresh.setEnabled(false);
        }
    }

    /**
     * Creates the three tab fragments by position. It records every instance the pager hands out,
     * including ones the state adapter restores, so getPage can return them.
     */
    private class AccountsPagerAdapter extends FragmentStatePagerAdapter {

        /**
         * One slot per tab, filled in instantiateItem. A slot stays null until the pager
         * instantiates that position.
         */
        private final Fragment[] pages = new Fragment[TAB_TITLES.length];

        AccountsPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public Fragment getItem(int position) {
            // Positions follow TAB_TITLES: 0 is Recent Activity, 1 is Statements, and 2, the only
            // other position getCount allows, is Pay.
            switch (position) {
                case 0:
                    return RecentStatementFragment.newInstance();
                case 1:
                    return MonthStatementFragment.newInstance();
                default:
                    return PayStatementFragment.newInstance();
            }
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // super returns either the fragment the manager already holds for this position or a
            // new one from getItem. Recording the result here catches both cases, which recording
            // in getItem would not.
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            pages[position] = fragment;
            return fragment;
        }

        /**
         * The page shown at the position, or null while it has not been created.
         */
        Fragment getPage(int position) {
            return pages[position];
        }

        @Override
        public int getCount() {
            return TAB_TITLES.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return TAB_TITLES[position];
        }
    }
}
