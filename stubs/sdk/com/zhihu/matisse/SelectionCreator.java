// Stand-in for Matisse's SelectionCreator: what to pick and how many, then starts the picker.
package com.zhihu.matisse;

import android.content.Intent;
import android.provider.MediaStore;

import com.zhihu.matisse.engine.ImageEngine;

import java.util.Set;

public final class SelectionCreator {
    private final Matisse mMatisse;
    private final Set<MimeType> mTypes;
    private int mMax = 1;

    SelectionCreator(Matisse matisse, Set<MimeType> types) {
        mMatisse = matisse;
        mTypes = types;
    }

    /** The system picker shows no selection numbers. */
    public SelectionCreator countable(boolean countable) {
        return this;
    }

    public SelectionCreator maxSelectable(int max) {
        // Values below 1 are raised to 1 here, whereas Matisse throws IllegalArgumentException for
        // them.
        mMax = Math.max(1, max);
        return this;
    }

    /**
     * Any scale is accepted and ignored here, whereas Matisse rejects a scale outside (0, 1] and
     * uses it for its thumbnails.
     */
    public SelectionCreator thumbnailScale(float scale) {
        return this;
    }

    public SelectionCreator imageEngine(ImageEngine engine) {
        return this;
    }

    public void forResult(int requestCode) {
        boolean imagesOnly = true;
        String[] mimes = new String[mTypes.size()];
        int i = 0;
        for (MimeType t : mTypes) {
            mimes[i++] = t.mime;
            imagesOnly &= t.mime.startsWith("image/");
        }
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT).addCategory(Intent.CATEGORY_OPENABLE)
                .setType(imagesOnly ? "image/*" : "*/*").putExtra(Intent.EXTRA_MIME_TYPES, mimes)
                .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, mMax > 1);
        if (intent.resolveActivity(mMatisse.activity.getPackageManager()) == null) {
            intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        }
        Matisse.sMaxSelectable = mMax;
        if (mMatisse.fragment != null) {
            mMatisse.fragment.startActivityForResult(intent, requestCode);
        } else {
            mMatisse.activity.startActivityForResult(intent, requestCode);
        }
    }
}
