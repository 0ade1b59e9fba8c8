/*
 * Ties a member id and a module number to one stored text value, kept as plain fields with no
 * checks.
 */
package com.normevo.moselemsc.model.member;

/**
 * A member's saved preference for one module, e.g. a custom tee-time resource name (module 21).
 */
public class MemberCustomPreferences {

    /**
     * Primitive ints default to 0 when unset.
     */
    private int memberId;
    private int preferenceModule;
    /**
     * Free text whose meaning depends on preferenceModule; nothing here parses or validates it.
     */
    private String preferenceValue;

    public MemberCustomPreferences() {
    }

    public int getMemberId() {
        return memberId;
    }

    public void setMemberId(int memberId) {
        this.memberId = memberId;
    }

    public int getPreferenceModule() {
        return preferenceModule;
    }

    public void setPreferenceModule(int preferenceModule) {
        this.preferenceModule = preferenceModule;
    }

    public String getPreferenceValue() {
        return preferenceValue;
    }

    public void setPreferenceValue(String preferenceValue) {
        this.preferenceValue = preferenceValue;
    }
}
