package com.welvozo.app.my.localalbum.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.welvozo.app.my.localalbum.bean.LocalFile;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Holds the pictures checked in the local album across screens, and decodes large pictures at a
 * reduced size.
 */
public class LocalImageHelper {
    private static final int MAX_SIDE = 1000;
    private static final LocalImageHelper INSTANCE = new LocalImageHelper();
    private final List<LocalFile> checkedItems = new ArrayList<>();

    public static LocalImageHelper getInstance() {
        return INSTANCE;
    }

    public List<LocalFile> getCheckedItems() {
        return checkedItems;
    }

    /** Decodes the picture at path, halving its size until neither side exceeds 1000 px. */
    public static Bitmap revitionImageSize(String path) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        try (InputStream in = new BufferedInputStream(new FileInputStream(path))) {
            BitmapFactory.decodeStream(in, null, options);
        }
        int sample = 1;
        while ((options.outWidth / sample) > MAX_SIDE || (options.outHeight / sample) > MAX_SIDE) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        try (InputStream in = new BufferedInputStream(new FileInputStream(path))) {
            return BitmapFactory.decodeStream(in, null, options);
        }
    }
}
