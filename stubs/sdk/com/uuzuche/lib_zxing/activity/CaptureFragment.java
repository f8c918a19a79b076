// Replacement for lib_zxing's CaptureFragment, on zxing core: shows the back camera's preview with
// the layout given by CodeUtils.setFragmentArgs drawn over it, and reads QR codes from preview
// frames until one is found, which goes to the AnalyzeCallback (with a null bitmap). If no camera
// can be opened, the callback's onAnalyzeFailed is called.
package com.uuzuche.lib_zxing.activity;

import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.zxing.PlanarYUVLuminanceSource;

@SuppressWarnings("deprecation")
public class CaptureFragment extends Fragment implements SurfaceHolder.Callback, Camera.PreviewCallback {
    private static Camera sCamera;
    private CodeUtils.AnalyzeCallback mCallback;
    private final Handler mMain = new Handler(Looper.getMainLooper());
    private HandlerThread mThread;
    private Handler mWorker;
    private boolean mDone;

    public void setAnalyzeCallback(CodeUtils.AnalyzeCallback callback) {
        mCallback = callback;
    }

    static void setTorch(boolean on) {
        if (sCamera != null) {
            try {
                Camera.Parameters p = sCamera.getParameters();
                p.setFlashMode(on ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF);
                sCamera.setParameters(p);
            } catch (RuntimeException ignored) {
                // no flash on this camera
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(inflater.getContext());
        SurfaceView preview = new SurfaceView(inflater.getContext());
        preview.getHolder().addCallback(this);
        root.addView(preview, new FrameLayout.LayoutParams(-1, -1));
        int layoutId = getArguments() != null ? getArguments().getInt(CodeUtils.LAYOUT_ID, 0) : 0;
        if (layoutId != 0) {
            inflater.inflate(layoutId, root, true);
        }
        return root;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        mThread = new HandlerThread("qr-decode");
        mThread.start();
        mWorker = new Handler(mThread.getLooper());
        try {
            sCamera = Camera.open();
            if (sCamera == null) {
                throw new RuntimeException("no back camera");
            }
            sCamera.setDisplayOrientation(90);
            sCamera.setPreviewDisplay(holder);
            Camera.Parameters p = sCamera.getParameters();
            if (p.getSupportedFocusModes() != null && p.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                p.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
                sCamera.setParameters(p);
            }
            sCamera.startPreview();
            sCamera.setOneShotPreviewCallback(this);
        } catch (Exception e) {
            release();
            if (mCallback != null) {
                mCallback.onAnalyzeFailed();
            }
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        release();
    }

    @Override
    public void onPreviewFrame(final byte[] data, final Camera camera) {
        if (mDone || mWorker == null || data == null) {
            return;
        }
        final Camera.Size size = camera.getParameters().getPreviewSize();
        mWorker.post(() -> {
            // Unlike lib_zxing, which rotates each portrait preview frame and crops it to the scan
            // box before decoding, this decodes the whole frame as it comes from the camera,
            // unrotated.
            final String text = CodeUtils.decode(new PlanarYUVLuminanceSource(data, size.width, size.height, 0, 0, size.width, size.height, false));
            mMain.post(() -> {
                if (sCamera != camera || mDone) {
                    return;
                }
                if (text != null && !text.isEmpty()) {
                    mDone = true;
                    if (mCallback != null) {
                        mCallback.onAnalyzeSuccess(null, text);
                    }
                } else {
                    camera.setOneShotPreviewCallback(this);
                }
            });
        });
    }

    private void release() {
        if (sCamera != null) {
            sCamera.setOneShotPreviewCallback(null);
            sCamera.stopPreview();
            sCamera.release();
            sCamera = null;
        }
        if (mThread != null) {
            mThread.quit();
            mThread = null;
            mWorker = null;
        }
    }
}
