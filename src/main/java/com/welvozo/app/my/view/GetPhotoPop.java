/*
 * Bottom popup with three choices that shows itself from its constructor, dims the host window to
 * half opacity while open, and restores full opacity in its dismiss listener. Each choice first
 * dismisses the popup and then calls the OnClickPhoto callback if one is set, so setOnClickPhoto
 * has to be called right after construction, before the user can tap.
 */
package com.welvozo.app.my.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.welvozo.app.R;

/**
 * Bottom menu that opens as soon as it is made: "拍照" (OnClickGallery), "从相册选择"
 * (OnClickPhotoGraph) and "取消". The given window is dimmed while it is shown.
 */
public class GetPhotoPop extends PopupWindow {
    private OnClickPhoto mOnClickPhoto;

    public interface OnClickPhoto {
        /** "拍照" was tapped. */
        void OnClickGallery();

        /** "从相册选择" was tapped. */
        void OnClickPhotoGraph();
    }

    public GetPhotoPop(Context context, final Window window) {
        // Focusable (the true argument) so touches and keys go to the popup; the width comes from
        // MATCH_PARENT here, since inflating with a null parent drops the root's own layout
        // params.
        super(LayoutInflater.from(context).inflate(R.layout.views_get_photo_pop, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        View view = getContentView();
        // A background drawable, even a fully transparent one, is what lets outside touches and
        // the back key dismiss a PopupWindow on older platform versions.
        setBackgroundDrawable(new ColorDrawable(0));
        setOutsideTouchable(true);
        view.findViewById(R.id.photo_pop_camera).setOnClickListener(v -> {
            dismiss();
            if (mOnClickPhoto != null) mOnClickPhoto.OnClickGallery();
        });
        view.findViewById(R.id.photo_pop_album).setOnClickListener(v -> {
            dismiss();
            if (mOnClickPhoto != null) mOnClickPhoto.OnClickPhotoGraph();
        });
        view.findViewById(R.id.photo_pop_cancel).setOnClickListener(v -> dismiss());
        // Every way of closing, whether a button, an outside touch or back, passes through this
        // listener, so the window's dim is undone each time.
        setOnDismissListener(() -> setAlpha(window, 1f));
        setAlpha(window, 0.5f);
        showAtLocation(window.getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    private static void setAlpha(Window window, float alpha) {
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.alpha = alpha;
        window.setAttributes(lp);
    }

    public void setOnClickPhoto(OnClickPhoto onClickPhoto) {
        mOnClickPhoto = onClickPhoto;
    }
}
