/*
 * Thin front for menu and home-page requests: the constructor fetches the operations object once
 * from Operations.getSideMenuOperations(), and every method passes its arguments and callback
 * straight to it, so results arrive however that implementation delivers them.
 */
package com.normevo.moselemsc.dao.sidemenuitem;

import android.content.Context;

import com.normevo.moselemsc.callbacks.OnFetchData;
import com.normevo.moselemsc.dao.Operations;

public class SideMenuItemManager {

    /**
     * Package-private and set only in the constructor; whichever protocol implementation
     * Operations returns handles every call.
     */
    SideMenuItemOperationsProtocol sideMenuItemOperationsProtocol;
    private final Context context;

    public SideMenuItemManager(Context context) {
        this.context = context;
        this.sideMenuItemOperationsProtocol = Operations.getSideMenuOperations();
    }

    public void loadMenuItems(OnFetchData onFetchData) {
        sideMenuItemOperationsProtocol.loadSideMenuItems(onFetchData);
    }

    /**
     * The memberId overloads pick the member-specific variant of the same request; the no-id
     * overloads call a separate protocol method rather than passing a default id.
     */
    public void loadMenuItems(int memberId, OnFetchData onFetchData) {
        sideMenuItemOperationsProtocol.loadSideMenuItems(memberId, onFetchData);
    }

    public void loadMenuItemsTab(OnFetchData onFetchData) {
        sideMenuItemOperationsProtocol.loadMenuItemTabs(onFetchData);
    }

    public void loadMenuItemsTab(int memberId, OnFetchData onFetchData) {
        sideMenuItemOperationsProtocol.loadMenuItemTabs(memberId, onFetchData);
    }

    public void getHomePageData(int memberId, OnFetchData onFetchData) {
        sideMenuItemOperationsProtocol.getHomePageData(memberId, onFetchData);
    }

    public void getHomeInfo(int memberId, OnFetchData onFetchData) {
        sideMenuItemOperationsProtocol.getHomeInfo(memberId, onFetchData);
    }

    public void getSideMenuItem(int referenceId, OnFetchData onFetchData) {
        sideMenuItemOperationsProtocol.getSideMenuItem(referenceId, onFetchData);
    }

    public void loadGuestMenuItems(OnFetchData onFetchData) {
        sideMenuItemOperationsProtocol.loadGuestMenuItems(onFetchData);
    }

}
