/*
 * Holds the home page colors: four tile colors, a welcome-message palette color, and font colors
 * for the tiles and the welcome message. Each has a built-in default that a setter can replace.
 */
package com.normevo.moselemsc.theme;

public class HomePageTheme {
    /**
     * This Integer is null until setHomePageId is called, unlike the int ids in the other theme
     * classes, which start at a number.
     */
    private Integer homePageId;
    /**
     * All seven defaults use the id 1, so the id does not tell these colors apart.
     */
    private ThemeColor tile1 = new ThemeColor(1, "5778B7", 0, 0, 0);
    private ThemeColor tile2 = new ThemeColor(1, "2D364D", 0, 0, 0);
    private ThemeColor tile3 = new ThemeColor(1, "DD6043", 0, 0, 0);
    private ThemeColor tile4 = new ThemeColor(1, "4C9256", 0, 0, 0);
    private ThemeColor paletteWelcomeMsg = new ThemeColor(1, "E8C352", 0, 0, 0);
    private ThemeColor fontTile = new ThemeColor(1, "FFFFFF", 0, 0, 0);
    private ThemeColor fontWelcomeMsg = new ThemeColor(1, "000000", 0, 0, 0);

    public Integer getHomePageId() {
        return homePageId;
    }

    public void setHomePageId(Integer homePageId) {
        this.homePageId = homePageId;
    }

    public ThemeColor getTile1() {
        return tile1;
    }

    public void setTile1(ThemeColor tile1) {
        this.tile1 = tile1;
    }

    public ThemeColor getTile2() {
        return tile2;
    }

    public void setTile2(ThemeColor tile2) {
        this.tile2 = tile2;
    }

    public ThemeColor getTile3() {
        return tile3;
    }

    public void setTile3(ThemeColor tile3) {
        this.tile3 = tile3;
    }

    public ThemeColor getTile4() {
        return tile4;
    }

    public void setTile4(ThemeColor tile4) {
        this.tile4 = tile4;
    }

    public ThemeColor getPaletteWelcomeMsg() {
        return paletteWelcomeMsg;
    }

    public void setPaletteWelcomeMsg(ThemeColor paletteWelcomeMsg) {
        this.paletteWelcomeMsg = paletteWelcomeMsg;
    }

    public ThemeColor getFontTile() {
        return fontTile;
    }

    public void setFontTile(ThemeColor fontTile) {
        this.fontTile = fontTile;
    }

    public ThemeColor getFontWelcomeMsg() {
        return fontWelcomeMsg;
    }

    public void setFontWelcomeMsg(ThemeColor fontWelcomeMsg) {
        this.fontWelcomeMsg = fontWelcomeMsg;
    }
}
