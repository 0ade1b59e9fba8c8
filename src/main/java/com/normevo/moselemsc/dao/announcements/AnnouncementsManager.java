/*
 * Gives callers one entry point for announcements by forwarding both calls unchanged to the
 * implementation that Operations.getAnnouncementOperations returns.
 */
package com.normevo.moselemsc.dao.announcements;

import android.content.Context;

import com.normevo.moselemsc.callbacks.OnFetchData;
import com.normevo.moselemsc.dao.Operations;

public class AnnouncementsManager {
    AnnouncementOperationsProtocol announcementOperationsProtocol;
    Context context;

    public AnnouncementsManager(Context context) {
        this.context = context;
        // The implementation is fetched once, here, so a later change in what Operations returns
        // does not reach an existing manager.
        this.announcementOperationsProtocol = Operations.getAnnouncementOperations();
    }

    public void loadAnnouncements(int memberId, OnFetchData objectClassName) {
        announcementOperationsProtocol.loadAnnouncements(memberId, objectClassName);
    }

    public void loadTodayAnnouncements(int memberId, OnFetchData callback) {
        announcementOperationsProtocol.loadTodayAnnouncements(memberId, callback);
    }
}
