// Stand-in for the CameraLibrary's JCameraView (photo/video capture view). It has no camera: it
// shows its tip on a dark placeholder and, when resumed, reports "no camera" to the error listener.
package com.cjt2325.cameralibrary;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import com.cjt2325.cameralibrary.lisenter.ErrorLisenter;
import com.cjt2325.cameralibrary.lisenter.JCameraLisenter;

public class JCameraView extends TextView {
    private ErrorLisenter mErrorLisenter;

    public JCameraView(Context context) {
        this(context, null);
    }

    public JCameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setBackgroundColor(Color.BLACK);
        setTextColor(Color.WHITE);
    }

    public void setSaveVideoPath(String path) {
    }

    /** 257 photo only, 258 video only, 259 both; nothing can be captured here. */
    public void setFeatures(int features) {
    }

    public void setTip(String tip) {
        setText(tip);
    }

    public void setMediaQuality(int bitrate) {
    }

    public void setErrorLisenter(ErrorLisenter lisenter) {
        mErrorLisenter = lisenter;
    }

    /** Nothing is ever captured, so this listener is never called. */
    public void setJCameraLisenter(JCameraLisenter lisenter) {
    }

    public void onResume() {
        setText("没有可用的相机");
        post(() -> {
            if (mErrorLisenter != null) {
                mErrorLisenter.onError();
            }
        });
    }

    public void onPause() {
    }
}
