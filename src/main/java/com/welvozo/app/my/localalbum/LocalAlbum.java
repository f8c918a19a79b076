/*
 * Opens the system content picker for images with no screen of its own, then turns each returned
 * Uri into a LocalFile and appends it to the shared checked list until that list holds num
 * entries. onCreate sends the pick request; onActivityResult collects the answer and finishes the
 * screen whatever the outcome. Content Uris are copied into the app cache so that later code gets
 * a readable file path.
 */
package com.welvozo.app.my.localalbum;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.welvozo.app.my.localalbum.bean.LocalFile;
import com.welvozo.app.my.localalbum.utils.LocalImageHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

/**
 * Picks up to "num" pictures (extra) through the system's picture picker and leaves them, checked,
 * in LocalImageHelper, where the caller reads them when this screen returns.
 */
public class LocalAlbum extends Activity {
    private static final int PICK = 1;
    private int num;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // num defaults to 1 when the extra is absent, and multiple selection is offered only when
        // more than one picture is allowed.
        num = getIntent().getIntExtra("num", 1);
        Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
        pick.setType("image/*");
        pick.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, num > 1);
        startActivityForResult(pick, PICK);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PICK && resultCode == RESULT_OK && data != null) {
            List<LocalFile> checked = LocalImageHelper.getInstance().getCheckedItems();
            ClipData clip = data.getClipData();
            if (clip != null) {
                // The cap counts pictures already in the shared list: with num 3 and 2 already
                // checked, only the first returned item is added and the rest are dropped.
                for (int i = 0; i < clip.getItemCount() && checked.size() < num; i++) {
                    checked.add(toFile(clip.getItemAt(i).getUri()));
                }
            } else if (data.getData() != null && checked.size() < num) {
                checked.add(toFile(data.getData()));
            }
            // RESULT_OK is set only after a successful pick; a cancelled or empty answer leaves
            // the activity's default canceled result.
            setResult(RESULT_OK);
        }
        finish();
    }

    private LocalFile toFile(Uri uri) {
        LocalFile file = new LocalFile();
        // A file Uri gives its path; any other Uri is copied into a cache file, whose path is kept.
        String path = "file".equals(uri.getScheme()) ? uri.getPath() : copyToCache(uri);
        file.setOriginalUri(path);
        file.setThumbnailUri(path);
        return file;
    }

    private String copyToCache(Uri uri) {
        // nanoTime gives each copy its own name, so several picks in one batch don't overwrite
        // each other's cache files.
        File out = new File(getCacheDir(), "pick_" + System.nanoTime());
        InputStream in = null;
        OutputStream os = null;
        try {
            in = getContentResolver().openInputStream(uri);
            // When the stream can't be opened or read, the Uri string itself is returned, so the
            // caller gets a content Uri text instead of a file path.
            if (in == null) return uri.toString();
            os = new FileOutputStream(out);
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) != -1) os.write(buf, 0, n);
            return out.getAbsolutePath();
        } catch (IOException | SecurityException e) {
            return uri.toString();
        } finally {
            try { if (in != null) in.close(); } catch (IOException ignored) { }
            try { if (os != null) os.close(); } catch (IOException ignored) { }
        }
    }
}
