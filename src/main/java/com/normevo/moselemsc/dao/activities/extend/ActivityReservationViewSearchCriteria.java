/*
 * Carries the parameters of a reservation-view lookup: reservation, activity, area and trainer ids
 * with their time strings, the date, company and site, where the request came from (portal or
 * sheet) and a sheet request header. Values are plain fields with getters and setters and no
 * validation. A shared object is available through getInstance, so values one caller writes there
 * stay visible to the next caller of getInstance until overwritten, while the public constructor
 * still allows separate objects.
 */
package com.normevo.moselemsc.dao.activities.extend;

import com.normevo.moselemsc.dao.teetime.SheetRequestHeader;

public class ActivityReservationViewSearchCriteria {

    /**
     * Unset int ids read as 0 and unset booleans as false, so an id of 0 cannot be told apart from
     * an id never given.
     */
    private int reservationId;
    private int activityId;
    private int areaId;
    /**
     * Times and the date are kept as raw strings; no format is parsed or enforced here.
     */
    private String startTime;
    private String endTime;
    private int previousAreaId;
    private String previousStartTime;
    private int trainerId;
    private String trainerStartTime;
    private String trainerEndTime;
    private String forDate;
    /**
     * Unlike the int ids, companyId and siteId are boxed, so they read as null until set and
     * unboxing them while null throws NullPointerException.
     */
    private Integer companyId;
    private Integer siteId;
    private boolean fromPortal;
    private String fromSheetName;
    private boolean fromSheet;
    /**
     * multiple and blockArea are held as strings, not booleans, and this class does not interpret
     * them.
     */
    private String multiple;
    private String blockArea;
    private SheetRequestHeader sheetRequestHeader;

    /**
     * Public and mutable: any code may replace it, and setting it to null makes the next
     * getInstance build a fresh, empty object.
     */
    public static ActivityReservationViewSearchCriteria instance;

    /**
     * Creates the shared object on the first call and afterwards returns that same object with
     * whatever values it already holds.
     */
    public static ActivityReservationViewSearchCriteria getInstance() {
        if(instance ==null){
            instance =new ActivityReservationViewSearchCriteria();
        }
        return instance;
    }
    public ActivityReservationViewSearchCriteria() {
    }


    public String getForDate() {
        return forDate;
    }

    public void setForDate(String forDate) {
        this.forDate = forDate;
    }

    public Integer getCompanyId() {
        return companyId;
    }

    public void setCompanyId(Integer companyId) {
        this.companyId = companyId;
    }

    public Integer getSiteId() {
        return siteId;
    }

    public void setSiteId(Integer siteId) {
        this.siteId = siteId;
    }

    public boolean isFromPortal() {
        return fromPortal;
    }

    public void setFromPortal(boolean fromPortal) {
        this.fromPortal = fromPortal;
    }

    public boolean isFromSheet() {
        return fromSheet;
    }

    public void setFromSheet(boolean fromSheet) {
        this.fromSheet = fromSheet;
    }

    public String getFromSheetName() {
        return fromSheetName;
    }

    public void setFromSheetName(String fromSheetName) {
        this.fromSheetName = fromSheetName;
    }

    public String getMultiple() {
        return multiple;
    }

    public void setMultiple(String multiple) {
        this.multiple = multiple;
    }

    public String getBlockArea() {
        return blockArea;
    }

    public void setBlockArea(String blockArea) {
        this.blockArea = blockArea;
    }

    public int getReservationId() {
        return reservationId;
    }

    public void setReservationId(int reservationId) {
        this.reservationId = reservationId;
    }

    public int getActivityId() {
        return activityId;
    }

    public void setActivityId(int activityId) {
        this.activityId = activityId;
    }

    public int getAreaId() {
        return areaId;
    }

    public void setAreaId(int areaId) {
        this.areaId = areaId;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public int getPreviousAreaId() {
        return previousAreaId;
    }

    public void setPreviousAreaId(int previousAreaId) {
        this.previousAreaId = previousAreaId;
    }

    public String getPreviousStartTime() {
        return previousStartTime;
    }

    public void setPreviousStartTime(String previousStartTime) {
        this.previousStartTime = previousStartTime;
    }

    public int getTrainerId() {
        return trainerId;
    }

    public void setTrainerId(int trainerId) {
        this.trainerId = trainerId;
    }

    public String getTrainerStartTime() {
        return trainerStartTime;
    }

    public void setTrainerStartTime(String trainerStartTime) {
        this.trainerStartTime = trainerStartTime;
    }

    public String getTrainerEndTime() {
        return trainerEndTime;
    }

    public void setTrainerEndTime(String trainerEndTime) {
        this.trainerEndTime = trainerEndTime;
    }

    public SheetRequestHeader getSheetRequestHeader() {
        return sheetRequestHeader;
    }

    public void setSheetRequestHeader(SheetRequestHeader sheetRequestHeader) {
        this.sheetRequestHeader = sheetRequestHeader;
    }

}
