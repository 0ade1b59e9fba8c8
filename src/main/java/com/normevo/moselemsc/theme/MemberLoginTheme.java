/*
 * Holds four colors for the member login screen: primary, accent and disabled font colors plus a
 * divider color. Each starts at a fixed default and can be replaced through its setter. All four
 * defaults use the id 1.
 */
package com.normevo.moselemsc.theme;

public class MemberLoginTheme {

    private ThemeColor primaryFontColor = new ThemeColor(1, "FFFFFF", 0, 0, 0);
    private ThemeColor accentFontColor = new ThemeColor(1, "DC1F32", 0, 0, 0);
    private ThemeColor disableFontColor = new ThemeColor(1, "EFEFEF", 0, 0, 0);
    private ThemeColor dividerColor = new ThemeColor(1, "DBDCDD", 0, 0, 0);

    public ThemeColor getPrimaryFontColor() {
        return primaryFontColor;
    }

    public void setPrimaryFontColor(ThemeColor primaryFontColor) {
        this.primaryFontColor = primaryFontColor;
    }

    public ThemeColor getAccentFontColor() {
        return accentFontColor;
    }

    public void setAccentFontColor(ThemeColor accentFontColor) {
        this.accentFontColor = accentFontColor;
    }

    public ThemeColor getDisableFontColor() {
        return disableFontColor;
    }

    public void setDisableFontColor(ThemeColor disableFontColor) {
        this.disableFontColor = disableFontColor;
    }

    public ThemeColor getDividerColor() {
        return dividerColor;
    }

    public void setDividerColor(ThemeColor dividerColor) {
        this.dividerColor = dividerColor;
    }

}
