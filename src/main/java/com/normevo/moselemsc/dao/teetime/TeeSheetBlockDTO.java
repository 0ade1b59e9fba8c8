package com.normevo.moselemsc.dao.teetime;

/**
 * Sent instead of updates while the sheet is frozen on the server; freezeMessage says why.
 */
public class TeeSheetBlockDTO {
    private String freezeMessage;

    public TeeSheetBlockDTO() {
    }

    public String getFreezeMessage() {
        return freezeMessage;
    }

    public void setFreezeMessage(String freezeMessage) {
        this.freezeMessage = freezeMessage;
    }
}
