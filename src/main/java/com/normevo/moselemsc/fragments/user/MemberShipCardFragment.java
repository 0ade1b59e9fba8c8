/*
 * Shows the signed-in member's card, built from the member and client held by the Configuration
 * singleton. onCreate reads the check-in flag from the arguments. onCreateView inflates the layout
 * and binds the views. onViewCreated fills the card once those views exist. The flag affects only
 * the title that setCustomTopBar puts on the top bar. Colors and text styles come from the base
 * class's themeManager, and the picture loads through its picasso when that object is present.
 */
package com.normevo.moselemsc.fragments.user;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.normevo.moselemsc.R;
import com.normevo.moselemsc.coredata.Client;
import com.normevo.moselemsc.coredata.Member;
import com.normevo.moselemsc.customviews.AnyTextView;
import com.normevo.moselemsc.customviews.CustomTopBar;
import com.normevo.moselemsc.dao.Configuration;
import com.normevo.moselemsc.fragments.abstracts.BaseFragment;
import com.normevo.moselemsc.utils.Utilities;

/**
 * The signed-in member's membership card: the club, the member's picture, name, number, category
 * and the year the membership started. Argument "KEY_FROM_BEACON" is true when the card is shown
 * for a check-in at the club rather than opened from the menu.
 */
public class MemberShipCardFragment extends BaseFragment {

    /**
     * Argument key for a boolean. When the key is absent, or the fragment has no arguments at all,
     * fromBeacon stays false and the menu title is used.
     */
    public static final String KEY_FROM_BEACON = "KEY_FROM_BEACON";

    @BindView(R.id.linCard)
    LinearLayout linCard;
    @BindView(R.id.imgMemberPicture)
    ImageView imgMemberPicture;
    @BindView(R.id.txtClubName)
    AnyTextView txtClubName;
    @BindView(R.id.txtMemberName)
    AnyTextView txtMemberName;
    @BindView(R.id.txtMemberNumber)
    AnyTextView txtMemberNumber;
    @BindView(R.id.txtMemberType)
    AnyTextView txtMemberType;
    @BindView(R.id.txtMemberSince)
    AnyTextView txtMemberSince;

    View view;
    /**
     * Read once in onCreate and used only by setCustomTopBar.
     */
    private boolean fromBeacon;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A fragment created without setArguments has null arguments, so this check is needed, and
        // the flag keeps its default of false.
        if (getArguments() != null) {
            fromBeacon = getArguments().getBoolean(KEY_FROM_BEACON);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_membership_card, container, false);
        // Binding must happen here, before onViewCreated calls showCard and applyFragmentTheme
        // runs, because both use the bound fields.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The member and client are read again each time the view is rebuilt, so the card reflects
        // whatever Configuration holds at that moment.
        showCard(Configuration.getInstance().getMember(), Configuration.getInstance().getClient());
    }

    private void showCard(Member member, Client client) {
        // The club name is set before the member check, so the club still shows when there is no
        // member.
        if (client != null) {
            txtClubName.setText(client.getClientName());
        }
        // With no member, the remaining views keep the layout's own contents and no picture is
        // requested.
        if (member == null) {
            return;
        }
        txtMemberName.setText(member.getFullName());
        txtMemberNumber.setText("Member No. " + member.getMemberNumber());
        txtMemberType.setText(member.getMemberTypeName());
        // The date is parsed as MM/dd/yyyy and only its year is kept. For example, 03/15/2009
        // becomes "Member Since 2009". A null date leaves this view unchanged.
        if (member.getMemberSinceDate() != null) {
            txtMemberSince.setText("Member Since " + Utilities.getFormattedDate(member.getMemberSinceDate(), "MM/dd/yyyy", "yyyy"));
        }
        // With no image loader, nothing is put in the picture view. A picture with image info
        // loads from that info, showing the placeholder meanwhile. Otherwise the placeholder
        // drawable itself is loaded as the picture.
        if (picasso != null) {
            if (member.getPictureImage() != null && member.getPictureImage().getImageInfo() != null) {
                picasso.load(member.getPictureImage().getImageInfo()).placeholder(R.drawable.image_placeholder).into(imgMemberPicture);
            } else {
                picasso.load(R.drawable.image_placeholder).into(imgMemberPicture);
            }
        }
    }

    @Override
    protected void setEventListeners() {
    }

    @Override
    protected void applyFragmentTheme() {
        themeManager.applyPrimaryColor(linCard);
        themeManager.applyH2TextStyle(txtClubName);
        themeManager.applyBackgroundFontColor(txtClubName);
        themeManager.applyH2TextStyle(txtMemberName);
        themeManager.applyBackgroundFontColor(txtMemberName);
        themeManager.applyBackgroundFontColor(txtMemberNumber);
        themeManager.applyBackgroundFontColor(txtMemberType);
        themeManager.applyBackgroundFontColor(txtMemberSince);
    }

    @Override
    public void setCustomTopBar(CustomTopBar topBar) {
        super.setCustomTopBar(topBar);
        topBar.hideRightIcon();
        // A check-in always gets the fixed title. Otherwise the main activity's title is used, but
        // only when it is non-null; a null title leaves the bar's current title in place.
        if (fromBeacon) {
            topBar.setTitle("Check In");
        } else if (getMainActivity().getTitleText() != null) {
            topBar.setTitle(getMainActivity().getTitleText());
        }
    }
}
