/*
 * Describes one time slot row of a tee sheet: its time, tee-off type and text, status, condition
 * and list of TeeSlot entries. It also carries display state such as cell type, expansion, parent
 * time and list positions. It can be duplicated two ways: the copy constructor builds a new tees
 * list holding the same TeeSlot objects, while clone() is Object's field-by-field copy, so the
 * clone shares the very same tees list.
 */
package com.normevo.moselemsc.dao.teetime;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.normevo.moselemsc.fragments.teetime.TeeSheetInfoFragment;

import java.util.ArrayList;

/**
 * Jackson ignores "position" and "playerPosition" both when writing and when reading JSON, so
 * those two indexes exist only in memory and must be set locally.
 */
@JsonIgnoreProperties({"position", "playerPosition"})
public class TimeSlotTeeTime implements Cloneable {
    private String time;
    // A default-constructed slot carries teeOffType 1, parentTeeOffType 1, status 1, text "Single
    // Tee", cell type CELLTEENORMAL, isLastGroupOfCell true and onlineAcivityAllowed true until
    // setters change them.
    private int teeOffType = 1;
    private boolean expanded = false;
    private boolean isDetailCell = false;
    private boolean isLastGroupOfCell = true;
    private int playerInfoNo = 0;
    private TeeSheetInfoFragment.TeeSheetCellType cellType = TeeSheetInfoFragment.TeeSheetCellType.CELLTEENORMAL;
    private int parentTeeOffType = 1;
    // parentTime is initialized, so getParentTime returns a non-null value on a new instance
    // unless it is later set to null.
    private String parentTime = "";
    private String teeOffTypeText = "Single Tee";
    private int status = 1;
    private int condition;
    // tees stays null on a default-constructed slot until setTees is called.
    private ArrayList<TeeSlot> tees;
    private boolean onlineAcivityAllowed = true;
    private int position;
    private boolean defaultSelection;
    private boolean hideTees;
    private int playerPosition;

    public TimeSlotTeeTime() {
    }

    // Copies each of the eighteen fields from the source. The source must have a non-null tees
    // list, because new ArrayList<>(null) throws a NullPointerException.
    public TimeSlotTeeTime(TimeSlotTeeTime timeSlotTeeTime) {
        this.time = timeSlotTeeTime.getTime();
        // The new list means adding or removing tees on the copy leaves the source's list alone.
        // The TeeSlot objects inside are shared, though, so editing one TeeSlot is visible through
        // both slots.
        this.tees = new ArrayList<>(timeSlotTeeTime.getTees());
        this.cellType = timeSlotTeeTime.getCellType();
        this.condition = timeSlotTeeTime.getCondition();
        this.expanded = timeSlotTeeTime.expanded;
        this.parentTeeOffType = timeSlotTeeTime.getParentTeeOffType();
        this.parentTime = timeSlotTeeTime.getParentTime();
        this.playerInfoNo = timeSlotTeeTime.getPlayerInfoNo();
        this.status = timeSlotTeeTime.getStatus();
        this.teeOffTypeText = timeSlotTeeTime.getTeeOffTypeText();
        this.isDetailCell = timeSlotTeeTime.isDetailCell;
        this.isLastGroupOfCell = timeSlotTeeTime.isLastGroupOfCell;
        this.onlineAcivityAllowed = timeSlotTeeTime.isOnlineAcivityAllowed();
        this.teeOffType = timeSlotTeeTime.getTeeOffType();
        this.position = timeSlotTeeTime.getPosition();
        this.hideTees = timeSlotTeeTime.isHideTees();
        this.playerPosition = timeSlotTeeTime.getPlayerPosition();
        this.defaultSelection = timeSlotTeeTime.isDefaultSelection();
    }

    public String getTime() {
        return this.time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public int getTeeOffType() {
        return teeOffType;
    }

    public void setTeeOffType(int teeOffType) {
        this.teeOffType = teeOffType;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    public boolean isDetailCell() {
        return isDetailCell;
    }

    public void setIsDetailCell(boolean isDetailCell) {
        this.isDetailCell = isDetailCell;
    }

    public boolean isLastGroupOfCell() {
        return isLastGroupOfCell;
    }

    public void setIsLastGroupOfCell(boolean isLastGroupOfCell) {
        this.isLastGroupOfCell = isLastGroupOfCell;
    }

    public int getPlayerInfoNo() {
        return playerInfoNo;
    }

    public void setPlayerInfoNo(int playerInfoNo) {
        this.playerInfoNo = playerInfoNo;
    }

    public int getParentTeeOffType() {
        return parentTeeOffType;
    }

    public void setParentTeeOffType(int parentTeeOffType) {
        this.parentTeeOffType = parentTeeOffType;
    }

    public String getTeeOffTypeText() {
        return teeOffTypeText;
    }

    public void setTeeOffTypeText(String teeOffTypeText) {
        this.teeOffTypeText = teeOffTypeText;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getCondition() {
        return condition;
    }

    public void setCondition(int condition) {
        this.condition = condition;
    }

    // Returns the stored list itself, or null if setTees was never called.
    public ArrayList<TeeSlot> getTees() {
        return tees;
    }

    // Stores the caller's list reference without copying it.
    public void setTees(ArrayList<TeeSlot> tees) {
        this.tees = tees;
    }

    public TeeSheetInfoFragment.TeeSheetCellType getCellType() {
        return cellType;
    }

    public void setCellType(TeeSheetInfoFragment.TeeSheetCellType cellType) {
        this.cellType = cellType;
    }

    public String getParentTime() {
        return parentTime;
    }

    public void setParentTime(String parentTime) {
        this.parentTime = parentTime;
    }

    // super.clone() is a shallow copy: the clone and the original point at the same tees list, so
    // adding a tee to one adds it to both. The class implements Cloneable, so Object.clone does
    // not throw here, but callers must still handle the declared exception.
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    public boolean isOnlineAcivityAllowed() {
        return onlineAcivityAllowed;
    }

    public void setOnlineAcivityAllowed(boolean onlineAcivityAllowed) {
        this.onlineAcivityAllowed = onlineAcivityAllowed;
    }

    // position is skipped by Jackson, so a slot read from JSON has 0 here until it is set in code.
    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public boolean isDefaultSelection() {
        return defaultSelection;
    }

    public void setDefaultSelection(boolean defaultSelection) {
        this.defaultSelection = defaultSelection;
    }

    public boolean isHideTees() {
        return hideTees;
    }

    public void setHideTees(boolean hideTees) {
        this.hideTees = hideTees;
    }

    // playerPosition is also skipped by Jackson. It reads 0 after deserialization, and only the
    // copy constructor and clone carry it over.
    public int getPlayerPosition() {
        return playerPosition;
    }

    public void setPlayerPosition(int playerPosition) {
        this.playerPosition = playerPosition;
    }
}
