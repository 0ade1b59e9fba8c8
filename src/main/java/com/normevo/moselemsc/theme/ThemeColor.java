package com.normevo.moselemsc.theme;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * One colour of a theme. The colour code comes from the server or from the defaults either as six
 * or eight hex digits without '#' ("054175") or with it ("#00000000").
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ThemeColor {

    private int themeColorId;
    private String colorCode;
    private int palletId;
    private int fontColorId;
    private int teeSheetId;

    public ThemeColor() {
    }

    public ThemeColor(int themeColorId, String colorCode, int palletId, int fontColorId, int teeSheetId) {
        this.themeColorId = themeColorId;
        this.colorCode = colorCode;
        this.palletId = palletId;
        this.fontColorId = fontColorId;
        this.teeSheetId = teeSheetId;
    }

    public int getThemeColorId() {
        return themeColorId;
    }

    public void setThemeColorId(int themeColorId) {
        this.themeColorId = themeColorId;
    }

    /**
     * The code in the form Color.parseColor reads: '#' is added when the stored code lacks it,
     * e.g. "054175" gives "#054175" and "#00000000" stays as it is.
     */
    public String getColorCode() {
        if (colorCode != null && !colorCode.startsWith("#")) {
            return "#" + colorCode;
        }
        return colorCode;
    }

    public void setColorCode(String colorCode) {
        this.colorCode = colorCode;
    }

    public int getPalletId() {
        return palletId;
    }

    public void setPalletId(int palletId) {
        this.palletId = palletId;
    }

    public int getFontColorId() {
        return fontColorId;
    }

    public void setFontColorId(int fontColorId) {
        this.fontColorId = fontColorId;
    }

    public int getTeeSheetId() {
        return teeSheetId;
    }

    public void setTeeSheetId(int teeSheetId) {
        this.teeSheetId = teeSheetId;
    }
}
