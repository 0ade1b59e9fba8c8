package com.normevo.moselemsc.theme;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.DrawableContainer;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.support.v4.view.ViewCompat;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Applies the colours and fonts of a {@link Theme} to views and drawables. Colour codes are the
 * '#'-prefixed strings of {@link ThemeColor#getColorCode()}; fonts are read from assets/fonts.
 */
public class ThemeManager {

    private static final String FONTS_FOLDER = "fonts";

    private Theme theme;
    private Context context;
    private final Map<String, Typeface> typefaces = new HashMap<>();
    private String[] fontFiles;

    public ThemeManager(Theme theme, Context context) {
        this.theme = theme;
        this.context = context;
    }

    /**
     * The typeface of the font file in assets/fonts whose name without extension is fontName
     * (e.g. "Montserrat-Regular" → fonts/Montserrat-Regular.otf). A name with no such file gives
     * the default typeface.
     */
    public Typeface getFont(String fontName) {
        if (fontName == null) {
            return Typeface.DEFAULT;
        }
        Typeface typeface = typefaces.get(fontName);
        if (typeface == null) {
            String file = findFontFile(fontName);
            typeface = file == null ? Typeface.DEFAULT
                    : Typeface.createFromAsset(context.getAssets(), FONTS_FOLDER + "/" + file);
            typefaces.put(fontName, typeface);
        }
        return typeface;
    }

    private String findFontFile(String fontName) {
        if (fontFiles == null) {
            try {
                fontFiles = context.getAssets().list(FONTS_FOLDER);
            } catch (IOException e) {
                fontFiles = new String[0];
            }
        }
        for (String file : fontFiles) {
            int dot = file.lastIndexOf('.');
            String name = dot > 0 ? file.substring(0, dot) : file;
            if (name.equalsIgnoreCase(fontName)) {
                return file;
            }
        }
        Log.e(ThemeManager.class.getSimpleName(), "Font not in assets: " + fontName);
        return null;
    }

    private FontStyle getFontStyle() {
        return theme.getTypography().getFontStyle();
    }

    private FontColor getFontColor() {
        return theme.getTypography().getFontColor();
    }

    private int color(String colorCode) {
        return Color.parseColor(colorCode);
    }

    private int color(ThemeColor themeColor) {
        return Color.parseColor(themeColor.getColorCode());
    }

    private int dpToPx(float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    // ---------------------------------------------------------------- text styles

    /** Font and size (sp) of the given style. */
    private void applyTextStyle(TextView textView, TextSizeStyle style) {
        textView.setTypeface(getFont(style.getFontName()));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, style.getTextSize());
    }

    public void applyH1TextStyle(TextView textView) {
        applyTextStyle(textView, getFontStyle().getH1());
    }

    public void applyH2TextStyle(TextView textView) {
        applyTextStyle(textView, getFontStyle().getH2());
    }

    public void applyB1TextStyle(TextView textView) {
        applyTextStyle(textView, getFontStyle().getB1());
    }

    public void applyB2Style(TextView textView) {
        applyTextStyle(textView, getFontStyle().getB2());
    }

    public void applyButtonStyle(TextView button) {
        applyTextStyle(button, getFontStyle().getButton());
    }

    /** Keeps the view's typeface and makes it bold. */
    public void applyBoldStyle(TextView textView) {
        textView.setTypeface(textView.getTypeface(), Typeface.BOLD);
    }

    /** Gives every text view inside the heading layout the H2 text style. */
    public void applyH2ViewStyle(ViewGroup viewGroup) {
        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            View child = viewGroup.getChildAt(i);
            if (child instanceof TextView) {
                applyH2TextStyle((TextView) child);
            } else if (child instanceof ViewGroup) {
                applyH2ViewStyle((ViewGroup) child);
            }
        }
    }

    public void applyGroupH2View(ArrayList<? extends ViewGroup> viewGroups) {
        for (ViewGroup viewGroup : viewGroups) {
            applyH2ViewStyle(viewGroup);
        }
    }

    /** The items are text views. */
    public void applyGroupB1TextStyle(ArrayList<?> textViews) {
        for (Object textView : textViews) {
            applyB1TextStyle((TextView) textView);
        }
    }

    public void applyGroupH2TextStyle(ArrayList<?> textViews) {
        for (Object textView : textViews) {
            applyH2TextStyle((TextView) textView);
        }
    }

    // ---------------------------------------------------------------- text colours

    public void applyPrimaryFontColor(TextView textView) {
        textView.setTextColor(color(getFontColor().getFontPrimaryColor()));
    }

    public void applySecondaryFontColor(TextView textView) {
        textView.setTextColor(color(getFontColor().getFontSecondaryColor()));
    }

    public void applyBackgroundFontColor(TextView textView) {
        textView.setTextColor(color(getFontColor().getFontBackgroundColor()));
    }

    public void applyAccentFontColor(TextView textView) {
        textView.setTextColor(color(getFontColor().getFontAccentColor()));
    }

    public void applyCustomFontColor(TextView textView, String colorCode) {
        textView.setTextColor(color(colorCode));
    }

    public void applyCustomFontColor(TextView textView, ThemeColor themeColor) {
        textView.setTextColor(color(themeColor));
    }

    /** Hints in the disabled font colour. */
    public void applyHintColor(TextView textView) {
        textView.setHintTextColor(color(getFontColor().getFontDisableColor()));
    }

    public void applyGroupPrimaryFontColor(ArrayList<?> textViews) {
        for (Object textView : textViews) {
            applyPrimaryFontColor((TextView) textView);
        }
    }

    public void applyGroupSecondaryFontColor(ArrayList<?> textViews) {
        for (Object textView : textViews) {
            applySecondaryFontColor((TextView) textView);
        }
    }

    // ---------------------------------------------------------------- background colours

    public void applyPrimaryColor(View view) {
        view.setBackgroundColor(color(theme.getPalette().getPrimaryColor()));
    }

    public void applySecondaryColor(View view) {
        view.setBackgroundColor(color(theme.getPalette().getSecondaryColor()));
    }

    public void applyAccentColor(View view) {
        view.setBackgroundColor(color(theme.getPalette().getAccentColor()));
    }

    public void applyBackgroundColor(View view) {
        view.setBackgroundColor(color(theme.getPalette().getBackgroundColor()));
    }

    public void applyBackgroundColor(View view, ThemeColor themeColor) {
        view.setBackgroundColor(color(themeColor));
    }

    public void applyBackgroundCustomColor(View view, String colorCode) {
        view.setBackgroundColor(color(colorCode));
    }

    public void applyBackgroundCustomColor(View view, int color) {
        view.setBackgroundColor(color);
    }

    public void setBackgroundColor(View view, String colorCode) {
        view.setBackgroundColor(color(colorCode));
    }

    /** Divider lines (plain views) in the palette's divider colour. */
    public void applyDividerColor(View view) {
        view.setBackgroundColor(color(theme.getPalette().getDividerColor()));
    }

    /** Grid lines of the tee sheet in its default colour. */
    public void applyDefaultTeeSheetColor(View view) {
        view.setBackgroundColor(color(theme.getTeeSheetTheme().getDefaultColor()));
    }

    /** Fills the time part on the left of a tee sheet cell. */
    public void applyTeeTimeLeftTimeTheme(View timePart, String colorCode) {
        timePart.setBackgroundColor(color(colorCode));
    }

    /** The panel that holds a number picker gets the palette's background colour. */
    public void applyNumberPickerBackground(View pickerPanel) {
        pickerPanel.setBackgroundColor(color(theme.getPalette().getBackgroundColor()));
    }

    /** List dividers in the divider colour; the list keeps its divider height (at least 1px). */
    public void applyListDividerColor(ListView listView) {
        int height = listView.getDividerHeight();
        listView.setDivider(new ColorDrawable(color(theme.getPalette().getDividerColor())));
        listView.setDividerHeight(height > 0 ? height : 1);
    }

    /**
     * The picker's two selection lines in the divider colour. NumberPicker has no setter for
     * them, so its selection divider drawable is replaced.
     */
    public void applyNumberPickerDividerColor(NumberPicker numberPicker) {
        try {
            Field field = NumberPicker.class.getDeclaredField("mSelectionDivider");
            field.setAccessible(true);
            field.set(numberPicker, new ColorDrawable(color(theme.getPalette().getDividerColor())));
            numberPicker.invalidate();
        } catch (NoSuchFieldException | IllegalAccessException e) {
            Log.e(ThemeManager.class.getSimpleName(), "Picker divider not set: " + e);
        }
    }

    /** Tints the underline (background) of a text field with the divider colour. */
    public void applyBackgroundTintListEditText(View view) {
        ViewCompat.setBackgroundTintList(view, ColorStateList.valueOf(color(theme.getPalette().getDividerColor())));
    }

    // ---------------------------------------------------------------- icons and drawables

    public void applyIconsColorFilter(ImageView imageView, String colorCode) {
        imageView.setColorFilter(color(colorCode), PorterDuff.Mode.SRC_IN);
    }

    public void applyIconsColorFilterCustomColor(ImageView imageView, ThemeColor themeColor) {
        imageView.setColorFilter(color(themeColor), PorterDuff.Mode.SRC_IN);
    }

    public void applyIconsColorFilterCustomColor(ImageView imageView, String colorCode) {
        imageView.setColorFilter(color(colorCode), PorterDuff.Mode.SRC_IN);
    }

    public void applyIconsColorFilterDisabled(ImageView imageView) {
        imageView.setColorFilter(color(getFontColor().getFontDisableColor()), PorterDuff.Mode.SRC_IN);
    }

    /**
     * Colours the drawable itself (not a copy) with the secondary font colour, the colour of the
     * arrows shown on the secondary-coloured selectors; returns it.
     */
    public Drawable getColoredDrawable(Drawable drawable) {
        return getColoredDrawable(drawable, getFontColor().getFontSecondaryColor().getColorCode());
    }

    /**
     * Colours the drawable itself with the given colour and returns it. The drawable is not
     * mutated, so other drawables of the same resource show the colour too.
     */
    public Drawable getColoredDrawable(Drawable drawable, String colorCode) {
        drawable.setColorFilter(color(colorCode), PorterDuff.Mode.SRC_IN);
        return drawable;
    }

    /**
     * The shape (GradientDrawable) of a view background, made private to that view so the colour
     * set on it does not reach other views using the same resource. For a state list background
     * the shape of the current state is used.
     */
    private GradientDrawable getShape(Drawable background) {
        Drawable drawable = background.mutate();
        if (drawable instanceof DrawableContainer) {
            drawable = drawable.getCurrent();
        }
        return (GradientDrawable) drawable;
    }

    /** Fills a shape background with the palette's accent colour. */
    public void setShapeBackgroundColor(Drawable background) {
        setShapeBackgroundColor(background, theme.getPalette().getAccentColor().getColorCode());
    }

    public void setShapeBackgroundColor(Drawable background, String colorCode) {
        getShape(background).setColor(color(colorCode));
    }

    /** Outlines a shape background (2dp) in the given colour, as around a text field. */
    public void setShapeBackgroundColorEditText(Drawable background, String colorCode) {
        getShape(background).setStroke(dpToPx(2), color(colorCode));
    }

    /** Outlines a shape background with a thin (1dp) line in the given colour. */
    public void setShapeBackgroundColorEditTextSmallStroke(Drawable background, String colorCode) {
        getShape(background).setStroke(dpToPx(1), color(colorCode));
    }

    /** A transparent rounded box outlined in the palette's primary colour. */
    public void createBorderShape(View view) {
        GradientDrawable border = new GradientDrawable();
        border.setShape(GradientDrawable.RECTANGLE);
        border.setColor(Color.TRANSPARENT);
        border.setCornerRadius(dpToPx(4));
        border.setStroke(dpToPx(1), color(theme.getPalette().getPrimaryColor()));
        view.setBackground(border);
    }

    private GradientDrawable createShape(int fillColor, float cornerRadius) {
        GradientDrawable shape = new GradientDrawable();
        shape.setShape(GradientDrawable.RECTANGLE);
        shape.setCornerRadius(cornerRadius);
        shape.setColor(fillColor);
        return shape;
    }

    /**
     * A rounded background that shows pressedColor while pressed, disabledColor while disabled and
     * normalColor otherwise.
     */
    public void setButtonBackground(View button, ThemeColor normalColor, ThemeColor pressedColor, ThemeColor disabledColor) {
        float radius = dpToPx(4);
        StateListDrawable states = new StateListDrawable();
        states.addState(new int[]{-android.R.attr.state_enabled}, createShape(color(disabledColor), radius));
        states.addState(new int[]{android.R.attr.state_pressed}, createShape(color(pressedColor), radius));
        states.addState(new int[]{}, createShape(color(normalColor), radius));
        button.setBackground(states);
    }

    /**
     * A pill-shaped clickable background: the palette's secondary colour, the accent colour while
     * pressed and the disabled font colour while disabled.
     */
    public void setCircledViewClickableBackground(TextView view) {
        float radius = dpToPx(50);
        StateListDrawable states = new StateListDrawable();
        states.addState(new int[]{-android.R.attr.state_enabled}, createShape(color(getFontColor().getFontDisableColor()), radius));
        states.addState(new int[]{android.R.attr.state_pressed}, createShape(color(theme.getPalette().getAccentColor()), radius));
        states.addState(new int[]{}, createShape(color(theme.getPalette().getSecondaryColor()), radius));
        view.setBackground(states);
    }

    /** Colours the spinning (and, if any, the progress) drawable of the bar. */
    public void setProgressbarColor(Activity activity, ProgressBar progressBar, String colorCode) {
        progressBar.getIndeterminateDrawable().setColorFilter(color(colorCode), PorterDuff.Mode.SRC_IN);
        if (progressBar.getProgressDrawable() != null) {
            progressBar.getProgressDrawable().setColorFilter(color(colorCode), PorterDuff.Mode.SRC_IN);
        }
    }
}
