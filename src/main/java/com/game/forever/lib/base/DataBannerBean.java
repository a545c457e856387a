/*
 * Holds one banner's image URL in a single field, set through its setter.
 */
package com.game.forever.lib.base;

/**
 * One banner image of config 92.
 */
public class DataBannerBean {
    private String imageUrl;

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}
