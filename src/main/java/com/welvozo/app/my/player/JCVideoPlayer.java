/*
 * Stacks a surface, a cover image and a play mark in one frame. A click hides the cover and mark
 * and hands the surface to the shared JCMediaManager, which calls onVideoSize once the video size
 * is known and showCover when playback ends or fails. If the surface isn't ready at click time,
 * play waits for surfaceCreated before starting. setUp stops any current playback before binding a
 * new address, which suits list rows that are reused.
 */
package com.welvozo.app.my.player;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvozo.app.utils.GlideUtil;

/**
 * A video in a list: its cover and a play mark; a tap plays it in place (JCMediaManager), and
 * releaseAllVideos stops whatever plays (when the list scrolls or the screen goes).
 */
public class JCVideoPlayer extends FrameLayout {
    private final ResizeSurfaceView surfaceView;
    private final ImageView cover;
    private final TextView playMark;
    private String url;

    public JCVideoPlayer(Context context) {
        this(context, null);
    }

    public JCVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Added first, so the cover and play mark are drawn on top of it.
        surfaceView = new ResizeSurfaceView(context, null);
        addView(surfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        cover = new ImageView(context);
        cover.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(cover, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        playMark = new TextView(context);
        playMark.setText("▶");
        playMark.setTextSize(36);
        playMark.setTextColor(0xFFFFFFFF);
        addView(playMark, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        setOnClickListener(v -> play());
    }

    public static void releaseAllVideos() {
        JCMediaManager.intance().releaseAll();
    }

    /** The video's address, its cover image and title; the last flag is not used here. */
    public void setUp(String url, String thumb, String title, boolean ifFullScreen) {
        if (url != null) {
            // Stopping the shared player first keeps a reused row from showing the previous row's
            // video; a null url leaves current playback alone.
            releaseAllVideos();
        }
        this.url = url;
        GlideUtil.showImg(getContext(), thumb, cover);
        showCover();
    }

    private void play() {
        // With no address the click does nothing and the cover stays shown.
        if (url == null || url.isEmpty()) {
            return;
        }
        cover.setVisibility(GONE);
        playMark.setVisibility(GONE);
        SurfaceHolder holder = surfaceView.getHolder();
        if (holder.getSurface() != null && holder.getSurface().isValid()) {
            JCMediaManager.intance().play(this, url, holder);
        } else {
            holder.addCallback(new SurfaceHolder.Callback() {
                @Override
                public void surfaceCreated(SurfaceHolder h) {
                    // The callback removes itself so playback starts once, not again each time the
                    // surface is created anew.
                    h.removeCallback(this);
                    JCMediaManager.intance().play(JCVideoPlayer.this, url, h);
                }

                @Override
                public void surfaceChanged(SurfaceHolder h, int format, int width, int height) {
                }

                @Override
                public void surfaceDestroyed(SurfaceHolder h) {
                }
            });
        }
    }

    void onVideoSize() {
        // A new layout pass lets the surface view read the new size that JCMediaManager has just
        // stored.
        surfaceView.requestLayout();
    }

    void showCover() {
        cover.setVisibility(VISIBLE);
        playMark.setVisibility(VISIBLE);
    }
}
