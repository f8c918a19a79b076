package com.welvozo.app.base.base.util;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;

import java.io.File;

/**
 * Uri of a local file to hand to the camera or the crop screen: a content Uri through the app's
 * FileProvider from Android 7 on (file Uris are refused there), a file Uri before.
 */
public class UriUtil {
    public static final String AUTHORITY = "com.welvozo.bfhsc.fileprovider";

    public static Uri getFileUri(Context context, File file) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return FileProvider.getUriForFile(context, AUTHORITY, file);
        }
        return Uri.fromFile(file);
    }
}
