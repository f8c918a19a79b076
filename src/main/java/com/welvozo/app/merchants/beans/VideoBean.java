package com.welvozo.app.merchants.beans;

/** The address of an uploaded video. */
public class VideoBean {
    private String video;

    public String getVideo() {
        return video;
    }

    public void setVideo(String video) {
        this.video = video;
    }
}
