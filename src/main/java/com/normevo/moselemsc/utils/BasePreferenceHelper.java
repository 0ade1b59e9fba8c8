/*
 * Persists the app's session and cached data in one private SharedPreferences file named
 * preferences, using the inherited PreferenceHelper put, get and remove helpers for every read and
 * write. Model objects and lists are saved as JSON text made by Gson and parsed again on each get.
 * Each get therefore builds a new object, and edits to it are kept only after the matching put is
 * called. List getters turn a null parse into an empty list, while single-object getters pass on
 * whatever Gson returns. Flags, ints and plain strings are stored directly, and the URL getters
 * fall back to string resources.
 */
package com.normevo.moselemsc.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.normevo.moselemsc.R;
import com.normevo.moselemsc.coredata.Client;
import com.normevo.moselemsc.coredata.Member;
import com.normevo.moselemsc.dao.member.model.Beacon;
import com.normevo.moselemsc.dao.member.model.MemberBeacon;
import com.normevo.moselemsc.dao.member.model.MemberLocationProperties;
import com.normevo.moselemsc.dao.parking.Parking;
import com.normevo.moselemsc.dao.shuttledriver.Shuttle;
import com.normevo.moselemsc.model.calendar.CalendarProperties;
import com.normevo.moselemsc.model.chat.BuddyResponse;
import com.normevo.moselemsc.model.chat.GroupResponse;
import com.normevo.moselemsc.model.chat.RecentMessage;
import com.normevo.moselemsc.model.event.UpComingEventsProperties;
import com.normevo.moselemsc.model.member.SettingsConfiguration;
import com.normevo.moselemsc.theme.Font;
import com.normevo.moselemsc.theme.Theme;

import java.util.ArrayList;

/**
 * An instance holds only a Context; all state lives in the shared file, so separate instances read
 * and write the same entries.
 */
public class BasePreferenceHelper extends PreferenceHelper {
    /**
     * Name of the single preferences file that every method here reads and writes.
     */
    private final static String FILENAME = "preferences";
    protected static final String KEY_CLIENT_FONT_FAMILY = "client_font_family";
    protected static final String KEY_THEME = "app_theme";
    protected static final String KEY_UPCOMING_EVENTS_PROPERTIES = "upcoming_events_properties";
    protected static final String KEY_CALENDAR_EVENTS_PROPERTIES = "calendar_events_properties";
    protected static final String KEY_LOCATION_PROPERTIES = "location_properties";
    protected static final String KEY_MEMBER_SETTINGS = "member_settings";
    protected static final String KEY_MEMBER = "member";
    protected static final String KEY_CLIENT = "client";
    protected static final String KEY_RECENT_CHATS = "recent_chats";
    protected static final String KEY_BUDDY_GROUPS = "buddy_groups";
    protected static final String KEY_DEFAULT_TONE = "default_tone";
    protected static final String KEY_BUDDIES = "buddies";
    /**
     * Read by getDeviceToken and cleared by removeDeviceToken; the only method here that could
     * write it is the generic putString.
     */
    public static final String KEY_DEV_TOKEN = "gcmKey";
    /**
     * PROPERTY_APP_VERSION and KEY_GUEST are public and not final, so reassigning either changes
     * the key that every later call uses.
     */
    public static String PROPERTY_APP_VERSION = "gcmProperty";
    public static String KEY_GUEST = "isguest";
    protected static final String KEY_LOGIN_STATUS = "islogin";
    protected static final String KEY_STATUS = "status";
    protected static final String KEY_NOTIFICATION = "isNotify";
    protected static final String KEY_NEWTRIP_FLAG = "newtripflag";
    protected static final String KEY_MEMBER_PARKINGS = "member_parkings";
    protected static final String KEY_MEMBER_BEACONS_NEW = "member_beacons_NEW";
    protected static final String KEY_MEMBER_BEACONS = "member_beacons";
    protected static final String KEY_CHECKIN_NOTIFICATION = "check_in_notification";
    protected static final String KEY_CALENDAR_SYNC_STATUS = "KEY_CALENDAR_SYNC_STATUS";
    protected static final String KEY_BEACON_ID = "beacon_id";
    /**
     * Only removed by this class; no method here stores a value under it.
     */
    protected static final String KEY_EVENT_EDIT = "current_event_edit";
    protected static final String KEY_SHUTTLE = "shuttle";
    protected static final String KEY_USER = "user";
    protected static final String KEY_SERVER_URL = "server_url";
    protected static final String KEY_CHAT_URL = "chat_url";
    protected static final String KEY_S3_URL = "s3_url";
    /**
     * Used for every preference access and for resolving the URL fallback resources; any Context
     * of the app reaches the same file.
     */
    private Context context;

    public BasePreferenceHelper(Context context) {
        this.context = context;
    }

    /**
     * Android keeps one SharedPreferences instance per file name within a process, so repeated
     * calls return the same object; MODE_PRIVATE limits the file to this app.
     */
    public SharedPreferences getSharedPreferences() {
        return context.getSharedPreferences(FILENAME, Context.MODE_PRIVATE);
    }

    /**
     * The server used while no club is loaded: the stored "server_url", else R.string.server_url.
     */
    public String getServerUrl() {
        String serverUrl = this.getStringPreference(context, FILENAME, KEY_SERVER_URL);
        return serverUrl != null ? serverUrl : context.getString(R.string.server_url);
    }

    /**
     * The club's chat socket: the stored "chat_url", else R.string.chat_url.
     */
    public String getChatUrl() {
        String chatUrl = this.getStringPreference(context, FILENAME, KEY_CHAT_URL);
        return chatUrl != null ? chatUrl : context.getString(R.string.chat_url);
    }

    /**
     * The S3 endpoint of the chat files: the stored "s3_url", else R.string.s3_url.
     */
    public String getS3Url() {
        String s3Url = this.getStringPreference(context, FILENAME, KEY_S3_URL);
        return s3Url != null ? s3Url : context.getString(R.string.s3_url);
    }

    public void putMemberLocationProperties(MemberLocationProperties memberLocationProperties) {
        // A new default Gson per call: field names become JSON keys, and fields that are null are
        // left out of the output.
        Gson gson = new GsonBuilder().create();
        this.putStringPreference(context, FILENAME, KEY_LOCATION_PROPERTIES, gson.toJson(memberLocationProperties));
    }

    public void putChatNotificationTone(String selectedTone) {
        this.putStringPreference(context, FILENAME, KEY_DEFAULT_TONE, selectedTone);
    }

    public String getChatNotificationTone() {
        return this.getStringPreference(context, FILENAME, KEY_DEFAULT_TONE);
    }

    public MemberLocationProperties getMemberLocationProperties() {
        Gson gson = new GsonBuilder().create();
        // Gson throws JsonSyntaxException if the stored text is not valid JSON for this type, and
        // returns null when the stored string is null.
        MemberLocationProperties memberLocationProperties = gson.fromJson(this.getStringPreference(context, FILENAME, KEY_LOCATION_PROPERTIES), MemberLocationProperties.class);
        return memberLocationProperties;
    }

    /**
     * Passing null stores the JSON text null, which getClient reads back as null; removeClient
     * deletes the entry instead.
     */
    public void putClient(Client client) {
        Gson gson = new GsonBuilder().create();
        this.putStringPreference(context, FILENAME, KEY_CLIENT, gson.toJson(client));
    }

    public Client getClient() {
        Gson gson = new GsonBuilder().create();
        return gson.fromJson(this.getStringPreference(context, FILENAME, KEY_CLIENT), Client.class);
    }

    public void removeClient() {
        this.removePreference(context, FILENAME, KEY_CLIENT);
    }

    public void putUpComingEventsProperties(UpComingEventsProperties upComingEventsProperties) {
        Gson gson = new GsonBuilder().create();
        this.putStringPreference(context, FILENAME, KEY_UPCOMING_EVENTS_PROPERTIES, gson.toJson(upComingEventsProperties));
    }

    public UpComingEventsProperties getUpComingEventsProperties() {
        Gson gson = new GsonBuilder().create();
        return gson.fromJson(this.getStringPreference(context, FILENAME, KEY_UPCOMING_EVENTS_PROPERTIES), UpComingEventsProperties.class);
    }

    public void removeUpComingEventsProperties() {
        this.removePreference(context, FILENAME, KEY_UPCOMING_EVENTS_PROPERTIES);
    }

    public void putCalendarProperties(CalendarProperties calendarProperties) {
        Gson gson = new GsonBuilder().create();
        this.putStringPreference(context, FILENAME, KEY_CALENDAR_EVENTS_PROPERTIES, gson.toJson(calendarProperties));
    }

    public CalendarProperties getCalendarProperties() {
        Gson gson = new GsonBuilder().create();
        return gson.fromJson(this.getStringPreference(context, FILENAME, KEY_CALENDAR_EVENTS_PROPERTIES), CalendarProperties.class);
    }

    public void removeCalendarProperties() {
        this.removePreference(context, FILENAME, KEY_CALENDAR_EVENTS_PROPERTIES);
    }

    public void putShuttle(Shuttle shuttle) {
        Gson gson = new GsonBuilder().create();
        this.putStringPreference(context, FILENAME, KEY_SHUTTLE, gson.toJson(shuttle));
    }

    public Shuttle getShuttle() {
        Gson gson = new GsonBuilder().create();
        return gson.fromJson(this.getStringPreference(context, FILENAME, KEY_SHUTTLE), Shuttle.class);
    }

    public void removeShuttle() {
        this.removePreference(context, FILENAME, KEY_SHUTTLE);
    }

    /**
     * The stored JSON stays until removeMember is called or this method overwrites it.
     */
    public void putMember(Member client) {
        Gson gson = new GsonBuilder().create();
        this.putStringPreference(context, FILENAME, KEY_MEMBER, gson.toJson(client));
    }

    public Member getMember() {
        Gson gson = new GsonBuilder().create();
        return gson.fromJson(this.getStringPreference(context, FILENAME, KEY_MEMBER), Member.class);
    }

    /**
     * Clears only the member settings entry; the Member saved by putMember stays.
     */
    public void removeSettingsConfiguration() {
        this.removePreference(context, FILENAME, KEY_MEMBER_SETTINGS);
    }

    public SettingsConfiguration getSettingsConfiguration() {
        Gson gson = new GsonBuilder().create();
        return gson.fromJson(this.getStringPreference(context, FILENAME, KEY_MEMBER_SETTINGS), SettingsConfiguration.class);
    }

    public void putSettingsConfiguration(SettingsConfiguration settingsConfiguration) {
        Gson gson = new GsonBuilder().create();
        this.putStringPreference(context, FILENAME, KEY_MEMBER_SETTINGS, gson.toJson(settingsConfiguration));
    }

    public void removeMember() {
        this.removePreference(context, FILENAME, KEY_MEMBER);
    }

    /**
     * Saves the MemberBeacon list under member_beacons; putMemberBeaconsNew keeps a separate
     * Beacon list under its own key, and removeMemberBeacons clears only this one.
     */
    public void putMemberBeacons(ArrayList<MemberBeacon> memberBeacons) {
        Gson gson = new GsonBuilder().create();
        this.putStringPreference(context, FILENAME, KEY_MEMBER_BEACONS, gson.toJson(memberBeacons));
    }

    public void putMemberBeaconsNew(ArrayList<Beacon> memberBeacons) {
        Gson gson = new GsonBuilder().create();
        this.putStringPreference(context, FILENAME, KEY_MEMBER_BEACONS_NEW, gson.toJson(memberBeacons));
    }

    public ArrayList<Beacon> getMemberBeaconsNew() {
        Gson gson = new GsonBuilder().create();
        // The anonymous TypeToken subclass keeps the element type ArrayList<Beacon> at run time,
        // so Gson builds Beacon objects instead of generic maps.
        ArrayList<Beacon> beacons = gson.fromJson(this.getStringPreference(context, FILENAME, KEY_MEMBER_BEACONS_NEW), new TypeToken<ArrayList<Beacon>>() {
        }.getType());
        // Null means nothing was stored or the text was the JSON null; the caller gets an empty
        // list it can iterate, and nothing is written back.
        if (beacons == null) {
            beacons = new ArrayList<>();
        }
        return beacons;
    }

    public void putParkings(ArrayList<Parking> parkings) {
        Gson gson = new GsonBuilder().create();
        this.putStringPreference(context, FILENAME, KEY_MEMBER_PARKINGS, gson.toJson(parkings));
    }

    public ArrayList<Parking> getParkings() {
        Gson gson = new GsonBuilder().create();
        // Same TypeToken and empty-list handling as getMemberBeaconsNew, applied to the parking
        // list.
        ArrayList<Parking> parkings = gson.fromJson(this.getStringPreference(context, FILENAME, KEY_MEMBER_PARKINGS), new TypeToken<ArrayList<Parking>>() {
        }.getType());
        if (parkings == null) {
            parkings = new ArrayList<>();
        }
        return parkings;
    }

    public ArrayList<MemberBeacon> getMemberBeacons() {
        Gson gson = new GsonBuilder().create();
        ArrayList<MemberBeacon> memberBeacons = gson.fromJson(this.getStringPreference(context, FILENAME, KEY_MEMBER_BEACONS), new TypeToken<ArrayList<MemberBeacon>>() {
        }.getType());
        if (memberBeacons == null) {
            memberBeacons = new ArrayList<>();
        }
        return memberBeacons;
    }

    /**
     * Saves the client's font list; getClientFontFamily returns an empty list when none is saved.
     */
    public void putClientFontFamily(ArrayList<Font> fonts) {
        Gson gson = new GsonBuilder().create();
        this.putStringPreference(context, FILENAME, KEY_CLIENT_FONT_FAMILY, gson.toJson(fonts));
    }

    public ArrayList<Font> getClientFontFamily() {
        Gson gson = new GsonBuilder().create();
        ArrayList<Font> fonts = gson.fromJson(this.getStringPreference(context, FILENAME, KEY_CLIENT_FONT_FAMILY), new TypeToken<ArrayList<Font>>() {
        }.getType());
        if (fonts == null) {
            fonts = new ArrayList<>();
        }
        return fonts;
    }

    /**
     * Overwrites any saved theme; getTheme returns null when the stored string is null.
     */
    public void putAppTheme(Theme theme) {
        Gson gson = new GsonBuilder().create();
        this.putStringPreference(context, FILENAME, KEY_THEME, gson.toJson(theme));
    }

    public Theme getTheme() {
        Gson gson = new GsonBuilder().create();
        return gson.fromJson(this.getStringPreference(context, FILENAME, KEY_THEME), Theme.class);
    }

    public void removeMemberBeacons() {
        this.removePreference(context, FILENAME, KEY_MEMBER_BEACONS);
    }

    public void removeParkings() {
        this.removePreference(context, FILENAME, KEY_MEMBER_PARKINGS);
    }

    /**
     * Only ever stores true; the flag goes back to unset through removeCheckInNotification.
     */
    public void putCheckInNotification() {
        this.putBooleanPreference(context, FILENAME, KEY_CHECKIN_NOTIFICATION, true);
    }

    public Boolean getCheckInNotification() {
        return this.getBooleanPreference(context, FILENAME, KEY_CHECKIN_NOTIFICATION);
    }

    public void removeCheckInNotification() {
        this.removePreference(context, FILENAME, KEY_CHECKIN_NOTIFICATION);
    }

    /**
     * Same pattern as the check-in flag: this stores true, and removeSyncCalendarStatus clears it.
     */
    public void putSyncCalendarStatus() {
        this.putBooleanPreference(context, FILENAME, KEY_CALENDAR_SYNC_STATUS, true);
    }

    public boolean getSyncCalendarStatus() {
        return this.getBooleanPreference(context, FILENAME, KEY_CALENDAR_SYNC_STATUS);
    }

    public void removeSyncCalendarStatus() {
        this.removePreference(context, FILENAME, KEY_CALENDAR_SYNC_STATUS);
    }

    /**
     * Stored as a plain int and read back by getBeaconId; no method here clears it.
     */
    public void putBeaconId(int beaconId) {
        this.putIntegerPreference(context, FILENAME, KEY_BEACON_ID, beaconId);
    }

    public int getBeaconId() {
        return this.getIntegerPreference(context, FILENAME, KEY_BEACON_ID);
    }

    public void removeEventEdit() {
        this.removePreference(context, FILENAME, KEY_EVENT_EDIT);
    }

    /**
     * Unlike the check-in flag, this stores whatever value is passed, so logging out can write
     * false.
     */
    public void setLoginStatus(boolean isLogin) {
        this.putBooleanPreference(context, FILENAME, KEY_LOGIN_STATUS, isLogin);
    }

    public boolean getLoginStatus() {
        return this.getBooleanPreference(context, FILENAME, KEY_LOGIN_STATUS);
    }

    /**
     * Keeps a rolling log: the oldest entry is dropped only when more than 10 exist before adding,
     * so the list grows to 11 and stays there. For example, with 11 saved, entry 0 goes and the
     * new status lands at index 10.
     */
    public void addStatusToList(String status) {
        ArrayList<String> statusList = getStatusList();
        if (statusList.size() > 10)
            statusList.remove(0);
        statusList.add(status);
        // The explicit type writes a JSON string array, which getStatusList parses back in the
        // same order, oldest first.
        this.putStringPreference(context, FILENAME, KEY_STATUS, new Gson().toJson(statusList, new TypeToken<ArrayList<String>>() {
        }.getType()));
    }

    public ArrayList<String> getStatusList() {
        Gson gson = new GsonBuilder().create();
        ArrayList<String> status = gson.fromJson(this.getStringPreference(context, FILENAME, KEY_STATUS), new TypeToken<ArrayList<String>>() {
        }.getType());
        if (status == null) {
            status = new ArrayList<>();
        }
        return status;
    }

    public void setNewTripFlag(boolean flag) {
        this.putBooleanPreference(context, FILENAME, KEY_NEWTRIP_FLAG, flag);
    }

    public boolean hasNewTrip() {
        return this.getBooleanPreference(context, FILENAME, KEY_NEWTRIP_FLAG);
    }

    public boolean isGuest() {
        return this.getBooleanPreference(context, FILENAME, KEY_GUEST);
    }

    public void setGuest(boolean isGuest) {
        this.putBooleanPreference(context, FILENAME, KEY_GUEST, isGuest);
    }

    /**
     * Returned without any fallback, unlike getServerUrl and the other URL getters.
     */
    public String getDeviceToken() {
        return this.getStringPreference(context, FILENAME, KEY_DEV_TOKEN);
    }

    public void removeDeviceToken() {
        this.removePreference(context, FILENAME, KEY_DEV_TOKEN);
    }

    public void setNotificationStatus(boolean isNotify) {
        this.putBooleanPreference(context, FILENAME, KEY_NOTIFICATION, isNotify);
    }

    public boolean getNotificationStatus() {
        return this.getBooleanPreference(context, FILENAME, KEY_NOTIFICATION);
    }

    /**
     * Gives access to any key in the same file, so passing one of the constants above reads or
     * overwrites that entry.
     */
    public void putString(String key, String value) {
        this.putStringPreference(context, FILENAME, key, value);
    }

    /**
     * Only null selects defaultValue; any stored string, including an empty one, is returned as it
     * is.
     */
    public String getStringValue(String key, String defaultValue) {
        String value = this.getStringPreference(context, FILENAME, key);
        return value != null ? value : defaultValue;
    }

    public void putInt(String key, int value) {
        this.putIntegerPreference(context, FILENAME, key, value);
    }

    public int getIntValue(String key) {
        return this.getIntegerPreference(context, FILENAME, key);
    }

    /**
     * Buddies, groups and recent chats each have their own key and their own put, get and remove
     * methods; the getters return empty lists when nothing is stored.
     */
    public void putBuddies(ArrayList<BuddyResponse> buddyResponses) {
        Gson gson = new GsonBuilder().create();
        this.putStringPreference(context, FILENAME, KEY_BUDDIES, gson.toJson(buddyResponses));
    }

    public ArrayList<BuddyResponse> getBuddies() {
        Gson gson = new GsonBuilder().create();
        ArrayList<BuddyResponse> buddies = gson.fromJson(this.getStringPreference(context, FILENAME, KEY_BUDDIES), new TypeToken<ArrayList<BuddyResponse>>() {
        }.getType());
        if (buddies == null) {
            buddies = new ArrayList<>();
        }
        return buddies;
    }

    public void putGroups(ArrayList<GroupResponse> groupResponses) {
        Gson gson = new GsonBuilder().create();
        this.putStringPreference(context, FILENAME, KEY_BUDDY_GROUPS, gson.toJson(groupResponses));
    }

    public ArrayList<GroupResponse> getGroups() {
        Gson gson = new GsonBuilder().create();
        ArrayList<GroupResponse> groups = gson.fromJson(this.getStringPreference(context, FILENAME, KEY_BUDDY_GROUPS), new TypeToken<ArrayList<GroupResponse>>() {
        }.getType());
        if (groups == null) {
            groups = new ArrayList<>();
        }
        return groups;
    }

    public void putRecentChats(ArrayList<RecentMessage> recentMessages) {
        Gson gson = new GsonBuilder().create();
        this.putStringPreference(context, FILENAME, KEY_RECENT_CHATS, gson.toJson(recentMessages));
    }

    public ArrayList<RecentMessage> getRecentChats() {
        Gson gson = new GsonBuilder().create();
        ArrayList<RecentMessage> groups = gson.fromJson(this.getStringPreference(context, FILENAME, KEY_RECENT_CHATS), new TypeToken<ArrayList<RecentMessage>>() {
        }.getType());
        if (groups == null) {
            groups = new ArrayList<>();
        }
        return groups;
    }


    /**
     * Removes only the buddy list; groups and recent chats have their own remove methods.
     */
    public void removBuddies() {
        this.removePreference(context, FILENAME, KEY_BUDDIES);
    }

    public void removeRecentChats() {
        this.removePreference(context, FILENAME, KEY_RECENT_CHATS);
    }

    public void removeGroups() {
        this.removePreference(context, FILENAME, KEY_BUDDY_GROUPS);
    }

}
