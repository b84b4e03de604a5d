/*
 * Immutable holder for one introduction page: an int image value and two strings, set once in the
 * constructor and only read back through getters.
 */
package com.quavivio.v2.almerex.data.model;

/**
 * One page of the introduction pager: background image, title and text.
 */
public class IntroductionModel {

    private final int image;
    private final String title;
    private final String info;

    public IntroductionModel(int image, String title, String info) {
        this.image = image;
        this.title = title;
        this.info = info;
    }

    public int getImage() {
        return image;
    }

    public String getTitle() {
        return title;
    }

    public String getInfo() {
        return info;
    }
}
