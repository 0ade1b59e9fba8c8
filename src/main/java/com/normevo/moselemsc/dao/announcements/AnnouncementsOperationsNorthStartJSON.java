/*
 * Loads announcements over the network. Each method sends the member id as a decimal string to its
 * endpoint. A wrapper callback then turns the raw JSON payload into a list of Notificaitons
 * objects and passes the same Response on to the caller's callback. The two methods differ only in
 * the endpoint they call.
 */
package com.normevo.moselemsc.dao.announcements;

import com.normevo.moselemsc.callbacks.OnFetchData;
import com.normevo.moselemsc.coredata.Client;
import com.normevo.moselemsc.dao.NetworkOperations;
import com.normevo.moselemsc.dao.Response;
import com.normevo.moselemsc.utils.NorthstarJSON;

import java.util.ArrayList;

public class AnnouncementsOperationsNorthStartJSON extends NetworkOperations implements AnnouncementOperationsProtocol {
    public AnnouncementsOperationsNorthStartJSON(Client client) {
        super(client);
    }

    @Override
    public void loadAnnouncements(int memberId, final OnFetchData callback) {
        // The wrapper reuses the incoming Response and only swaps its payload for the parsed list,
        // so any other fields on it reach the caller unchanged.
        OnFetchData onFetchData = new OnFetchData() {
            @Override
            public void receivedData(Response response)  {
                Object jsonObject = response.getResponse();
                ArrayList<Notificaitons> anouncementsList = (ArrayList<Notificaitons>)NorthstarJSON.getJsonEncodedObjectGson(jsonObject , Notificaitons.class);
                response.setResponse(anouncementsList);
                callback.receivedData(response);
            }
        };
        // enqueue runs the request asynchronously; the wrapper, not the caller's callback, is what
        // getCallBack receives for the completion.
        super.get(callback).getAnnouncements(Integer.toString(memberId)).enqueue(super.getCallBack(onFetchData));
    }

    @Override
    public void loadTodayAnnouncements(int memberId, final OnFetchData callback) {
        OnFetchData onFetchData = new OnFetchData() {
            @Override
            public void receivedData(Response response) {
                Object jsonObject = response.getResponse();
                // As in loadAnnouncements, this helper is given the target class.
                ArrayList<Notificaitons>  anouncementsList = (ArrayList<Notificaitons>)NorthstarJSON.getJsonEncodedObjectGson(jsonObject , Notificaitons.class);
                response.setResponse(anouncementsList);
                callback.receivedData(response);
            }
        };
        super.get(callback).getTodayAnnouncements(Integer.toString(memberId)).enqueue(super.getCallBack(onFetchData));
    }
}
