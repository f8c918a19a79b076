package com.welvozo.app.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;

import com.welvozo.app.Injection;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The folder of pictures the app saves before uploading them (SDPATH, ending in "/"; the app's
 * external files folder "images", or its internal one when no storage is mounted). MainActivity
 * empties it when it closes.
 */
public class FileUtils {
    public static String SDPATH = initPath();

    private static String initPath() {
        Context context = Injection.mApplication;
        File dir = null;
        if (context != null) {
            dir = context.getExternalFilesDir("images");
            if (dir == null) {
                dir = new File(context.getFilesDir(), "images");
            }
        }
        if (dir == null) {
            dir = new File(Environment.getExternalStorageDirectory(), "welvozo/images");
        }
        return dir.getAbsolutePath() + "/";
    }

    /** Makes the folder if it is missing. */
    public static void CreateFile() {
        File dir = new File(SDPATH);
        if (!dir.exists()) {
            dir.mkdirs();
        }
    }

    /** Saves the picture as JPEG under a new name; returns its path, or null on failure. */
    public static String saveBitmap(Bitmap bitmap) {
        return saveBitmap(bitmap, String.valueOf(System.currentTimeMillis()));
    }

    /** Saves the picture as SDPATH + name + ".JPEG"; returns its path, or null on failure. */
    public static String saveBitmap(Bitmap bitmap, String name) {
        if (bitmap == null) {
            return null;
        }
        CreateFile();
        File file = new File(SDPATH, name + ".JPEG");
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.flush();
            return file.getAbsolutePath();
        } catch (IOException e) {
            LogUtil.e("FileUtils", "saveBitmap: " + e);
            return null;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /** Deletes the files below root (folders are emptied, root itself stays). */
    public static void deleteAllFiles(File root) {
        File[] files = root.listFiles();
        if (files == null) {
            return;
        }
        for (File f : files) {
            if (f.isDirectory()) {
                deleteAllFiles(f);
            }
            f.delete();
        }
    }
}
