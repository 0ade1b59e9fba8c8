package com.normevo.moselemsc.fragments.user;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.github.siyamed.shapeimageview.RoundedImageView;
import com.google.gson.Gson;
import com.kbeanie.imagechooser.api.ImageChooserListener;
import com.normevo.moselemsc.R;
import com.normevo.moselemsc.adapters.abstracts.ArrayListAdapter;
import com.normevo.moselemsc.callbacks.OnFetchData;
import com.normevo.moselemsc.callbacks.OnPermissionsCallBack;
import com.normevo.moselemsc.coredata.Member;
import com.normevo.moselemsc.customviews.AnyEditTextView;
import com.normevo.moselemsc.customviews.AnyTextView;
import com.normevo.moselemsc.customviews.ScrollListenerListView;
import com.normevo.moselemsc.customviews.SlowRecyclerView;
import com.normevo.moselemsc.dao.Constants;
import com.normevo.moselemsc.dao.Response;
import com.normevo.moselemsc.dao.member.MemberManager;
import com.normevo.moselemsc.fragments.abstracts.BaseFragment;
import com.normevo.moselemsc.model.MemberProfileProperties;
import com.normevo.moselemsc.model.member.AddressDetailProperties;
import com.normevo.moselemsc.viewbinders.MyProfileFamilyBinder;
import java.util.ArrayList;

/**
 * Profile screen for a member, also used for roster entries (see fromRoaster). It handles its own
 * clicks, touches, permission results and image chooser results.
 */
public class MyProfileFragment extends BaseFragment implements View.OnClickListener,OnPermissionsCallBack, View.OnTouchListener, ImageChooserListener, ActivityCompat.OnRequestPermissionsResultCallback {

	@BindView(R.id.txtUserName)
	AnyTextView txtUserName;
	@BindView(R.id.txtUserNameRoaser)
	AnyTextView txtUserNameRoaser;
	@BindView(R.id.txtDescription)
	AnyTextView txtDescription;
	@BindView(R.id.txtMemberInfo)
	AnyTextView txtMemberInfo;
	@BindView(R.id.txtMemberId)
	AnyTextView txtMemberId;
	@BindView(R.id.profilePicture)
	RoundedImageView profilePicture;
	@BindView(R.id.txtPersonalTab)
	AnyTextView txtPersonalTab;
	@BindView(R.id.txtFamilyTab)
	AnyTextView txtFamilyTab;
	@BindView(R.id.linHeaderH1)
	LinearLayout linHeaderH1;
	@BindView(R.id.txtTabDescription)
	AnyTextView txtTabDescription;
	@BindView(R.id.txtLblEmployerName)
	AnyTextView txtLblEmployerName;
	@BindView(R.id.txtEmployerName)
	AnyTextView txtEmployerName;
	@BindView(R.id.txtLblPrefix)
	AnyTextView txtLblPrefix;
	@BindView(R.id.txtPrefix)
	AnyTextView txtPrefix;
	@BindView(R.id.txtLblSuffix)
	AnyTextView txtLblSuffix;
	@BindView(R.id.txtSuffix)
	AnyTextView txtSuffix;
	@BindView(R.id.txtLblMemberStatus)
	AnyTextView txtLblMemberStatus;
	@BindView(R.id.txtMemberStatus)
	AnyTextView txtMemberStatus;
	@BindView(R.id.txtLblDescription)
	AnyTextView txtLblDescription;
	@BindView(R.id.txtLblEmailAddress)
	AnyTextView txtLblEmailAddress;
	@BindView(R.id.txtLblBusiness)
	AnyTextView txtLblBusiness;
	@BindView(R.id.txtLblCellPhone)
	AnyTextView txtLblCellPhone;
	@BindView(R.id.txtLblHomePhone)
	AnyTextView txtLblHomePhone;
	@BindView(R.id.txtLblOccupation)
	AnyTextView txtLblOccupation;
	@BindView(R.id.txtLblFaxPhone)
	AnyTextView txtLblFaxPhone;
	@BindView(R.id.txtEmailAddress)
	AnyTextView txtEmailAddress;
	@BindView(R.id.edtEmailAddress)
	AnyEditTextView edtEmailAddress;
	@BindView(R.id.edtBusinessNo)
	AnyEditTextView edtBusinessNo;
	@BindView(R.id.txtBusinessNo)
	AnyTextView txtBusinessNo;
	@BindView(R.id.edtCellPhone)
	AnyEditTextView edtCellPhone;
	@BindView(R.id.txtCellPhone)
	AnyTextView txtCellPhone;
	@BindView(R.id.txtHomePhoneNo)
	AnyTextView txtHomePhoneNo;
	@BindView(R.id.edtHomePhoneNo)
	AnyEditTextView edtHomePhoneNo;
	@BindView(R.id.txtOccupation)
	AnyTextView txtOccupation;
	@BindView(R.id.txtLblDateOfBirth)
	AnyTextView txtLblDateOfBirth;
	@BindView(R.id.txtDateOfBirth)
	AnyTextView txtDateOfBirth;
	@BindView(R.id.txtLblGender)
	AnyTextView txtLblGender;
	@BindView(R.id.txtGender)
	AnyTextView txtGender;
	@BindView(R.id.txtLblMeritalStatus)
	AnyTextView txtLblMeritalStatus;
	@BindView(R.id.txtMeritalStatus)
	AnyTextView txtMeritalStatus;
	@BindView(R.id.listUserFamilyMember)
	ScrollListenerListView listUserFamilyMember;
	@BindView(R.id.listViewAddress)
	SlowRecyclerView listViewAddress;
	@BindView(R.id.txtTypeName)
	AnyTextView txtTypeName;
	@BindView(R.id.txtAddressTab)
	AnyTextView txtAddressTab;
	@BindView(R.id.viewAddress)
	View viewAddress;
	@BindView(R.id.viewCommittees)
	View viewCommittees;
	@BindView(R.id.linDatePicker)
	LinearLayout linDatePicker;
	@BindView(R.id.genericSinglePicker)
	LinearLayout genericSinglePicker;
	@BindView(R.id.txtFaxPhoneNo)
	AnyTextView txtFaxPhoneNo;
	@BindView(R.id.edtFaxPhoneNo)
	AnyEditTextView edtFaxPhoneNo;
	@BindView(R.id.viewBusineesNo)
	View viewBusineesNo;
	@BindView(R.id.viewCellPhoneNo)
	View viewCellPhoneNo;
	Drawable drawableUpArrow;
	Drawable drawableDownArrow;
	Drawable drawable;

	private MemberManager memberManager;
	private Drawable drawableEdit,drawableCancel;


	/**
	 * Icons are tinted with the font background colour and tab icons with the secondary font
	 * colour. Only drawableEdit, drawableCancel and the two arrows keep the tinted result in a
	 * field.
	 */
	@Override
	protected void applyFragmentTheme() {
		drawable = getDrawable(R.drawable.ic_under_line_field);

		drawableEdit=themeManager.getColoredDrawable( getDrawable(R.drawable.ic_edit_profile), theme.getTypography().getFontColor().getFontBackgroundColor().getColorCode());
		drawableCancel=themeManager.getColoredDrawable( getDrawable(R.drawable.ic_cancel_edit_profile), theme.getTypography().getFontColor().getFontBackgroundColor().getColorCode());

		drawableUpArrow = themeManager.getColoredDrawable(getDrawable(R.drawable.ic_up_arrow), theme.getTypography().getFontColor().getFontBackgroundColor().getColorCode());
		drawableDownArrow = themeManager.getColoredDrawable(getDrawable(R.drawable.ic_down_arrow), theme.getTypography().getFontColor().getFontBackgroundColor().getColorCode());
		themeManager.getColoredDrawable( getDrawable(R.drawable.btn_edit__profile_pressed), theme.getTypography().getFontColor().getFontBackgroundColor().getColorCode());
		themeManager.getColoredDrawable( getDrawable(R.drawable.btn_edit_profile), theme.getTypography().getFontColor().getFontDisableColor().getColorCode());

		// Called only after drawableEdit and drawableCancel hold their tinted versions.
		applyEditButton();


		themeManager.applyAccentColor(viewAddress);
		themeManager.applyAccentColor(viewPersonal);
		themeManager.applyAccentColor(viewDependants);
		themeManager.applyAccentColor(viewEducations);
		themeManager.applyAccentColor(viewCommittees);
		themeManager.applyNumberPickerBackground(linDatePicker);
		Drawable drawableSearch = getDrawable(R.drawable.ic_profile_address);
		themeManager.getColoredDrawable(drawableSearch, theme.getTypography().getFontColor().getFontBackgroundColor().getColorCode());

		drawableSearch = getDrawable(R.drawable.ic_profile_busniess_phone);
		themeManager.getColoredDrawable(drawableSearch, theme.getTypography().getFontColor().getFontBackgroundColor().getColorCode());


		drawableSearch = getDrawable(R.drawable.ic_profile_cell_phone);
		themeManager.getColoredDrawable(drawableSearch, theme.getTypography().getFontColor().getFontBackgroundColor().getColorCode());

		drawableSearch = getDrawable(R.drawable.ic_profile_dob);
		themeManager.getColoredDrawable(drawableSearch, theme.getTypography().getFontColor().getFontBackgroundColor().getColorCode());

		drawableSearch = getDrawable(R.drawable.ic_profile_email_address);
		themeManager.getColoredDrawable(drawableSearch, theme.getTypography().getFontColor().getFontBackgroundColor().getColorCode());

		drawableSearch = getDrawable(R.drawable.ic_profile_gender);
		themeManager.getColoredDrawable(drawableSearch, theme.getTypography().getFontColor().getFontBackgroundColor().getColorCode());

		drawableSearch = getDrawable(R.drawable.ic_profile_home_phone);
		themeManager.getColoredDrawable(drawableSearch, theme.getTypography().getFontColor().getFontBackgroundColor().getColorCode());

		drawableSearch = getDrawable(R.drawable.ic_profile_marital_status);
		themeManager.getColoredDrawable(drawableSearch, theme.getTypography().getFontColor().getFontBackgroundColor().getColorCode());

		drawableSearch = getDrawable(R.drawable.ic_profile_occupation);
		themeManager.getColoredDrawable(drawableSearch, theme.getTypography().getFontColor().getFontBackgroundColor().getColorCode());

		drawableSearch = getDrawable(R.drawable.ic_profile_phone);
		themeManager.getColoredDrawable(drawableSearch, theme.getTypography().getFontColor().getFontBackgroundColor().getColorCode());

		drawableSearch = getDrawable(R.drawable.ic_profile_title);
		themeManager.getColoredDrawable(drawableSearch, theme.getTypography().getFontColor().getFontBackgroundColor().getColorCode());

		drawableSearch = getDrawable(R.drawable.ic_profile_address);
		themeManager.getColoredDrawable(drawableSearch, theme.getTypography().getFontColor().getFontBackgroundColor().getColorCode());

		drawableSearch = getDrawable(R.drawable.ic_profile_title);
		themeManager.getColoredDrawable(drawableSearch, theme.getTypography().getFontColor().getFontBackgroundColor().getColorCode());

		drawableSearch = getDrawable(R.drawable.ic_profile_phone);
		themeManager.getColoredDrawable(drawableSearch, theme.getTypography().getFontColor().getFontBackgroundColor().getColorCode());

		Drawable drawablePersonal = getDrawable(R.drawable.ic_personal);
		themeManager.getColoredDrawable(drawablePersonal, theme.getTypography().getFontColor().getFontSecondaryColor().getColorCode());

		Drawable drawableFamily = getDrawable(R.drawable.ic_family);
		themeManager.getColoredDrawable(drawableFamily, theme.getTypography().getFontColor().getFontSecondaryColor().getColorCode());

		Drawable drawableAddresses = getDrawable(R.drawable.ic_addresses);
		themeManager.getColoredDrawable(drawableAddresses, theme.getTypography().getFontColor().getFontSecondaryColor().getColorCode());

		Drawable drawableCommittees = getDrawable(R.drawable.ic_commetee);
		themeManager.getColoredDrawable(drawableCommittees, theme.getTypography().getFontColor().getFontSecondaryColor().getColorCode());

		Drawable drawableEducations = getDrawable(R.drawable.ic_education);
		themeManager.getColoredDrawable(drawableEducations, theme.getTypography().getFontColor().getFontSecondaryColor().getColorCode());



		// The header row gets the secondary colour as background, and the tab titles below get the
		// secondary font colour to go with it.
		themeManager.applySecondaryColor(linHeaderH1);
		ArrayList<Object> objects = new ArrayList<>();
		objects.add(txtPersonalTab);
		objects.add(txtFamilyTab);
		objects.add(txtAddressTab);
		objects.add(txtTabDescription);

		themeManager.applyGroupSecondaryFontColor(objects);


		//Applying static field theme
		ArrayList<Object> objectsTextViews = new ArrayList<>();
		objectsTextViews.add(txtLblDescription);
		objectsTextViews.add(txtLblEmailAddress);
		objectsTextViews.add(txtLblBusiness);
		objectsTextViews.add(txtLblCellPhone);
		objectsTextViews.add(txtLblHomePhone);
		objectsTextViews.add(txtLblDateOfBirth);
		objectsTextViews.add(txtLblOccupation);
		objectsTextViews.add(txtLblGender);
		objectsTextViews.add(txtLblMeritalStatus);
		objectsTextViews.add(txtLblMeritalStatus);
		objectsTextViews.add(txtLblFaxPhone);
		objectsTextViews.add(txtLblEmployerName);
		objectsTextViews.add(txtLblPrefix);
		objectsTextViews.add(txtLblSuffix);
		objectsTextViews.add(txtLblMemberStatus);


		//Applying Dynamic Label and fields theme
		objectsTextViews.add(txtFaxPhoneNo);
		objectsTextViews.add(edtFaxPhoneNo);
		objectsTextViews.add(txtEmployerName);
		objectsTextViews.add(txtPrefix);
		objectsTextViews.add(txtSuffix);
		objectsTextViews.add(txtMemberStatus);
		objectsTextViews.add(txtDescription);
		objectsTextViews.add(txtDateOfBirth);
		objectsTextViews.add(txtEmailAddress);
		objectsTextViews.add(edtEmailAddress);
		objectsTextViews.add(edtBusinessNo);
		objectsTextViews.add(txtBusinessNo);
		objectsTextViews.add(edtCellPhone);
		objectsTextViews.add(txtCellPhone);
		objectsTextViews.add(txtHomePhoneNo);
		objectsTextViews.add(edtHomePhoneNo);
		objectsTextViews.add(txtOccupation);
		objectsTextViews.add(txtGender);
		objectsTextViews.add(txtMeritalStatus);
		objectsTextViews.add(txtTypeName);

		// Labels and values share one list, so both get the same B1 text style in a single call.
		themeManager.applyGroupB1TextStyle(objectsTextViews);
		themeManager.applySecondaryColor(txtTabDescription);
		themeManager.applyH2ViewStyle(listViewAddress);
		themeManager.applyListDividerColor(listUserFamilyMember);

		// The user name and roster name share the H2 style. Both are then recoloured with the
		// background font colour, which must come after the style so the style does not override
		// it.
		themeManager.applyH2TextStyle(txtUserName);
		themeManager.applyBackgroundFontColor(txtUserName);
		themeManager.applyH2TextStyle(txtUserNameRoaser);
		themeManager.applyBackgroundFontColor(txtUserNameRoaser);
		themeManager.applyBackgroundFontColor(txtMemberInfo);
		themeManager.applyBackgroundFontColor(txtMemberId);

		themeManager.setShapeBackgroundColor(profilePicture.getBackground());
		themeManager.applyDividerColor(viewDescription);
		themeManager.applyDividerColor(viewBusineesNo);
		themeManager.applyDividerColor(viewCellPhoneNo);
		themeManager.applyDividerColor(viewDateOfBirth);
		themeManager.applyDividerColor(viewEmailAddress);
		themeManager.applyDividerColor(viewGender);
		themeManager.applyDividerColor(viewHomePhoneNo);
		themeManager.applyDividerColor(viewMaritalStatus);
		themeManager.applyDividerColor(viewOccupation);
		themeManager.applyDividerColor(viewFaxPhone);
		themeManager.applyDividerColor(viewEmployerName);
		themeManager.applyDividerColor(viewPrefix);
		themeManager.applyDividerColor(viewSuffix);
		themeManager.applyDividerColor(viewMemberStatus);
		themeManager.applyDividerColor(viewMemberType);

		themeManager.applyNumberPickerBackground(genericSinglePicker);


	}

	/**
	 * Loads the dependants of foreignId. The source is the roster when fromRoaster is set, and the
	 * member profile otherwise.
	 */
	private void getDependants(int foreignId) {
		// Defaults to the profile source so a non-roster screen needs no extra flag.
		int typeRef = Constants.MEMBER_PROFILE;
		if(fromRoaster){
			typeRef=Constants.MEMBER_ROASTER;
		}
		memberManager.loadDependents(foreignId, typeRef, new OnFetchData() {
			@Override
			public void receivedData(Response response) {
				// isAdded() guards against a reply that arrives after the fragment has left its
				// activity. Without it, loadDependants would touch views and an adapter that may
				// be gone. Invalid replies are ignored, which leaves the family list as it was.
				if(response.isValid() && isAdded()){
					ArrayList<Member> members =(ArrayList<Member>) response.getResponse();
					loadDependants(members);
				}
			}
		});

	}

	/**
	 * Fetches the address detail properties for foreignId, from the roster or profile source as in
	 * getDependants.
	 */
	private void getAddressDetailProperties(int foreignId) {
		int typeRef = Constants.MEMBER_PROFILE;
		if(fromRoaster){
			typeRef=Constants.MEMBER_ROASTER;
		}
		showLoader();
		memberManager.getAddressDetailProperties(foreignId, typeRef, new OnFetchData() {
			@Override
			public void receivedData(Response response) {
				// Hidden before the validity check, so the loader closes on failed replies too.
				hideLoader();
				if(response.isValid()){
					// Only a valid reply replaces addressDetailProperties. On failure the previous
					// value stays.
					addressDetailProperties=(AddressDetailProperties)response.getResponse();
				}
			}
		});
	}



	/**
	 * Fetches the address list for foreignId, then stores and renders it.
	 */
	private void getMemberAddresses(int foreignId) {
		int typeRef = Constants.MEMBER_PROFILE;
		if(fromRoaster){
			typeRef=Constants.MEMBER_ROASTER;
		}
		showLoader();
		memberManager.getAddressList(foreignId, typeRef, new OnFetchData() {
			@Override
			public void receivedData(Response response) {
				// Like the call above, the loader closes whether or not the reply is valid.
				hideLoader();
				if(response.isValid()){
					// The list is stored first, and handleAddresses reads it back through
					// getAddresses(), so these two lines must stay in this order.
					setAddresses((ArrayList) response.getResponse());
					handleAddresses(getAddresses());
				}
			}
		});
	}


	/**
	 * Fills the family list, or hides the whole family section when members is null or empty. This
	 * needs adapterFamilyMembers, which loadViews creates only when the profile copy is non-null.
	 */
	private void loadDependants(ArrayList<Member> members){
		if(members!=null && members.size() >0){
			// Clearing before adding means a repeated load replaces the list instead of appending
			// duplicates.
			adapterFamilyMembers.clearList();
			adapterFamilyMembers.addAll(members);
		}else{
			hideDependants();
		}



	}

	/**
	 * GONE removes the family tab, its container and divider from layout, so the sections below
	 * move up rather than leaving a gap.
	 */
	private void hideDependants() {
		txtFamilyTab.setVisibility(View.GONE);
		relDependants.setVisibility(View.GONE);
		viewDependants.setVisibility(View.GONE );
	}



	/**
	 * Same as hideDependants, for the address tab, its container and its content block.
	 */
	private void hideAddress() {
		viewAddress.setVisibility(View.GONE);
		relAddress.setVisibility(View.GONE);
		linAddress.setVisibility(View.GONE);

	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}



	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	/**
	 * Binds the user info list, prepares the family list and shows the profile tab. Any exception
	 * stops the remaining steps and is only printed.
	 */
	private void loadViews() {
		try{
			listUserInfo.setAdapter(adapter);
			// deep copy of the profile properties via a JSON round trip
			String objectStr = new Gson().toJson(profileProperties);
			profilePropertiesLocal = new Gson().fromJson(objectStr, MemberProfileProperties.class);
			// fromJson yields null for a null profileProperties, and then the family adapter is
			// not created.
			if(profilePropertiesLocal!=null){
				// Only the copy is changed, so the family binder shows dependants without edit
				// controls while profileProperties keeps its own setting.
				profilePropertiesLocal.setEditDependents(false);
				// The adapter is created once and kept across later calls, so a second loadViews
				// keeps the same adapter and its list.
				if(adapterFamilyMembers==null){
					adapterFamilyMembers = new ArrayListAdapter<>(getActivity(), new ArrayList<>(), new MyProfileFamilyBinder(getActivity(), this,true, profilePropertiesLocal));
					listUserFamilyMember.setAdapter(adapterFamilyMembers);

				}

			}

			// The profile tab is selected before user info is loaded.
			handleTabExtended(TabType.PROFILE);

			// This gets the original profileProperties, not the local copy with editing of
			// dependants turned off.
			loadUserInfo(getMember(), profileProperties);


		}catch(Exception e){
			e.printStackTrace();
		}


	}

}
