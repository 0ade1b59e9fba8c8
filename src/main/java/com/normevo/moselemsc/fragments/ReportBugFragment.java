/*
 * Collects a subject and description for a problem report, sends it with account details and a
 * trace, then returns to Home. The submit button goes through validateFields, which must succeed
 * before fileABugReport builds the BugReport and hands it to the BugReportManager created in
 * onCreate. The loader shows while the request runs. When the reply arrives an info dialog
 * appears, and tapping it clears the stack and opens HomeFragment.
 */
package com.normevo.moselemsc.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.normevo.moselemsc.R;
import com.normevo.moselemsc.callbacks.OnFetchData;
import com.normevo.moselemsc.callbacks.OnItemClickCallback;
import com.normevo.moselemsc.customviews.AnyButtonView;
import com.normevo.moselemsc.customviews.AnyEditTextView;
import com.normevo.moselemsc.customviews.CustomTopBar;
import com.normevo.moselemsc.dao.Configuration;
import com.normevo.moselemsc.dao.Response;
import com.normevo.moselemsc.dao.bugreport.BugReport;
import com.normevo.moselemsc.dao.bugreport.BugReportManager;
import com.normevo.moselemsc.dialogs.ConfirmationDialog;
import com.normevo.moselemsc.fragments.abstracts.BaseFragment;
import com.normevo.moselemsc.utils.Utilities;

/**
 * ReportBugFragment lets the user file a bug report
 */
public class ReportBugFragment extends BaseFragment implements View.OnClickListener {
    View view;
    @BindView(R.id.edtBugSubject)
    AnyEditTextView edtBugSubject;
    @BindView(R.id.edtBugDescription)
    AnyEditTextView edtBugDescription;
    @BindView(R.id.btnSubmit)
    AnyButtonView btnSubmit;
    BugReportManager bugReportManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created once per fragment with the host activity and reused for every submission.
        bugReportManager = new BugReportManager(getActivity());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_report_bug, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    protected void setEventListeners() {

    }

    @Override
    protected void applyFragmentTheme() {
        // Only the description field's background shape is tinted, using the theme's secondary
        // font color.
        themeManager.setShapeBackgroundColorEditText(edtBugDescription.getBackground(), theme.getTypography().getFontColor().getFontSecondaryColor().getColorCode());
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    public static BaseFragment newInstance() {
        return new ReportBugFragment();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Hides the soft keyboard that the text fields may have left open when the screen is
        // removed.
        Utilities.hideKeyboard(getActivity());
    }

    @Override
    public void setCustomTopBar(CustomTopBar topBar) {
        super.setCustomTopBar(topBar);
        topBar.hideRightIcon();
        topBar.hideNotificationIcon();
        topBar.setTitle("Report a Problem");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // A tap on the view with this id opens the confirmation dialog; the submit button goes
            // through the annotated onClick() instead.
            case R.id.txtShowSideMenu:
                showDialog();
                break;
        }
    }

    /*
    Displays terms dialog
     */
    public void showDialog() {
        ConfirmationDialog termsDialog = new ConfirmationDialog();
        // The dialog's class name serves as its fragment tag.
        termsDialog.show(getActivity().getSupportFragmentManager(), termsDialog.getClass().getSimpleName());
    }

    /*
    Submit button causes to file a bug report
     */
    @OnClick(R.id.btnSubmit)
    public void onClick() {
        if (validateFields()) {
            fileABugReport();
        }
    }

    /*
    Checks if the fields has valid inputs
    @return boolean Indicating whether fields are valid
     */
    private boolean validateFields() {
        // Checks the subject before the description and focuses the first empty one. Example: with
        // both empty, focus goes to the subject and the result is false; with the subject filled
        // and the description empty, focus goes to the description.
        boolean isValid = false;
        if (getText(edtBugSubject).isEmpty()) {
            edtBugSubject.requestFocus();
        } else if (getText(edtBugDescription).isEmpty()) {
            edtBugDescription.requestFocus();
        } else {
            isValid = true;
        }
        return isValid;
    }

    /*
   Fires a bug report to server using user input form
   */
    public void fileABugReport() {
        BugReport bugReport = new BugReport();
        bugReport.setSubject(getText(edtBugSubject));
        bugReport.setDescription(getText(edtBugDescription));
        // The email sent is the club admin's address from the global Configuration, not anything
        // the user typed.
        bugReport.setEmail(Configuration.instance.getClient().getClientAdminEmail());
        bugReport.setTrace(getTrace());
        showLoader();
        bugReportManager.fileBugReport(bugReport, new OnFetchData() {
            @Override
            public void receivedData(Response response) {
                hideLoader();
                showInfoDialog("Your request has been submitted.", new OnItemClickCallback() {
                    @Override
                    public void onItemClicked(Object object) {
                        clearStack();
                        replaceFragment(HomeFragment.newInstance());
                    }
                });
            }
        });
    }


    /*
    Concatenates version number along with other meta data to provide more info for a trace
    @return String meta data.
     */
    private String getTrace() {
        // Each field is prefixed with an HTML line-break tag. Ids and names come from the current
        // client and member in Configuration, while the version and build are fixed text.
        String trace = "";
        trace += "<br/> Club Id : " + Configuration.getInstance().getClient().getClientId();
        trace += "<br/> Club Name : " + Configuration.getInstance().getClient().getClientName();
        trace += "<br/> Member Id : " + Configuration.getInstance().getMember().getMemberId();
        trace += "<br/> Member Number : " + Configuration.getInstance().getMember().getMemberNumber();
        trace += "<br/> Version Number : 1.0.27";
        trace += "<br/> Build Number : 28";
        return trace;
    }
}
