package com.normevo.moselemsc.fragments.user;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.StrictMode;
import android.support.v4.app.ActivityCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import com.kbeanie.imagechooser.api.ImageChooserListener;
import com.normevo.moselemsc.R;
import com.normevo.moselemsc.adapters.AddressHolder;
import com.normevo.moselemsc.callbacks.OnClickListener;
import com.normevo.moselemsc.callbacks.OnFetchData;
import com.normevo.moselemsc.callbacks.OnPermissionsCallBack;
import com.normevo.moselemsc.customviews.AnyEditTextView;
import com.normevo.moselemsc.customviews.AnyTextView;
import com.normevo.moselemsc.customviews.CustomTopBar;
import com.normevo.moselemsc.dao.Configuration;
import com.normevo.moselemsc.dao.Constants;
import com.normevo.moselemsc.dao.Response;
import com.normevo.moselemsc.dao.dining.model.RequestHeader;
import com.normevo.moselemsc.dao.lookup.Country;
import com.normevo.moselemsc.dao.member.MemberManager;
import com.normevo.moselemsc.fragments.abstracts.BaseFragment;
import com.normevo.moselemsc.model.member.Address;
import com.normevo.moselemsc.model.member.AddressDetailProperties;
import com.normevo.moselemsc.model.member.MemberAddress;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MyProfileFragment extends BaseFragment implements  View.OnClickListener, View.OnTouchListener, ImageChooserListener, ActivityCompat.OnRequestPermissionsResultCallback , OnPermissionsCallBack {

    private CustomTopBar topBar;

    @BindView(R.id.linEditAddress)
    LinearLayout linEditAddress;

    @BindView(R.id.linAddress)
    LinearLayout linAddress;

    @BindView(R.id.linEditAddressViewGroup)
    LinearLayout linEditAddressViewGroup;

    @BindView(R.id.btnEditProfile)
    AnyTextView btnEditProfile;

    @BindView(R.id.edtEmailAddress)
    AnyEditTextView edtEmailAddress;


    private MemberManager memberManager;

    /**
     * selectedTab picks which branch of validateFields runs. Only ADDRESS checks the address
     * editor fields.
     */
    private enum TabType {
        PROFILE, FAMILY, ADDRESS, EDIT_PROFILE, COMMITTEES, EDUCATION
    }

    AddressDetailProperties addressDetailProperties;

    Drawable drawable;
    private Drawable drawableEdit;
    private Drawable drawableCancel;
    Drawable drawableUpArrow;
    Drawable drawableDownArrow;

    private String selectedCountry;
    private String selectedAddressType;
    private String selectedState;
    private TabType selectedTab;


    private Address selectedAddress;

    RelativeLayout addressHeader;

    EditText edtAddress1;
    EditText edtAddress2;
    EditText edtAddressEmail;
    TextView edtAddressType;
    EditText edtCity;
    private EditText edtCompanyName;
    TextView edtCountry;
    EditText edtFax;
    EditText edtPhoneNo;
    TextView edtState;
    EditText edtTitle;
    EditText edtZipCode;

    LinearLayout linAddressLine1;
    LinearLayout linAddressLine2;
    LinearLayout linAddressType;
    LinearLayout linCity;
    LinearLayout linCompany;
    LinearLayout linCountry;
    LinearLayout linEmail;
    private LinearLayout linFax;
    LinearLayout linPhone;
    LinearLayout linState;
    LinearLayout linTitle;
    LinearLayout linZip;

    TextView txtLbAddress1;
    TextView txtLbAddress2;
    TextView txtLblAddressTypeA;
    TextView txtLblCityA;
    private TextView txtLblCompanyName;
    TextView txtLblCountryA;
    TextView txtLblEmailA;
    TextView txtLblFaxA;
    TextView txtLblPhoneA;
    TextView txtLblStateA;
    TextView txtLblTitle;
    TextView txtLblZipCodeA;


    /**
     * Toggles the address editor. When editing is on, this returns to the list. When it is off, it
     * opens the editor for the given address. The flag flips on every call, so the "+" handler's
     * recursive call always lands in the edit branch.
     */
    private void handleEditAddress(Address address, AddressHolder addressHolder) {
        // The list is hidden first and shown again only in the leaving-edit branch, so it stays
        // hidden while the editor is open.
        linAddress.setVisibility(View.GONE);
        if (isEditAddressEnabled()) {
            applyEditButton();
            setEditAddressEnabled(false);
            linAddress.setVisibility(View.VISIBLE);
            linEditAddress.setVisibility(View.GONE);
            topBar.setRightMenuClickListener(R.drawable.ic_add_white, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A new blank Address with a null holder opens the editor without the header,
                    // title or delete icon.
                    selectedAddress=new Address();
                    handleEditAddress(selectedAddress,null);
                }
            });
        } else {
            applyCancelButton();
            setEditAddressEnabled(true);
            linEditAddress.setVisibility(View.VISIBLE);
            addOrEditAddress(linEditAddressViewGroup, address,addressHolder);
            topBar.setRightMenuClickListener(R.drawable.ic_white_tick, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The right icon is hidden only after validation passes. A failed check leaves
                    // the tick in place for another try.
                    if(validateFields()) {
                        updateMemberAddress();
                        getCustomTopBar().hideRightIcon();
                    }
                }
            });
        }
    }

    /**
     * Shown while not editing. The matching drawable sits on the left.
     */
    private void applyEditButton() {
        btnEditProfile.setText("Edit");
        setViewDrawablesLTRB(btnEditProfile, drawableEdit, null, null, null);
    }

    private void applyCancelButton() {
        btnEditProfile.setText("Cancel");
        setViewDrawablesLTRB(btnEditProfile, drawableCancel, null, null, null);
    }

    /**
     * Inflates one editor row into viewGroup on every call and rebinds all field references to the
     * views found in that group. The arrow drawables are also recolored on each call.
     */
    private void addOrEditAddress(ViewGroup viewGroup, Address address, AddressHolder addressHolder) {
        drawableUpArrow = themeManager.getColoredDrawable(getDrawable(R.drawable.ic_up_arrow), theme.getTypography().getFontColor().getFontBackgroundColor().getColorCode());
        drawableDownArrow = themeManager.getColoredDrawable(getDrawable(R.drawable.ic_down_arrow), theme.getTypography().getFontColor().getFontBackgroundColor().getColorCode());
        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View viewToInflate = inflater.inflate(R.layout.list_item_edit_address, null);
        viewGroup.addView(viewToInflate);

        ScrollView scrollPersonal = viewGroup.findViewById(R.id.scrollPersonal);
        RelativeLayout relativeAddressHeader = viewGroup.findViewById(R.id.relativeAddressHeader);
        addressHeader = viewGroup.findViewById(R.id.relativeAddressHeader);
        TextView lblTop = viewGroup.findViewById(R.id.lblTop);
        edtAddress1 = viewGroup.findViewById(R.id.edtAddress1);
        edtAddress2 = viewGroup.findViewById(R.id.edtAddress2);
        linFax = viewGroup.findViewById(R.id.linFax);
        edtTitle = viewGroup.findViewById(R.id.edtTitle);
        edtPhoneNo = viewGroup.findViewById(R.id.edtPhoneNo);
        edtAddressType = viewGroup.findViewById(R.id.edtAddressType);
        edtAddressEmail = viewGroup.findViewById(R.id.edtEmailAddress);
        edtFax = viewGroup.findViewById(R.id.edtFax);
        edtCountry = viewGroup.findViewById(R.id.edtCountry);
        edtState = viewGroup.findViewById(R.id.edtState);
        edtCity = viewGroup.findViewById(R.id.edtCity);
        edtZipCode = viewGroup.findViewById(R.id.edtZipCode);
        edtCompanyName = viewGroup.findViewById(R.id.edtCompanyName);
        ImageView imgDeleteAddress = viewGroup.findViewById(R.id.imgDeleteAddress);
        imgDeleteAddress.setOnClickListener(this);
        txtLbAddress1 = viewGroup.findViewById(R.id.txtLbAddress1);
        txtLbAddress2 = viewGroup.findViewById(R.id.txtLbAddress2);
        txtLblTitle = viewGroup.findViewById(R.id.txtLblTitle);
        txtLblPhoneA = viewGroup.findViewById(R.id.txtLblPhoneA);
        txtLblAddressTypeA = viewGroup.findViewById(R.id.txtLblAddressTypeA);
        txtLblEmailA = viewGroup.findViewById(R.id.txtLblEmailA);
        txtLblFaxA = viewGroup.findViewById(R.id.txtLblFaxA);
        txtLblCountryA = viewGroup.findViewById(R.id.txtLblCountryA);
        txtLblCityA = viewGroup.findViewById(R.id.txtLblCityA);
        txtLblStateA = viewGroup.findViewById(R.id.txtLblStateA);
        txtLblZipCodeA = viewGroup.findViewById(R.id.txtLblZipCodeA);
        txtLblCompanyName = viewGroup.findViewById(R.id.txtLblZipCodeA);
        linAddressLine1 = viewGroup.findViewById(R.id.linAddressLine1);
        linAddressLine2 = viewGroup.findViewById(R.id.linAddressLine2);
        linTitle = viewGroup.findViewById(R.id.linTitle);
        linPhone = viewGroup.findViewById(R.id.linPhone);
        linAddressType = viewGroup.findViewById(R.id.linAddressType);
        linEmail = viewGroup.findViewById(R.id.linEmail);
        linFax = viewGroup.findViewById(R.id.linFax);
        linCountry = viewGroup.findViewById(R.id.linCountry);
        linCity = viewGroup.findViewById(R.id.linCity);
        linState = viewGroup.findViewById(R.id.linState);
        linZip = viewGroup.findViewById(R.id.linZip);
        linCompany = viewGroup.findViewById(R.id.linCompany);
        edtAddressType.setOnClickListener(this);
        edtCountry.setOnClickListener(this);
        edtState.setOnClickListener(this);
        scrollPersonal.setOnTouchListener(this);
        if (prefHelper.getSettingsConfiguration() != null)
            txtLblZipCodeA.setText(prefHelper.getSettingsConfiguration().getZipCodeLabel());

        themeManager.applyH2ViewStyle(relativeAddressHeader);

        ArrayList<Object> objects = new ArrayList<>();
        objects.add(txtLbAddress1);
        objects.add(txtLbAddress2);
        objects.add(txtLblTitle);
        objects.add(txtLblPhoneA);
        objects.add(txtLblAddressTypeA);
        objects.add(txtLblEmailA);
        objects.add(txtLblFaxA);
        objects.add(txtLblCountryA);
        objects.add(txtLblCityA);
        objects.add(txtLblStateA);
        objects.add(txtLblZipCodeA);
        objects.add(edtAddress1);
        objects.add(edtAddress2);
        objects.add(edtTitle);
        objects.add(edtPhoneNo);
        objects.add(edtAddressType);
        objects.add(edtAddressEmail);
        objects.add(edtFax);
        objects.add(edtCountry);
        objects.add(edtState);
        objects.add(edtCity);
        objects.add(edtZipCode);
        objects.add(edtCompanyName);
        themeManager.applyGroupB1TextStyle(objects);
        themeManager.applyH2TextStyle(lblTop);
        themeManager.applyBackgroundFontColor(edtAddressType);
        themeManager.applyBackgroundFontColor(edtState);
        themeManager.applyBackgroundFontColor(edtCountry);

        themeManager.applyIconsColorFilter(imgDeleteAddress, theme.getTypography().getFontColor().getFontPrimaryColor().getColorCode());


        edtAddressType.setBackground(themeManager.getColoredDrawable(drawable, theme.getPalette().getDividerColor().getColorCode()));
        edtState.setBackground(themeManager.getColoredDrawable(drawable, theme.getPalette().getDividerColor().getColorCode()));
        edtCountry.setBackground(themeManager.getColoredDrawable(drawable, theme.getPalette().getDividerColor().getColorCode()));


        // A null holder means a new address, so there is nothing to title or delete.
        if (addressHolder == null) {
            addressHeader.setVisibility(View.GONE);
        } else {
            // The delete icon stays hidden while the member has at most one address. A null
            // address list shows it.
            if (getAddresses() != null && getAddresses().size() <= 1) {
                imgDeleteAddress.setVisibility(View.GONE);
            } else {
                imgDeleteAddress.setVisibility(View.VISIBLE);
            }
            addressHeader.setVisibility(View.VISIBLE);
            lblTop.setText(addressHolder.getAddressName());

        }
        if (address.getAddressId() != null && Integer.parseInt(address.getAddressId()) <= 0) {
        }

        edtAddress1.setText(address.getAddressLine1());
        edtAddress2.setText(address.getAddressLine2());
        edtTitle.setText(address.getTitle());
        edtPhoneNo.setText(address.getPhone());
        edtAddressType.setText(address.getAddressTypeName());
        edtAddressEmail.setText(address.getEmail());
        edtFax.setText(address.getFax());
        edtCountry.setText(address.getCountryName());
        edtState.setText(address.getStateName());
        edtCompanyName.setText(address.getCompanyName());
        edtCity.setText(address.getCity());
        edtZipCode.setText(address.getPostalCode());

        // The selected names are seeded from the address before getStates runs, so
        // getSelectedCountry can match the prefilled country.
        selectedCountry = address.getCountryName();
        selectedState = address.getStateName();
        selectedAddressType = address.getAddressTypeName();

        getStates(false);

        // This runs last so the configured rows are hidden after being filled.
        applyAddressDetailsProperties(addressDetailProperties);

    }

    private void applyAddressDetailsProperties(AddressDetailProperties addressDetailProperties) {
        if (addressDetailProperties != null) {
            if (!addressDetailProperties.isShowCompany()) {
                linCompany.setVisibility(View.GONE);
            }
            if (!addressDetailProperties.isShowAddress()) {
                linAddressLine1.setVisibility(View.GONE);
                linAddressLine2.setVisibility(View.GONE);
                linCountry.setVisibility(View.GONE);
                linCity.setVisibility(View.GONE);
                linState.setVisibility(View.GONE);
                linZip.setVisibility(View.GONE);
            }
            if (!addressDetailProperties.isShowPhone()) {
                linPhone.setVisibility(View.GONE);
            }
            if (!addressDetailProperties.isShowTitle()) {
                linTitle.setVisibility(View.GONE);
            }
            if (!addressDetailProperties.isShowEmail()) {
                linEmail.setVisibility(View.GONE);
            }
            if (!addressDetailProperties.isShowFax()) {
                linFax.setVisibility(View.GONE);
            }
        }


    }

    /**
     * The okay button opens the camera and the cancel button opens the gallery. Closing with the
     * cross does nothing.
     */
    private void showCameraDialog() {
        showPickerDialog("Please Select", "Gallery", "Camera", new OnClickListener() {

            @Override
            public void onCrossClicked() {

            }

            @Override
            public void onOkayPressed() {
                // On API 24+ allow file:// URIs to be handed to the camera app
                if (Build.VERSION.SDK_INT >= 24) {
                    try {
                        // The method is looked up by reflection because it is not part of the
                        // public SDK; if the lookup or call fails, the error is only logged and
                        // the camera still opens.
                        Method m = StrictMode.class.getMethod("disableDeathOnFileUriExposure");
                        m.invoke(null);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                takePicture();

            }

            @Override
            public void onCancelledPressed() {
                chooseImage();
            }
        });
    }

    private boolean validateFields() {
        if (selectedTab == TabType.ADDRESS) {
            // Checks run in a fixed order, and only the first failing field gets focus and a
            // message. Email is optional but must be well formed when given.
            if (getText(edtAddress1).isEmpty()) {
                edtAddress1.requestFocus();
                showInfoDialog("Address Line 1 is mandatory");
                return false;
            } else if (getText(edtAddressType).isEmpty()) {
                edtAddressType.requestFocus();
                showInfoDialog("Address Type is mandatory");
                return false;
            } else if (getText(edtCountry).isEmpty()) {
                edtCountry.requestFocus();
                showInfoDialog("Country is mandatory");
                return false;
            } else if (!getText(edtAddressEmail).isEmpty() && !isValidEmaill(getText(edtAddressEmail))) {
                edtAddressEmail.requestFocus();
                showInfoDialog("Invalid Email format");
                return false;
            } else if (getText(edtCity).isEmpty()) {
                edtCity.requestFocus();
                showInfoDialog("City is mandatory");
                return false;
            }


            if (!getText(edtCountry).isEmpty()) {
                // The country text must match a loaded country by name, ignoring case. Free text,
                // or a list that is not loaded yet, fails as "Country is mandatory".
                Country mCountry = getSelectedCountry();
                if (mCountry == null) {
                    edtCountry.requestFocus();
                    showInfoDialog("Country is mandatory");
                    return false;
                } else if (mCountry.getCountryId() == Constants.COUNTRY_CODE_US || mCountry.getCountryId() == Constants.COUNTRY_CODE_CANADA) {
                    if (getText(edtState).isEmpty()) {
                        edtState.requestFocus();
                        showInfoDialog("State is mandatory");
                        return false;
                    } else if (getText(edtZipCode).isEmpty()) {
                        edtZipCode.requestFocus();
                        showInfoDialog("Zip Code is mandatory");
                        return false;
                    } else if (!isValidZipCode(getText(edtZipCode), mCountry)) {
                        edtZipCode.requestFocus();
                        return false;
                    }
                } else {
                    edtState.setClickable(false);
                    edtState.setText(null);
                }
            }
        } else {
            if (!getText(edtEmailAddress).isEmpty() && !isValidEmaill(getText(edtEmailAddress))) {
                edtEmailAddress.requestFocus();
                showInfoDialog("Email format is invalid");
                return false;
            }
        }
        return true;
    }

    private boolean isValidZipCode(String text, Country mCountry) {
        boolean isMatching = true;
        if (mCountry.getCountryId() == Constants.COUNTRY_CODE_US) {
            // US ZIP code as five digits with an optional four-digit extension, e.g. "12345" or
            // "12345-6789".
            Pattern pattern = Pattern.compile("^[0-9]{5}(?:-[0-9]{4})?$");
            Matcher matcher = pattern.matcher(text);
            if (!matcher.matches()) {
                isMatching = false;
            }
        } else if (mCountry.getCountryId() == Constants.COUNTRY_CODE_CANADA) {
            // Canadian postal code, upper case only, with an optional single space, e.g. "K1A 0B1"
            // or "K1A0B1". The first letter cannot be W or Z, and the lookahead rejects D, F, I,
            // O, Q and U anywhere.
            Pattern pattern = Pattern.compile("^(?!.*[DFIOQU])[A-VXY][0-9][A-Z] ?[0-9][A-Z][0-9]$");
            Matcher matcher = pattern.matcher(text);
            if (!matcher.matches()) {
                isMatching = false;
            }

        }
        // This method shows its own dialog, so callers only move focus on a false result.
        // Countries other than the US and Canada always pass.
        if (!isMatching) {
            showInfoDialog("Invalid zip code format");
        }
        return isMatching;
    }

    /**
     * Does nothing when no address is selected.
     */
    private void deleteAddress() {
        if (selectedAddress != null) {
            RequestHeader requestHeader = new RequestHeader(Configuration.getInstance().getMember().getMemberId(), 2);
            showLoader();
            memberManager.deleteAddress(new MemberAddress(selectedAddress, requestHeader), new OnFetchData() {
                @Override
                public void receivedData(Response response) {
                    // The loader is hidden before the validity check, so it also closes on a
                    // failed response. A failed response shows nothing else.
                    hideLoader();
                    if (response.isValid()) {
                        // On success, the views are reloaded and the addresses fetched again, then
                        // the server message is shown and the address list is rendered.
                        loadViews();
                        getMemberAddresses(getMember().getMemberId());
                        showInfoDialog(response.getResponseMessage());
                        handleAddresses(getAddresses());
                    }
                }
            });
        }
    }


    /**
     * Returns the first country whose name matches selectedCountry ignoring case. It returns null
     * when the list is null, when nothing matches, or when selectedCountry is null.
     */
    private Country getSelectedCountry() {
        if (getCountries() != null) {
            for (Country country : getCountries()) {
                if (country.getCountryName().equalsIgnoreCase(selectedCountry)) {
                    return country;
                }
            }
        }
        return null;
    }


}
