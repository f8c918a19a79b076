package com.welvozo.app.im.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;

import com.welvozo.app.Injection;
import com.welvozo.app.utils.FileUtils;
import com.welvozo.app.utils.ImageUtil;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;

import java.io.File;

/**
 * Picks pictures for an activity or fragment: from the gallery (Matisse) or by taking a photo with
 * the camera app into a new file; the result comes to the caller's onActivityResult.
 */
public class Pic {
    private static final String AUTHORITY = "com.welvozo.bfhsc.fileprovider";

    private final Activity mActivity;
    private final Fragment mFragment;

    private Pic(Activity activity, Fragment fragment) {
        mActivity = activity;
        mFragment = fragment;
    }

    public static Pic from(Activity activity) {
        return new Pic(activity, null);
    }

    public static Pic from(Fragment fragment) {
        return new Pic(fragment.getActivity(), fragment);
    }

    /** Opens the gallery to choose up to maxCount pictures. */
    public void getMatisseLocal(int requestCode, int maxCount) {
        Matisse matisse = mFragment != null ? Matisse.from(mFragment) : Matisse.from(mActivity);
        matisse.choose(MimeType.ofImage())
                .countable(true)
                .maxSelectable(Math.max(1, maxCount))
                .thumbnailScale(0.85f)
                .imageEngine(new GlideEngine())
                .forResult(requestCode);
    }

    /** Opens the camera app; returns the file the photo will be written to. */
    public File getCamerResult(int requestCode) {
        FileUtils.CreateFile();
        File file = new File(FileUtils.SDPATH, System.currentTimeMillis() + ".jpg");
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(mActivity, AUTHORITY, file);
        } else {
            uri = Uri.fromFile(file);
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        if (mFragment != null) {
            mFragment.startActivityForResult(intent, requestCode);
        } else {
            mActivity.startActivityForResult(intent, requestCode);
        }
        return file;
    }

    /** The file path of a picked picture. */
    public static String getPicAddress(Uri uri) {
        Context context = Injection.provideContext();
        return ImageUtil.getImageAbsolutePath(context, uri);
    }
}
