/*
 * Stores strings as UTF-8 files in a cache subfolder, one file per key named by the key's MD5, and
 * reads each back whole. One instance is kept and is replaced when the cache directory path
 * changes. put and getAsString are synchronized on the instance, so reads and writes through it do
 * not interleave; the JSONArray variants convert to and from text around them. Failures are
 * swallowed: reads return null and writes are only logged.
 */
package com.welvozo.app.utils;

import android.content.Context;

import com.welvozo.app.utils.digest.EAICoderUtil;

import org.json.JSONArray;
import org.json.JSONException;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;

/**
 * A small text cache on disk (the folder "Acache" in the app's cache): the screens keep their last
 * answers in it to show them before the network answers. Each key is one file named by its MD5.
 */
public class Acache {
    private static final Charset UTF8 = Charset.forName("UTF-8");
    private static Acache sInstance;
    private final File mDir;

    private Acache(File dir) {
        mDir = dir;
        if (!mDir.exists()) {
            mDir.mkdirs();
        }
    }

    public static synchronized Acache get(Context context) {
        File dir = new File(context.getApplicationContext().getCacheDir(), "Acache");
        // The application context's cache dir makes the path independent of which screen calls; a
        // new instance is made only when that path differs from the stored one.
        if (sInstance == null || !sInstance.mDir.equals(dir)) {
            sInstance = new Acache(dir);
        }
        return sInstance;
    }

    private File file(String key) {
        return new File(mDir, EAICoderUtil.getMD5Code(key));
    }

    public synchronized void put(String key, String value) {
        // A null value removes the entry, so getAsString returns null afterwards.
        if (value == null) {
            file(key).delete();
            return;
        }
        // Recreated here because the folder may have been removed after construction, for example
        // when the app's cache is cleared.
        if (!mDir.exists()) {
            mDir.mkdirs();
        }
        OutputStream out = null;
        try {
            out = new FileOutputStream(file(key));
            out.write(value.getBytes(UTF8));
        } catch (IOException e) {
            LogUtil.e("Acache", "put " + key + ": " + e);
        } finally {
            close(out);
        }
    }

    public void put(String key, JSONArray value) {
        put(key, value == null ? null : value.toString());
    }

    /** The stored text, or null when there is none. */
    public synchronized String getAsString(String key) {
        File f = file(key);
        if (!f.exists()) {
            return null;
        }
        InputStream in = null;
        try {
            in = new FileInputStream(f);
            // The buffer is sized from the file length. The loop stops at end of stream, and only
            // the bytes actually read (off) are decoded.
            byte[] data = new byte[(int) f.length()];
            int off = 0;
            int n;
            while (off < data.length && (n = in.read(data, off, data.length - off)) > 0) {
                off += n;
            }
            return new String(data, 0, off, UTF8);
        } catch (IOException e) {
            // An unreadable file is treated the same as a missing entry.
            return null;
        } finally {
            close(in);
        }
    }

    public JSONArray getAsJSONArray(String key) {
        String text = getAsString(key);
        if (text == null) {
            return null;
        }
        try {
            return new JSONArray(text);
        } catch (JSONException e) {
            // Text that is not a JSON array also reads as null, just like a missing entry.
            return null;
        }
    }

    private static void close(java.io.Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException ignored) {
            }
        }
    }
}
