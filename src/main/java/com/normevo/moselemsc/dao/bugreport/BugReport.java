package com.normevo.moselemsc.dao.bugreport;

/**
 * A problem report sent to the club's help desk as a ticket: what the member wrote, the app details
 * (trace), and the ticket's priority (1 low), status (2 open), group, app version and module.
 */
public class BugReport {

    private String subject;
    private String description;
    private String email;
    private String trace;
    private int priority = 1;
    private int status = 2;
    private Long group;
    private String version = "1.0.27";
    private String module = "Android";

    public BugReport() {
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getTrace() {
        return trace;
    }

    public void setTrace(String trace) {
        this.trace = trace;
    }

    public int getPriority() {
        return priority;
    }

    public int getStatus() {
        return status;
    }

    public Long getGroup() {
        return group;
    }

    public String getVersion() {
        return version;
    }

    public String getModule() {
        return module;
    }
}
