/*
 * Groups a theme's text styles, font family and text colours, each starting as a default instance
 * so a new Typography is complete. ThemeManager reads fontStyle for fonts and sizes, and fontColor
 * for text, hint and icon colours.
 */
package com.normevo.moselemsc.theme;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * Text styles, fonts and text colours of a theme; all three exist on a new instance.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Typography {

    private int typographyId = -1;
    private FontStyle fontStyle = new FontStyle();
    private FontFamily fontFamily = new FontFamily();
    private FontColor fontColor = new FontColor();

    public int getTypographyId() {
        return typographyId;
    }

    public void setTypographyId(int typographyId) {
        this.typographyId = typographyId;
    }

    public FontStyle getFontStyle() {
        return fontStyle;
    }

    /**
     * ThemeManager's text-style calls dereference the FontStyle returned here directly, so a null
     * style makes them throw.
     */
    public void setFontStyle(FontStyle fontStyle) {
        this.fontStyle = fontStyle;
    }

    public FontFamily getFontFamily() {
        return fontFamily;
    }

    public void setFontFamily(FontFamily fontFamily) {
        this.fontFamily = fontFamily;
    }

    public FontColor getFontColor() {
        return fontColor;
    }

    public void setFontColor(FontColor fontColor) {
        this.fontColor = fontColor;
    }
}
