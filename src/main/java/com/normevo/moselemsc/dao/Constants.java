package com.normevo.moselemsc.dao;

/**
 * Values shared across the app: login modes, bundle keys, status codes and ids the server uses.
 */
public class Constants {

    /** SettingsConfiguration.loginVia value for signing in by email (the default 0 is member number). */
    public static final int TYPE_MEMBER_NUMBER = 0;
    public static final int TYPE_EMAIL = 1;

    /** Bundle and intent keys. KEY_WEB_VIEW must match HomeFragment.KEY_WEB_VIEW. */
    public static final String KEY_WEB_VIEW = "webview";
    public static final String KEY_EVENT = "key_event";
    public static final String KEY_EVENT_ID = "key_event_id";
    public static final String KEY_IS_DOCUMENT = "key_is_document";

    /** Results passed to OnReceivedCallBack by the file transfers. */
    public static final String SUCCESS = "success";
    public static final String ERROR = "error";

    /** Member id of the "TBD" placeholder player in member searches. */
    public static final int TBD_ID = -1;

    /** Country ids of the lookups whose addresses need a state and a ZIP or postal code. */
    public static final int COUNTRY_CODE_US = 1;
    public static final int COUNTRY_CODE_CANADA = 2;

    /** Event.status values. */
    public static final int EVENT_STATUS_OPEN_FOR_RESERVATIONS = 1;
    public static final int EVENT_STATUS_NO_REGISTRATION_REQUIERED = 4;

    /** EventAttendee.guestStatus values. */
    public static final int GUEST_STATUS_UNCHECKED = 0;
    public static final int GUEST_STATUS_WAITING = 2;

    /** Setting types of the member profile settings: own profile or a roster member's profile. */
    public static final int MEMBER_PROFILE = 1;
    public static final int MEMBER_ROASTER = 2;

    public static final String ONLY_NUMBERS_REGIX = "^[0-9]+$";

    /** Logo shown on low and medium density screens. */
    public static final String LOGO_HDPI = "file:///android_asset/logo_hdpi.png";

}
