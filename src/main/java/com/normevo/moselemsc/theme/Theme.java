/*
 * Holds one theme: its id, its name and six sections (palette, typography, tee sheet, home page,
 * member login and activities sheet). Each section starts as its own default instance, so a theme
 * is complete before any setter runs. ThemeManager reads the palette, typography and tee sheet
 * sections from it on every apply call, so a section replaced through a setter is used from the
 * next call on.
 */
package com.normevo.moselemsc.theme;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * The club's theme as the server sends it (getAppTheme). A new instance is the complete default
 * theme, so screens can be themed when the server sends none.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Theme {

    /**
     * -1 stays as the id of a default-built theme until setThemeId is called.
     */
    private int themeId = -1;
    private String themeName = "Default Theme";
    /**
     * The JSON property name comes from getPalette/setPalette, not from the Pallet type name.
     */
    private Pallet palette = new Pallet();
    private Typography typography = new Typography();
    private TeeSheetTheme teeSheetTheme = new TeeSheetTheme();
    private HomePageTheme homePageTheme = new HomePageTheme();
    private MemberLoginTheme memberLoginTheme = new MemberLoginTheme();
    private ActivitiesSheetTheme activitiesSheetTheme = new ActivitiesSheetTheme();

    public int getThemeId() {
        return themeId;
    }

    public void setThemeId(int themeId) {
        this.themeId = themeId;
    }

    public String getThemeName() {
        return themeName;
    }

    public void setThemeName(String themeName) {
        this.themeName = themeName;
    }

    public Pallet getPalette() {
        return palette;
    }

    /**
     * Setters store the given section as it is, so passing null replaces the default and later
     * callers of the getter receive null.
     */
    public void setPalette(Pallet palette) {
        this.palette = palette;
    }

    public Typography getTypography() {
        return typography;
    }

    public void setTypography(Typography typography) {
        this.typography = typography;
    }

    public TeeSheetTheme getTeeSheetTheme() {
        return teeSheetTheme;
    }

    public void setTeeSheetTheme(TeeSheetTheme teeSheetTheme) {
        this.teeSheetTheme = teeSheetTheme;
    }

    public HomePageTheme getHomePageTheme() {
        return homePageTheme;
    }

    public void setHomePageTheme(HomePageTheme homePageTheme) {
        this.homePageTheme = homePageTheme;
    }

    public MemberLoginTheme getMemberLoginTheme() {
        return memberLoginTheme;
    }

    public void setMemberLoginTheme(MemberLoginTheme memberLoginTheme) {
        this.memberLoginTheme = memberLoginTheme;
    }

    public ActivitiesSheetTheme getActivitiesSheetTheme() {
        return activitiesSheetTheme;
    }

    public void setActivitiesSheetTheme(ActivitiesSheetTheme activitiesSheetTheme) {
        this.activitiesSheetTheme = activitiesSheetTheme;
    }
}
