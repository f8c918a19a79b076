package com.welvozo.app.my.beans;

/**
 * The start-up activity advert: picture, title and link.
 */
public class ActiveBean {
    private String image;

    public String getImage() {
        return image;
    }
    private String title;

    public String getTitle() {
        return title;
    }
    private String url;

    public String getUrl() {
        return url;
    }
}
