package com.yalantis.ucrop.model;

/**
 * Stand-in for uCrop (com.yalantis:ucrop) aspect ratio option.
 */
public class AspectRatio {

    private final String title;
    private final float x;
    private final float y;

    public AspectRatio(String title, float x, float y) {
        this.title = title;
        this.x = x;
        this.y = y;
    }
}
