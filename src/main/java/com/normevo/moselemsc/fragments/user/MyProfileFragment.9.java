package com.normevo.moselemsc.fragments.user;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.v4.app.ActivityCompat;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import butterknife.BindView;
import com.kbeanie.imagechooser.api.ChosenImage;
import com.kbeanie.imagechooser.api.ImageChooserListener;
import com.kbeanie.imagechooser.api.ImageChooserManager;
import com.normevo.moselemsc.R;
import com.normevo.moselemsc.callbacks.OnPermissionsCallBack;
import com.normevo.moselemsc.customviews.AnyTextView;
import com.normevo.moselemsc.customviews.CustomNumberPicker;
import com.normevo.moselemsc.dao.Configuration;
import com.normevo.moselemsc.dao.lookup.Country;
import com.normevo.moselemsc.dao.lookup.MaritalStatus;
import com.normevo.moselemsc.dao.lookup.State;
import com.normevo.moselemsc.fragments.abstracts.BaseFragment;
import com.normevo.moselemsc.model.Employer;
import com.normevo.moselemsc.model.MemberPart;
import com.normevo.moselemsc.model.Occupation;
import com.normevo.moselemsc.model.UserInfoList;
import com.normevo.moselemsc.model.member.AddressType;
import com.normevo.moselemsc.utils.Utilities;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Profile screen in which one wheel picker serves every dropdown field. It also has a
 * date-of-birth picker and takes a profile photo from the camera or the gallery.
 */
public class MyProfileFragment extends BaseFragment implements View.OnClickListener, View.OnTouchListener, ImageChooserListener, ActivityCompat.OnRequestPermissionsResultCallback, OnPermissionsCallBack {

    @BindView(R.id.linBottom)
    LinearLayout linBottom;



    @BindView(R.id.genericSinglePicker)
    LinearLayout genericSinglePicker;

    @BindView(R.id.picker_generic)
    CustomNumberPicker picker;

    private Animation animSlideInBottom, animSlideOutBottom;


    @BindView(R.id.linDatePicker)
    LinearLayout linDatePicker;

    @BindView(R.id.txtDateOfBirth)
    AnyTextView txtDateOfBirth;
    @BindView(R.id.txtEmployerName)
    AnyTextView txtEmployerName;
    @BindView(R.id.txtGender)
    AnyTextView txtGender;
    @BindView(R.id.txtMeritalStatus)
    AnyTextView txtMeritalStatus;
    @BindView(R.id.txtOccupation)
    AnyTextView txtOccupation;
    @BindView(R.id.txtPrefix)
    AnyTextView txtPrefix;
    @BindView(R.id.txtSuffix)
    AnyTextView txtSuffix;

    TextView edtAddressType;
    TextView edtCountry;
    TextView edtState;

    private List<UserInfoList> data;


    private Employer selectedEmployer;
    private MemberPart selectedPrefix;
    private MemberPart selectedSuffix;
    private String selectedGender;
    private String selectedMaritalStatus;
    private String selectedAddressType;
    private String selectedCountry;
    private String selectedState;

    private Occupation selectedOccupation;

    Drawable drawableUpArrow, drawableDownArrow;
    /**
     * The field whose picker was last closed by a tap on the wheel.
     */
    TextView textViewSelected;

    private ArrayList<Employer> employers;
    private ArrayList<MemberPart> prefixes;
    private ArrayList<MemberPart> suffixes;
    private ArrayList<MemberPart> genders;


    private void populatePicker(final String type) {

        try {
            String[] dataArray = null;
            if (type.equalsIgnoreCase("employer_name")) {
                dataArray = getEmployerListNames(employers);
            } else if (type.equalsIgnoreCase("prefix")) {
                dataArray = getListNames(prefixes);
            } else if (type.equalsIgnoreCase("suffix")) {
                dataArray = getListNames(suffixes);
            } else if (type.equalsIgnoreCase("gender")) {
                dataArray = getListNames(genders);
            } else if (type.equalsIgnoreCase("occupation")) {
                dataArray = getOccupationsArray();
            } else if (type.equalsIgnoreCase("marital_status")) {
                dataArray = getMaritalStatusesArray();
            } else if (type.equalsIgnoreCase("address_type")) {
                dataArray = getAddressTypesArray();
            } else if (type.equalsIgnoreCase("country")) {
                dataArray = getCountryArray();
            } else if (type.equalsIgnoreCase("state")) {
                dataArray = getStateArray();
            }
            // A null or empty list leaves the picker and its listeners exactly as the previous
            // type set them up.
            if (dataArray != null && dataArray.length > 0) {
                // A final copy so the listeners can read it. Inside them, data means this array,
                // not the List<UserInfoList> field of the same name.
                final String[] data = dataArray;
                setNumberPickerDividerColor(picker, R.color.colorBlack);

                // Clear the old labels before changing the range. Otherwise a range taken from a
                // longer list could index past the end of the old, shorter labels array.
                picker.setDisplayedValues(null);
                picker.setMinValue(0);
                picker.setSaveFromParentEnabled(false);
                picker.setSaveEnabled(true);
                // The range must match the new labels exactly. For example, 5 names give values
                // 0..4, and only then are the labels set again on the next line.
                picker.setMaxValue(data.length - 1);
                picker.setDisplayedValues(data);
                picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
                picker.setWrapSelectorWheel(false);

                // newVal is used as an index into both the labels and the source list. This only
                // holds while each get...Array/getListNames builds its names in list order.
                picker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                    @Override
                    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                        if (type.equalsIgnoreCase("employer_name")) {
                            selectedEmployer = employers.get(newVal);
                            txtEmployerName.setText(selectedEmployer.getName());
                            txtEmployerName.requestFocus();
                        } else if (type.equalsIgnoreCase("prefix")) {
                            selectedPrefix = prefixes.get(newVal);
                            txtPrefix.setText(selectedPrefix.getName());
                            txtPrefix.requestFocus();
                        } else if (type.equalsIgnoreCase("suffix")) {
                            selectedSuffix = suffixes.get(newVal);
                            txtSuffix.setText(selectedSuffix.getName());
                            txtSuffix.requestFocus();
                        } else if (type.equalsIgnoreCase("gender")) {
                            selectedGender = data[newVal];
                            txtGender.setText(selectedGender);
                            txtGender.requestFocus();
                        } else if (type.equalsIgnoreCase("occupation")) {
                            // getOccupations() is read again here, so it must still return the
                            // same list in the same order that getOccupationsArray() used.
                            selectedOccupation = getOccupations().get(newVal);
                            txtOccupation.setText(selectedOccupation.getName());
                            txtOccupation.requestFocus();
                        } else if (type.equalsIgnoreCase("marital_status")) {
                            selectedMaritalStatus = data[newVal];
                            txtMeritalStatus.setText(selectedMaritalStatus);
                            txtMeritalStatus.requestFocus();
                        } else if (type.equalsIgnoreCase("address_type")) {
                            selectedAddressType = data[newVal];
                            edtAddressType.setText(selectedAddressType);
                            edtAddressType.requestFocus();
                        } else if (type.equalsIgnoreCase("country")) {
                            selectedCountry = data[newVal];
                            edtCountry.setText(selectedCountry);
                            edtCountry.requestFocus();

                            // A new country reloads the states through getStates(false), so a
                            // state list shown earlier may no longer apply.
                            getStates(false);

                        } else if (type.equalsIgnoreCase("state")) {
                            selectedState = data[newVal];
                            edtState.setText(selectedState);
                            edtState.requestFocus();
                        }
                    }
                });

                // A tap on the wheel re-applies the current selection to its field, remembers that
                // field, and then toggles the panel closed.
                picker.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        if (type.equalsIgnoreCase("employer_name")) {
                            txtEmployerName.setText(selectedEmployer.getName());
                            textViewSelected = txtEmployerName;
                        } else if (type.equalsIgnoreCase("prefix")) {
                            txtPrefix.setText(selectedPrefix.getName());
                            textViewSelected = txtPrefix;
                        } else if (type.equalsIgnoreCase("suffix")) {
                            txtSuffix.setText(selectedSuffix.getName());
                            textViewSelected = txtSuffix;
                        } else if (type.equalsIgnoreCase("gender")) {
                            txtGender.setText(selectedGender);
                            textViewSelected = txtGender;
                        } else if (type.equalsIgnoreCase("occupation")) {
                            txtOccupation.setText(selectedOccupation.getName());
                            textViewSelected = txtOccupation;
                        } else if (type.equalsIgnoreCase("marital_status")) {
                            txtMeritalStatus.setText(selectedMaritalStatus);
                            textViewSelected = txtMeritalStatus;
                        } else if (type.equalsIgnoreCase("address_type")) {
                            edtAddressType.setText(selectedAddressType);
                            textViewSelected = edtAddressType;
                        } else if (type.equalsIgnoreCase("country")) {
                            edtCountry.setText(selectedCountry);
                            textViewSelected = edtCountry;
                        } else if (type.equalsIgnoreCase("state")) {
                            textViewSelected = edtState;
                            edtState.setText(selectedState);
                        }
                        showHidePicker(textViewSelected);
                    }
                });

                picker.setSelected(true);

            }
        } catch (Exception e) {
            // Any failure is only printed, so the picker can be left partly configured.
            e.printStackTrace();
        }
    }

    /**
     * Toggles the single-choice panel for txtSelection and flips its arrow. Every other dropdown
     * field is reset to a down arrow in edit mode, or to no arrow otherwise.
     */
    private void showHidePicker(TextView txtSelection) {
        if (genericSinglePicker.getVisibility() == View.VISIBLE) {
            linBottom.setVisibility(View.GONE);
            genericSinglePicker.setVisibility(View.GONE);
            genericSinglePicker.startAnimation(animSlideOutBottom);
            setViewDrawablesLTRB(txtSelection, null, null, drawableDownArrow, null);
        } else {
            linBottom.setVisibility(View.VISIBLE);
            genericSinglePicker.setVisibility(View.VISIBLE);
            genericSinglePicker.startAnimation(animSlideInBottom);
            setViewDrawablesLTRB(txtSelection, null, null, drawableUpArrow, null);
            // Opening this panel closes the date picker, so the two bottom panels are never open
            // together.
            hideDatePicker();
        }


        // The address fields have no @BindView, so they are null-checked. The bound fields below
        // are not.
        if (edtState != null && txtSelection.getId() != edtState.getId()) {
            setViewDrawablesLTRB(edtState, null, null, drawableDownArrow, null);
        }
        if (edtCountry != null && txtSelection.getId() != edtCountry.getId()) {
            setViewDrawablesLTRB(edtCountry, null, null, drawableDownArrow, null);
        }
        if (edtAddressType != null && txtSelection.getId() != edtAddressType.getId()) {
            setViewDrawablesLTRB(edtAddressType, null, null, drawableDownArrow, null);
        }

        if (isEditProfile()) {
            if (txtSelection.getId() != txtEmployerName.getId()) {
                setViewDrawablesLTRB(txtEmployerName, null, null, drawableDownArrow, null);
            }
            if (txtSelection.getId() != txtPrefix.getId()) {
                setViewDrawablesLTRB(txtPrefix, null, null, drawableDownArrow, null);
            }
            if (txtSelection.getId() != txtSuffix.getId()) {
                setViewDrawablesLTRB(txtSuffix, null, null, drawableDownArrow, null);
            }
            if (txtSelection.getId() != txtGender.getId()) {
                setViewDrawablesLTRB(txtGender, null, null, drawableDownArrow, null);
            }
            if (txtSelection.getId() != txtOccupation.getId()) {
                setViewDrawablesLTRB(txtOccupation, null, null, drawableDownArrow, null);
            }
        }else{
            if (txtSelection.getId() != txtEmployerName.getId()) {
                setViewDrawablesLTRB(txtEmployerName, null, null, null, null);
            }
            if (txtSelection.getId() != txtPrefix.getId()) {
                setViewDrawablesLTRB(txtPrefix, null, null, null, null);
            }
            if (txtSelection.getId() != txtSuffix.getId()) {
                setViewDrawablesLTRB(txtSuffix, null, null, null, null);
            }
            if (txtSelection.getId() != txtGender.getId()) {
                setViewDrawablesLTRB(txtGender, null, null, null, null);
            }
            if (txtSelection.getId() != txtOccupation.getId()) {
                setViewDrawablesLTRB(txtOccupation, null, null, null, null);
            }
        }

    }

    /**
     * Unlike showHidePicker, this leaves linBottom and all arrows as they are.
     */
    private void hidePicker() {
        if (genericSinglePicker.getVisibility() == View.VISIBLE) {
            genericSinglePicker.setVisibility(View.GONE);
            genericSinglePicker.startAnimation(animSlideOutBottom);
        }
    }

    /**
     * Toggles the date picker. The flag is flipped only after the view changes, so the check above
     * sees the state from before this call.
     */
    private void showDatePicker() {

        if (!isDatePickerVisible()) {
            setViewDrawablesLTRB(txtDateOfBirth, null, null, drawableUpArrow, null);
            linDatePicker.setVisibility(View.VISIBLE);
            linDatePicker.startAnimation(animSlideInBottom);
        } else {
            setViewDrawablesLTRB(txtDateOfBirth, null, null, drawableDownArrow, null);
            linDatePicker.setVisibility(View.GONE);
            linDatePicker.startAnimation(animSlideOutBottom);
        }
        setDatePickerVisible(!isDatePickerVisible());
    }

    /**
     * Does nothing if the view is not bound or already hidden. Otherwise it keeps the arrow, the
     * visibility and the flag in step.
     */
    private void hideDatePicker() {
        if (linDatePicker != null && linDatePicker.getVisibility() == View.VISIBLE) {
            setViewDrawablesLTRB(txtDateOfBirth, null, null, drawableDownArrow, null);
            linDatePicker.setVisibility(View.GONE);
            linDatePicker.startAnimation(animSlideOutBottom);
            setDatePickerVisible(false);
        }
    }


    /**
     * Names come out in list order, because populatePicker maps the wheel index back to the same
     * list. An empty list gives an empty array, which populatePicker skips.
     */
    private String[] getEmployerListNames(ArrayList<Employer> employers) {
        String[] names = new String[employers.size()];
        for (int counter = 0; counter < employers.size(); counter++) {
            names[counter] = employers.get(counter).getName();
        }
        return names;
    }


    private String[] getListNames(ArrayList<MemberPart> parts) {

        String[] names = new String[parts.size()];
        for (int counter = 0; counter < parts.size(); counter++) {
            names[counter] = parts.get(counter).getName();
        }
        return names;
    }


    /**
     * Returns null, not an empty array, when there are no occupations. The same holds for the
     * lookup arrays below.
     */
    private String[] getOccupationsArray() {
        String[] locationsArray = null;
        if (getOccupations() != null && getOccupations().size() > 0) {
            locationsArray = new String[getOccupations().size()];
            for (int counter = 0; counter < getOccupations().size(); counter++) {
                locationsArray[counter] = getOccupations().get(counter).getName();
            }
        }
        return locationsArray;
    }

    private String[] getMaritalStatusesArray() {
        String[] meritalStatusArray = null;
        if (getMaritalStatuses() != null && getMaritalStatuses().size() > 0) {
            meritalStatusArray = new String[getMaritalStatuses().size()];
            for (int counter = 0; counter < getMaritalStatuses().size(); counter++) {
                meritalStatusArray[counter] = getMaritalStatuses().get(counter).getName();
            }
        }
        return meritalStatusArray;
    }

    private String[] getAddressTypesArray() {
        String[] addressTypeArray = null;
        if (getAddressTypes() != null && getAddressTypes().size() > 0) {
            addressTypeArray = new String[getAddressTypes().size()];
            for (int counter = 0; counter < getAddressTypes().size(); counter++) {
                addressTypeArray[counter] = getAddressTypes().get(counter).getAddressTypeName();
            }
        }
        return addressTypeArray;
    }
    private String[] getCountryArray() {
        String[] countryArray = null;
        if (getCountries() != null && getCountries().size() > 0) {
            countryArray = new String[getCountries().size()];
            for (int counter = 0; counter < getCountries().size(); counter++) {
                countryArray[counter] = getCountries().get(counter).getCountryName();
            }
        }
        return countryArray;
    }

    /**
     * This uses the no-argument getStates(), not the getStates(false) call made when a country is
     * picked.
     */
    private String[] getStateArray() {
        String[] stateArray = null;
        if (getStates() != null && getStates().size() > 0) {
            stateArray = new String[getStates().size()];
            for (int counter = 0; counter < getStates().size(); counter++) {
                stateArray[counter] = getStates().get(counter).getStateName();
            }
        }
        return stateArray;
    }



    ///////////////////////////////////////  Image chooser ///////////////////////////////////////
    private ImageChooserManager imageChooserManager;
    private String finalPath;
    private int chooserType;

    private String mediaPath;

    private String thumbPath;
    private String thumbPathSmall;

    private void takePicture() {
        // 294: capture a picture with the camera
        chooserType = 294;

        // The same code is passed as the chooser type and is later seen as the request code in
        // onActivityResult.
        imageChooserManager = new ImageChooserManager(this, 294, true);
        imageChooserManager.setImageChooserListener(this);
        try {
            // The returned path is kept so that onActivityResult can rebuild the manager if it is
            // gone.
            mediaPath = imageChooserManager.choose();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void chooseImage() {
        // 291: pick a picture from the gallery
        chooserType = 291;
        imageChooserManager = new ImageChooserManager(this, 291, true);
        imageChooserManager.setImageChooserListener(this);
        try {
            mediaPath = imageChooserManager.choose();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only RESULT_OK results are handled. If the manager no longer exists, it is rebuilt with the
     * request code as its chooser type and with the path saved by choose(), and then handed the
     * result.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d(getClass().getName(), "" + requestCode);
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (imageChooserManager == null) {
                imageChooserManager = new ImageChooserManager(this, requestCode, true);
                imageChooserManager.setImageChooserListener(this);
                imageChooserManager.reinitialize(mediaPath);
            }
            imageChooserManager.submit(requestCode, data);
        }
    }


    /**
     * The library may call this off the main thread. The UI work below is therefore posted to the
     * activity's UI thread.
     */
    @Override
    public void onImageChosen(final ChosenImage image) {
        Log.d(getClass().getName(), "onImageChosen: " + image.getFilePathOriginal());

        // The original, thumbnail and small thumbnail paths are all kept, but only the thumbnail
        // is encoded below.
        finalPath = image.getFilePathOriginal();
        thumbPath = image.getFileThumbnail();
        thumbPathSmall = image.getFileThumbnailSmall();


        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {

                if (image != null) {

                    // The thumbnail is encoded rather than the original image, which keeps the
                    // upload string smaller.
                    File file = new File(new File(image.getFileThumbnail()).getAbsolutePath());
                    Bitmap bitmap = Utilities.getBitmap(file);
                    ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();

                    // PNG is lossless, so the quality value of 100 has no effect here.
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream);
                    //create a byte array from the bytearrayoutputstream
                    byte[] byteArray = byteArrayOutputStream.toByteArray();
                    // DEFAULT adds line breaks to the output. Every 3 bytes become 4 characters,
                    // so 30,000 bytes give 40,000 characters plus the breaks.
                    String encoded = Base64.encodeToString(byteArray, Base64.DEFAULT);
                    // The picture is stored on the shared member first, because updateUserImage is
                    // given that same member.
                    Configuration.getInstance().getMember().setPictureImageBase64DataURI(encoded);

                    updateUserImage( Configuration.getInstance().getMember());

                }

            }

        });

    }
}
