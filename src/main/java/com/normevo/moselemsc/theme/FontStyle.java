/*
 * Groups six text styles, for two headings, two body sizes, buttons and the top bar. Each is a
 * TextSizeStyle with its own number 1 to 6, a size and the Montserrat-Regular font name. The
 * constructor fills all six, so every getter returns a non-null value until a setter replaces it
 * with null.
 */
package com.normevo.moselemsc.theme;

public class FontStyle {
    /**
     * Stays −5 until setFontStyleId is called; the constructor does not change it.
     */
    private int fontStyleId=-5;
    private TextSizeStyle h1;
    private TextSizeStyle h2;
    private TextSizeStyle b1;
    private TextSizeStyle b2;
    private TextSizeStyle button;
    private TextSizeStyle topBar;

    public FontStyle(){
        // Sizes run from 24 for h1 down to 12 for b2, and button matches b1 at 14.
        h1 = new TextSizeStyle(1,24,"Montserrat-Regular");
        h2 = new TextSizeStyle(2,16,"Montserrat-Regular");
        b1 = new TextSizeStyle(3,14,"Montserrat-Regular");
        b2 = new TextSizeStyle(4,12,"Montserrat-Regular");
        button = new TextSizeStyle(5,14,"Montserrat-Regular");
        topBar = new TextSizeStyle(6,20,"Montserrat-Regular");
    }

    public int getFontStyleId() {
        return fontStyleId;
    }

    public void setFontStyleId(int fontStyleId) {
        this.fontStyleId = fontStyleId;
    }

    public TextSizeStyle getH1() {
        return h1;
    }

    public void setH1(TextSizeStyle h1) {
        this.h1 = h1;
    }

    public TextSizeStyle getH2() {
        return h2;
    }

    public void setH2(TextSizeStyle h2) {
        this.h2 = h2;
    }

    public TextSizeStyle getB1() {
        return b1;
    }

    public void setB1(TextSizeStyle b1) {
        this.b1 = b1;
    }

    public TextSizeStyle getB2() {
        return b2;
    }

    public void setB2(TextSizeStyle b2) {
        this.b2 = b2;
    }

    public TextSizeStyle getButton() {
        return button;
    }

    public void setButton(TextSizeStyle button) {
        this.button = button;
    }

    public TextSizeStyle getTopBar() {
        return topBar;
    }

    public void setTopBar(TextSizeStyle topBar) {
        this.topBar = topBar;
    }

}
