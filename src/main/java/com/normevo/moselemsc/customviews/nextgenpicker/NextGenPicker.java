package com.normevo.moselemsc.customviews.nextgenpicker;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.normevo.moselemsc.R;
import com.normevo.moselemsc.customviews.AnyTextView;
import com.normevo.moselemsc.customviews.CustomNumberPicker;

/**
 * A single-wheel picker that a screen adds to its own container layout. showPicker reveals the
 * container, hidePicker hides it again; changes and the Done button are reported to the
 * CallbackNextGenPicker together with the current type.
 */
public class NextGenPicker extends LinearLayout {

    private final Activity activity;
    private final CallbackNextGenPicker callback;
    private final LinearLayout container;
    private final CustomNumberPicker numberPicker;
    private final AnyTextView txtDone;
    private String[] values = new String[0];
    private int type;
    private boolean showing = false;
    private boolean showAnimations = true;

    public NextGenPicker(Activity activity, CallbackNextGenPicker callback, LinearLayout container) {
        this(activity, callback, container, true);
    }

    /**
     * @param showDoneButton whether the Done bar above the wheel is shown
     */
    public NextGenPicker(Activity activity, CallbackNextGenPicker callback, LinearLayout container, boolean showDoneButton) {
        super(activity);
        this.activity = activity;
        this.callback = callback;
        this.container = container;
        setOrientation(VERTICAL);
        LayoutInflater.from(activity).inflate(R.layout.view_next_gen_picker, this, true);
        numberPicker = (CustomNumberPicker) findViewById(R.id.numberPicker);
        txtDone = (AnyTextView) findViewById(R.id.txtDone);
        txtDone.setVisibility(showDoneButton ? View.VISIBLE : View.GONE);
        numberPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        numberPicker.setWrapSelectorWheel(false);
        numberPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                if (newVal < values.length) {
                    NextGenPicker.this.callback.onValueChangedListener(newVal, values[newVal], type);
                }
            }
        });
        txtDone.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                int index = numberPicker.getValue();
                if (index < values.length) {
                    NextGenPicker.this.callback.onClickListener(index, values[index], type);
                }
                hidePicker();
            }
        });
        container.setVisibility(View.GONE);
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setShowAnimations(boolean showAnimations) {
        this.showAnimations = showAnimations;
    }

    public boolean isShowing() {
        return showing;
    }

    /**
     * Fills the wheel and selects the first value.
     */
    public void setValues(String[] values) {
        setValuesWithIndex(values, 0);
    }

    /**
     * Fills the wheel and selects the value at index.
     */
    public void setValuesWithIndex(String[] values, int index) {
        this.values = values != null ? values : new String[0];
        // The old display values must go before the range changes, or the picker reads past the
        // shorter array while redrawing.
        numberPicker.setDisplayedValues(null);
        numberPicker.setMinValue(0);
        numberPicker.setMaxValue(Math.max(this.values.length - 1, 0));
        numberPicker.setDisplayedValues(this.values.length > 0 ? this.values : null);
        numberPicker.setValue(Math.max(0, Math.min(index, this.values.length - 1)));
    }

    public void showPicker() {
        container.setVisibility(View.VISIBLE);
        setVisibility(View.VISIBLE);
        if (showAnimations) {
            container.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.slide_in_bottom));
        }
        showing = true;
        callback.onShowPicker(type);
    }

    /**
     * Hides the picker; does nothing when it is not showing.
     */
    public void hidePicker() {
        if (!showing) {
            return;
        }
        showing = false;
        if (showAnimations) {
            Animation animation = AnimationUtils.loadAnimation(activity, R.anim.slide_out_bottom);
            container.startAnimation(animation);
        }
        container.setVisibility(View.GONE);
        callback.onHidePicker(type);
    }
}
