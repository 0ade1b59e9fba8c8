/*
 * Collects app settings: feature flags, email subject and recipients, login and logo images,
 * labels, a back office date format, tokens and counters. Most members are plain getters and
 * setters. The exception is getBackOfficeTrimmedDate, which derives a year-less pattern from
 * backOfficeDateFormat on each call and writes it into backOfficeTrimmedDate, overwriting what
 * setBackOfficeTrimmedDate stored. The email lists and label map start empty rather than null,
 * while strings and images without initializers start null.
 */
package com.normevo.moselemsc.model.member;

import com.normevo.moselemsc.model.image.ImageInfoNS;

import java.util.ArrayList;
import java.util.HashMap;

public class SettingsConfiguration {

    private boolean phoneRequiredForSignUp;
    private boolean mobileSignUp;
    private boolean location;
    private boolean notification;
    private boolean club;
    private boolean general;
    private String currencySymbol;
    private boolean campaignCategories;
    private boolean multipleSites;
    private boolean voiceAssistance;
    private boolean showAvailableCount;
    private boolean showNewView;
    /**
     * Starts at 0 because it has no initializer; the setter accepts any int.
     */
    private int areaNamesViewType;

    private String emailSubject;
    /**
     * Both email lists start empty, so their getters return a list, not null, until a setter
     * passes null.
     */
    private ArrayList<String> emailCCList = new ArrayList<>();
    private ArrayList<String> emailTOList = new ArrayList<>();
    private boolean enableGPS=false;
    private String todayDate;
    private String nskey;
    private String clientAccessToken;
    /**
     * getBackOfficeTrimmedDate reads this field each call, so changing it changes the trimmed
     * result on the next call.
     */
    private String backOfficeDateFormat="MM/dd/yyyy";
    /**
     * Fields initialize in order, so this copies the default MM/dd/yyyy unchanged, year included;
     * it is replaced on the first successful getBackOfficeTrimmedDate call.
     */
    private String backOfficeTrimmedDate=backOfficeDateFormat;
    private ImageInfoNS loginLogo;
    private ImageInfoNS loginBg;
    private ImageInfoNS androidXXHDPILogo;
    private ImageInfoNS androidXHDPILogo;
    private ImageInfoNS androidHDPILogo;
    private ImageInfoNS iOSLogo;
    private ImageInfoNS homePage;
    /**
     * These label defaults include a trailing colon; a replacement label is stored as given.
     */
    private String cellPhoneLabel= "Cellular Phone:";
    private String zipCodeLabel="Zip Code:";
    /**
     * Defaults to 5; no unit or range is enforced by the setter.
     */
    private int homeScrollTime=5;
    /**
     * Starts empty and maps String keys to values of any type.
     */
    private HashMap<String,Object> customLabel = new HashMap<>();
    private int loginVia = 0;

    public boolean isVoiceAssistance() {
        return voiceAssistance;
    }

    public void setVoiceAssistance(boolean voiceAssistance) {
        this.voiceAssistance = voiceAssistance;
    }

    public boolean isMultipleSites() {
        return multipleSites;
    }

    public void setMultipleSites(boolean multipleSites) {
        this.multipleSites = multipleSites;
    }

    public boolean isCampaignCategories() {
        return campaignCategories;
    }

    public void setCampaignCategories(boolean campaignCategories) {
        this.campaignCategories = campaignCategories;
    }

    public boolean isPhoneRequiredForSignUp() {
        return phoneRequiredForSignUp;
    }

    public void setPhoneRequiredForSignUp(boolean phoneRequiredForSignUp) {
        this.phoneRequiredForSignUp = phoneRequiredForSignUp;
    }

    public boolean isMobileSignUp() {
        return mobileSignUp;
    }

    public void setMobileSignUp(boolean mobileSignUp) {
        this.mobileSignUp = mobileSignUp;
    }

    public boolean isLocation() {
        return location;
    }

    public void setLocation(boolean location) {
        this.location = location;
    }

    public boolean isNotification() {
        return notification;
    }

    public void setNotification(boolean notification) {
        this.notification = notification;
    }

    public boolean isClub() {
        return club;
    }

    public void setClub(boolean club) {
        this.club = club;
    }

    public boolean isGeneral() {
        return general;
    }

    public void setGeneral(boolean general) {
        this.general = general;
    }

    /**
     * Returns the live list, so a caller adding to it changes this object's recipients.
     */
    public ArrayList<String> getEmailCCList() {
        return emailCCList;
    }

    public void setEmailCCList(ArrayList<String> emailCCList) {
        this.emailCCList = emailCCList;
    }

    public String getCurrencySymbol() {
        return currencySymbol;
    }

    public void setCurrencySymbol(String currencySymbol) {
        this.currencySymbol = currencySymbol;
    }

    public boolean isEnableGPS() {
        return enableGPS;
    }

    public void setEnableGPS(boolean enableGPS) {
        this.enableGPS = enableGPS;
    }

    public String getTodayDate() {
        return todayDate;
    }

    public void setTodayDate(String todayDate) {
        this.todayDate = todayDate;
    }

    public ArrayList<String> getEmailTOList() {
        return emailTOList;
    }

    public void setEmailTOList(ArrayList<String> emailTOList) {
        this.emailTOList = emailTOList;
    }

    public ImageInfoNS getLoginLogo() {
        return loginLogo;
    }

    public void setLoginLogo(ImageInfoNS loginLogo) {
        this.loginLogo = loginLogo;
    }

    public ImageInfoNS getLoginBg() {
        return loginBg;
    }

    public void setLoginBg(ImageInfoNS loginBg) {
        this.loginBg = loginBg;
    }

    public ImageInfoNS getiOSLogo() {
        return iOSLogo;
    }

    public void setiOSLogo(ImageInfoNS iOSLogo) {
        this.iOSLogo = iOSLogo;
    }

    public ImageInfoNS getAndroidXXHDPILogo() {
        return androidXXHDPILogo;
    }

    public void setAndroidXXHDPILogo(ImageInfoNS androidXXHDPILogo) {
        this.androidXXHDPILogo = androidXXHDPILogo;
    }

    public ImageInfoNS getAndroidXHDPILogo() {
        return androidXHDPILogo;
    }

    public void setAndroidXHDPILogo(ImageInfoNS androidXHDPILogo) {
        this.androidXHDPILogo = androidXHDPILogo;
    }

    public ImageInfoNS getAndroidHDPILogo() {
        return androidHDPILogo;
    }

    public void setAndroidHDPILogo(ImageInfoNS androidHDPILogo) {
        this.androidHDPILogo = androidHDPILogo;
    }

    public ImageInfoNS getHomePage() {
        return homePage;
    }

    public void setHomePage(ImageInfoNS homePage) {
        this.homePage = homePage;
    }

    public String getBackOfficeDateFormat() {
        return backOfficeDateFormat;
    }

    public void setBackOfficeDateFormat(String backOfficeDateFormat) {
        this.backOfficeDateFormat = backOfficeDateFormat;
    }

    public String getBackOfficeTrimmedDate() {
        String trimmedDate;
        try {
            // replaceAll takes a regex, but "/yyyy" has no special characters, so it matches
            // literally; MM/dd/yyyy becomes MM/dd. A null format makes new String throw
            // NullPointerException.
            backOfficeTrimmedDate = new String(backOfficeDateFormat).replaceAll("/yyyy", "");
            // A leading year is stripped here, so yyyy/MM/dd also gives MM/dd; a format such as
            // MM-dd-yyyy matches neither pattern and comes back unchanged.
            backOfficeTrimmedDate = backOfficeTrimmedDate.replaceAll("yyyy/", "");
            trimmedDate = backOfficeTrimmedDate;
        }catch (Exception e){
            // Reached for example when backOfficeDateFormat is null; backOfficeTrimmedDate then
            // keeps whatever it held before.
            e.printStackTrace();
            // fallback is returned but not stored
            trimmedDate = "MM/dd";
        }
        return trimmedDate;
    }

    /**
     * getBackOfficeTrimmedDate never returns this value: it overwrites the field on success and
     * returns MM/dd on failure.
     */
    public void setBackOfficeTrimmedDate(String backOfficeTrimmedDate) {
        this.backOfficeTrimmedDate = backOfficeTrimmedDate;
    }

    public String getClientAccessToken() {
        return clientAccessToken;
    }

    public void setClientAccessToken(String clientAccessToken) {
        this.clientAccessToken = clientAccessToken;
    }

    public String getCellPhoneLabel() {
        return cellPhoneLabel;
    }

    public void setCellPhoneLabel(String cellPhoneLabel) {
        this.cellPhoneLabel = cellPhoneLabel;
    }

    public String getZipCodeLabel() {
        return zipCodeLabel;
    }

    public void setZipCodeLabel(String zipCodeLabel) {
        this.zipCodeLabel = zipCodeLabel;
    }

    public boolean isShowAvailableCount() {
        return showAvailableCount;
    }

    public void setShowAvailableCount(boolean showAvailableCount) {
        this.showAvailableCount = showAvailableCount;
    }

    public int getHomeScrollTime() {
        return homeScrollTime;
    }

    public void setHomeScrollTime(int homeScrollTime) {
        this.homeScrollTime = homeScrollTime;
    }

    public String getEmailSubject() {
        return emailSubject;
    }

    public void setEmailSubject(String emailSubject) {
        this.emailSubject = emailSubject;
    }

    /**
     * Returns the live map, so changes a caller makes to it are seen by every later reader.
     */
    public HashMap<String, Object> getCustomLabel() {
        return customLabel;
    }

    public void setCustomLabel(HashMap<String, Object> customLabel) {
        this.customLabel = customLabel;
    }

    public int getLoginVia() {
        return loginVia;
    }

    public void setLoginVia(int loginVia) {
        this.loginVia = loginVia;
    }

    public int getAreaNamesViewType() {
        return areaNamesViewType;
    }

    public void setAreaNamesViewType(int areaNamesViewType) {
        this.areaNamesViewType = areaNamesViewType;
    }

    public String getNskey() {
        return nskey;
    }

    public void setNskey(String nskey) {
        this.nskey = nskey;
    }

    public boolean isShowNewView() {
        return showNewView;
    }

    public void setShowNewView(boolean showNewView) {
        this.showNewView = showNewView;
    }
}
