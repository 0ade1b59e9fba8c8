/*
 * Loads all or today's announcements for a member and returns the results through an OnFetchData
 * callback.
 */
package com.normevo.moselemsc.dao.announcements;

import com.normevo.moselemsc.callbacks.OnFetchData;

public interface AnnouncementOperationsProtocol {
    void loadAnnouncements(int memberId, OnFetchData objectClassName);
    void loadTodayAnnouncements(int memberId, OnFetchData callback);
}
