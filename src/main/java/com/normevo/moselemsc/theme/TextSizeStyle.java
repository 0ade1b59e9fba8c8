package com.normevo.moselemsc.theme;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * A text style of the typography: a size in sp and the name of the font it is drawn with (the
 * font file in assets/fonts without its extension, e.g. "Montserrat-Regular").
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class TextSizeStyle {

    private int textSizeStyleId;
    private int textSize;
    private String fontName;

    public TextSizeStyle() {
    }

    public TextSizeStyle(int textSizeStyleId, int textSize, String fontName) {
        this.textSizeStyleId = textSizeStyleId;
        this.textSize = textSize;
        this.fontName = fontName;
    }

    public int getTextSizeStyleId() {
        return textSizeStyleId;
    }

    public void setTextSizeStyleId(int textSizeStyleId) {
        this.textSizeStyleId = textSizeStyleId;
    }

    public int getTextSize() {
        return textSize;
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    public String getFontName() {
        return fontName;
    }

    public void setFontName(String fontName) {
        this.fontName = fontName;
    }
}
