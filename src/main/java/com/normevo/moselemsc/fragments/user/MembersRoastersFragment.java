/*
 * Lists the club's roster members and searches them. The list starts empty and is first filled
 * from ProfileManager.loadRosterMembers with an empty query. It is then reloaded with the search
 * box's text whenever the search icon is tapped or the keyboard's search action fires. Each valid
 * response replaces the adapter's whole list. A tapped member is passed as JSON to a new profile
 * host, which replaces this screen. A loader shows for the length of each request, and an invalid
 * response's message appears in an info dialog.
 */
package com.normevo.moselemsc.fragments.user;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.normevo.moselemsc.R;
import com.normevo.moselemsc.adapters.abstracts.ArrayListAdapter;
import com.normevo.moselemsc.callbacks.OnFetchData;
import com.normevo.moselemsc.coredata.Member;
import com.normevo.moselemsc.customviews.AnyEditTextView;
import com.normevo.moselemsc.customviews.CustomTopBar;
import com.normevo.moselemsc.dao.Response;
import com.normevo.moselemsc.dao.profile.ProfileManager;
import com.normevo.moselemsc.fragments.abstracts.BaseFragment;
import com.normevo.moselemsc.fragments.user.profile.ProfileAbstractFragment;
import com.normevo.moselemsc.utils.Utilities;
import com.normevo.moselemsc.viewbinders.RosterMembersBinder;

import java.util.ArrayList;

/**
 * The club's member roster: all members at first, then those matching the name or number searched
 * for. A member tapped opens that member's profile in roster mode.
 */
public class MembersRoastersFragment extends BaseFragment implements View.OnClickListener {

    @BindView(R.id.edtSearch)
    AnyEditTextView edtSearch;
    @BindView(R.id.imgSearch)
    ImageView imgSearch;
    @BindView(R.id.listMembers)
    ListView listMembers;

    View view;
    /**
     * Created in onCreate, which runs before onViewCreated starts the first load, so it already
     * exists whenever loadMembers runs.
     */
    private ProfileManager profileManager;
    /**
     * Backs the ListView, with RosterMembersBinder drawing each row. Only loadMembers changes its
     * contents, and item clicks read members from it by position.
     */
    private ArrayListAdapter<Member> adapter;

    public static BaseFragment newInstance() {
        return new MembersRoastersFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        profileManager = new ProfileManager(getActivity());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_members_roster, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        adapter = new ArrayListAdapter<>(getActivity(), new ArrayList<Member>(), new RosterMembersBinder(getActivity()));
        listMembers.setAdapter(adapter);
        // The first load sends an empty query, the same query a search sends when the box is
        // empty.
        loadMembers("");
    }

    @Override
    protected void setEventListeners() {
        imgSearch.setOnClickListener(this);
        edtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action is consumed. Returning false for any other action leaves
                // it to the text view's default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    search();
                    return true;
                }
                return false;
            }
        });
        listMembers.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The profile opens only when clickedAgain returns false. In that case the current
                // clock time is stored through setmLastClickTime before the profile opens.
                if (!clickedAgain()) {
                    setmLastClickTime(getSystemClockTime());
                    openProfile((Member) adapter.getItem(position));
                }
            }
        });
    }

    @Override
    protected void applyFragmentTheme() {
        themeManager.applyBackgroundFontColor(edtSearch);
        // The search icon is tinted with the color code of the theme's primary font color.
        themeManager.applyIconsColorFilter(imgSearch, theme.getTypography().getFontColor().getFontPrimaryColor().getColorCode());
        themeManager.applyListDividerColor(listMembers);
    }

    @Override
    public void setCustomTopBar(CustomTopBar topBar) {
        super.setCustomTopBar(topBar);
        topBar.hideRightIcon();
        if (getMainActivity().getTitleText() != null) {
            topBar.setTitle(getMainActivity().getTitleText());
        }
    }

    @Override
    public void onClick(View v) {
        // Only the search icon is registered with this listener, in setEventListeners.
        switch (v.getId()) {
            case R.id.imgSearch:
                search();
                break;
        }
    }

    private void search() {
        Utilities.hideKeyboard(getActivity());
        // The box's current text becomes the query, and it may be empty.
        loadMembers(getText(edtSearch));
    }

    private void loadMembers(String query) {
        showLoader();
        profileManager.loadRosterMembers(query, new OnFetchData() {
            @Override
            public void receivedData(Response response) {
                // The loader is hidden for every response, valid or not, before anything else
                // happens.
                hideLoader();
                // A valid response is applied only while the fragment is still added; otherwise it
                // is dropped without touching the adapter.
                if (response.isValid() && isAdded()) {
                    // The list is cleared before adding, so a search replaces the earlier results.
                    // A null member list leaves the list empty.
                    adapter.clearList();
                    ArrayList<Member> members = (ArrayList<Member>) response.getResponse();
                    if (members != null) {
                        adapter.addAll(members);
                    }
                } else if (!response.isValid()) {
                    // An invalid response leaves the current list in place and shows the
                    // response's message.
                    showInfoDialog(response.getResponseMessage());
                }
            }
        });
    }

    private void openProfile(Member member) {
        Bundle bundle = new Bundle();
        // The profile host forwards these arguments to the profile under the same keys. The member
        // is serialized with the base class's gson.
        bundle.putBoolean("KEY_FROM_ROASTER", true);
        bundle.putString("KEY_MEMBER", gson.toJson(member));
        BaseFragment profileFragment = ProfileAbstractFragment.newInstance();
        profileFragment.setArguments(bundle);
        replaceFragment(profileFragment);
    }
}
