/*
 * Runs a full-screen, portrait camera screen that takes a photo, records a video, or allows both,
 * and hands the saved file back to the caller as an activity result. The caller picks the mode
 * with the KEY_OPTION int extra. initView reads that extra, and initData turns it into the camera
 * view's button features and hint text. The camera view's listener callbacks save the image or the
 * video's first frame with FileUtil, put the paths into the result Intent and finish the activity.
 * onResume and onPause pass through to the view so that the camera follows the activity lifecycle.
 */
package com.welvozo.app.my.recording;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;

import com.cjt2325.cameralibrary.JCameraView;
import com.cjt2325.cameralibrary.lisenter.ErrorLisenter;
import com.cjt2325.cameralibrary.lisenter.JCameraLisenter;
import com.cjt2325.cameralibrary.util.FileUtil;
import com.welvozo.app.R;
import com.welvozo.app.mall.BaseActivity;

import java.io.File;

/**
 * 拍照/录制视频
 */

public class RecordVideo extends BaseActivity{

    /**
     * Mode value for photo only, mapped to feature 257 in initData.
     */
    public static final int OPTION_ONLY_IMG = 1;

    /**
     * Mode value for video only, mapped to feature 258; it is also the default when the extra is
     * absent.
     */
    public static final int OPTION_ONLY_VIDEO = 2;

    /**
     * Mode value for both photo and video, mapped to feature 259.
     */
    public static final int OPTION_IMG_VIDEO = 3;

    /**
     * Intent extra key that carries one of the OPTION_ constants.
     */
    public static final String KEY_OPTION = "set_option";

    private int mOption = 2;//1 只能拍照，2 只能录制视频（默认），3 照片和视频都可以

    private JCameraView jCameraView;


    private static final String TAG = "xuccRecordVideo";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //全屏显示
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        //竖屏
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        setView(R.layout.activity_recordvideo);
    }

    @Override
    protected void initView() {
        super.initView();
        // Any value other than 1, 2 or 3 is kept here and later falls through to the video-only
        // branch in initData.
        mOption = getIntent().getIntExtra(KEY_OPTION, OPTION_ONLY_VIDEO);
        jCameraView = (JCameraView) findViewById(R.id.jcameraview);
    }

    @Override
    protected void initData() {
        super.initData();
        //设置视频保存路径
        jCameraView.setSaveVideoPath(Environment.getExternalStorageDirectory().getPath()
                + File.separator + "JCamera");

        // 按钮模式：257 只能拍照，258 只能录像，259 两者都可以
        if (mOption == OPTION_ONLY_IMG) {
            jCameraView.setFeatures(257);
            jCameraView.setTip(getString(R.string.record_only_capture));
        }else if (mOption == OPTION_ONLY_VIDEO) {
            jCameraView.setFeatures(258);
            jCameraView.setTip(getString(R.string.record_only_record));
        }else if (mOption == OPTION_IMG_VIDEO) {
            jCameraView.setFeatures(259);
            jCameraView.setTip(getString(R.string.record_capture_record));
        }else {
            // An unknown option, for example 7, gets the same setup as OPTION_ONLY_VIDEO.
            jCameraView.setFeatures(258);
            jCameraView.setTip(getString(R.string.record_only_record));
        }

        // 视频比特率
        jCameraView.setMediaQuality(1600000);

        jCameraView.setErrorLisenter(new ErrorLisenter() {
            @Override
            public void onError() {
                //错误监听
                Intent intent = new Intent();
                // A camera error returns result code 103 with an empty Intent, so the caller
                // receives no path extra.
                setResult(103, intent);
                finish();
            }

            @Override
            public void AudioPermissionError() {
                // A missing audio permission only shows a toast; the activity stays open.
                toast(getString(R.string.app_string_427));
            }
        });
        //JCameraView监听
        jCameraView.setJCameraLisenter(new JCameraLisenter() {

            @Override
            public void captureSuccess(Bitmap bitmap) {
                //获取图片bitmap
                String path = FileUtil.saveBitmap("JCamera", bitmap);
                Intent intent = new Intent();
                intent.putExtra("path", path);
                intent.putExtra("mimeType", "image");
                // "path" holds the saved image and "mimeType" is "image".
                setResult(RESULT_OK, intent);
                Log.d(TAG, "captureSuccess()"+path);
                finish();
            }

            @Override
            public void recordSuccess(String videoPath, Bitmap firstFrame) {
                //获取视频路径
                String videoUrl = videoPath;
                // The first frame is saved as a thumbnail, so the result carries the video in
                // "path" and the image file in "thumPath".
                String path = FileUtil.saveBitmap("JCamera", firstFrame);
                Intent intent = new Intent();
                intent.putExtra("path", videoUrl);
                intent.putExtra("thumPath", path);
                intent.putExtra("mimeType", "video");
                setResult(RESULT_OK, intent);
                Log.d(TAG, "recordSuccess()"+videoUrl);
                finish();
            }

            @Override
            public void quit() {
                // Quitting finishes without calling setResult, so the caller gets the default
                // result and no extras.
                finish();
            }
        });

    }

    @Override
    protected void onStart() {
        super.onStart();
        // Immersive sticky mode is only available from KitKat on; older devices get plain
        // fullscreen.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        } else {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The camera view is resumed after the activity, so the camera restarts each time the
        // screen comes back.
        jCameraView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pausing the view with the activity releases the camera while the screen is not in the
        // foreground.
        jCameraView.onPause();
    }
}
