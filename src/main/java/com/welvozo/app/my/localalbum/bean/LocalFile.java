package com.welvozo.app.my.localalbum.bean;

import android.graphics.Bitmap;

import java.io.Serializable;

/**
 * One picked picture: its path (or URL when ishttp), thumbnail, file size in bytes as text, and
 * the decoded bitmap once loaded (not serialized).
 */
public class LocalFile implements Serializable {
    private String originalUri;
    private String thumbnailUri;
    private boolean ishttp;
    private String size;
    private transient Bitmap bitmap;

    public String getOriginalUri() {
        return originalUri;
    }

    public void setOriginalUri(String originalUri) {
        this.originalUri = originalUri;
    }

    public String getThumbnailUri() {
        return thumbnailUri;
    }

    public void setThumbnailUri(String thumbnailUri) {
        this.thumbnailUri = thumbnailUri;
    }

    public boolean ishttp() {
        return ishttp;
    }

    public void setIshttp(boolean ishttp) {
        this.ishttp = ishttp;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
