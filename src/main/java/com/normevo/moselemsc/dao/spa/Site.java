/*
 * Bean for one site as the server sends it, plus a selected flag the screens flip to mark the
 * user's choice; Jackson ignores unknown properties.
 */
package com.normevo.moselemsc.dao.spa;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * A site (club house) of the club. selected marks the chip or picker entry the user chose.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Site {

    private Integer siteId;
    private String siteName;
    /**
     * Primitive, so it starts false for every parsed site until setSelected runs.
     */
    private boolean selected;

    public Site() {
    }

    /**
     * Builds an entry and its selection state in one step; the int id is boxed into the Integer
     * field.
     */
    public Site(int siteId, String siteName, boolean selected) {
        this.siteId = siteId;
        this.siteName = siteName;
        this.selected = selected;
    }

    public Integer getSiteId() {
        return siteId;
    }

    public void setSiteId(Integer siteId) {
        this.siteId = siteId;
    }

    public String getSiteName() {
        return siteName;
    }

    public void setSiteName(String siteName) {
        this.siteName = siteName;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
