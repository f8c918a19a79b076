package com.welvozo.app.my.beans;

/**
 * A post's video: its address and its cover image.
 */
public class FriendCircleVideoBean {
    private String video;
    private String img;

    public String getVideo() {
        return video;
    }

    public String getImg() {
        return img;
    }
}
