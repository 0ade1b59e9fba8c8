package com.normevo.moselemsc.dao.teetime;

/**
 * A change of the sheet since the client's last request: the slot time and tee that changed.
 * lastRequest is the change's sequence number, sent back in the header to ask only for newer ones.
 */
public class PushedData {
    private String time;
    private int teeOff;
    private long lastRequest;

    public PushedData() {
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public int getTeeOff() {
        return teeOff;
    }

    public void setTeeOff(int teeOff) {
        this.teeOff = teeOff;
    }

    public long getLastRequest() {
        return lastRequest;
    }

    public void setLastRequest(long lastRequest) {
        this.lastRequest = lastRequest;
    }
}
