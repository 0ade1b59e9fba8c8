package com.normevo.moselemsc.theme;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * A font the club's theme may use, as listed by the server (getClientFontFamily) and cached in the
 * preferences. The name matches TextSizeStyle.getFontName() and the font file in assets/fonts.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Font {

    private int fontId;
    private String fontName;

    public Font() {
    }

    public int getFontId() {
        return fontId;
    }

    public void setFontId(int fontId) {
        this.fontId = fontId;
    }

    public String getFontName() {
        return fontName;
    }

    public void setFontName(String fontName) {
        this.fontName = fontName;
    }
}
