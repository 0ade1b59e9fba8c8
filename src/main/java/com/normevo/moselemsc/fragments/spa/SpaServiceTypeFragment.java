/*
 * Builds a spa booking screen with three collapsible selectors for provider, service and
 * date/time, each a header text that toggles a panel of number pickers. Once the view exists, an
 * AsyncTask builds a year of day labels off the main thread, while the time picker is filled
 * straight away from Utilities.getTimeLapses(10). The task's onPostExecute then fills the date
 * picker. Both pickers write the shared fields date, dateToSend, timeSelected and their selected
 * indexes, and loadDateInfo writes date plus time into the date/time header once both are
 * non-null. Boolean flags, changed only by showPicker and hidePicker, decide whether a header
 * click expands or collapses its panel.
 */
package com.normevo.moselemsc.fragments.spa;

import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.normevo.moselemsc.R;
import com.normevo.moselemsc.customviews.AnyTextView;
import com.normevo.moselemsc.customviews.CustomNumberPicker;
import com.normevo.moselemsc.customviews.CustomTopBar;
import com.normevo.moselemsc.fragments.abstracts.BaseFragment;
import com.normevo.moselemsc.utils.Utilities;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

public class SpaServiceTypeFragment extends BaseFragment implements View.OnClickListener {
    @BindView(R.id.linProviderPicker)
    LinearLayout linProviderPicker;
    @BindView(R.id.linServicePicker)
    LinearLayout linServicePicker;
    @BindView(R.id.linDatePicker)
    LinearLayout linDatePicker;
    @BindView(R.id.txtSelectProvider)
    AnyTextView txtSelectProvider;
    @BindView(R.id.linSelectProvider)
    LinearLayout linSelectProvider;
    @BindView(R.id.picker_provider)
    CustomNumberPicker pickerProvider;
    @BindView(R.id.txtSelectService)
    AnyTextView txtSelectService;
    @BindView(R.id.linServices)
    LinearLayout linServices;
    @BindView(R.id.picker_service)
    CustomNumberPicker pickerService;
    @BindView(R.id.txtSelectDateTime)
    AnyTextView txtSelectDateTime;
    @BindView(R.id.linDateTime)
    LinearLayout linDateTime;
    @BindView(R.id.picker_date)
    CustomNumberPicker pickerDate;
    @BindView(R.id.picker_time)
    CustomNumberPicker pickerTime;
    /**
     * Time labels shown by pickerTime; a picker value is an index into this array.
     */
    private String[] time;
    View view;
    /**
     * Labels for pickerDate, assigned from CalculatesDates; index i matches formattedDates[i].
     */
    private String[] datesInArray;
    /**
     * MM/dd/yyyy strings parallel to datesInArray, written by getDaysBetweenDates; dateToSend is
     * always taken from the same index as date.
     */
    private String[] formattedDates;
    private String timeSelected;
    /**
     * -1 means no value has been chosen yet; the change listeners store the newest picker value
     * here so a rebuilt picker can restore it while it is still in range.
     */
    private int selectedDateIndex = -1;
    private int selectedTimeIndex = -1;
    /**
     * Selector ids passed to showPicker and hidePicker.
     */
    private final int PICKER_PROVIDER = 0;
    private final int PICKER_SERVICE = 1;
    private final int PICKER_DATE_TIME = 2;
    private boolean providerPickerShown = false;
    private boolean servicePickerShown = false;
    /**
     * Starts true, so the date/time panel counts as open and the first tap on its header collapses
     * it, while the provider and service panels start closed.
     */
    private boolean dateTImePickerShow = true;
    /**
     * Current date label and its MM/dd/yyyy form; null until getDaysBetweenDates defaults them to
     * the first day, and kept afterwards so a recompute does not reset a chosen date.
     */
    private String date = null;
    private String dateToSend = null;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_spa_service_type, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Dates are built on a background thread while populateTimePicker runs at once, so its
        // loadDateInfo call leaves the header unchanged if date is still null; onPostExecute
        // renders the header later.
        new CalculatesDates(false).execute();
        populateTimePicker();

    }

    private void populateTimePicker() {
        // Defaults the time to the first label only once, so a chosen time survives a rebuild.
        time = Utilities.getTimeLapses(10);
        if (timeSelected == null) {
            timeSelected = time[0];
        }
        loadDateInfo();
        // Displayed values are cleared before the range changes because NumberPicker checks the
        // label array against the new range, which would throw if an old, shorter array were still
        // set; the labels are set again after min and max.
        pickerTime.setDisplayedValues(null);
        pickerTime.setMinValue(0);
        pickerTime.setMaxValue(time.length - 1);
        pickerTime.setDisplayedValues(time);
        // Blocking descendant focus keeps the picker's inner text field from taking focus, so
        // values are chosen by scrolling rather than typing.
        pickerTime.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        // Restores the earlier index only if it still fits the new array, otherwise selects the
        // first time.
        if (selectedTimeIndex != -1 && time.length > selectedTimeIndex) {
            pickerTime.setValue(selectedTimeIndex);
        } else {
            pickerTime.setValue(0);
        }
        pickerTime.setWrapSelectorWheel(false);
        pickerTime.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                // Keeps the index and label in step, then refreshes the header text.
                selectedTimeIndex = newVal;
                timeSelected = time[newVal];
                loadDateInfo();
            }
        });
        pickerTime.setOnScrollListener(new NumberPicker.OnScrollListener() {
            @Override
            public void onScrollStateChange(NumberPicker view, int scrollState) {
                // Also refreshes the header once scrolling comes to rest.
                if (scrollState == NumberPicker.OnScrollListener.SCROLL_STATE_IDLE) {
                    loadDateInfo();
                }
            }
        });
        pickerTime.setSelected(true);
    }

    @Override
    protected void setEventListeners() {
        txtSelectProvider.setOnClickListener(this);
        txtSelectService.setOnClickListener(this);
        txtSelectDateTime.setOnClickListener(this);
    }

    @Override
    protected void applyFragmentTheme() {

        // Each header gets the same three theme calls (primary font color, then the primary color
        // and the secondary font color applied to its background shape); below, the three picker
        // panels get divider colors and backgrounds.
        themeManager.applyPrimaryFontColor(txtSelectProvider);
        themeManager.setShapeBackgroundColor(txtSelectProvider.getBackground(), theme.getPalette().getPrimaryColor().getColorCode());
        themeManager.setShapeBackgroundColorEditText(txtSelectProvider.getBackground(), theme.getTypography().getFontColor().getFontSecondaryColor().getColorCode());
        themeManager.applyPrimaryFontColor(txtSelectService);
        themeManager.setShapeBackgroundColor(txtSelectService.getBackground(), theme.getPalette().getPrimaryColor().getColorCode());
        themeManager.setShapeBackgroundColorEditText(txtSelectService.getBackground(), theme.getTypography().getFontColor().getFontSecondaryColor().getColorCode());
        themeManager.applyPrimaryFontColor(txtSelectDateTime);
        themeManager.setShapeBackgroundColor(txtSelectDateTime.getBackground(), theme.getPalette().getPrimaryColor().getColorCode());
        themeManager.setShapeBackgroundColorEditText(txtSelectDateTime.getBackground(), theme.getTypography().getFontColor().getFontSecondaryColor().getColorCode());

        themeManager.applyNumberPickerDividerColor(pickerProvider);
        themeManager.applyNumberPickerBackground(linProviderPicker);
        themeManager.applyNumberPickerDividerColor(pickerService);
        themeManager.applyNumberPickerBackground(linServicePicker);

        themeManager.applyNumberPickerDividerColor(pickerDate);
        themeManager.applyNumberPickerDividerColor(pickerTime);
        themeManager.applyNumberPickerBackground(linDatePicker);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }


    /**
     * Creates the fragment with no arguments, so all state starts from the field defaults.
     */
    public static BaseFragment newInstance() {
        SpaServiceTypeFragment spaServiceTypeFragment = new SpaServiceTypeFragment();
        return spaServiceTypeFragment;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void setCustomTopBar(CustomTopBar topBar) {
        super.setCustomTopBar(topBar);
    }

    @Override
    public void onClick(View v) {
        // Each header toggles only its own panel by its own flag; opening one panel does not close
        // another.
        switch (v.getId()) {
            case R.id.txtSelectDateTime:
                if (isDateTImePickerShow()) {
                    hidePicker(PICKER_DATE_TIME);
                } else {
                    showPicker(PICKER_DATE_TIME);
                }
                break;
            case R.id.txtSelectProvider:
                if (isProviderPickerShown()) {
                    hidePicker(PICKER_PROVIDER);
                } else {
                    showPicker(PICKER_PROVIDER);
                }
                break;
            case R.id.txtSelectService:
                if (isServicePickerShown()) {
                    hidePicker(PICKER_SERVICE);
                } else {
                    showPicker(PICKER_SERVICE);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Collapses the panel and clears its flag so the next header click reopens it.
     */
    private void hidePicker(int pickerType) {
        switch (pickerType) {
            case PICKER_PROVIDER:
                collapse(linProviderPicker);
                setProviderPickerShown(false);
                break;
            case PICKER_SERVICE:
                collapse(linServicePicker);
                setServicePickerShown(false);

                break;
            case PICKER_DATE_TIME:
                // hidePicker and showPicker attach the same themed icon to txtSelectDateTime, so
                // the header icon does not change with the panel state.
                Drawable img = getDrawable(R.drawable.ic_menu_upcoming_events);
                themeManager.getColoredDrawable(img, theme.getTypography().getFontColor().getFontPrimaryColor().getColorCode());
                setViewDrawablesLTRB(txtSelectDateTime, null, null, img, null);

                collapse(linDatePicker);
                setDateTImePickerShow(false);
                break;
        }
    }

    private void showPicker(int pickerType) {
        switch (pickerType) {
            case PICKER_PROVIDER:
                expand(linProviderPicker);
                setProviderPickerShown(true);
                break;
            case PICKER_SERVICE:
                expand(linServicePicker);
                setServicePickerShown(true);

                break;
            case PICKER_DATE_TIME:
                Drawable img = getDrawable(R.drawable.ic_menu_upcoming_events);
                themeManager.getColoredDrawable(img, theme.getTypography().getFontColor().getFontPrimaryColor().getColorCode());
                setViewDrawablesLTRB(txtSelectDateTime, null, null, img, null);
                expand(linDatePicker);
                setDateTImePickerShow(true);
                break;
        }
    }

    /**
     * Lists each calendar day from startdate through enddate: the loop collects days strictly
     * before enddate, then one more is appended. For example, if enddate is the same time of day
     * 365 days later, the loop collects 365 days and the append adds the last one, giving 366
     * entries. Each day gets an "EEE, MMM dd" label and, at the same index in formattedDates, an
     * MM/dd/yyyy string. At least seven days are needed, since indexes 0 to 6 are relabelled.
     */
    public String[] getDaysBetweenDates(Date startdate, Date enddate) {
        List<Date> dates = new ArrayList<Date>();
        Calendar calendar = new GregorianCalendar();
        calendar.setTime(startdate);
        SimpleDateFormat sdf = new SimpleDateFormat("EEE, MMM dd");
        sdf.format(calendar.getTime());
        SimpleDateFormat formatToSend = new SimpleDateFormat("MM/dd/yyyy");
        formatToSend.format(calendar.getTime());


        while (calendar.getTime().before(enddate)) {
            Date result = calendar.getTime();
            dates.add(result);
            calendar.add(Calendar.DATE, 1);
        }
        Date result = calendar.getTime();
        dates.add(result);
        calendar.add(Calendar.DATE, 1);
        // This local datesInArray shadows the field, so only the returned array reaches it;
        // formattedDates, by contrast, is written to the field directly.
        String[] datesInArray = new String[dates.size()];
        formattedDates = new String[dates.size()];
        int count = 0;
        for (Date date : dates) {
            datesInArray[count] = sdf.format(date);
            formattedDates[count] = formatToSend.format(date);
            count++;
        }
        // The first two labels are replaced, e.g. "Mon, Jan 06" becomes "Today" and the next day's
        // label becomes "Tomorrow".
        datesInArray[0] = "Today";
        datesInArray[1] = "Tomorrow";
        // the rest of the first week shows only the day name
        for (int i = 2; i < 7; i++) {
            // Keeps the text before the comma, e.g. "Wed, Jan 08" becomes "Wed".
            datesInArray[i] = datesInArray[i].split(",")[0];

        }

        // Sets the default selection only on the first computation, so a later recompute keeps the
        // chosen date.
        if (date == null) {
            date = datesInArray[0];
            dateToSend = formattedDates[0];
        }

        return datesInArray;
    }

    private void loadDateInfo() {
        // Writes "date time" into the header only when both parts exist, e.g. date "Tomorrow" and
        // time label T give "Tomorrow T".
        if (date != null) {
            if (timeSelected != null) {
                txtSelectDateTime.setText(date + " " + timeSelected);
            }
        }
    }

    /**
     * Builds the date labels off the main thread, then sets up pickerDate in onPostExecute, which
     * runs on the main thread where views may be touched; showHide opens the date/time panel
     * afterwards when true.
     */
    private class CalculatesDates extends AsyncTask<Void, Void, Void> {
        boolean showHide = false;

        CalculatesDates(boolean showHide) {
            this.showHide = showHide;
        }

        @Override
        protected Void doInBackground(Void... params) {
            Calendar cal = Calendar.getInstance();
            // The end date is the same moment one year ahead, so the list starts today and spans
            // about a year.
            cal.set(Calendar.YEAR, Calendar.getInstance().get(Calendar.YEAR) + 1);
            datesInArray = getDaysBetweenDates(Calendar.getInstance().getTime(), cal.getTime());
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            pickerDate.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
            // Cleared before the range changes, for the same reason as pickerTime.
            pickerDate.setDisplayedValues(null);
            pickerDate.setMinValue(0);
            pickerDate.setMaxValue(datesInArray.length - 1);
            pickerDate.setDisplayedValues(datesInArray);
            pickerDate.setWrapSelectorWheel(false);
            if (selectedDateIndex != -1 && datesInArray.length > selectedDateIndex) {
                pickerDate.setValue(selectedDateIndex);
            } else {
                pickerDate.setValue(selectedDateIndex);
            }
            pickerDate.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    selectedDateIndex = newVal;
                    // The new index selects from both parallel arrays, so the shown label and the
                    // MM/dd/yyyy value stay matched.
                    date = datesInArray[newVal];
                    dateToSend = formattedDates[newVal];
                    loadDateInfo();
                }
            });
            pickerDate.setOnScrollListener(new NumberPicker.OnScrollListener() {
                @Override
                public void onScrollStateChange(NumberPicker view, int scrollState) {
                    if (scrollState == NumberPicker.OnScrollListener.SCROLL_STATE_IDLE) {
                        loadDateInfo();
                    }
                }
            });
            pickerDate.setSelected(true);
            // Renders the header now that date is set, since the earlier call from
            // populateTimePicker may have found it null.
            loadDateInfo();
            if (showHide) {
                showPicker(PICKER_DATE_TIME);
            }
        }
    }


    public boolean isProviderPickerShown() {
        return providerPickerShown;
    }

    public void setProviderPickerShown(boolean providerPickerShown) {
        this.providerPickerShown = providerPickerShown;
    }

    public boolean isServicePickerShown() {
        return servicePickerShown;
    }

    public void setServicePickerShown(boolean servicePickerShown) {
        this.servicePickerShown = servicePickerShown;
    }

    public boolean isDateTImePickerShow() {
        return dateTImePickerShow;
    }

    public void setDateTImePickerShow(boolean dateTImePickerShow) {
        this.dateTImePickerShow = dateTImePickerShow;
    }
}
