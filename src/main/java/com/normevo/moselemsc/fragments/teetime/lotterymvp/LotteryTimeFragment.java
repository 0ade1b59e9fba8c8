/*
 * Screen where the member fills in alternate tee times for a lottery request and returns them to
 * the fragment that opened it. onViewCreated adds the picker, decodes the JSON arguments, loads
 * the row background and starts the presenter, which calls showLotteryTimings to draw one row per
 * slot. Tapping a row asks the presenter for the times still free, which come back through
 * showTimingsPicker. The picker's callbacks write the choice into the row's text, and a
 * TextWatcher copies it into that row's model. The top-bar tick checks that each mandatory slot
 * has a time before it sends the list to the target fragment.
 */
package com.normevo.moselemsc.fragments.teetime.lotterymvp;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.estimote.sdk.repackaged.gson_v2_3_1.com.google.gson.reflect.TypeToken;
import com.normevo.moselemsc.BaseApplication;
import com.normevo.moselemsc.R;
import com.normevo.moselemsc.callbacks.CallBackLotteryTimings;
import com.normevo.moselemsc.customviews.CustomTopBar;
import com.normevo.moselemsc.customviews.nextgenpicker.CallbackNextGenPicker;
import com.normevo.moselemsc.customviews.nextgenpicker.NextGenPicker;
import com.normevo.moselemsc.dao.teetime.LotteryTime;
import com.normevo.moselemsc.dao.teetime.TimeSlotTeeTime;
import com.normevo.moselemsc.dialogs.ConfirmationDialog;
import com.normevo.moselemsc.fragments.abstracts.BaseFragment;
import com.normevo.moselemsc.utils.Utilities;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class LotteryTimeFragment extends BaseFragment implements LotteryVOperations, View.OnClickListener, CallbackNextGenPicker {
    /**
     * Picker states kept in nextGenPicker's type: NONE means closed, so a row tap may open it, and
     * PICKER means it is showing lottery times.
     */
    private static final int PICKER_TYPE_NONE = 0;
    private static final int PICKER_TYPE_PICKER = 1;

    View view;
    @BindView(R.id.linParent)
    RelativeLayout linParent;
    @BindView(R.id.linEmptyView)
    LinearLayout linEmptyView;
    @BindView(R.id.pickerGeneral)
    LinearLayout pickerGeneral;
    LotteryPImpl presenter;

    private ArrayList<LotteryTimeModel> lotteryTimings;
    private ArrayList<String> lotteryFilteredTimings;

    private NextGenPicker nextGenPicker;
    private int selectedTimeIndex;
    /**
     * Row text view that the open picker writes into; it is set when a row is tapped and read by
     * every picker callback.
     */
    private TextView globalTextView;
    private CallBackLotteryTimings callBackLotteryTimings;
    /**
     * Underline background shared by all rows; applyFragmentTheme loads it before initPresenters
     * draws them.
     */
    private Drawable drawable;

    private LotteryTime lotteryTime = null;
    private TimeSlotTeeTime timeSlotTeeTime;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If a target fragment is set, it must implement CallBackLotteryTimings or this cast
        // throws ClassCastException; it receives the final list.
        callBackLotteryTimings = (CallBackLotteryTimings) getTargetFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_lottery_time, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The picker is added into pickerGeneral and reports back to this fragment through
        // CallbackNextGenPicker.
        nextGenPicker = new NextGenPicker(getActivity(), this, pickerGeneral);
        pickerGeneral.addView(nextGenPicker);
        getArgumentsData();
        // The rows drawn by the presenter use the theme's drawable, which BaseFragment sets only
        // once the activity is created.
        applyFragmentTheme();
        // Must follow getArgumentsData, which supplies the LotteryTime the presenter needs;
        // without it no rows are drawn.
        initPresenters();
    }

    @Override
    protected void setEventListeners() {

    }

    @Override
    protected void applyFragmentTheme() {
        drawable = Utilities.getDrawableForViews(getActivity(), R.drawable.ic_under_line_field);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    public static BaseFragment newInstance() {
        return new LotteryTimeFragment();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void setCustomTopBar(CustomTopBar topBar) {
        super.setCustomTopBar(topBar);
        topBar.setTitle("Alternate Timings");
        topBar.setRightMenuClickListener(R.drawable.ic_white_tick, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if (getLotteryTime() != null) {
                        // Counts mandatory slots that hold a time, and setTime stores null for an
                        // emptied row, so cleared rows are not counted. With 2 required and only
                        // slot 0 filled, the count is 1 and the message is shown instead of
                        // returning.
                        int noOfMendatoryLotteries = 0;
                        if (lotteryTimings != null && !lotteryTimings.isEmpty()) {
                            for (LotteryTimeModel lotteryTimeModel : lotteryTimings) {
                                if (lotteryTimeModel.isMandatory() && lotteryTimeModel.getTime() != null) {
                                    noOfMendatoryLotteries++;
                                }
                            }
                            if (getLotteryTime().getMandatoryNumberOfAlternateTimes() > noOfMendatoryLotteries) {
                                showMessage(getString(R.string.str_all_mandatory_timings));
                            } else {
                                // Leaves this screen first, then passes the same model objects the
                                // rows edited to the target fragment.
                                onBackPressed();
                                callBackLotteryTimings.onLotteryTimingsReceived(lotteryTimings);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    showMessage(getActivity().getString(R.string.str_some_thing_wrong));
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Only the side-menu id opens the confirmation dialog; any other view is ignored.
            case R.id.txtShowSideMenu:
                showDialog();
                break;
            default:
                break;
        }
    }

    public void showDialog() {
        ConfirmationDialog termsDialog = new ConfirmationDialog();
        termsDialog.show(getActivity().getSupportFragmentManager(), termsDialog.getClass().getSimpleName());
    }

    @Override
    public void showLotteryTimings(@NotNull ArrayList<LotteryTimeModel> lotteryTimings) {
        if (lotteryTimings != null && !lotteryTimings.isEmpty()) {
            // Keeps the presenter's list, so the tick handler checks and returns exactly the
            // models the rows edit.
            this.lotteryTimings = lotteryTimings;
            // Clears rows from an earlier call so each slot appears once.
            if (linEmptyView.getChildCount() > 0) {
                linEmptyView.removeAllViews();
            }
            for (final LotteryTimeModel lotteryTimeModel : lotteryTimings) {
                LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                final View view = inflater.inflate(R.layout.list_item_lottery_time, null);
                linEmptyView.addView(view);
                LinearLayout linContainerInner = (LinearLayout) view.findViewById(R.id.linContainerInner);
                LinearLayout linContainerValue = (LinearLayout) view.findViewById(R.id.linContainerValue);
                final TextView txtLblMemberType = (TextView) view.findViewById(R.id.txtLblMemberType);
                final TextView txtValue = (TextView) view.findViewById(R.id.txtValue);
                final ImageView imgClear = (ImageView) view.findViewById(R.id.imgClear);
                themeManager.applyIconsColorFilter(imgClear, theme.getTypography().getFontColor().getFontBackgroundColor().getColorCode());

                txtValue.setBackground(BaseApplication.themeManager.getColoredDrawable(drawable, BaseApplication.theme.getPalette().getDividerColor().getColorCode()));

                // Tags tie each row's views together: the value text and its container carry the
                // model, and the clear icon carries the text view it empties.
                linContainerValue.setTag(lotteryTimeModel);
                txtValue.setTag(lotteryTimeModel);
                imgClear.setTag(txtValue);

                themeManager.applyCustomFontColor(txtLblMemberType, theme.getTypography().getFontColor().getFontDisableColor());
                themeManager.applyHintColor(txtValue);

                // The same text serves as the floating label and as the hint; the label shows only
                // while the field has text.
                txtLblMemberType.setText(getHintText(lotteryTimeModel));
                txtValue.setHint(getHintText(lotteryTimeModel));
                showDownArrow(txtValue);


                // Every text change, whether from the picker, the clear icon or the setText below,
                // passes through here and updates the model and the clear icon.
                txtValue.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        if (s.length() > 0) {
                            setTime(txtValue, imgClear);
                            showLabel(txtLblMemberType);
                        } else {
                            setTime(txtValue, imgClear);
                            hideLabel(txtLblMemberType);
                        }
                    }
                });

                // Set after the watcher is attached, so a prefilled time also updates the clear
                // icon and the label.
                txtValue.setText(lotteryTimeModel.getTime());
                txtValue.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A tap while the picker is open only closes it; otherwise the tapped
                        // field becomes the target and the presenter is asked for the free times.
                        if (nextGenPicker.getType() == PICKER_TYPE_NONE) {
                            globalTextView = (TextView) v;
                            presenter.getFilteredTimes();
                        } else {
                            nextGenPicker.hidePicker();
                        }
                    }
                });

                imgClear.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        TextView editText = (TextView) v.getTag();
                        editText.setText("");
                        // setText("") has already run the watcher, which makes this same setTime
                        // call; this repeats it.
                        setTime(editText, imgClear);
                    }
                });

            }
        }
    }

    /**
     * Writes the field's text into the model taken from its tag. Empty text becomes null, so the
     * slot counts as unfilled when the tick checks it and its time is offered to other rows again.
     * The clear icon turns INVISIBLE rather than GONE, which keeps the row layout steady.
     */
    private void setTime(TextView txtValue, ImageView imgClear) {
        LotteryTimeModel lotteryTimeModel = (LotteryTimeModel) txtValue.getTag();
        if (lotteryTimeModel != null) {
            if (!getText(txtValue).equalsIgnoreCase("")) {
                lotteryTimeModel.setTime(getText(txtValue));
                imgClear.setVisibility(View.VISIBLE);
            } else {
                lotteryTimeModel.setTime(null);
                imgClear.setVisibility(View.INVISIBLE);
            }
        }

    }


    private void showLabel(TextView textView) {
        textView.setVisibility(View.VISIBLE);
    }

    private void hideLabel(TextView textView) {
        textView.setVisibility(View.INVISIBLE);
    }

    /**
     * Builds the 1-based slot label from the model's hint, then index + 1, then an asterisk when
     * mandatory: index 0 mandatory gives hint + "1*" and index 2 optional gives hint + "3". On any
     * error it returns an empty string.
     */
    private String getHintText(LotteryTimeModel lotteryTimeModel) {
        String text = "";
        try {
            if (lotteryTimeModel.isMandatory()) {
                text = lotteryTimeModel.getHint() + (lotteryTimeModel.getIndex() + 1) + "*";
            } else
                text = lotteryTimeModel.getHint() + (lotteryTimeModel.getIndex() + 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return text;
    }

    @Override
    public void getArgumentsData() {
        // The arguments carry JSON strings decoded with the gson instance. key_lottery_timings is
        // present only when an earlier selection is reopened, and it makes the presenter reuse
        // that list instead of building new slots.
        String lotteryTimeData = getArguments().getString("key_lottery_time");
        String timeSlotTeeTime = getArguments().getString("key_time_slot_tee_time");
        if (getArguments().containsKey("key_lottery_timings")) {
            String lotteryTimings = getArguments().getString("key_lottery_timings");
            if (lotteryTimings != null) {
                this.lotteryTimings = new ArrayList<>();
                // TypeToken captures the generic List<LotteryTimeModel> type, so Gson builds model
                // objects rather than maps.
                Type type = new TypeToken<List<LotteryTimeModel>>() {
                }.getType();
                this.lotteryTimings = gson.fromJson(lotteryTimings, type);
            }
        }
        if (lotteryTimeData != null) {
            setLotteryTime(gson.fromJson(lotteryTimeData, LotteryTime.class));
        }
        if (lotteryTimeData != null) {
            setTimeSlotTeeTime(gson.fromJson(timeSlotTeeTime, TimeSlotTeeTime.class));
        }
    }

    @Override
    public void initPresenters() {
        presenter = new LotteryPImpl(getActivity(), this);
        if (getLotteryTime() != null) {
            // The presenter answers within this call, through showLotteryTimings or showMessage.
            presenter.getLotteryTimings(lotteryTimings, getLotteryTime(), timeSlotTeeTime);
        }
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
        showInfoDialog(message);
    }

    public LotteryTime getLotteryTime() {
        return lotteryTime;
    }

    public void setLotteryTime(LotteryTime lotteryTime) {
        this.lotteryTime = lotteryTime;
    }

    /**
     * Both picker events, a scroll change and a tap, write the value into the active field.
     */
    @Override
    public void onValueChangedListener(int index, String value, int type) {
        setTimeValue(value, index);
    }

    @Override
    public void onClickListener(int index, String value, int type) {
        setTimeValue(value, index);
    }

    /**
     * Setting the text fires the row's TextWatcher, which stores the time in the model; null
     * values leave the field as it is.
     */
    private void setTimeValue(String value, int index) {
        selectedTimeIndex = index;
        if (value != null) {
            globalTextView.setText(value);
        }
    }

    @Override
    public void onShowPicker(int type) {
        showUpArrow(globalTextView);
    }

    @Override
    public void onHidePicker(int type) {
        showDownArrow(globalTextView);
        // Resetting the type lets the next row tap open the picker again.
        nextGenPicker.setType(PICKER_TYPE_NONE);
    }

    @Override
    public void showTimingsPicker(@NotNull ArrayList<String> lotteryTimings) {
        setLotteryFilteredTimings(lotteryTimings);
        nextGenPicker.setType(PICKER_TYPE_PICKER);
        int position = 0, selectedPosition = 0;
        String[] values = new String[lotteryTimings.size()];
        for (String value : lotteryTimings) {
            if (getText(globalTextView).equals(value)) {
                selectedPosition = position;
            }
            values[position] = value;
            position++;
        }
        nextGenPicker.setValuesWithIndex(values, selectedPosition);
        nextGenPicker.showPicker();

    }

    @Override
    public void onPause() {
        super.onPause();
        // Closes any open picker when the screen pauses.
        nextGenPicker.hidePicker();
    }

    @Override
    protected void showDownArrow(TextView txtView) {
        super.showDownArrow(txtView);
        Drawable img = Utilities.getDrawableForViews(getActivity(), R.drawable.ic_down_arrow_white);
        themeManager.getColoredDrawable(img, BaseApplication.theme.getTypography().getFontColor().getFontBackgroundColor().getColorCode());
        setViewDrawablesLTRB(txtView, null, null, img, null);
    }

    @Override
    protected void showUpArrow(TextView textView) {
        super.showUpArrow(textView);
        Drawable img = Utilities.getDrawableForViews(getActivity(), R.drawable.ic_up_arrow_white);
        themeManager.getColoredDrawable(img, BaseApplication.theme.getTypography().getFontColor().getFontBackgroundColor().getColorCode());
        setViewDrawablesLTRB(textView, null, null, img, null);
    }

    public ArrayList<String> getLotteryFilteredTimings() {
        return lotteryFilteredTimings;
    }

    public void setLotteryFilteredTimings(ArrayList<String> lotteryFilteredTimings) {
        this.lotteryFilteredTimings = lotteryFilteredTimings;
    }

    public CallBackLotteryTimings getCallBackLotteryTimings() {
        return callBackLotteryTimings;
    }

    public void setCallBackLotteryTimings(CallBackLotteryTimings callBackLotteryTimings) {
        this.callBackLotteryTimings = callBackLotteryTimings;
    }

    public TimeSlotTeeTime getTimeSlotTeeTime() {
        return timeSlotTeeTime;
    }

    public void setTimeSlotTeeTime(TimeSlotTeeTime timeSlotTeeTime) {
        this.timeSlotTeeTime = timeSlotTeeTime;
    }
}
