/*
 * Wraps Glide to load images from web addresses, resources or files into ImageViews, with optional
 * circle or rounded-corner cropping and a bitmap callback. Most url loaders first turn a relative
 * path into a full address by prefixing HttpMethods.BASE_SITE, the same rule getHttpUrl and
 * getMyUrl expose. Every loader checks isValidContext before Glide.with and only logs when the
 * context is unusable, so a load requested after an Activity finishes is dropped.
 */
package com.welvozo.app.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.welvozo.app.base.model.http.config.HttpMethods;
import com.welvozo.app.common.R;

import java.io.File;

public class GlideUtil {
    /**
     * Shared static options with automatic disk caching, memory cache on and high priority;
     * showImg, showImgSD and showAllImg all use them, so a change here affects all three.
     */
    public static RequestOptions options = new RequestOptions()
            .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)//设置缓存
            .skipMemoryCache(false)
            .placeholder(R.mipmap.plugin_camera_no_pictures)//设置占位图
            .error(R.drawable.none)
            .priority(Priority.HIGH);//设置优先级

    /**
     * @param context
     * @param url
     * @param imageView
     */
    public static void showImg(Context context, String url, ImageView imageView) {
        // Any url not starting with "http" gets the site prefix, e.g. "upload/a.jpg" becomes
        // BASE_SITE + "upload/a.jpg"; null or empty urls are left unchanged.
        if (!TextUtils.isEmpty(url) && !url.startsWith("http")) {
            url = HttpMethods.BASE_SITE + url;
        }
        // Glide.with throws for a destroyed Activity, which is why the context is checked first.
        if (isValidContext(context)) {
            Glide.with(context)
                    .load(url)
                    .apply(options)
                    .into(imageView);
        } else {
            Log.i("xucc", "Picture loading failed,context is null");
        }
    }

    /**
     * @param context
     * @param url
     * @param imageView
     */
    public static void showCircleImg(Context context, String url, ImageView imageView) {
        if (!TextUtils.isEmpty(url) && !url.startsWith("http")) {
            url = HttpMethods.BASE_SITE + url;
        }
        // Circle crop with disk caching off, so each call fetches again unless the image is still
        // in the memory cache.
        RequestOptions mRequestOptions = RequestOptions
                .circleCropTransform()
                .placeholder(R.mipmap.plugin_camera_no_pictures)
                .error(R.drawable.none)
                .diskCacheStrategy(DiskCacheStrategy.NONE)//设置缓存
                .skipMemoryCache(false);
        if (isValidContext(context)) {
            Glide.with(context)
                    .load(url)
                    .apply(mRequestOptions)
                    .into(imageView);
        } else {
            Log.i("xucc", "Picture loading failed,context is null");
        }
    }

    /**
     * @param context
     * @param url
     * @param imageView
     * @param round     圆角设置
     */
    public static void showRoundedImg(Context context, String url, ImageView imageView, int round) {
        if (!TextUtils.isEmpty(url) && !url.startsWith("http")) {
            url = HttpMethods.BASE_SITE + url;
        }
        // round is the corner radius in pixels given to RoundedCorners; no cache strategy or
        // priority is set, so Glide's defaults apply.
        RequestOptions mRequestOptions = RequestOptions.bitmapTransform(
                new RoundedCorners(round))
                .placeholder(R.mipmap.plugin_camera_no_pictures)
                .error(R.drawable.none);
        if (isValidContext(context)) {
            Glide.with(context)
                    .load(url)
                    .apply(mRequestOptions)
                    .into(imageView);
        } else {
            Log.i("xucc", "Picture loading failed,context is null");
        }
    }

    /**
     * @param context
     * @param url
     * @param imageView
     * @param round     圆角设置
     */
    public static void showRoundedZipImg(Context context, String url, ImageView imageView, int round, int width, int height) {
        if (!TextUtils.isEmpty(url) && !url.startsWith("http")) {
            url = HttpMethods.BASE_SITE + url;
        }
        // override sizes the loaded image to width by height pixels, which keeps memory low for
        // large sources.
        RequestOptions mRequestOptions = RequestOptions.bitmapTransform(
                new RoundedCorners(round))
                .override(width, height)
                .placeholder(R.mipmap.plugin_camera_no_pictures)
                .error(R.drawable.none);
        if (isValidContext(context)) {
            Glide.with(context)
                    .load(url)
                    .apply(mRequestOptions)
                    .into(imageView);
        } else {
            Log.i("xucc", "Picture loading failed,context is null");
        }
    }

    /**
     * @param context
     * @param url
     * @param imageView
     */
    public static void showImgSD(Context context, String url, ImageView imageView) {
        // No prefix is added, so url must already be a full address or a local path.
        if (isValidContext(context)) {
            Glide.with(context)
                    .load(url)
                    .apply(options)
                    .into(imageView);
        } else {
            Log.i("xucc", "Picture loading failed,context is null");
        }
    }


    /**
     * Behaves like showImgSD: the url is loaded exactly as given, with the shared options.
     */
    public static void showAllImg(Context context, String url, ImageView imageView) {
        if (isValidContext(context)) {
            Glide.with(context)
                    .load(url)
                    .apply(options)
                    .into(imageView);
        } else {
            Log.i("xucc", "Picture loading failed,context is null");
        }
    }

    /**
     * Returns false for null and for an Activity that is finishing or destroyed; any other
     * context, such as the application context, counts as usable.
     */
    public static boolean isValidContext(Context ctx) {
        if (ctx == null) {
            return false;
        } else if (ctx instanceof Activity) {
            Activity activity = (Activity) ctx;
            if (activity.isDestroyed() || activity.isFinishing()) {
                return false;
            }
        }
        return true;
    }

    /**
     * 相对路径补全为完整url
     *
     * @param datastr3
     */
    public static String getMyUrl(final String datastr3) {
        // A null argument makes startsWith throw, and the catch then returns null. "a/b.png"
        // yields BASE_SITE + "a/b.png", while a value starting with "http" is returned as is.
        String datastr4 = datastr3;
        try {
            if (!datastr3.startsWith("http")) {
                datastr4 = HttpMethods.BASE_SITE + datastr3;
            }
        } catch (Exception e) {

        }
        return datastr4;
    }


    /**
     * 加载图片，并通过回调返回bitmap
     */
    public static void showImg(Context context, String url, final ImageView imageView, final GlideUtil.CbGetImg cbGetImg) {
        if (!TextUtils.isEmpty(url) && !url.startsWith("http")) {
            url = HttpMethods.BASE_SITE + url;
        }
        if (isValidContext(context)) {
            // The image is loaded as a Bitmap into a custom target, so the ImageView is filled by
            // hand in onResourceReady instead of by Glide.
            Glide.with(context)
                    .asBitmap()
                    .load(url)
                    .placeholder(R.mipmap.plugin_camera_no_pictures)
                    .error(R.drawable.none)
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                            // imageView may be null when only the bitmap is wanted; cbGetImg is
                            // called on both success and failure and must not be null.
                            if (imageView != null) {
                                imageView.setImageBitmap(resource);
                            }

                            cbGetImg.onGet(resource);

                        }

                        @Override
                        public void onLoadFailed(Drawable errorDrawable) {
                            // Failure reports null to the callback, so callers must handle a null
                            // bitmap.
                            cbGetImg.onGet(null);
                        }
                    });
        } else {
            Log.i("xucc", "Picture loading failed,context is null");
        }
    }

    /**
     * Receives the loaded bitmap, or null when loading failed.
     */
    public interface CbGetImg{
        void onGet(Bitmap bitmap);
    }

    /**
     * Loads a drawable resource id with no options, so no placeholder or error image is shown.
     */
    public static void showImg(Context context, int resourceId, ImageView imageView) {
        if (isValidContext(context)) {
            Glide.with(context)
                    .load(resourceId)
                    .into(imageView);
        } else {
            Log.i("xucc", "Picture loading failed,context is null");
        }
    }

    /**
     * Same as the resource overload but for a File, also with no options.
     */
    public static void showImg(Context context, File file, ImageView imageView) {
        if (isValidContext(context)) {
            Glide.with(context)
                    .load(file)
                    .into(imageView);
        } else {
            Log.i("xucc", "Picture loading failed,context is null");
        }
    }

    public static void clearMemory(Context context) {
        //在后台线程中调用，清除硬盘缓存
        Glide.get(context).clearDiskCache();
        //在主线程中调用，清除内存缓存
        Glide.get(context).clearMemory();
    }

    /**
     * Applies the same relative-path rule as the loaders; null or empty input comes back
     * unchanged.
     */
    public static String getHttpUrl(String url) {
        if (!TextUtils.isEmpty(url) && !url.startsWith("http")) {
            url = HttpMethods.BASE_SITE + url;
        }
        return url;
    }
}
