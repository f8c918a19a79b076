package com.welvozo.app.merchants.adapter;

import android.content.Context;

import com.welvozo.app.my.adapter.BugSubmitImgAdapter;
import com.welvozo.app.my.localalbum.bean.LocalFile;

import java.util.List;

/**
 * The picked pictures (at most 5) and the add cell after them; taps go to the grid's item click,
 * which tells the add cell by its position (the list's size). Removal is done in the gallery.
 */
public class PublishGridAdapter extends BugSubmitImgAdapter {
    public PublishGridAdapter(Context context, List<LocalFile> list) {
        super(context, null, null, 5, list);
    }
}
