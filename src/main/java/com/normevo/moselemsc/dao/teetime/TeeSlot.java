/*
 * Holds one tee-off slot on a tee sheet as a plain mutable bean. It carries the tee-off value and
 * label, slot type, group block, crossover slot, player slots, free-slot count, availability,
 * status, heading, event, lottery data and a view flag. Jackson skips lotteryId when mapping this
 * class to or from JSON, so that field keeps its default of 0 unless code sets it, while the
 * Lottery object is mapped as usual. Every accessor reads or writes one field with no checks.
 */
package com.normevo.moselemsc.dao.teetime;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.normevo.moselemsc.model.event.Event;

import java.util.ArrayList;

/**
 * Listing lotteryId here makes Jackson ignore that property in both directions: a lotteryId in
 * incoming JSON is dropped, and the field is never written out.
 */
@JsonIgnoreProperties("lotteryId")
public class TeeSlot {
    private int teeOff;
    private String teeOffLabel;
    /**
     * Type code 1 pairs with the text Normal; the two fields are set separately, so changing one
     * leaves the other as it was.
     */
    private int teeSlotType = 1;
    private String teeSlotTypeText = "Normal";
    private GroupBlock groupBlock;
    private CrossOverTimeSlot crossOverTimeSlot;
    /**
     * Null until setPlayerSlots is called; the setter keeps the caller's own list, so later
     * changes to that list show up here.
     */
    private ArrayList<PlayerSlot> playerSlots;
    private int noOfFreePlayerSlots = 0;
    /**
     * Starts as an empty string rather than null.
     */
    private String availability = "";
    private int status;
    private String heading;
    private Event event;
    private int lotteryId = 0;
    private Lottery lottery;
    private int timeIntervalOrder = 1;
    private boolean addedInView = false;


    /**
     * Boxed so a slot can carry no hole at all; getAvailableHole returns null until a value is
     * set, and unboxing that null to int throws NullPointerException.
     */
    private Integer availableHole = null;


    public int getTeeOff() {
        return teeOff;
    }

    public void setTeeOff(int teeOff) {
        this.teeOff = teeOff;
    }

    public String getTeeOffLabel() {
        return teeOffLabel;
    }

    public void setTeeOffLabel(String teeOffLabel) {
        this.teeOffLabel = teeOffLabel;
    }

    public int getTeeSlotType() {
        return teeSlotType;
    }

    public void setTeeSlotType(int teeSlotType) {
        this.teeSlotType = teeSlotType;
    }

    public String getTeeSlotTypeText() {
        return teeSlotTypeText;
    }

    public void setTeeSlotTypeText(String teeSlotTypeText) {
        this.teeSlotTypeText = teeSlotTypeText;
    }

    public GroupBlock getGroupBlock() {
        return groupBlock;
    }

    public void setGroupBlock(GroupBlock groupBlock) {
        this.groupBlock = groupBlock;
    }

    public CrossOverTimeSlot getCrossOverTimeSlot() {
        return crossOverTimeSlot;
    }

    public void setCrossOverTimeSlot(CrossOverTimeSlot crossOverTimeSlot) {
        this.crossOverTimeSlot = crossOverTimeSlot;
    }

    public ArrayList<PlayerSlot> getPlayerSlots() {
        return playerSlots;
    }

    public void setPlayerSlots(ArrayList<PlayerSlot> playerSlots) {
        this.playerSlots = playerSlots;
    }

    public int getNoOfFreePlayerSlots() {
        return noOfFreePlayerSlots;
    }

    public void setNoOfFreePlayerSlots(int noOfFreePlayerSlots) {
        this.noOfFreePlayerSlots = noOfFreePlayerSlots;
    }

    public String getAvailability() {
        return availability;
    }

    public void setAvailability(String availability) {
        this.availability = availability;
    }


    public int getLotteryId() {
        return lotteryId;
    }

    public void setLotteryId(int lotteryId) {
        this.lotteryId = lotteryId;
    }

    public boolean isAddedInView() {
        return addedInView;
    }

    public void setAddedInView(boolean addedInView) {
        this.addedInView = addedInView;
    }

    public Lottery getLottery() {
        return lottery;
    }

    public void setLottery(Lottery lottery) {
        this.lottery = lottery;
    }

    public int getTimeIntervalOrder() {
        return timeIntervalOrder;
    }

    public void setTimeIntervalOrder(int timeIntervalOrder) {
        this.timeIntervalOrder = timeIntervalOrder;
    }

    public Integer getAvailableHole() {
        return availableHole;
    }

    public void setAvailableHole(Integer availableHole) {
        this.availableHole = availableHole;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getHeading() {
        return heading;
    }

    public void setHeading(String heading) {
        this.heading = heading;
    }

    public Event getEvent() {
        return event;
    }

    public void setEvent(Event event) {
        this.event = event;
    }
}
