package com.normevo.moselemsc.model;

import com.normevo.moselemsc.dao.sidemenuitem.SideMenuItem;

import java.util.ArrayList;

/**
 * Home screen data: the banner events and announcements, and the menu items shown as tiles.
 */
public class HomeWrapper {

    private EventsWrapper bannerEvents;
    private ArrayList<SideMenuItem> homeViewTiles;

    public HomeWrapper() {
    }

    public EventsWrapper getBannerEvents() {
        return bannerEvents;
    }

    public void setBannerEvents(EventsWrapper bannerEvents) {
        this.bannerEvents = bannerEvents;
    }

    public ArrayList<SideMenuItem> getHomeViewTiles() {
        return homeViewTiles;
    }

    public void setHomeViewTiles(ArrayList<SideMenuItem> homeViewTiles) {
        this.homeViewTiles = homeViewTiles;
    }
}
