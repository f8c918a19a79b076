package com.welvozo.app.my.localalbum.bean;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.Serializable;

/**
 * One picked picture: its path (or URL when ishttp), thumbnail, file size in bytes as text, and
 * its bitmap (not serialized): the camera's, or else decoded from the local path when first asked
 * for, as a gallery pick holds only its path.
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
        if (bitmap == null && !ishttp && originalUri != null) {
            bitmap = BitmapFactory.decodeFile(originalUri);
        }
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
