package com.normevo.moselemsc.fragments.user;

/**
 * The membership card shown when the member checks in at the club (MemberShipCardFragment with
 * "KEY_FROM_BEACON" true).
 */
public class MemberCheckInFragment extends MemberShipCardFragment {
}
