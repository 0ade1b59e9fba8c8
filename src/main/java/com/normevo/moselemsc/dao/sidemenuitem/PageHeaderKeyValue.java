package com.normevo.moselemsc.dao.sidemenuitem;

/**
 * An HTTP header sent with a web page request.
 */
public class PageHeaderKeyValue {

    private String key;
    private String value;

    public PageHeaderKeyValue() {
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
