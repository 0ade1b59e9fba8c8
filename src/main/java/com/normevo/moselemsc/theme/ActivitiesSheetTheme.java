/*
 * Holds the colors for activity sheet slots as three background/foreground pairs for event,
 * default and block slots. Each ThemeColor starts at a built-in default and can be swapped through
 * its setter. The default and event pairs share a white background and differ by one digit in the
 * foreground, while block slots use two greys.
 */
package com.normevo.moselemsc.theme;

public class ActivitiesSheetTheme {

    /**
     * The defaults here carry the ids 19 to 24, one per field, unlike the other theme classes,
     * which start their numbering at 1.
     */
    private ThemeColor eventSlotColorBackground = new ThemeColor(19, "FFFFFF", 0, 0, 0);
    private ThemeColor eventSlotColorForeground = new ThemeColor(20, "237F40", 0, 0, 0);

    private ThemeColor defaultSlotColorBackground = new ThemeColor(21, "FFFFFF", 0, 0, 0);
    private ThemeColor defaultSlotColorForeground = new ThemeColor(22, "247F40", 0, 0, 0);

    private ThemeColor blockSlotColorBackground = new ThemeColor(23, "787878", 0, 0, 0);
    private ThemeColor blockSlotColorForeground = new ThemeColor(24, "4D4D4D", 0, 0, 0);

    /**
     * The constructor is package-private, so only code in the theme package can create an
     * instance.
     */
    ActivitiesSheetTheme(){

    }

    public ThemeColor getEventSlotColorBackground() {
        return eventSlotColorBackground;
    }

    public void setEventSlotColorBackground(ThemeColor eventSlotColorBackground) {
        this.eventSlotColorBackground = eventSlotColorBackground;
    }

    public ThemeColor getEventSlotColorForeground() {
        return eventSlotColorForeground;
    }

    public void setEventSlotColorForeground(ThemeColor eventSlotColorForeground) {
        this.eventSlotColorForeground = eventSlotColorForeground;
    }


    public ThemeColor getDefaultSlotColorBackground() {
        return defaultSlotColorBackground;
    }

    public void setDefaultSlotColorBackground(ThemeColor defaultSlotColorBackground) {
        this.defaultSlotColorBackground = defaultSlotColorBackground;
    }

    public ThemeColor getDefaultSlotColorForeground() {
        return defaultSlotColorForeground;
    }

    public void setDefaultSlotColorForeground(ThemeColor defaultSlotColorForeground) {
        this.defaultSlotColorForeground = defaultSlotColorForeground;
    }

    public ThemeColor getBlockSlotColorBackground() {
        return blockSlotColorBackground;
    }

    public void setBlockSlotColorBackground(ThemeColor blockSlotColorBackground) {
        this.blockSlotColorBackground = blockSlotColorBackground;
    }

    public ThemeColor getBlockSlotColorForeground() {
        return blockSlotColorForeground;
    }

    public void setBlockSlotColorForeground(ThemeColor blockSlotColorForeground) {
        this.blockSlotColorForeground = blockSlotColorForeground;
    }
}
