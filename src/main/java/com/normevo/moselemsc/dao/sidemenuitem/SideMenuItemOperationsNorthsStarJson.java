/*
 * Implements the side-menu protocol over the network. Each method builds a wrapper callback,
 * taskCompleted, then starts a request from super.get(onFetchData) and enqueues it with
 * super.getCallBack(taskCompleted). When the wrapper runs, it turns the raw payload from
 * response.getResponse() into typed objects with NorthstarJSON.getJsonEncodedObjectGson, writes
 * them back into the same Response, and hands that Response to the caller's callback. List
 * endpoints yield an ArrayList of SideMenuItem; the home and single-item endpoints yield one
 * HomeWrapper, HomeInfo or SideMenuItem.
 */
package com.normevo.moselemsc.dao.sidemenuitem;

import com.normevo.moselemsc.callbacks.OnFetchData;
import com.normevo.moselemsc.coredata.Client;
import com.normevo.moselemsc.dao.NetworkOperations;
import com.normevo.moselemsc.dao.Response;
import com.normevo.moselemsc.model.HomeInfo;
import com.normevo.moselemsc.model.HomeWrapper;
import com.normevo.moselemsc.utils.NorthstarJSON;

import java.util.ArrayList;

public class SideMenuItemOperationsNorthsStarJson extends NetworkOperations implements SideMenuItemOperationsProtocol {

    public SideMenuItemOperationsNorthsStarJson(Client client) {
        super(client);
    }

    @Override
    public void loadSideMenuItems(final OnFetchData onFetchData) {
        // On this path the caller never sees the raw payload: by the time onFetchData.receivedData
        // runs, response.getResponse() already holds the converted list.
        OnFetchData taskCompleted = new OnFetchData() {
            @Override
            public void receivedData(Response response) {
                Object object = response.getResponse();
                // Unchecked cast: the helper's result must be an ArrayList, or a
                // ClassCastException is thrown inside the callback and the caller is not notified.
                ArrayList<SideMenuItem> sideMenuItems = (ArrayList<SideMenuItem>) NorthstarJSON.getJsonEncodedObjectGson(object, SideMenuItem.class);
                response.setResponse(sideMenuItems);
                onFetchData.receivedData(response);
            }
        };
        // super.get receives the caller's callback, not taskCompleted; only the callback built by
        // getCallBack routes through the conversion above.
        super.get(onFetchData).getMenuItems().enqueue(super.getCallBack(taskCompleted));
    }

    @Override
    public void loadMenuItemTabs(final OnFetchData onFetchData) {
        OnFetchData taskCompleted = new OnFetchData() {
            @Override
            public void receivedData(Response response) {
                Object object = response.getResponse();
                ArrayList<SideMenuItem> sideMenuItems = (ArrayList<SideMenuItem>) NorthstarJSON.getJsonEncodedObjectGson(object, SideMenuItem.class);
                response.setResponse(sideMenuItems);
                onFetchData.receivedData(response);
            }
        };
        // The no-id tab request passes an empty string as the member argument, unlike
        // loadSideMenuItems, which calls getMenuItems with no argument at all.
        super.get(onFetchData).getBottomMenu("").enqueue(super.getCallBack(taskCompleted));
    }

    @Override
    public void loadMenuItemTabs(int memberId, final OnFetchData onFetchData) {
        OnFetchData taskCompleted = new OnFetchData() {
            @Override
            public void receivedData(Response response) {
                Object object = response.getResponse();
                ArrayList<SideMenuItem> sideMenuItems = (ArrayList<SideMenuItem>) NorthstarJSON.getJsonEncodedObjectGson(object, SideMenuItem.class);
                response.setResponse(sideMenuItems);
                onFetchData.receivedData(response);
            }
        };
        // memberId travels as its decimal string, so 42 becomes "42" and -1 becomes "-1"; no range
        // check is made.
        super.get(onFetchData).getBottomMenu(Integer.toString(memberId)).enqueue(super.getCallBack(taskCompleted));
    }

    @Override
    public void loadSideMenuItems(int memberId, final OnFetchData onFetchData) {
        OnFetchData taskCompleted = new OnFetchData() {
            @Override
            public void receivedData(Response response) {
                Object object = response.getResponse();
                ArrayList<SideMenuItem> sideMenuItems = (ArrayList<SideMenuItem>) NorthstarJSON.getJsonEncodedObjectGson(object, SideMenuItem.class);
                response.setResponse(sideMenuItems);
                onFetchData.receivedData(response);
            }
        };
        super.get(onFetchData).getMenuItems(Integer.toString(memberId)).enqueue(super.getCallBack(taskCompleted));
    }

    @Override
    public void getHomePageData(int memberId, final OnFetchData onFetchData) {
        OnFetchData taskCompleted = new OnFetchData() {
            @Override
            public void receivedData(Response response) {
                Object object = response.getResponse();
                // Here the result is a single HomeWrapper rather than a list, cast the same
                // unchecked way.
                HomeWrapper homeWrapper = (HomeWrapper) NorthstarJSON.getJsonEncodedObjectGson(object, HomeWrapper.class);
                response.setResponse(homeWrapper);
                onFetchData.receivedData(response);
            }
        };

        super.get(onFetchData).getHomeData(Integer.toString(memberId)).enqueue(super.getCallBack(taskCompleted));
    }

    @Override
    public void getHomeInfo(int memberId, final OnFetchData onFetchData) {
        OnFetchData taskCompleted = new OnFetchData() {
            @Override
            public void receivedData(Response response) {
                Object object = response.getResponse();
                HomeInfo homeInfo = (HomeInfo) NorthstarJSON.getJsonEncodedObjectGson(object, HomeInfo.class);
                response.setResponse(homeInfo);
                onFetchData.receivedData(response);
            }
        };
        super.get(onFetchData).getHomeInfo(Integer.toString(memberId)).enqueue(super.getCallBack(taskCompleted));
    }

    @Override
    public void getSideMenuItem(int referenceId, final OnFetchData onFetchData) {
        OnFetchData taskCompleted = new OnFetchData() {
            @Override
            public void receivedData(Response response) {
                Object object = response.getResponse();
                // referenceId selects one item; the result is one SideMenuItem, not a list, so
                // callers must cast getResponse() accordingly.
                SideMenuItem sideMenuItem = (SideMenuItem) NorthstarJSON.getJsonEncodedObjectGson(object, SideMenuItem.class);
                response.setResponse(sideMenuItem);
                onFetchData.receivedData(response);
            }
        };
        super.get(onFetchData).getSideMenuItem(Integer.toString(referenceId)).enqueue(super.getCallBack(taskCompleted));
    }

    @Override
    public void loadGuestMenuItems(final OnFetchData onFetchData) {
        OnFetchData taskCompleted = new OnFetchData() {
            @Override
            public void receivedData(Response response) {
                Object object = response.getResponse();
                ArrayList<SideMenuItem> sideMenuItems = (ArrayList<SideMenuItem>) NorthstarJSON.getJsonEncodedObjectGson(object, SideMenuItem.class);
                response.setResponse(sideMenuItems);
                onFetchData.receivedData(response);
            }
        };
        // Takes no member id; apart from the endpoint it follows the same wrap, convert and
        // forward path as loadSideMenuItems.
        super.get(onFetchData).getGuestMenuItems().enqueue(super.getCallBack(taskCompleted));
    }
}
