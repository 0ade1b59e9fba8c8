/*
 * Groups slots four to a row for a grid; each field is set on its own and stays null until then.
 */
package com.normevo.moselemsc.dao.spa;

/**
 * One row of the slot grid: up to four slots.
 */
public class SpaListWrapper {

    /**
     * Readers must null-check each field: ten slots split four per row leave time3 and time4 null
     * in the third row.
     */
    private SpaTimeSlot time1;
    private SpaTimeSlot time2;
    private SpaTimeSlot time3;
    private SpaTimeSlot time4;

    public SpaListWrapper() {
    }

    public SpaTimeSlot getTime1() {
        return time1;
    }

    public void setTime1(SpaTimeSlot time1) {
        this.time1 = time1;
    }

    public SpaTimeSlot getTime2() {
        return time2;
    }

    public void setTime2(SpaTimeSlot time2) {
        this.time2 = time2;
    }

    public SpaTimeSlot getTime3() {
        return time3;
    }

    public void setTime3(SpaTimeSlot time3) {
        this.time3 = time3;
    }

    public SpaTimeSlot getTime4() {
        return time4;
    }

    public void setTime4(SpaTimeSlot time4) {
        this.time4 = time4;
    }
}
