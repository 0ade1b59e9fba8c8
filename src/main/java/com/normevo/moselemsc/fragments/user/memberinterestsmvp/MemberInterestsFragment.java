/*
 * Builds an editable form of a member's interests and saves it back. Once the view exists, the
 * fragment creates one shared picker and a presenter, then asks the presenter to fetch the
 * member's interests. The presenter answers through loadInterests and then calls one show method
 * per interest header and per attribute; each show method inflates a row and appends it to
 * rootView in call order. Row listeners write edits into the InterestAttribute each row was built
 * from, and the tick in the top bar sends the stored interest list with the member id for saving.
 * Every picker row uses the same picker, so globalTextValue records which row opened it.
 */
package com.normevo.moselemsc.fragments.user.memberinterestsmvp;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.normevo.moselemsc.R;
import com.normevo.moselemsc.callbacks.OnItemClickCallback;
import com.normevo.moselemsc.customviews.AnyEditTextView;
import com.normevo.moselemsc.customviews.CustomTopBar;
import com.normevo.moselemsc.customviews.nextgenpicker.CallbackNextGenPicker;
import com.normevo.moselemsc.customviews.nextgenpicker.NextGenPicker;
import com.normevo.moselemsc.dao.member.MemberManager;
import com.normevo.moselemsc.fragments.abstracts.BaseFragment;
import com.normevo.moselemsc.model.member.memberinterests.Interest;
import com.normevo.moselemsc.model.member.memberinterests.InterestAttribute;
import com.normevo.moselemsc.model.member.memberinterests.InterestAttributeValue;
import com.normevo.moselemsc.model.member.memberinterests.InterestGroup;
import com.normevo.moselemsc.utils.Utilities;

import java.util.ArrayList;
import java.util.Date;

public class MemberInterestsFragment extends BaseFragment implements MemberInterestsViewOperations, View.OnClickListener, CallbackNextGenPicker, View.OnTouchListener {


    /**
     * Data type codes that the presenter's switch compares with InterestAttribute.getDataType();
     * an attribute whose code is not among them gets no row.
     */
    public static final int INTEREST_TYPE_DATE = 2;
    public static final int INTEREST_TYPE_DOUBLE = 3;
    public static final int INTEREST_TYPE_INTEGER = 4;
    public static final int INTEREST_TYPE_STRING = 5;
    public static final int INTEREST_TYPE_BOOLEAN = 6;
    /**
     * Passed to the picker with setType; the picker callbacks hand a type back, but nothing here
     * branches on it.
     */
    private static final int PICKER_TYPE_PICKER = 1;
    MemberInterestsOperationsImp presenter;

    @BindView(R.id.rootView)
    LinearLayout rootView;
    @BindView(R.id.scrollView)
    ScrollView scrollView;
    @BindView(R.id.pickerGeneral)
    LinearLayout pickerGeneral;
    @BindView(R.id.parentView)
    RelativeLayout parentView;

    MemberManager memberManager;
    View view;
    /**
     * List from the last non-empty fetch, which the tick button submits; while it is null, the
     * tick does nothing.
     */
    private ArrayList<Interest> interests;
    private NextGenPicker nextGenPicker;
    /**
     * Picker row TextView that last opened the shared picker; its tag holds the InterestAttribute
     * that picker results are written to. It stays null until a picker row is tapped.
     */
    TextView globalTextValue;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created here because initPresenters, run later from onViewCreated, hands this manager to
        // the presenter.
        memberManager = new MemberManager(getActivity());

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,  ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.member_interests_fragment, container, false);
        // Fills rootView, scrollView, pickerGeneral and parentView from the inflated layout; the
        // row builders need rootView, so nothing may add rows before this.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A single picker for the whole screen, placed in pickerGeneral; it is built before the
        // fetch so that picker rows can use it as soon as they appear.
        nextGenPicker = new NextGenPicker(getActivity(), this, pickerGeneral);
        pickerGeneral.addView(nextGenPicker);
        // The presenter must exist before the next line starts the asynchronous fetch, which ends
        // in loadInterests or resetInterests.
        initPresenters();
        presenter.getMemberInterests(getMemberId());
    }

    @Override
    protected void setEventListeners() {
        // Touches on the fragment's root view go to onTouch, which closes the picker and the
        // keyboard.
        view.setOnTouchListener(this);
    }

    @Override
    protected void applyFragmentTheme() {

    }

    public static BaseFragment newInstance() {
        return new MemberInterestsFragment();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void setCustomTopBar(CustomTopBar topBar) {
        super.setCustomTopBar(topBar);
        // The right icons start hidden, and the title is replaced only when the activity has one.
        topBar.hideRightIcons();
        if (getMainActivity().getTitleText() != null) {
            topBar.setTitle(getMainActivity().getTitleText());
        }
        topBar.setRightMenuClickListener(R.drawable.ic_white_tick, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the interest list as last loaded and then edited in place by the rows;
                // nothing is sent while no list has been loaded.
                if (getInterests() != null) {
                    presenter.updateMemberInterest(new InterestGroup(getMemberId(), getInterests()));
                }
            }
        });

    }


    @Override
    public void onClick(View v) {
        v.getId();
    }

    @Override
    public void showMemberInterest(Interest interest) {

    }

    @Override
    public void loadInterests(ArrayList<Interest> arrayList) {
        // The list is stored for the tick button before the presenter builds rows from this same
        // list.
        if (arrayList != null && !arrayList.isEmpty()) {
            setInterests(arrayList);
            presenter.manageMemberInterests(arrayList);
        } else {
            // With nothing to edit, the save icon is hidden and no rows are added.
            getCustomTopBar().hideRightIcons();
        }

    }

    @Override
    public void resetInterests() {
        // Runs after a failed fetch or a failed save; only the top bar icons change, and existing
        // rows stay.
        getCustomTopBar().hideRightIcons();
    }

    @Override
    public void showDateInterest(final Interest interest, final InterestAttribute attribute) {
        if (interest != null) {
            LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflated without a parent and then appended, so rows stack in rootView in the order
            // the presenter calls the show methods.
            final View view = inflater.inflate(R.layout.list_item_interest_date, null);
            rootView.addView(view);
            final TextView txtInterestHeader = (TextView) view.findViewById(R.id.txtInterestHeader);
            final TextView txtDate = (TextView) view.findViewById(R.id.txtDate);
            View viewDivider = view.findViewById(R.id.viewDivider);
            ImageView imgAddCalendar = (ImageView) view.findViewById(R.id.imgAddCalendar);
            themeManager.applyDividerColor(viewDivider);
            themeManager.applyIconsColorFilter(imgAddCalendar, theme.getTypography().getFontColor().getFontBackgroundColor().getColorCode());
            txtInterestHeader.setText(attribute.getName());
            // Stored values use MM/dd/yyyy and are displayed as MMM dd yyyy; a null value shows an
            // empty field.
            txtDate.setText(attribute.getValue() == null ? "" : Utilities.getFormattedDate(attribute.getValue(), "MM/dd/yyyy", "MMM dd yyyy"));
            imgAddCalendar.setTag(attribute);
            imgAddCalendar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Utilities.DatePickerFragment df = new Utilities.DatePickerFragment();
                    df.setCallback(new OnItemClickCallback() {
                        @Override
                        public void onItemClicked(Object object) {
                            // A null result from the date dialog leaves both the label and the
                            // stored value unchanged.
                            if(object!=null)
                            {
                                txtDate.setText(Utilities.getFormattedDate((Date)object,"MMM dd yyyy"));
                                // The label gets the display format, while the attribute keeps
                                // MM/dd/yyyy, the same format that is parsed when the row is
                                // built.
                                attribute.setValue(Utilities.getFormattedDate((Date)object,"MM/dd/yyyy"));
                            }
                        }
                    });
                    df.show(getMainActivity().getSupportFragmentManager(), "datePicker");
                }
            });


        }

    }

    @Override
    public void showSingleText(final Interest interest, final InterestAttribute attribute, int type) {
        if (interest != null) {
            LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final View view = inflater.inflate(R.layout.list_item_interest_single_text, null);
            rootView.addView(view);
            final TextView txtInterestHeader = (TextView) view.findViewById(R.id.txtInterestHeader);
            final AnyEditTextView txtValue = (AnyEditTextView) view.findViewById(R.id.edtSingleValue);
            View viewDivider = view.findViewById(R.id.viewDivider);
            themeManager.applyDividerColor(viewDivider);
            // Only the string, integer and double codes set an input type; any other code keeps
            // whatever the layout defines.
            switch (type) {
                case INTEREST_TYPE_STRING:
                    txtValue.setInputType(InputType.TYPE_CLASS_TEXT);
                    break;
                case INTEREST_TYPE_INTEGER:
                    txtValue.setInputType(InputType.TYPE_CLASS_NUMBER);
                    break;

                case INTEREST_TYPE_DOUBLE:
                    // The decimal flag modifies the number class, so both are needed for decimal
                    // numeric input.
                    txtValue.setInputType(InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_CLASS_NUMBER);
                    break;
            }
            txtInterestHeader.setText(attribute.getName());
            txtValue.setText(attribute.getValue() == null ? "" : attribute.getValue());


            txtValue.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Every change writes through to the attribute at once; a cleared field stores
                    // null rather than an empty string, which matches how a null value is shown as
                    // empty when the row is built.
                    if(s.length()!=0) {
                        attribute.setValue(s.toString());
                    }else {
                        attribute.setValue(null);
                    }
                }
            });

        }


    }

    @Override
    public void showInterestName(Interest interest) {
        if (interest != null) {
            LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final View view = inflater.inflate(R.layout.list_item_interest, null);
            rootView.addView(view);
            LinearLayout linBackground = (LinearLayout) view.findViewById(R.id.linBackground);
            // Touching the header strip closes the picker and the keyboard, just as touching the
            // root view does.
            linBackground.setOnTouchListener(this);
            TextView interestName = (TextView) view.findViewById(R.id.txtInterestHeader);

            interestName.setOnTouchListener(this);
            themeManager.applyH2TextStyle(interestName);
            themeManager.applyPrimaryFontColor(interestName);
            themeManager.applyPrimaryColor(linBackground);
            interestName.setText(interest.getInterestName());
        }

    }

    @Override
    public void showTextTypeInterest(Interest interest) {

    }

    @Override
    public void showRadioButtonInterest(final Interest interest, final InterestAttribute interestAttribute) {
        if (interest != null) {
            LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final View view = inflater.inflate(R.layout.list_item_interest_attribute_radio_button, null);
            rootView.addView(view);
            TextView txtInterestHeader = (TextView) view.findViewById(R.id.txtInterestHeader);
            final LinearLayout rootCheckBoxes = (LinearLayout) view.findViewById(R.id.rootCheckBoxes);
            View viewDivider = view.findViewById(R.id.viewDivider);
            View viewDividerInternal = view.findViewById(R.id.viewDividerInternal);
            final CheckBox checkBoxLeft = (CheckBox) view.findViewById(R.id.checkBoxYes);
            final CheckBox checkBoxRight = (CheckBox) view.findViewById(R.id.checkBoxNo);
            themeManager.applyDividerColor(viewDivider);
            themeManager.applyDividerColor(viewDividerInternal);

            // Sets the tags, labels and checked states from the attribute before any listener
            // exists; with two values, the first goes to the left box and the second to the right.
            addCheckboxesValues(interestAttribute, checkBoxLeft, checkBoxRight);

            txtInterestHeader.setText(interestAttribute.getName());

            checkBoxLeft.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tag is the InterestAttributeValue that addCheckboxesValues placed on
                    // this box.
                    InterestAttributeValue attributeValue = (InterestAttributeValue) v.getTag();
                    attributeValue.setSelection(checkBoxLeft.isChecked());
                    // Unchecking sets the attribute's value to null, so neither option counts as
                    // chosen.
                    interestAttribute.setValue(checkBoxLeft.isChecked() ? attributeValue.getValue() : null);
                    // Clears the selection on every value whose valid value id differs from the
                    // clicked one.
                    for (InterestAttributeValue interestAttributeValue : interestAttribute.getValues()) {
                        if (interestAttributeValue.getValidValueId() != attributeValue.getValidValueId()) {
                            interestAttributeValue.setSelection(false);
                        }
                    }
                    // Re-derives both boxes' checked states from the attribute's value, which
                    // unchecks the other box. Example: with values Yes and No and the value No,
                    // tapping the left box stores Yes, and the refresh then checks the left box
                    // and unchecks the right one.
                    addCheckboxesValues(interestAttribute, checkBoxLeft, checkBoxRight);


                }
            });

            checkBoxRight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    InterestAttributeValue attributeValue = (InterestAttributeValue) v.getTag();
                    attributeValue.setSelection(checkBoxRight.isChecked());
                    interestAttribute.setValue(checkBoxRight.isChecked() ? attributeValue.getValue() : null);
                    for (InterestAttributeValue interestAttributeValue : interestAttribute.getValues()) {
                        if (interestAttributeValue.getValidValueId() != attributeValue.getValidValueId()) {
                            interestAttributeValue.setSelection(false);
                        }
                    }
                    // Same refresh as the left box, so the left box unchecks when this one is
                    // chosen.
                    addCheckboxesValues(interestAttribute, checkBoxLeft, checkBoxRight);
                }
            });

        }


    }

    @Override
    public void showPickerInterest(final Interest interest, final InterestAttribute interestAttribute) {
        if (interest != null) {
            LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final View view = inflater.inflate(R.layout.list_item_interest_date, null);
            rootView.addView(view);
            final TextView txtInterestHeader = (TextView) view.findViewById(R.id.txtInterestHeader);
            final TextView txtValue = (TextView) view.findViewById(R.id.txtDate);
            ImageView imgAddCalendar = (ImageView) view.findViewById(R.id.imgAddCalendar);
            View viewDivider = view.findViewById(R.id.viewDivider);
            // Reuses the date row layout with the calendar icon hidden; tapping the value text
            // opens the picker instead.
            imgAddCalendar.setVisibility(View.GONE);
            // The down arrow marks a closed picker; onShowPicker and onHidePicker flip it when the
            // shared picker opens or closes.
            showDownArrow(txtValue);
            themeManager.applyDividerColor(viewDivider);
            Utilities.displayImage(getActivity(), "", imgAddCalendar, R.drawable.ic_arrow_drop_down_white_24dp);
            themeManager.applyIconsColorFilter(imgAddCalendar, theme.getTypography().getFontColor().getFontBackgroundColor().getColorCode());
            txtInterestHeader.setText(interestAttribute.getName());
            txtValue.setText(interestAttribute.getValue() == null ? "" : interestAttribute.getValue());
            // The picker callbacks read the target attribute back from this tag.
            txtValue.setTag(interestAttribute);
            txtValue.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Directs the shared picker's results to this row until another picker row is
                    // tapped.
                    globalTextValue = (TextView) v;
                    nextGenPicker.setType(PICKER_TYPE_PICKER);
                    int counter = 0;
                    int firstIndex = 0;
                    String pickerItems[] = new String[interestAttribute.getValues().size()];

                    // preselect the entry matching the value currently shown
                    for (InterestAttributeValue items : interestAttribute.getValues()) {
                        // The match is an exact comparison with the shown text. If several values
                        // match, the last one wins, and if none match, the first entry stays
                        // preselected. Example: with values A, B and C and B shown, the index is
                        // 1.
                        if (getText(txtValue).equals(items.getValue())) {
                            firstIndex = counter;
                        }
                        pickerItems[counter++] = items.getValue();
                    }

                    nextGenPicker.setValuesWithIndex(pickerItems, firstIndex);
                    nextGenPicker.showPicker();

                }
            });

        }


    }

    // values alternate between the left and right checkbox
    private void addCheckboxesValues(InterestAttribute attribute, CheckBox checkBoxLeft, CheckBox checkBoxRight) {
        // Box tags are overwritten on each call, so the click handlers always read the current
        // pairing. A box is checked only when the attribute's value equals that box's value
        // ignoring case, and a null value unchecks both.
        int counter = 0;
        for (InterestAttributeValue interestAttributeValue : attribute.getValues()) {
            if (counter % 2 == 0) {
                checkBoxLeft.setTag(interestAttributeValue);
                checkBoxLeft.setText(interestAttributeValue.getValue());
                if (attribute.getValue() != null && attribute.getValue().equalsIgnoreCase(interestAttributeValue.getValue())) {
                    checkBoxLeft.setChecked(true);
                } else {
                    checkBoxLeft.setChecked(false);
                }

            } else {
                checkBoxRight.setTag(interestAttributeValue);
                checkBoxRight.setText(interestAttributeValue.getValue());
                if (attribute.getValue() != null && attribute.getValue().equalsIgnoreCase(interestAttributeValue.getValue())) {
                    checkBoxRight.setChecked(true);
                } else {
                    checkBoxRight.setChecked(false);
                }
            }
            counter++;
        }
    }


    @Override
    public void getArgumentsData() {

    }

    @Override
    public void initPresenters() {

        // Needs memberManager from onCreate; the fragment itself is passed as the view that the
        // presenter calls back.
        presenter = new MemberInterestsOperationsImp(getActivity(), this, memberManager);
    }

    @Override
    public void showLoaders() {
        showLoader();
    }

    @Override
    public void hideLoaders() {
        hideLoader();

    }

    @Override
    public void showMessage(String message) {
        // A null message shows no dialog.
        if (message != null) {
            showInfoDialog(message);
        }
    }


    public ArrayList<Interest> getInterests() {
        return interests;
    }

    public void setInterests(ArrayList<Interest> interests) {
        this.interests = interests;
    }

    @Override
    public void onValueChangedListener(int index, String value, int type) {
        // Writes the picked value into the row and attribute recorded when the picker was opened;
        // a row without an attribute tag is left unchanged.
        InterestAttribute interestAttribute = (InterestAttribute) globalTextValue.getTag();
        if (interestAttribute != null) {
            globalTextValue.setText(value);
            interestAttribute.setValue(value);
        }

    }

    @Override
    public void onClickListener(int index, String value, int type) {

        // Handled the same way as onValueChangedListener.
        InterestAttribute interestAttribute = (InterestAttribute) globalTextValue.getTag();
        if (interestAttribute != null) {
            globalTextValue.setText(value);
            interestAttribute.setValue(value);
        }


    }

    @Override
    public void onShowPicker(int type) {
        // No arrow changes until a picker row has been tapped.
        if (globalTextValue != null) {
            showUpArrow(globalTextValue);
        }
    }

    @Override
    public void onHidePicker(int type) {
        if (globalTextValue != null) {
            showDownArrow(globalTextValue);
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // The picker is null only before onViewCreated, so a touch then just hides the keyboard.
        if(nextGenPicker!=null)
        {
            nextGenPicker.hidePicker();
        }
        Utilities.hideKeyboard(getActivity());
        // Returning false leaves the touch unconsumed, so the view's own touch handling still
        // runs.
        return false;

    }
}
