/*
 * Acts as the single factory for the app's data calls. Each getter builds a new NorthStarJson
 * implementation of one area's protocol and hands it the club that Configuration holds at the
 * moment of the call. Nothing is cached, so a club change takes effect on the next getter call,
 * while an object already obtained keeps the club it was built with. Until a club is set or
 * loaded, the implementations receive null as their client, the same value
 * getCentralClientOperations passes on purpose.
 */
package com.normevo.moselemsc.dao;

import com.normevo.moselemsc.dao.announcements.AnnouncementOperationsProtocol;
import com.normevo.moselemsc.dao.announcements.AnnouncementsOperationsNorthStartJSON;
import com.normevo.moselemsc.dao.sidemenuitem.SideMenuItemOperationsNorthsStarJson;
import com.normevo.moselemsc.dao.sidemenuitem.SideMenuItemOperationsProtocol;
import com.normevo.moselemsc.dao.teetime.TeeTimeOperations;
import com.normevo.moselemsc.dao.teetime.TeeTimeOperationsNorthStarJson;
import com.normevo.moselemsc.dao.activities.ActivitiesOperationsNorthStarJson;
import com.normevo.moselemsc.dao.activities.ActivitiesOperationsProtocol;
import com.normevo.moselemsc.dao.sports.SportsOperationsNorthStarJson;
import com.normevo.moselemsc.dao.sports.SportsOperationsProtocol;
import com.normevo.moselemsc.dao.calendar.CalendarOperationsNorthStarJson;
import com.normevo.moselemsc.dao.calendar.CalendarOperationsProtocol;
import com.normevo.moselemsc.dao.concierge.ConciergeOperationsNorthStarJson;
import com.normevo.moselemsc.dao.concierge.ConciergeOperationsProtocol;
import com.normevo.moselemsc.dao.statement.StatementOperationsNorthStarJson;
import com.normevo.moselemsc.dao.statement.StatementOperationsProtocol;
import com.normevo.moselemsc.dao.notification.NotificationOperationsNorthStarJson;
import com.normevo.moselemsc.dao.notification.NotificationOperationsProtocol;
import com.normevo.moselemsc.dao.dining.DiningOperationsNorthStarJson;
import com.normevo.moselemsc.dao.dining.DiningOperationsProtocol;
import com.normevo.moselemsc.dao.events.EventOperationsNorthStarJson;
import com.normevo.moselemsc.dao.events.EventOperationsProtocol;
import com.normevo.moselemsc.dao.spa.SpaOperationsNorthStarJson;
import com.normevo.moselemsc.dao.spa.SpaOperationsProtocol;
import com.normevo.moselemsc.dao.profile.ProfileOperationsNorthStarJson;
import com.normevo.moselemsc.dao.profile.ProfileOperationsProtocol;
import com.normevo.moselemsc.dao.client.ClientOperationsNorthStarJson;
import com.normevo.moselemsc.dao.client.ClientOperationsProtocol;
import com.normevo.moselemsc.dao.member.MemberOperationsNorthStarJson;
import com.normevo.moselemsc.dao.member.MemberOperationsProtocol;
import com.normevo.moselemsc.dao.lookup.LookUpOperationsNorthStarJson;
import com.normevo.moselemsc.dao.lookup.LookUpOperationsProtocol;
import com.normevo.moselemsc.dao.appconfigurations.AppConfigurationOperationsNorthStarJson;
import com.normevo.moselemsc.dao.appconfigurations.AppConfigurationOperationsProtocol;
import com.normevo.moselemsc.dao.locations.LocationsOperationsNorthStarJson;
import com.normevo.moselemsc.dao.locations.LocationsOperationsProtocol;
import com.normevo.moselemsc.dao.bugreport.BugReportOperationsNorthStarJson;
import com.normevo.moselemsc.dao.bugreport.BugReportOperationsProtocol;
//@imports

/**
 * Hands each manager the operations implementation for the current club.
 */
public class Operations {

    /**
     * Each call allocates a new object. Callers that need the latest club should fetch it again
     * instead of keeping the old one.
     */
    public static AnnouncementOperationsProtocol getAnnouncementOperations() {
        return new AnnouncementsOperationsNorthStartJSON(Configuration.getInstance().getClient());
    }

    public static SideMenuItemOperationsProtocol getSideMenuOperations() {
        return new SideMenuItemOperationsNorthsStarJson(Configuration.getInstance().getClient());
    }

    /**
     * Unlike the other getters, this returns TeeTimeOperations itself and not a Protocol
     * interface, so callers are typed against that class directly.
     */
    public static TeeTimeOperations getTeeTimeOperations() {
        return new TeeTimeOperationsNorthStarJson(Configuration.getInstance().getClient());
    }

    public static ActivitiesOperationsProtocol getActivitiesOperations() {
        return new ActivitiesOperationsNorthStarJson(Configuration.getInstance().getClient());
    }

    public static SportsOperationsProtocol getSportsOperations() {
        return new SportsOperationsNorthStarJson(Configuration.getInstance().getClient());
    }

    /**
     * Calendar calls read the club fresh each time, like the rest, so a screen that switches clubs
     * should ask for a new object.
     */
    public static CalendarOperationsProtocol getCalendarOperations() {
        return new CalendarOperationsNorthStarJson(Configuration.getInstance().getClient());
    }

    public static ConciergeOperationsProtocol getConciergeOperations() {
        return new ConciergeOperationsNorthStarJson(Configuration.getInstance().getClient());
    }

    public static StatementOperationsProtocol getStatementOperations() {
        return new StatementOperationsNorthStarJson(Configuration.getInstance().getClient());
    }

    public static NotificationOperationsProtocol getNotificationOperations() {
        return new NotificationOperationsNorthStarJson(Configuration.getInstance().getClient());
    }

    public static DiningOperationsProtocol getDiningOperations() {
        return new DiningOperationsNorthStarJson(Configuration.getInstance().getClient());
    }

    public static SpaOperationsProtocol getSpaOperations() {
        return new SpaOperationsNorthStarJson(Configuration.getInstance().getClient());
    }

    public static EventOperationsProtocol getEventOperations() {
        return new EventOperationsNorthStarJson(Configuration.getInstance().getClient());
    }

    public static ProfileOperationsProtocol getProfileOperations() {
        return new ProfileOperationsNorthStarJson(Configuration.getInstance().getClient());
    }

    /** Club calls on the central server, which knows every club (no club chosen yet). */
    public static ClientOperationsProtocol getCentralClientOperations() {
        // Null is passed even when a club is set, so this object never carries the current club.
        // getClientOperations is the variant that does.
        return new ClientOperationsNorthStarJson(null);
    }

    public static ClientOperationsProtocol getClientOperations() {
        // Same protocol as getCentralClientOperations, but bound to the current club, which stays
        // null until Configuration has one set or loaded.
        return new ClientOperationsNorthStarJson(Configuration.getInstance().getClient());
    }

    public static MemberOperationsProtocol getMemberOperations() {
        // Member calls carry the current club too, so they should run after Configuration has a
        // club. Before that they get null.
        return new MemberOperationsNorthStarJson(Configuration.getInstance().getClient());
    }

    public static LookUpOperationsProtocol getLookUpOperations() {
        // Lookup lists, such as the country lookups, are per club as well, and the club is read
        // from Configuration on each call.
        return new LookUpOperationsNorthStarJson(Configuration.getInstance().getClient());
    }

    public static AppConfigurationOperationsProtocol getAppConfigurationOperations() {
        return new AppConfigurationOperationsNorthStarJson(Configuration.getInstance().getClient());
    }

    public static LocationsOperationsProtocol getLocationsOperations() {
        return new LocationsOperationsNorthStarJson(Configuration.getInstance().getClient());
    }

    /**
     * Bug reports follow the same pattern. The club given is whatever Configuration holds when the
     * report is sent.
     */
    public static BugReportOperationsProtocol getBugReportOperations() {
        return new BugReportOperationsNorthStarJson(Configuration.getInstance().getClient());
    }
    //@getters
}
