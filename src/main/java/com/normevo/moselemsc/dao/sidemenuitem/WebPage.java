/*
 * Data holder for a web page linked from a menu item: id, name, address, image fields, a
 * new-window flag and lists of header and parameter key-value pairs.
 */
package com.normevo.moselemsc.dao.sidemenuitem;

import com.normevo.moselemsc.model.image.ImageInfoNS;

import java.util.ArrayList;

public class WebPage {
    private int webPageId;
    private String name;
    private String url;
    private String imageURL;
    private ImageInfoNS imageIcon;
    private boolean openLinksInNewWindow;
    /**
     * Both lists start empty, so the getters return a usable list unless a setter replaces it with
     * null.
     */
    private ArrayList<PageHeaderKeyValue> pageHeaderKeyValue = new ArrayList<>();
    private ArrayList<PageParameterKeyValue> pageParameterKeyValue = new ArrayList<>();

    public int getWebPageId() {
        return webPageId;
    }

    public void setWebPageId(int webPageId) {
        this.webPageId = webPageId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Returns the live list, not a copy; SideMenuItem.updateSideMenuItem appends notification
     * parameters to it, so changes show on this page at once.
     */
    public ArrayList<PageParameterKeyValue> getPageParameterKeyValue() {
        return pageParameterKeyValue;
    }

    /**
     * Replaces the list reference; pairs added earlier through the old list are not carried over.
     */
    public void setPageParameterKeyValue(ArrayList<PageParameterKeyValue> pageParameterKeyValue) {
        this.pageParameterKeyValue = pageParameterKeyValue;
    }

    public String getImageURL() {
        return imageURL;
    }

    public void setImageURL(String imageURL) {
        this.imageURL = imageURL;
    }

    public ArrayList<PageHeaderKeyValue> getPageHeaderKeyValue() {
        return pageHeaderKeyValue;
    }

    public void setPageHeaderKeyValue(ArrayList<PageHeaderKeyValue> pageHeaderKeyValue) {
        this.pageHeaderKeyValue = pageHeaderKeyValue;
    }

    public boolean isOpenLinksInNewWindow() {
        return openLinksInNewWindow;
    }

    public void setOpenLinksInNewWindow(boolean openLinksInNewWindow) {
        this.openLinksInNewWindow = openLinksInNewWindow;
    }

    public ImageInfoNS getImageIcon() {
        return imageIcon;
    }

    public void setImageIcon(ImageInfoNS imageIcon) {
        this.imageIcon = imageIcon;
    }
}
