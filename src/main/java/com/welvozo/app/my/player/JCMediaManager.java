package com.welvozo.app.my.player;

import android.media.MediaPlayer;
import android.view.SurfaceHolder;

/**
 * The one media player the list's video players share: only one video plays at a time. It keeps
 * the current video's size for ResizeSurfaceView.
 */
public class JCMediaManager {
    private static JCMediaManager sInstance;
    public int currentVideoWidth;
    public int currentVideoHeight;
    private MediaPlayer mediaPlayer;
    private JCVideoPlayer owner;

    public static synchronized JCMediaManager intance() {
        if (sInstance == null) {
            sInstance = new JCMediaManager();
        }
        return sInstance;
    }

    /** Plays url on the holder for player, stopping whatever played before. */
    void play(JCVideoPlayer player, String url, SurfaceHolder holder) {
        release();
        owner = player;
        mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.setDataSource(url);
            mediaPlayer.setDisplay(holder);
            mediaPlayer.setOnVideoSizeChangedListener((mp, width, height) -> {
                currentVideoWidth = width;
                currentVideoHeight = height;
                player.onVideoSize();
            });
            mediaPlayer.setOnPreparedListener(MediaPlayer::start);
            mediaPlayer.setOnCompletionListener(mp -> releaseAll());
            mediaPlayer.setOnErrorListener((mp, what, extra) -> {
                releaseAll();
                return true;
            });
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            releaseAll();
        }
    }

    /** Stops the playing video and puts its player back to its cover. */
    void releaseAll() {
        JCVideoPlayer last = owner;
        release();
        if (last != null) {
            last.showCover();
        }
    }

    private void release() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        owner = null;
        currentVideoWidth = 0;
        currentVideoHeight = 0;
    }
}
