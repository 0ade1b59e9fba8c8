package com.normevo.moselemsc.model;

/**
 * Row type of the profile's user info list. The list is bound to an adapter but never filled, so
 * the row carries no data.
 */
public class UserInfoList {
}
