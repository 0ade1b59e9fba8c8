package com.normevo.moselemsc.coredata;

/**
 * The signed-in member's credentials as kept in the local database (table MemberCD) for the next
 * automatic sign-in.
 */
public class MemberCD {

    private int memberCDPK;
    private Integer memberCDUK;
    private Integer memberId;
    private String memberNumber;
    private String primaryEmail;
    private int clientId;
    private String password;

    public MemberCD() {
    }

    public int getMemberCDPK() {
        return memberCDPK;
    }

    public void setMemberCDPK(int memberCDPK) {
        this.memberCDPK = memberCDPK;
    }

    public Integer getMemberCDUK() {
        return memberCDUK;
    }

    public void setMemberCDUK(Integer memberCDUK) {
        this.memberCDUK = memberCDUK;
    }

    public Integer getMemberId() {
        return memberId;
    }

    public void setMemberId(Integer memberId) {
        this.memberId = memberId;
    }

    public String getMemberNumber() {
        return memberNumber;
    }

    public void setMemberNumber(String memberNumber) {
        this.memberNumber = memberNumber;
    }

    public String getPrimaryEmail() {
        return primaryEmail;
    }

    public void setPrimaryEmail(String primaryEmail) {
        this.primaryEmail = primaryEmail;
    }

    public int getClientId() {
        return clientId;
    }

    public void setClientId(int clientId) {
        this.clientId = clientId;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
