/*
 * Holds a share image as either a Bitmap or a path or URL. Each constructor sets one of them and
 * leaves the other null until a setter fills it.
 */
package com.welvozo.app.base.share;

import android.graphics.Bitmap;

public class ShareImageObject {
    private Bitmap mBitmap;
    private String mPathOrUrl;

    public ShareImageObject(Bitmap mBitmap) {
        this.mBitmap = mBitmap;
    }

    public ShareImageObject(String mPathOrUrl) {
        this.mPathOrUrl = mPathOrUrl;
    }

    public Bitmap getBitmap() {
        return mBitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        mBitmap = bitmap;
    }

    public String getPathOrUrl() {
        return mPathOrUrl;
    }

    public void setPathOrUrl(String pathOrUrl) {
        mPathOrUrl = pathOrUrl;
    }
}
