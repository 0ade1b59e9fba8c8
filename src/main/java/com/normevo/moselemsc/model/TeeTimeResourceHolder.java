package com.normevo.moselemsc.model;

import android.widget.ImageView;

import com.normevo.moselemsc.dao.teetime.ResourceTeeTime;

/**
 * Tag of a resource icon on the booking screen: the player row it belongs to, the resource it
 * stands for and whether it is the player's choice.
 */
public class TeeTimeResourceHolder {
    private final int index;
    private ResourceTeeTime resourceTeeTime;
    private final ImageView imageView;
    private boolean selected;

    public TeeTimeResourceHolder(int index, ResourceTeeTime resourceTeeTime, ImageView imageView, boolean selected) {
        this.index = index;
        this.resourceTeeTime = resourceTeeTime;
        this.imageView = imageView;
        this.selected = selected;
    }

    public int getIndex() {
        return index;
    }

    public ResourceTeeTime getResourceTeeTime() {
        return resourceTeeTime;
    }

    public void setResourceTeeTime(ResourceTeeTime resourceTeeTime) {
        this.resourceTeeTime = resourceTeeTime;
    }

    public ImageView getImageView() {
        return imageView;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
