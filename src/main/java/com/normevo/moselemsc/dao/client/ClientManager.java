package com.normevo.moselemsc.dao.client;

import android.content.Context;

import com.normevo.moselemsc.callbacks.OnFetchData;
import com.normevo.moselemsc.coredata.Client;
import com.normevo.moselemsc.dao.Operations;
import com.normevo.moselemsc.dao.Response;
import com.normevo.moselemsc.dao.sqlitedb.DBHelper;

import java.util.ArrayList;

/**
 * The club: fetched by its id from the central server, its theme and fonts from its own server,
 * and kept on the device between launches.
 */
public class ClientManager {

    private final Context context;

    public ClientManager(Context context) {
        this.context = context;
    }

    /**
     * Fetches the club record of the given club id (or unique id) from the central server.
     */
    public void loadCient(String clubId, OnFetchData onFetchData) {
        Operations.getCentralClientOperations().loadClient(clubId, onFetchData);
    }

    /**
     * Fetches the current club's theme for the given platform.
     */
    public void getAppTheme(String platformId, OnFetchData onFetchData) {
        Operations.getClientOperations().getAppTheme(platformId, onFetchData);
    }

    /**
     * Fetches the fonts of the current club's theme for the given platform.
     */
    public void getClientFontFamily(String platformId, OnFetchData onFetchData) {
        Operations.getClientOperations().getClientFontFamily(platformId, onFetchData);
    }

    /**
     * Keeps the club on the device, in place of an earlier copy of the same club, and hands the
     * outcome to the callback (valid with the club when it was stored).
     */
    public void saveClient(Client client, OnFetchData onFetchData) {
        DBHelper dbHelper = DBHelper.getInstance(context);
        dbHelper.deleteClient(client.getClientId());
        boolean saved = dbHelper.insertClient(client);
        Response response = new Response();
        if (saved) {
            response.setValid(true);
            response.setResponse(client);
        } else {
            response.setErrorMessage("The club could not be saved");
        }
        if (onFetchData != null) {
            onFetchData.receivedData(response);
        }
    }

    /**
     * The club kept on the device: the default one (isDefault 1), else the last one saved, or
     * null when none is kept.
     */
    public Client loadClient() {
        ArrayList<Client> clients = DBHelper.getInstance(context).getClients();
        if (clients.isEmpty()) {
            return null;
        }
        for (Client client : clients) {
            if (client.getIsDefault() == 1) {
                return client;
            }
        }
        return clients.get(clients.size() - 1);
    }
}
