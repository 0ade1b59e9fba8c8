/*
 * Holds an id and twenty ThemeColor slots for drawing a tee sheet: a Time and Background pair for
 * each slot kind, plus single colours for defaults, reserved cells, free seats, events and a
 * separator. When Jackson reads it, it uses the implicit no-argument constructor and the setters.
 * Any key missing from the data keeps its built-in colour while present keys replace it, so the
 * result can mix server and default colours; unknown keys are skipped.
 */
package com.normevo.moselemsc.theme;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * Tee sheet colours. For each kind of slot (block, group block, cross-over, shotgun, double tee,
 * lottery) the "Time" colour fills the time cell and the "Background" colour is the light one
 * used behind or on it; a cell with reservations is light, its names and times dark and its free
 * seats ("RESERVE NOW") green. Every field starts with a default.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class TeeSheetTheme {

    /**
     * Starts at -1 rather than 0, so a theme read from data without an id keeps -1.
     */
    private int teeSheetId = -1;
    /**
     * Every ThemeColor default is a new object per instance, so two themes never share one unless
     * a setter hands the same object to both.
     */
    private ThemeColor defaultColor = new ThemeColor(1, "4D4D4D", 0, 0, 0);
    private ThemeColor defaultReserveSlot = new ThemeColor(2, "FFFFFF", 0, 0, 0);
    /**
     * reserveNowForeground and the reserved pair are single colours for the whole sheet, not one
     * per slot kind.
     */
    private ThemeColor reserveNowForeground = new ThemeColor(3, "247F40", 0, 0, 0);
    private ThemeColor reservedForeground = new ThemeColor(4, "156191", 0, 0, 0);
    private ThemeColor reservedBackground = new ThemeColor(5, "E3F0FA", 0, 0, 0);
    /**
     * Each of the six slot kinds gets a Time and a Background field; adding a kind means adding
     * both, with getters and setters, or Jackson will skip the new keys as unknown.
     */
    private ThemeColor blockTime = new ThemeColor(6, "787878", 0, 0, 0);
    private ThemeColor blockBackground = new ThemeColor(7, "E5E5E5", 0, 0, 0);
    private ThemeColor groupBlockTime = new ThemeColor(8, "16A085", 0, 0, 0);
    private ThemeColor groupBlockBackground = new ThemeColor(9, "D1F2EB", 0, 0, 0);
    private ThemeColor crossOverTime = new ThemeColor(10, "8E44AD", 0, 0, 0);
    private ThemeColor crossOverBackground = new ThemeColor(11, "F3E5F5", 0, 0, 0);
    private ThemeColor shotgunTime = new ThemeColor(12, "D35400", 0, 0, 0);
    private ThemeColor shotgunBackground = new ThemeColor(13, "FDEBD0", 0, 0, 0);
    private ThemeColor doubleTeeTime = new ThemeColor(14, "2980B9", 0, 0, 0);
    private ThemeColor doubleTeeBackground = new ThemeColor(15, "D6EAF8", 0, 0, 0);
    private ThemeColor lotteryTime = new ThemeColor(16, "C0392B", 0, 0, 0);
    private ThemeColor lotteryBackground = new ThemeColor(17, "FADBD8", 0, 0, 0);
    /**
     * eventFg and eventBg use a foreground/background naming instead of the Time/Background
     * pattern above, so their JSON keys are eventFg and eventBg.
     */
    private ThemeColor eventFg = new ThemeColor(18, "7D6608", 0, 0, 0);
    private ThemeColor eventBg = new ThemeColor(19, "F9E79F", 0, 0, 0);
    /**
     * A single colour with no Time or Background partner.
     */
    private ThemeColor teesSeparator = new ThemeColor(20, "BDBDBD", 0, 0, 0);

    public int getTeeSheetId() {
        return teeSheetId;
    }

    public void setTeeSheetId(int teeSheetId) {
        this.teeSheetId = teeSheetId;
    }

    /**
     * Returns the held object, not a copy, so changing it changes this theme for every later
     * reader.
     */
    public ThemeColor getDefaultColor() {
        return defaultColor;
    }

    /**
     * Each setter stores the given reference; null is kept, and the matching getter then returns
     * null instead of the default.
     */
    public void setDefaultColor(ThemeColor defaultColor) {
        this.defaultColor = defaultColor;
    }

    public ThemeColor getDefaultReserveSlot() {
        return defaultReserveSlot;
    }

    public void setDefaultReserveSlot(ThemeColor defaultReserveSlot) {
        this.defaultReserveSlot = defaultReserveSlot;
    }

    public ThemeColor getReserveNowForeground() {
        return reserveNowForeground;
    }

    public void setReserveNowForeground(ThemeColor reserveNowForeground) {
        this.reserveNowForeground = reserveNowForeground;
    }

    public ThemeColor getReservedForeground() {
        return reservedForeground;
    }

    public void setReservedForeground(ThemeColor reservedForeground) {
        this.reservedForeground = reservedForeground;
    }

    public ThemeColor getReservedBackground() {
        return reservedBackground;
    }

    public void setReservedBackground(ThemeColor reservedBackground) {
        this.reservedBackground = reservedBackground;
    }

    /**
     * Getter and setter names decide the JSON keys, e.g. getBlockTime and setBlockTime map to
     * blockTime; renaming only one of them gives the getter and the setter different keys.
     */
    public ThemeColor getBlockTime() {
        return blockTime;
    }

    public void setBlockTime(ThemeColor blockTime) {
        this.blockTime = blockTime;
    }

    public ThemeColor getBlockBackground() {
        return blockBackground;
    }

    public void setBlockBackground(ThemeColor blockBackground) {
        this.blockBackground = blockBackground;
    }

    public ThemeColor getGroupBlockTime() {
        return groupBlockTime;
    }

    public void setGroupBlockTime(ThemeColor groupBlockTime) {
        this.groupBlockTime = groupBlockTime;
    }

    public ThemeColor getGroupBlockBackground() {
        return groupBlockBackground;
    }

    public void setGroupBlockBackground(ThemeColor groupBlockBackground) {
        this.groupBlockBackground = groupBlockBackground;
    }

    public ThemeColor getCrossOverTime() {
        return crossOverTime;
    }

    public void setCrossOverTime(ThemeColor crossOverTime) {
        this.crossOverTime = crossOverTime;
    }

    public ThemeColor getCrossOverBackground() {
        return crossOverBackground;
    }

    public void setCrossOverBackground(ThemeColor crossOverBackground) {
        this.crossOverBackground = crossOverBackground;
    }

    public ThemeColor getShotgunTime() {
        return shotgunTime;
    }

    public void setShotgunTime(ThemeColor shotgunTime) {
        this.shotgunTime = shotgunTime;
    }

    public ThemeColor getShotgunBackground() {
        return shotgunBackground;
    }

    public void setShotgunBackground(ThemeColor shotgunBackground) {
        this.shotgunBackground = shotgunBackground;
    }

    public ThemeColor getDoubleTeeTime() {
        return doubleTeeTime;
    }

    public void setDoubleTeeTime(ThemeColor doubleTeeTime) {
        this.doubleTeeTime = doubleTeeTime;
    }

    public ThemeColor getDoubleTeeBackground() {
        return doubleTeeBackground;
    }

    public void setDoubleTeeBackground(ThemeColor doubleTeeBackground) {
        this.doubleTeeBackground = doubleTeeBackground;
    }

    public ThemeColor getLotteryTime() {
        return lotteryTime;
    }

    public void setLotteryTime(ThemeColor lotteryTime) {
        this.lotteryTime = lotteryTime;
    }

    public ThemeColor getLotteryBackground() {
        return lotteryBackground;
    }

    public void setLotteryBackground(ThemeColor lotteryBackground) {
        this.lotteryBackground = lotteryBackground;
    }

    /**
     * Returns the event foreground colour object itself, which any caller holding it shares.
     */
    public ThemeColor getEventFg() {
        return eventFg;
    }

    public void setEventFg(ThemeColor eventFg) {
        this.eventFg = eventFg;
    }

    public ThemeColor getEventBg() {
        return eventBg;
    }

    public void setEventBg(ThemeColor eventBg) {
        this.eventBg = eventBg;
    }

    public ThemeColor getTeesSeparator() {
        return teesSeparator;
    }

    /**
     * Replacing the separator leaves every other slot untouched, as with each setter here.
     */
    public void setTeesSeparator(ThemeColor teesSeparator) {
        this.teesSeparator = teesSeparator;
    }
}
