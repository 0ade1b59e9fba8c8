/*
 * Holds one key and value for a page request; build it with the two-argument constructor, or with
 * the empty constructor and both setters, since the fields start null.
 */
package com.normevo.moselemsc.dao.sidemenuitem;

/**
 * A parameter sent with a web page request.
 */
public class PageParameterKeyValue {

    private String key;
    private String value;

    public PageParameterKeyValue() {
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public PageParameterKeyValue(String key, String value) {
        this.key = key;
        this.value = value;
    }
}
