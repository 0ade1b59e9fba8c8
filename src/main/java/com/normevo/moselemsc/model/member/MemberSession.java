/*
 * Holds the ids for a login and for the company and site in use, with site and company ids
 * starting at 1.
 */
package com.normevo.moselemsc.model.member;

public class MemberSession {


    private int memberId;
    /**
     * Member login type is 2 and user is 1; loginType starts as member.
     */
    private final int LOGIN_TYPE_MEMBER=2;
    private final int LOGIN_TYPE_USER=1;
    private int siteId=1;
    private int companyId=1;
    private int sourceApplication=3;
    /**
     * getLoginId reads memberId, not this field, so a value set through setLoginId is never
     * returned.
     */
    private int loginId=0;
    private int loginType=LOGIN_TYPE_MEMBER;
    /**
     * Separate from companyId and siteId; changing one pair leaves the other unchanged.
     */
    private int currentCompanyId=1;
    private int currentSiteId=1;

    public int getSourceApplication() {
        return sourceApplication;
    }

    public void setSourceApplication(int sourceApplication) {
        this.sourceApplication = sourceApplication;
    }

    public int getLoginId() {
        // After setLoginId(5) and setMemberId(9) this returns 9.
        return  getMemberId();
    }

    public void setLoginId(int loginId) {
        this.loginId = loginId;
    }

    public int getLoginType() {
        return loginType;
    }

    public void setLoginType(int loginType) {
        this.loginType = loginType;
    }

    public int getCurrentCompanyId() {
        return currentCompanyId;
    }

    public void setCurrentCompanyId(int currentCompanyId) {
        this.currentCompanyId = currentCompanyId;
    }

    public int getCurrentSiteId() {
        return currentSiteId;
    }

    public void setCurrentSiteId(int currentSiteId) {
        this.currentSiteId = currentSiteId;
    }

    public int getMemberId() {
        return memberId;
    }

    public void setMemberId(int memberId) {
        this.memberId = memberId;
    }

    public int getSiteId() {
        return siteId;
    }

    public void setSiteId(int siteId) {
        this.siteId = siteId;
    }

    public int getCompanyId() {
        return companyId;
    }

    public void setCompanyId(int companyId) {
        this.companyId = companyId;
    }
}
