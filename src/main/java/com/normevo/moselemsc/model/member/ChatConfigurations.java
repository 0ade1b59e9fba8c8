/*
 * Carries chat options as independent fields: feature flags, a message length, S3 use with a
 * bucket name, and notifications; no getter or setter reads another field.
 */
package com.normevo.moselemsc.model.member;

public class ChatConfigurations {
    /**
     * This flag, othersShowOnline and allowNotifications default to false, while chatAvailable and
     * s3Enabled default to true.
     */
    private boolean invitationsEnabled;
    private boolean othersShowOnline;
    /**
     * Starts at 40; the setter stores any int, including zero or a negative, with no range check.
     */
    private int messageLength=40;
    private boolean chatAvailable=true;
    private boolean s3Enabled=true;
    /**
     * Used when setBucketName is never called; since s3Enabled also starts true, a fresh instance
     * has S3 on with this bucket.
     */
    private String bucketName="clubnowdevelopment";
    private boolean allowNotifications;

    public boolean isInvitationsEnabled() {
        return invitationsEnabled;
    }

    public void setInvitationsEnabled(boolean invitationsEnabled) {
        this.invitationsEnabled = invitationsEnabled;
    }

    public boolean isOthersShowOnline() {
        return othersShowOnline;
    }

    public void setOthersShowOnline(boolean othersShowOnline) {
        this.othersShowOnline = othersShowOnline;
    }

    public int getMessageLength() {
        return messageLength;
    }

    public void setMessageLength(int messageLength) {
        this.messageLength = messageLength;
    }

    public boolean isChatAvailable() {
        return chatAvailable;
    }

    public void setChatAvailable(boolean chatAvailable) {
        this.chatAvailable = chatAvailable;
    }

    public boolean isS3Enabled() {
        return s3Enabled;
    }

    public void setS3Enabled(boolean s3Enabled) {
        this.s3Enabled = s3Enabled;
    }

    public String getBucketName() {
        return bucketName;
    }

    public void setBucketName(String bucketName) {
        this.bucketName = bucketName;
    }

    public boolean isAllowNotifications() {
        return allowNotifications;
    }

    public void setAllowNotifications(boolean allowNotifications) {
        this.allowNotifications = allowNotifications;
    }
}
