package com.normevo.moselemsc.fragments.user.profile;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.normevo.moselemsc.R;
import com.normevo.moselemsc.customviews.CustomTopBar;
import com.normevo.moselemsc.fragments.abstracts.BaseFragment;
import com.normevo.moselemsc.fragments.user.MyProfileFragment;

/**
 * Hosts the member profile screen (MyProfileFragment): the signed-in member's own profile, or with
 * arguments "KEY_FROM_ROASTER" true and "KEY_MEMBER" (JSON) a roster member's. The arguments are
 * handed to the profile, which loads when it is shown (onFragmentVisible). The top bar this screen
 * gets is passed on to the profile, which puts its title and actions on it.
 */
public class ProfileAbstractFragment extends BaseFragment {

    private MyProfileFragment profileFragment;

    public static BaseFragment newInstance() {
        return new ProfileAbstractFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_profile_abstract, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        profileFragment = (MyProfileFragment) getChildFragmentManager().findFragmentById(R.id.profileContainer);
        if (profileFragment == null) {
            profileFragment = new MyProfileFragment();
            profileFragment.setArguments(getArguments());
            getChildFragmentManager().beginTransaction().replace(R.id.profileContainer, profileFragment).commit();
        }
    }

    @Override
    public void setCustomTopBar(CustomTopBar topBar) {
        super.setCustomTopBar(topBar);
        if (profileFragment != null && profileFragment.isAdded() && topBar != null) {
            profileFragment.setCustomTopBar(topBar);
        }
    }

    @Override
    protected void setEventListeners() {
    }

    @Override
    protected void applyFragmentTheme() {
    }
}
