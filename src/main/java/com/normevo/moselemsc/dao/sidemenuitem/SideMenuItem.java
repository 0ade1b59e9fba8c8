/*
 * Holds one menu entry's display data, ordering numbers and an optional linked web page, as plain
 * fields with accessors. Besides the getters and setters, updateSideMenuItem copies a
 * notification's parameter map into the item and, when a WebPage is attached, adds each pair to
 * that page's parameter list.
 */
package com.normevo.moselemsc.dao.sidemenuitem;

import com.google.gson.annotations.SerializedName;
import com.normevo.moselemsc.dao.notification.Notification;

import java.util.Map;

public class SideMenuItem {

    private String appMenuItemName = "";
    private boolean status = false;
    private String imgName;
    private String segue;
    private boolean itemPrivilelegeEnabled = true;
    /**
     * Gson reads the JSON key imageURL into this field; without the annotation it would look for a
     * key named imageUrl.
     */
    @SerializedName("imageURL")
    private String imageUrl = "";
    /**
     * Zero means no resource id was given; only the int constructor or the setter changes it.
     */
    private int imageResource = 0;
    private Map<String,String> parameters;
    private boolean selected = false;
    private WebPage webPage = null;
    private Integer tileSequenceNumber;
    private Integer sequenceNumber;
    private int appMenuItemId;
    private Integer appMenuItemType;

    public SideMenuItem() {

    }

    public SideMenuItem(int appMenuItemId) {
        this.appMenuItemId = appMenuItemId;
    }

    /**
     * Builds an item whose image comes from a resource id; imageUrl keeps its empty-string
     * default.
     */
    public SideMenuItem(int appMenuItemId, String appMenuItemName, boolean status, int imageResourceId) {
        this.appMenuItemId = appMenuItemId;
        this.appMenuItemName = appMenuItemName;
        this.status = status;
        this.imageResource = imageResourceId;
    }

    /**
     * Same as the int variant but takes the image as a URL string, leaving imageResource at 0.
     */
    public SideMenuItem(int appMenuItemId, String appMenuItemName, boolean status, String imageUrl) {
        this.appMenuItemId = appMenuItemId;
        this.appMenuItemName = appMenuItemName;
        this.status = status;
        this.imageUrl = imageUrl;
    }

    public Map<String,String> getParameters() {
        return parameters;
    }

    public void setParameters(Map<String,String> parameters) {
        this.parameters = parameters;
    }

    /**
     * The notification must not be null, since its parameters are read first. A null parameter map
     * leaves the item unchanged. Otherwise the map replaces this item's parameters, and its pairs
     * are added to the web page's list rather than replacing it.
     */
    public void updateSideMenuItem(Notification notification) {
        if(notification.getParameters() !=null){
            this.parameters = notification.getParameters();
           // Without an attached page only the map is stored. The page's getter returns its own
           // list, so add changes the page directly; calling this twice with a two-entry map
           // leaves four new pairs on the page.
           if(webPage !=null) {
              for(Map.Entry<String,String> entry : notification.getParameters().entrySet()) {
                  webPage.getPageParameterKeyValue().add(new PageParameterKeyValue(entry.getKey(),entry.getValue()));
              }
           }
        }
    }

    public int getAppMenuItemId() {
        return appMenuItemId;
    }

    public void setAppMenuItemId(int appMenuItemId) {
        this.appMenuItemId = appMenuItemId;
    }

    public String getAppMenuItemName() {
        return appMenuItemName;
    }

    public void setAppMenuItemName(String appMenuItemName) {
        this.appMenuItemName = appMenuItemName;
    }

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public String getImgName() {
        return imgName;
    }

    public void setImgName(String imgName) {
        this.imgName = imgName;
    }

    public String getSegue() {
        return segue;
    }

    public void setSegue(String segue) {
        this.segue = segue;
    }

    public boolean isItemPrivilelegeEnabled() {
        return itemPrivilelegeEnabled;
    }

    public void setItemPrivilelegeEnabled(boolean itemPrivilelegeEnabled) {
        this.itemPrivilelegeEnabled = itemPrivilelegeEnabled;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public WebPage getWebPage() {
        return webPage;
    }

    public void setWebPage(WebPage webPage) {
        this.webPage = webPage;
    }

    public Integer getTileSequenceNumber() {
        return tileSequenceNumber;
    }

    public void setTileSequenceNumber(Integer tileSequenceNumber) {
        this.tileSequenceNumber = tileSequenceNumber;
    }

    public Integer getSequenceNumber() {
        return sequenceNumber;
    }

    public void setSequenceNumber(Integer sequenceNumber) {
        this.sequenceNumber = sequenceNumber;
    }

    public Integer getAppMenuItemType() {
        return appMenuItemType;
    }

    public void setAppMenuItemType(Integer appMenuItemType) {
        this.appMenuItemType = appMenuItemType;
    }

    public int getImageResource() {
        return imageResource;
    }

    public void setImageResource(int imageResource) {
        this.imageResource = imageResource;
    }
}
