/*
 * Pairs a MemberSettingValue with a RequestHeader in one object; no constructor sets them, so both
 * start null.
 */
package com.normevo.moselemsc.model.member;

import com.normevo.moselemsc.dao.dining.model.RequestHeader;

public class MemberSettingRequest {

    private MemberSettingValue memberSettingValue;
    private RequestHeader requestHeader;

    public MemberSettingValue getMemberSettingValue() {
        return memberSettingValue;
    }

    public void setMemberSettingValue(MemberSettingValue memberSettingValue) {
        this.memberSettingValue = memberSettingValue;
    }

    public RequestHeader getRequestHeader() {
        return requestHeader;
    }

    public void setRequestHeader(RequestHeader requestHeader) {
        this.requestHeader = requestHeader;
    }
}
