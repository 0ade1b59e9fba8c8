/*
 * Builds a vertical list of a member's school affiliations inside the profile. The constructor
 * starts ProfileManager.loadMemberEducations. When a valid response arrives while the owning
 * fragment is still added, showEducations rebuilds all rows from the shared profile entry layout.
 * setTexts fills each row and hides the lines given as null. A null or empty list gives a single
 * "No school affiliations" row.
 */
package com.normevo.moselemsc.fragments.user.educationmvp;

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
import com.normevo.moselemsc.model.member.Education;
import com.normevo.moselemsc.theme.ThemeManager;

import java.util.ArrayList;

/**
 * The profile's School Affiliations tab: loads the member's schools when built and lists each with
 * the degree and the year of graduation.
 */
public class EducationView extends LinearLayout {

    /**
     * Checked with isAdded when the response arrives, so a late reply after the fragment has left
     * its activity changes nothing.
     */
    private final BaseFragment fragment;
    private final ThemeManager themeManager;

    public EducationView(Context context, BaseFragment fragment, int memberId, ThemeManager themeManager) {
        super(context);
        this.fragment = fragment;
        this.themeManager = themeManager;
        setOrientation(VERTICAL);
        new ProfileManager(context).loadMemberEducations(memberId, new OnFetchData() {
            @Override
            public void receivedData(Response response) {
                if (response.isValid() && EducationView.this.fragment.isAdded()) {
                    showEducations((ArrayList<Education>) response.getResponse());
                }
            }
        });
    }

    private void showEducations(ArrayList<Education> educations) {
        // Rows are cleared first, so a repeated response replaces the list instead of appending to
        // it.
        removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(getContext());
        if (educations == null || educations.isEmpty()) {
            View row = inflater.inflate(R.layout.list_item_profile_entry, this, false);
            setTexts(row, "No school affiliations", null, null);
            addView(row);
            return;
        }
        for (Education education : educations) {
            View row = inflater.inflate(R.layout.list_item_profile_entry, this, false);
            // The school is the title and the degree is the subtitle. A graduation year of 1998
            // shows as "Class of 1998", while a null year gives a null detail and that line is
            // hidden.
            setTexts(row, education.getSchoolName(), education.getDegree(),
                    education.getGraduationYear() == null ? null : "Class of " + education.getGraduationYear());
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
        // Only null hides the subtitle or detail line. An empty degree still leaves an empty
        // visible line.
        txtSubTitle.setVisibility(subTitle == null ? GONE : VISIBLE);
        txtDetail.setVisibility(detail == null ? GONE : VISIBLE);
        themeManager.applyH2TextStyle(txtTitle);
        themeManager.applyB1TextStyle(txtSubTitle);
        themeManager.applyB1TextStyle(txtDetail);
        themeManager.applyDividerColor(row.findViewById(R.id.viewDivider));
    }
}
