package com.normevo.moselemsc.coredata;

/**
 * A chat buddy shown as a member.
 */
public class MemberBuddy extends Member {

    private String name;
    private String picture;

    public MemberBuddy() {
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPicture() {
        return picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }
}
