package com.normevo.moselemsc.model;

import java.util.Map;

/**
 * Per-member home screen info: the welcome note, the unread notification count and the SSO
 * parameters that announcement pages are opened with.
 */
public class HomeInfo {

    private String welcomeMessage;
    private int notificationBadgeCount;
    private Map<String, String> ssoParameters;

    public HomeInfo() {
    }

    public String getWelcomeMessage() {
        return welcomeMessage;
    }

    public void setWelcomeMessage(String welcomeMessage) {
        this.welcomeMessage = welcomeMessage;
    }

    public int getNotificationBadgeCount() {
        return notificationBadgeCount;
    }

    public void setNotificationBadgeCount(int notificationBadgeCount) {
        this.notificationBadgeCount = notificationBadgeCount;
    }

    public Map<String, String> getSsoParameters() {
        return ssoParameters;
    }

    public void setSsoParameters(Map<String, String> ssoParameters) {
        this.ssoParameters = ssoParameters;
    }
}
