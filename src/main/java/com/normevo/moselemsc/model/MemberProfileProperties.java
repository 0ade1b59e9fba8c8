/*
 * Stores one boolean per profile field, tab or permission, plus the family tab label, each behind
 * a plain getter and setter. A new instance has every flag false and the label null, so it shows
 * nothing and allows no editing until set. No flag is tied to another here: an edit flag can be
 * true while the matching show flag is false, and the class keeps that combination as given.
 */
package com.normevo.moselemsc.model;

/**
 * What the profile screen shows and lets the member edit, for the own profile or for a roster member.
 * show* flags switch single fields and tabs; edit* flags allow editing; dependentLabel names the family tab.
 */
public class MemberProfileProperties {

    /**
     * Identity and picture flags; the upload button flag is separate from showPicture, so the
     * picture can be shown while the button is hidden, or the reverse.
     */
    private boolean showName;
    private boolean showPicture;
    private boolean showUploadProfilePictureBtn;
    /**
     * Two separate date of birth flags; both can be true at once, and this class does not choose
     * between them.
     */
    private boolean showDateOfBirth;
    private boolean showYearDOB;
    private boolean showSinceDate;
    /**
     * Membership detail flags, each switching one field on its own.
     */
    private boolean showMemberType;
    private boolean showMemberStatus;
    private boolean showMemberNumber;
    private boolean showMemberDescription;
    /**
     * Personal and work detail flags, from prefix through employer; any subset of them can be on.
     */
    private boolean showPrefix;
    private boolean showSuffix;
    private boolean showGender;
    private boolean showMaritalStatus;
    private boolean showOccupation;
    private boolean showEmployer;
    /**
     * Contact flags, one per channel, so for example email can be shown while every phone number
     * stays hidden.
     */
    private boolean showEmail;
    private boolean showBusinessPhone;
    private boolean showCellPhone;
    private boolean showHomePhone;
    private boolean showFax;
    /**
     * Tab level flags for the dependents, address, committee and education sections.
     */
    private boolean showDependents;
    private boolean showAddress;
    private boolean showMemberCommittee;
    private boolean showMemberEducation;
    /**
     * Permission flags; they default to false, so editing stays off unless a setter turns it on.
     */
    private boolean editProfile;
    private boolean editProfileImage;
    private boolean editAddress;
    /**
     * Stored apart from showDependents; the pair is not checked here, so editing can be true while
     * the tab is hidden.
     */
    private boolean editDependents;
    /**
     * Text for the family tab title; null until set, so a reader needs a fallback before
     * displaying it.
     */
    private String dependentLabel;

    public MemberProfileProperties() {
    }

    /**
     * Each getter returns its field directly and each setter overwrites it, with no validation or
     * change notification, so a later setter call silently replaces an earlier value.
     */
    public boolean isShowName() {
        return showName;
    }

    public void setShowName(boolean showName) {
        this.showName = showName;
    }

    public boolean isShowPicture() {
        return showPicture;
    }

    public void setShowPicture(boolean showPicture) {
        this.showPicture = showPicture;
    }

    /**
     * Accessors for the upload button flag, which is independent of the picture permission
     * editProfileImage.
     */
    public boolean isShowUploadProfilePictureBtn() {
        return showUploadProfilePictureBtn;
    }

    public void setShowUploadProfilePictureBtn(boolean showUploadProfilePictureBtn) {
        this.showUploadProfilePictureBtn = showUploadProfilePictureBtn;
    }

    public boolean isShowDateOfBirth() {
        return showDateOfBirth;
    }

    public void setShowDateOfBirth(boolean showDateOfBirth) {
        this.showDateOfBirth = showDateOfBirth;
    }

    public boolean isShowYearDOB() {
        return showYearDOB;
    }

    public void setShowYearDOB(boolean showYearDOB) {
        this.showYearDOB = showYearDOB;
    }

    public boolean isShowSinceDate() {
        return showSinceDate;
    }

    public void setShowSinceDate(boolean showSinceDate) {
        this.showSinceDate = showSinceDate;
    }

    public boolean isShowMemberType() {
        return showMemberType;
    }

    public void setShowMemberType(boolean showMemberType) {
        this.showMemberType = showMemberType;
    }

    public boolean isShowMemberStatus() {
        return showMemberStatus;
    }

    public void setShowMemberStatus(boolean showMemberStatus) {
        this.showMemberStatus = showMemberStatus;
    }

    public boolean isShowMemberNumber() {
        return showMemberNumber;
    }

    public void setShowMemberNumber(boolean showMemberNumber) {
        this.showMemberNumber = showMemberNumber;
    }

    public boolean isShowMemberDescription() {
        return showMemberDescription;
    }

    public void setShowMemberDescription(boolean showMemberDescription) {
        this.showMemberDescription = showMemberDescription;
    }

    public boolean isShowPrefix() {
        return showPrefix;
    }

    public void setShowPrefix(boolean showPrefix) {
        this.showPrefix = showPrefix;
    }

    public boolean isShowSuffix() {
        return showSuffix;
    }

    public void setShowSuffix(boolean showSuffix) {
        this.showSuffix = showSuffix;
    }

    public boolean isShowGender() {
        return showGender;
    }

    public void setShowGender(boolean showGender) {
        this.showGender = showGender;
    }

    public boolean isShowMaritalStatus() {
        return showMaritalStatus;
    }

    public void setShowMaritalStatus(boolean showMaritalStatus) {
        this.showMaritalStatus = showMaritalStatus;
    }

    public boolean isShowOccupation() {
        return showOccupation;
    }

    public void setShowOccupation(boolean showOccupation) {
        this.showOccupation = showOccupation;
    }

    public boolean isShowEmployer() {
        return showEmployer;
    }

    public void setShowEmployer(boolean showEmployer) {
        this.showEmployer = showEmployer;
    }

    public boolean isShowEmail() {
        return showEmail;
    }

    public void setShowEmail(boolean showEmail) {
        this.showEmail = showEmail;
    }

    public boolean isShowBusinessPhone() {
        return showBusinessPhone;
    }

    public void setShowBusinessPhone(boolean showBusinessPhone) {
        this.showBusinessPhone = showBusinessPhone;
    }

    public boolean isShowCellPhone() {
        return showCellPhone;
    }

    public void setShowCellPhone(boolean showCellPhone) {
        this.showCellPhone = showCellPhone;
    }

    public boolean isShowHomePhone() {
        return showHomePhone;
    }

    public void setShowHomePhone(boolean showHomePhone) {
        this.showHomePhone = showHomePhone;
    }

    public boolean isShowFax() {
        return showFax;
    }

    public void setShowFax(boolean showFax) {
        this.showFax = showFax;
    }

    public boolean isShowDependents() {
        return showDependents;
    }

    public void setShowDependents(boolean showDependents) {
        this.showDependents = showDependents;
    }

    public boolean isShowAddress() {
        return showAddress;
    }

    public void setShowAddress(boolean showAddress) {
        this.showAddress = showAddress;
    }

    public boolean isShowMemberCommittee() {
        return showMemberCommittee;
    }

    public void setShowMemberCommittee(boolean showMemberCommittee) {
        this.showMemberCommittee = showMemberCommittee;
    }

    public boolean isShowMemberEducation() {
        return showMemberEducation;
    }

    public void setShowMemberEducation(boolean showMemberEducation) {
        this.showMemberEducation = showMemberEducation;
    }

    /**
     * Whole-profile edit permission; the image, address and dependents permissions are separate
     * fields, so this being true does not switch them on.
     */
    public boolean isEditProfile() {
        return editProfile;
    }

    public void setEditProfile(boolean editProfile) {
        this.editProfile = editProfile;
    }

    public boolean isEditProfileImage() {
        return editProfileImage;
    }

    public void setEditProfileImage(boolean editProfileImage) {
        this.editProfileImage = editProfileImage;
    }

    /**
     * Address edit permission, read independently of isShowAddress.
     */
    public boolean isEditAddress() {
        return editAddress;
    }

    public void setEditAddress(boolean editAddress) {
        this.editAddress = editAddress;
    }

    public boolean isEditDependents() {
        return editDependents;
    }

    public void setEditDependents(boolean editDependents) {
        this.editDependents = editDependents;
    }

    public String getDependentLabel() {
        return dependentLabel;
    }

    /**
     * Accepts any string, including null or empty, as the tab label.
     */
    public void setDependentLabel(String dependentLabel) {
        this.dependentLabel = dependentLabel;
    }
}
