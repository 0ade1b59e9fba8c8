/*
 * Contract for fetching menu, tab, home and single-item data; every method reports its result
 * through the OnFetchData callback instead of returning it.
 */
package com.normevo.moselemsc.dao.sidemenuitem;

import com.normevo.moselemsc.callbacks.OnFetchData;

public interface SideMenuItemOperationsProtocol {

    void loadSideMenuItems(OnFetchData onFetchData);

    void loadSideMenuItems(int memberId, OnFetchData onFetchData);

    void loadMenuItemTabs(final OnFetchData onFetchData);

    void loadMenuItemTabs(int memberId, final OnFetchData onFetchData);

    void getHomePageData(int memberId, OnFetchData onFetchData);

    void getHomeInfo(int memberId, OnFetchData onFetchData);

    /**
     * referenceId identifies one menu item.
     */
    void getSideMenuItem(int referenceId, final OnFetchData onFetchData);

    void loadGuestMenuItems(OnFetchData onFetchData);
}
