package com.normevo.moselemsc.theme;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.ArrayList;

/**
 * The fonts of the club's theme. The list is empty until the splash screen sets it from the
 * server or from the cached copy.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class FontFamily {

    private int fontFamilyId = -1;
    private ArrayList<Font> fontList = new ArrayList<>();

    public int getFontFamilyId() {
        return fontFamilyId;
    }

    public void setFontFamilyId(int fontFamilyId) {
        this.fontFamilyId = fontFamilyId;
    }

    public ArrayList<Font> getFontList() {
        return fontList;
    }

    public void setFontList(ArrayList<Font> fontList) {
        this.fontList = fontList;
    }
}
