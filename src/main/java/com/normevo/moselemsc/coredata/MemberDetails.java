package com.normevo.moselemsc.coredata;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * A member's full profile as the profile screens show and edit it.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class MemberDetails extends Member {

    public MemberDetails() {
    }
}
