/*
 * Scans a QR code, either live through the camera or from an image picked from storage, and hands
 * the decoded text back to the calling screen. Once camera permission is granted, initData places
 * a CaptureFragment into the container. Both the live scan and a picked image report to the shared
 * analyzeCallback. On a non-empty result, that callback sets RESULT_OK with a "result" extra and
 * finishes. The flash button toggles the light, with isOpen tracking its state. The picture button
 * asks for storage read permission before opening a content picker.
 */
package com.welvozo.app.merchants;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import com.welvozo.app.base.base.PermissionListener;
import com.welvozo.app.mall.BaseActivity;
import com.welvozo.app.ui.view.TitleBarView;
import com.welvozo.app.utils.ImageUtil;
import com.uuzuche.lib_zxing.activity.CaptureFragment;
import com.uuzuche.lib_zxing.activity.CodeUtils;

import java.util.List;

/**
 * 扫一扫主界面
 */
public class SpecificationsQR extends BaseActivity implements View.OnClickListener {

    private FrameLayout mQrcodeContainer;
    private TitleBarView titleBarView;
    /**
     * Created only inside the camera-permission grant callback, so it stays null when permission
     * is denied.
     */
    private CaptureFragment captureFragment;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setView(R.layout.activity_specificationsqr);
    }

    @Override
    protected void initView() {
        super.initView();
        // initData attaches the back handler to this title bar, so the lookup here must already
        // have run.
        titleBarView = (TitleBarView) findViewById(R.id.title_bar);
        mQrcodeContainer = (FrameLayout) findViewById(R.id.qrcode_container);
        findViewById(R.id.qrcode_flash).setOnClickListener(this);
        findViewById(R.id.qrcode_pic).setOnClickListener(this);
    }

    @Override
    protected void initData() {
        super.initData();
        titleBarView.setOnTitleBarClickListener(new TitleBarView.TitleBarClickListener() {
            @Override
            public void leftClick() {
                SpecificationsQR.this.finish();
            }

            @Override
            public void rightClick() {
            }
        });
        // Without camera permission only a toast is shown, and the container stays empty; picking
        // an image from storage still works.
        requestRuntimePermisssions(new String[]{Manifest.permission.CAMERA}, new PermissionListener() {
            @Override
            public void onGranted() {
                captureFragment = new CaptureFragment();
                // 为二维码扫描界面设置定制化界面
                CodeUtils.setFragmentArgs(captureFragment, R.layout.qrcode_caram);
                captureFragment.setAnalyzeCallback(analyzeCallback);
                // commitAllowingStateLoss does not throw if the activity state was already saved,
                // but such a transaction may be lost when the activity is restored.
                getSupportFragmentManager().beginTransaction().replace(R.id.qrcode_container, captureFragment).
                        commitAllowingStateLoss();
            }

            @Override
            public void onDenied(List<String> deniedPermissions) {
                toast(getResources().getString(R.string.camera_deny));
            }
        });
    }

    /**
     * 二维码解析回调函数
     */
    CodeUtils.AnalyzeCallback analyzeCallback = new CodeUtils.AnalyzeCallback() {
        @Override
        public void onAnalyzeSuccess(Bitmap mBitmap, String result) {
            // An empty decode result is ignored: the screen stays open and no failure toast
            // appears.
            if (!TextUtils.isEmpty(result)) {
                // The intent only carries the result back through setResult; the named activity is
                // not started from here.
                Intent intent = new Intent(SpecificationsQR.this, Specifications.class);
                intent.putExtra("result", result);
                SpecificationsQR.this.setResult(RESULT_OK, intent);
                SpecificationsQR.this.finish();
            }
        }

        @Override
        public void onAnalyzeFailed() {
            toast(getResources().getString(R.string.qrcode_failer));
        }
    };
    /**
     * Starts false and is flipped only by this screen's flash button, so it assumes the light
     * begins off.
     */
    private boolean isOpen = false;

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.qrcode_flash) {
            if (!isOpen) {
                CodeUtils.isLightEnable(true);
                isOpen = true;
            } else {
                CodeUtils.isLightEnable(false);
                isOpen = false;
            }
        } else if (id == R.id.qrcode_pic) {
            requestRuntimePermisssions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, new PermissionListener() {
                @Override
                public void onGranted() {
                    //打开图片
                    Intent innerIntent = new Intent(Intent.ACTION_GET_CONTENT);
                    innerIntent.addCategory(Intent.CATEGORY_OPENABLE);
                    innerIntent.setType("image/*");
                    // Request code 1 is not checked on return; onActivityResult handles any
                    // returned data as a picked image.
                    startActivityForResult(innerIntent, 1);
                }

                @Override
                public void onDenied(List<String> deniedPermissions) {
                    toast(getResources().getString(R.string.pick_pic_deny));
                }
            });
        }
    }

    @Override
    public void onActivityResult(int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every non-null result intent is decoded as an image, whatever the request code or result
        // code.
        if (data != null) {
            showImageResult(data);
        }
    }

    private void showImageResult(final Intent intent) {
        Uri grallyUri = intent.getData();
        // If resolving the path or decoding throws, the trace is printed and the same failure
        // toast is shown.
        try {
            String imageAbsolutePath = ImageUtil.getImageAbsolutePath(this, grallyUri);
            // A decoded picture reports through the same callback as the camera, so a successful
            // decode finishes the screen exactly as a live scan does.
            CodeUtils.analyzeBitmap(imageAbsolutePath, analyzeCallback);
        } catch (Exception e) {
            e.printStackTrace();
            analyzeCallback.onAnalyzeFailed();
        }
    }
}
