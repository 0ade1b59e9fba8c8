/*
 * Holds five text colours plus an id. Each field starts with a built-in ThemeColor that stays in
 * place until a setter replaces it, so a partly filled object still returns a colour for every
 * slot unless a setter was given null.
 */
package com.normevo.moselemsc.theme;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * Text colours: primary and secondary are for text on the palette's primary and secondary
 * colours, background for text on the palette's background colour.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class FontColor {

    /**
     * Starts at -1 rather than 0, so an object whose data carries no id keeps -1.
     */
    private int fontColorId = -1;
    /**
     * Each instance builds its own default ThemeColor objects, so changing one through its getter
     * does not affect another FontColor.
     */
    private ThemeColor fontPrimaryColor = new ThemeColor(1, "FFFFFF", 0, 0, 0);
    private ThemeColor fontSecondaryColor = new ThemeColor(2, "F5F5F5", 0, 0, 0);
    private ThemeColor fontBackgroundColor = new ThemeColor(3, "212121", 0, 0, 0);
    private ThemeColor fontDisableColor = new ThemeColor(4, "9E9E9E", 0, 0, 0);
    private ThemeColor fontAccentColor = new ThemeColor(5, "39C862", 0, 0, 0);

    public int getFontColorId() {
        return fontColorId;
    }

    public void setFontColorId(int fontColorId) {
        this.fontColorId = fontColorId;
    }

    public ThemeColor getFontPrimaryColor() {
        return fontPrimaryColor;
    }

    /**
     * Stores the given reference; null is kept as is, and the getter then returns null instead of
     * the default.
     */
    public void setFontPrimaryColor(ThemeColor fontPrimaryColor) {
        this.fontPrimaryColor = fontPrimaryColor;
    }

    public ThemeColor getFontSecondaryColor() {
        return fontSecondaryColor;
    }

    public void setFontSecondaryColor(ThemeColor fontSecondaryColor) {
        this.fontSecondaryColor = fontSecondaryColor;
    }

    public ThemeColor getFontBackgroundColor() {
        return fontBackgroundColor;
    }

    public void setFontBackgroundColor(ThemeColor fontBackgroundColor) {
        this.fontBackgroundColor = fontBackgroundColor;
    }

    public ThemeColor getFontDisableColor() {
        return fontDisableColor;
    }

    public void setFontDisableColor(ThemeColor fontDisableColor) {
        this.fontDisableColor = fontDisableColor;
    }

    public ThemeColor getFontAccentColor() {
        return fontAccentColor;
    }

    public void setFontAccentColor(ThemeColor fontAccentColor) {
        this.fontAccentColor = fontAccentColor;
    }
}
