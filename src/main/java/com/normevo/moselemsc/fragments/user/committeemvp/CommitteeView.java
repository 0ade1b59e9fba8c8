/*
 * Builds a vertical list of a member's committees inside the profile. The constructor starts
 * ProfileManager.loadMemberCommittees. When a valid response arrives while the owning fragment is
 * still added, showCommittees replaces every row. Each row is inflated from the shared profile
 * entry layout and filled by setTexts. setTexts hides any subtitle or detail given as null and
 * applies the theme's text styles and divider color. A null or empty list gives a single "No
 * committees" row.
 */
package com.normevo.moselemsc.fragments.user.committeemvp;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.normevo.moselemsc.R;
import com.normevo.moselemsc.callbacks.OnFetchData;
import com.normevo.moselemsc.dao.Response;
import com.normevo.moselemsc.dao.profile.ProfileManager;
import com.normevo.moselemsc.fragments.abstracts.BaseFragment;
import com.normevo.moselemsc.model.member.Committee;
import com.normevo.moselemsc.theme.ThemeManager;
import com.normevo.moselemsc.utils.Utilities;

import java.util.ArrayList;

/**
 * The profile's Committees tab: loads the member's committees when built and lists each with the
 * member's position and term.
 */
public class CommitteeView extends LinearLayout {

    /**
     * Used only to check isAdded before a response is shown, so a reply arriving after the
     * fragment has left its activity is ignored.
     */
    private final BaseFragment fragment;
    private final ThemeManager themeManager;

    public CommitteeView(Context context, BaseFragment fragment, int memberId, ThemeManager themeManager) {
        super(context);
        this.fragment = fragment;
        this.themeManager = themeManager;
        setOrientation(VERTICAL);
        new ProfileManager(context).loadMemberCommittees(memberId, new OnFetchData() {
            @Override
            public void receivedData(Response response) {
                if (response.isValid() && CommitteeView.this.fragment.isAdded()) {
                    showCommittees((ArrayList<Committee>) response.getResponse());
                }
            }
        });
    }

    private void showCommittees(ArrayList<Committee> committees) {
        // Existing rows are removed first, so a later response replaces the list instead of adding
        // to it.
        removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(getContext());
        if (committees == null || committees.isEmpty()) {
            View row = inflater.inflate(R.layout.list_item_profile_entry, this, false);
            setTexts(row, "No committees", null, null);
            addView(row);
            return;
        }
        for (Committee committee : committees) {
            View row = inflater.inflate(R.layout.list_item_profile_entry, this, false);
            // Dates are read as MM/dd/yyyy and shown as MMM dd, yyyy. For example, a start of
            // 03/05/2015 with an end of 12/31/2016 gives "Mar 05, 2015 - Dec 31, 2016". A null or
            // empty end date shows the start date only.
            String term = Utilities.getFormattedDate(committee.getStartDate(), "MM/dd/yyyy", "MMM dd, yyyy");
            if (committee.getEndDate() != null && !committee.getEndDate().isEmpty()) {
                term += " - " + Utilities.getFormattedDate(committee.getEndDate(), "MM/dd/yyyy", "MMM dd, yyyy");
            }
            setTexts(row, committee.getCommitteeName(), committee.getPosition(), term);
            addView(row);
        }
    }

    private void setTexts(View row, String title, String subTitle, String detail) {
        TextView txtTitle = (TextView) row.findViewById(R.id.txtTitle);
        TextView txtSubTitle = (TextView) row.findViewById(R.id.txtSubTitle);
        TextView txtDetail = (TextView) row.findViewById(R.id.txtDetail);
        txtTitle.setText(title);
        txtSubTitle.setText(subTitle);
        txtDetail.setText(detail);
        // Only null hides a line, which is how the placeholder row shows just its title. An empty
        // string keeps its line visible.
        txtSubTitle.setVisibility(subTitle == null ? GONE : VISIBLE);
        txtDetail.setVisibility(detail == null ? GONE : VISIBLE);
        themeManager.applyH2TextStyle(txtTitle);
        themeManager.applyB1TextStyle(txtSubTitle);
        themeManager.applyB1TextStyle(txtDetail);
        themeManager.applyDividerColor(row.findViewById(R.id.viewDivider));
    }
}
