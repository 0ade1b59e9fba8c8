/*
 * Plain data holder for one notification, with a getter and setter per field and no logic.
 * ignoreUnknown lets Jackson read server JSON that carries fields not declared here without
 * failing.
 */
package com.normevo.moselemsc.dao.notification;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.Map;

/**
 * One notification sent to the member. status is 1 while unread and 2 once read. referenceId is
 * the menu id of the module it points to, and detail holds that module's record id or JSON.
 * showCheckBox and checkBoxSelected are the list's selection state.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Notification {

    /**
     * Server id of the notification; getId returns 0 until a value is set or parsed.
     */
    private int id;
    private int referenceId;
    /**
     * Stored as given: setStatus does not check for 1 or 2.
     */
    private int status;
    private String title;
    private String content;
    private String detail;
    private String documentURI;
    /**
     * Null unless set or parsed; getParameters hands out the map itself, so changes made through
     * it change this object.
     */
    private Map<String, String> parameters;
    /**
     * transient keeps both flags out of Java serialization and, by default, out of Gson, so parsed
     * notifications start with both false and the list's selection is not written out with the
     * rest.
     */
    private transient boolean showCheckBox;
    private transient boolean checkBoxSelected;

    public Notification() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getReferenceId() {
        return referenceId;
    }

    public void setReferenceId(int referenceId) {
        this.referenceId = referenceId;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public String getDocumentURI() {
        return documentURI;
    }

    public void setDocumentURI(String documentURI) {
        this.documentURI = documentURI;
    }

    public Map<String, String> getParameters() {
        return parameters;
    }

    public void setParameters(Map<String, String> parameters) {
        this.parameters = parameters;
    }

    public boolean isShowCheckBox() {
        return showCheckBox;
    }

    public void setShowCheckBox(boolean showCheckBox) {
        this.showCheckBox = showCheckBox;
    }

    public boolean isCheckBoxSelected() {
        return checkBoxSelected;
    }

    public void setCheckBoxSelected(boolean checkBoxSelected) {
        this.checkBoxSelected = checkBoxSelected;
    }
}
