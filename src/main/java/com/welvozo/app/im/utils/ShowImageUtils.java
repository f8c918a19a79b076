package com.welvozo.app.im.utils;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.welvozo.app.R;

/**
 * Loads avatars and pictures of the chat with Glide; relative addresses are taken from the site
 * root (Logo.getLogo). Nothing is loaded into a destroyed activity.
 */
public class ShowImageUtils {

    public static void loadAvatar(Context context, String url, ImageView imageView) {
        loadAvatar(context, R.drawable.ic_head, url, imageView);
    }

    /** Shows placeholder while loading and when the picture cannot be had. */
    public static void loadAvatar(Context context, int placeholder, String url, ImageView imageView) {
        if (context == null || imageView == null) {
            return;
        }
        if (context instanceof Activity && ((Activity) context).isDestroyed()) {
            return;
        }
        RequestOptions options = new RequestOptions()
                .placeholder(placeholder)
                .error(placeholder);
        Glide.with(context)
                .load(Logo.getLogo(url))
                .apply(options)
                .into(imageView);
    }
}
