/*
 * Bundles an Address with a RequestHeader in one object; the no-argument constructor leaves both
 * null.
 */
package com.normevo.moselemsc.model.member;

import com.normevo.moselemsc.dao.dining.model.RequestHeader;

public class MemberAddress {

    private Address address;
    private RequestHeader requestHeader;

    public MemberAddress() {
    }

    public MemberAddress(Address address, RequestHeader requestHeader) {
        // this() adds no setup, so the two fields hold exactly the arguments passed, null
        // included.
        this();
        this.address = address;
        this.requestHeader = requestHeader;
    }

    public Address getAddress() {
        return address;
    }

    public void setAddress(Address address) {
        this.address = address;
    }

    public RequestHeader getRequestHeader() {
        return requestHeader;
    }

    public void setRequestHeader(RequestHeader requestHeader) {
        this.requestHeader = requestHeader;
    }
}
