package com.normevo.moselemsc.dao.buddy;

import com.normevo.moselemsc.model.image.ImageInfoNS;

/**
 * A member as a buddy: the member id, the picture and whether he is already a buddy.
 */
public class Buddy {

    private Integer id;
    private boolean buddy;
    private ImageInfoNS image;

    public Buddy() {
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public boolean isBuddy() {
        return buddy;
    }

    public void setBuddy(boolean buddy) {
        this.buddy = buddy;
    }

    public ImageInfoNS getImage() {
        return image;
    }

    public void setImage(ImageInfoNS image) {
        this.image = image;
    }
}
