package com.normevo.moselemsc.dao;

import com.normevo.moselemsc.BaseApplication;
import com.normevo.moselemsc.coredata.Client;
import com.normevo.moselemsc.coredata.Member;
import com.normevo.moselemsc.dao.client.ClientManager;

/**
 * Holds the current club and the signed-in member for the whole app.
 */
public class Configuration {

    public static Configuration instance = new Configuration();

    private Client client;
    private Member member;

    private Configuration() {
    }

    public static Configuration getInstance() {
        if (instance == null) {
            instance = new Configuration();
        }
        return instance;
    }

    public Client getClient() {
        return client;
    }

    public void setClient(Client client) {
        this.client = client;
    }

    public Member getMember() {
        return member;
    }

    public void setMember(Member member) {
        this.member = member;
    }

    /**
     * Takes the club saved on this device, if any, as the current club.
     */
    public void loadClient() {
        Client savedClient = new ClientManager(BaseApplication.getAppContext()).loadClient();
        if (savedClient != null) {
            this.client = savedClient;
        }
    }
}
