/*
 * Holds one spending obligation as seven fields filled through setters; the class annotation makes
 * unknown JSON fields get skipped instead of failing the read. Dates stay as text and amounts as
 * boxed doubles, so any field absent from the input remains null.
 */
package com.normevo.moselemsc.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * A minimum spending obligation of the member for a period ("MM/dd/yyyy"): the total, the amount
 * spent and the amount left.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class MinimumService {

    private String name;
    private String type;
    /**
     * Kept as raw text; a caller comparing or sorting periods must parse it in the stated format
     * first.
     */
    private String startDate;
    private String endDate;
    /**
     * Obligation, used and remaining are stored independently; nothing here computes remaining
     * from the other two or checks that they agree.
     */
    private Double obligation;
    private Double used;
    private Double remaining;

    public MinimumService() {
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public Double getObligation() {
        return obligation;
    }

    public void setObligation(Double obligation) {
        this.obligation = obligation;
    }

    public Double getUsed() {
        return used;
    }

    public void setUsed(Double used) {
        this.used = used;
    }

    public Double getRemaining() {
        return remaining;
    }

    public void setRemaining(Double remaining) {
        this.remaining = remaining;
    }
}
