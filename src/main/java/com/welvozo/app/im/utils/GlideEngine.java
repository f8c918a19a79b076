/*
 * Adapts Glide to the Matisse picker's ImageEngine, so the picker's thumbnails and previews load
 * through Glide; each method builds RequestOptions and starts a load into the given ImageView.
 */
package com.welvozo.app.im.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;
import com.zhihu.matisse.engine.ImageEngine;

public class GlideEngine implements ImageEngine {

    @Override
    public void loadThumbnail(Context context, int resize, Drawable placeholder, ImageView imageView, Uri uri) {
        // The placeholder doubles as the error image, and centerCrop with override(resize, resize)
        // fills a square of resize pixels per side.
        RequestOptions options = new RequestOptions()
                .placeholder(placeholder)
                .error(placeholder)
                .centerCrop()
                .override(resize, resize);
        // asBitmap decodes only a still image, so even animated sources show one frame as a
        // thumbnail.
        Glide.with(context)
                .asBitmap()
                .apply(options)
                .load(uri)
                .into(imageView);
    }

    @Override
    public void loadGifThumbnail(Context context, int resize, Drawable placeholder, ImageView imageView, Uri uri) {

        // Same options as loadThumbnail; with asBitmap, a GIF thumbnail is also a still frame.
        RequestOptions options = new RequestOptions()
                .placeholder(placeholder)
                .error(placeholder)
                .centerCrop()
                .override(resize, resize);
        Glide.with(context)
                .asBitmap()
                .load(uri)
                .apply(options)
                .into(imageView);

    }

    @Override
    public void loadImage(Context context, int resizeX, int resizeY, ImageView imageView, Uri uri) {

        // fitCenter keeps the whole image inside resizeX by resizeY, and high priority lets it be
        // served ahead of normal-priority requests.
        RequestOptions options = new RequestOptions()
                .priority(Priority.HIGH)
                .fitCenter()
                .override(resizeX, resizeY);
        Glide.with(context).load(uri).apply(options).into(imageView);


    }

    @Override
    public void loadGifImage(Context context, int resizeX, int resizeY, ImageView imageView, Uri uri) {

        RequestOptions options = new RequestOptions()
                .priority(Priority.HIGH)
                .override(resizeX, resizeY);
        // asGif keeps the animation, unlike the thumbnail paths.
        Glide.with(context)
                .asGif()
                .load(uri)
                .apply(options)
                .into(imageView);
    }


    @Override
    public boolean supportAnimatedGif() {
        return true;
    }
}
