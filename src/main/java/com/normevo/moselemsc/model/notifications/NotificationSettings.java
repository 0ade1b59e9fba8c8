/*
 * Holds one notification switch: a label, the module by name and by id, the kind of notification
 * as text and an on/off status. Jackson reads it and skips unknown keys.
 */
package com.normevo.moselemsc.model.notifications;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * One notification switch of the member: which module and kind of notification it covers and
 * whether it is on.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class NotificationSettings {

    private String label;
    private String moduleName;
    private String notificationType;
    /**
     * The module is kept both as moduleId and as moduleName, and nothing here keeps the two in
     * step.
     */
    private int moduleId;
    private boolean status;

    public NotificationSettings() {
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getModuleName() {
        return moduleName;
    }

    public void setModuleName(String moduleName) {
        this.moduleName = moduleName;
    }

    public String getNotificationType() {
        return notificationType;
    }

    public void setNotificationType(String notificationType) {
        this.notificationType = notificationType;
    }

    public int getModuleId() {
        return moduleId;
    }

    public void setModuleId(int moduleId) {
        this.moduleId = moduleId;
    }

    /**
     * Named isStatus, so Jackson maps it to the property "status"; renaming the getter or setter
     * changes the JSON name.
     */
    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }
}
