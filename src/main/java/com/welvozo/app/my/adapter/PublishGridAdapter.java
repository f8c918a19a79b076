package com.welvozo.app.my.adapter;

import android.content.Context;

import com.welvozo.app.my.localalbum.bean.LocalFile;

import java.util.List;

/**
 * The picked images of a post (up to 9) and the add cell; taps, including the add cell's, go to
 * the grid's item click, and removal is done in the gallery.
 */
public class PublishGridAdapter extends BugSubmitImgAdapter {
    public PublishGridAdapter(Context context, List<LocalFile> list) {
        super(context, null, null, 9, list);
    }
}
