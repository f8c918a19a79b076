/*
 * Shows a titled screen whose back button closes it, then plays the file named by the path extra
 * in a VideoView with standard controls, starting once the file is prepared. Without a path the
 * screen closes at once, and playback pauses whenever the screen is paused.
 */
package com.welvozo.app.my.recording;

import android.os.Bundle;
import android.widget.MediaController;
import android.widget.VideoView;

import com.welvozo.app.R;
import com.welvozo.app.mall.BaseActivity;
import com.welvozo.app.ui.view.TitleBarView;

/**
 * Plays the recorded video (extra "path") before it is posted.
 */
public class VideoPreviewActivity extends BaseActivity {
    private TitleBarView titleBarView;
    private VideoView videoView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_video_preview);
    }

    @Override
    protected void initView() {
        super.initView();
        titleBarView = findViewById(R.id.title_bar);
        videoView = findViewById(R.id.video_view);
    }

    @Override
    protected void initData() {
        super.initData();
        titleBarView.setOnTitleBarClickListener(new TitleBarView.TitleBarClickListener() {
            @Override
            public void leftClick() {
                finish();
            }

            @Override
            public void rightClick() {
            }
        });
        String path = getIntent().getStringExtra("path");
        // Checked before the video view is touched, so a missing or empty extra never reaches
        // setVideoPath.
        if (path == null || path.isEmpty()) {
            finish();
            return;
        }
        videoView.setMediaController(new MediaController(this));
        videoView.setVideoPath(path);
        videoView.setOnPreparedListener(mp -> videoView.start());
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pausing here stops the sound once the user leaves; nothing restarts playback when the
        // screen returns.
        videoView.pause();
    }
}
