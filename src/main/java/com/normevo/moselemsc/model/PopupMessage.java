package com.normevo.moselemsc.model;

/**
 * Kinds of server message shown in a popup. Type 0 is a plain notice: a warning can be
 * overridden by the member, a restriction cannot.
 */
public class PopupMessage {

    public static final int POPUP_MESSAGE_WARNING = 1;
    public static final int POPUP_MESSAGE_RESTRICTION = 2;
}
