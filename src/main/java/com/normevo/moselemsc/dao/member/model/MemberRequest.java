package com.normevo.moselemsc.dao.member.model;

import com.normevo.moselemsc.coredata.Member;
import com.normevo.moselemsc.dao.dining.model.RequestHeader;

/**
 * A member sent to the server for saving, with the header of who asks.
 */
public class MemberRequest {

    private Member member;
    private RequestHeader requestHeader;

    public MemberRequest() {
    }

    public MemberRequest(Member member) {
        this.member = member;
    }

    public MemberRequest(Member member, RequestHeader requestHeader) {
        this.member = member;
        this.requestHeader = requestHeader;
    }

    public Member getMember() {
        return member;
    }

    public RequestHeader getRequestHeader() {
        return requestHeader;
    }
}
