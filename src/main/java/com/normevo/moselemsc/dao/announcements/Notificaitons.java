package com.normevo.moselemsc.dao.announcements;

/**
 * One club announcement of the announcements lists.
 */
public class Notificaitons {

    public Notificaitons() {
    }
}
