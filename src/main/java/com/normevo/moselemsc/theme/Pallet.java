/*
 * Describes a color palette with an id, a name and six ThemeColors for primary, secondary, accent,
 * background, divider and transparent. Each has a built-in default, so a new Pallet is complete
 * before any setter runs. The field is spelled palletId while the name field is paletteName, and
 * the getters and setters follow those spellings.
 */
package com.normevo.moselemsc.theme;

public class Pallet {

    /**
     * Both defaults stay in place until setPalletId or setPaletteName is called.
     */
    private int palletId=-1;
    private String paletteName="Default Pallet";
    /**
     * The default colors take the ids 1 to 6 in field order.
     */
    private ThemeColor primaryColor = new ThemeColor(1, "054175", 0, 0, 0);
    private ThemeColor secondaryColor = new ThemeColor(2, "156191", 0, 0, 0);
    private ThemeColor accentColor = new ThemeColor(3, "39C862", 0, 0, 0);
    private ThemeColor backgroundColor = new ThemeColor(4, "FFFFFF", 0, 0, 0);
    private ThemeColor dividerColor = new ThemeColor(5, "BDBDBD", 0, 0, 0);
    /**
     * This hex string has a leading '#' and eight digits, while the other defaults here use six
     * digits without '#'.
     */
    private ThemeColor transparentColor = new ThemeColor(6, "#00000000", 0, 0, 0);


    public int getPalletId() {
        return palletId;
    }

    public void setPalletId(int palletId) {
        this.palletId = palletId;
    }

    public String getPaletteName() {
        return paletteName;
    }

    public void setPaletteName(String paletteName) {
        this.paletteName = paletteName;
    }

    public ThemeColor getPrimaryColor() {
        return primaryColor;
    }

    public void setPrimaryColor(ThemeColor primaryColor) {
        this.primaryColor = primaryColor;
    }

    public ThemeColor getSecondaryColor() {
        return secondaryColor;
    }

    public void setSecondaryColor(ThemeColor secondaryColor) {
        this.secondaryColor = secondaryColor;
    }

    public ThemeColor getAccentColor() {
        return accentColor;
    }

    public void setAccentColor(ThemeColor accentColor) {
        this.accentColor = accentColor;
    }

    public ThemeColor getBackgroundColor() {
        return backgroundColor;
    }

    public void setBackgroundColor(ThemeColor backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public ThemeColor getDividerColor() {
        return dividerColor;
    }

    public void setDividerColor(ThemeColor dividerColor) {
        this.dividerColor = dividerColor;
    }

    public ThemeColor getTransparentColor() {
        return transparentColor;
    }

    public void setTransparentColor(ThemeColor transparentColor) {
        this.transparentColor = transparentColor;
    }
}
