/*
 * Shows a bottom-anchored popup with up to three action buttons and a cancel row, dimming the host
 * window while it is open. The popup and its views are created lazily on the first show and reused
 * after that; a button whose text is null or empty is hidden. Click listeners may be set before or
 * after the first show: they are kept in fields and applied when the buttons are inflated, or
 * applied at once if the buttons already exist. Each show sets the host window's alpha to 0.5, and
 * the dismiss listener restores it to 1.
 */
package com.welvozo.app.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.PopupWindow;

import com.welvozo.app.common.R;

import java.util.List;

/**
 * 底部操作流程
 */

public class BottomOperationDialog {

    private PopupWindow mPopupWindow;
    private View mPopView;
    private Button mOperationBtn1;
    private Button mOperationBtn2;
    private Button mOperationBtn3;
    private View.OnClickListener mOperation1Click;
    private View.OnClickListener mOperation2Click;
    private View.OnClickListener mOperation3Click;
    private List<String> mOperationTexst;
    private String mOperationStr1;
    private String mOperationStr2;
    private String mOperationStr3;

    private View operation2_lin;

    private Window mWindow;

    private Context mContext;

    /**
     * @param context    环境信息
     * @param window     所在窗口
     * @param operation1 操作1
     * @param operation2 操作2
     * @param operation3 操作3
     */
    public BottomOperationDialog(Context context, Window window, String operation1, String operation2, String operation3) {
        this.mContext = context;
        this.mWindow = window;
        this.mOperationStr1 = operation1;
        this.mOperationStr2 = operation2;
        this.mOperationStr3 = operation3;
    }

    /**
     * @param context    环境信息
     * @param window     所在窗口
     * @param operation1 操作1
     * @param operation2 操作2
     */
    public BottomOperationDialog(Context context, Window window, String operation1, String operation2) {
        // Operations that are not passed stay null, so their buttons are hidden when the popup is
        // built.
        this.mContext = context;
        this.mWindow = window;
        this.mOperationStr1 = operation1;
        this.mOperationStr2 = operation2;
    }

    /**
     * @param context    环境信息
     * @param window     所在窗口
     * @param operation1 操作1
     */
    public BottomOperationDialog(Context context, Window window, String operation1) {
        this.mContext = context;
        this.mWindow = window;
        this.mOperationStr1 = operation1;
    }

    /**
     * 设置操作1事件监听器
     *
     * @param listener 监听器
     */
    public void setOperation1ClickListerner(View.OnClickListener listener) {
        mOperation1Click = listener;
        // Before the first show the button is still null, and showDialog applies the stored
        // listener later.
        if (mOperationBtn1 != null) {
            mOperationBtn1.setOnClickListener(mOperation1Click);
        }
    }

    /**
     * 设置操作2事件监听器
     *
     * @param listener 监听器
     */
    public void setOperation2ClickListerner(View.OnClickListener listener) {
        mOperation2Click = listener;
        if (mOperationBtn2 != null) {
            mOperationBtn2.setOnClickListener(mOperation2Click);
        }
    }

    /**
     * 设置操作3事件监听器
     *
     * @param listener 监听器
     */
    public void setOperation3ClickListerner(View.OnClickListener listener) {
        mOperation3Click = listener;
        if (mOperationBtn3 != null) {
            mOperationBtn3.setOnClickListener(mOperation3Click);
        }
    }


    /**
     * 显示底部操作键值
     */
    public void show() {
        showDialog();
    }

    /**
     * 关闭底部操作流程
     */
    public void dismiss() {
        // Needs a prior show, because the popup window is only created in showDialog.
        mPopupWindow.dismiss();
    }

    /**
     * 设置添加屏幕的背景透明度
     *
     * @param bgAlpha 背景透明度
     */
    public void backgroundAlpha(float bgAlpha) {
        if (mWindow != null) {
            // This changes the alpha of the whole host window, content included, rather than
            // adding a dim layer; with no window nothing is dimmed.
            WindowManager.LayoutParams lp = mWindow.getAttributes();
            lp.alpha = bgAlpha; //0.0-1.0
            mWindow.setAttributes(lp);
        }
    }

    /**
     * 显示对话框
     */
    private void showDialog() {
        if (mPopupWindow == null) {
            if (mPopView == null) {
                mPopView = LayoutInflater.from(mContext).inflate(R.layout.bottom_operation_dialog, null);
                mOperationBtn1 = (Button) mPopView.findViewById(R.id.operation1);
                mOperationBtn1.setOnClickListener(mOperation1Click);
                if (!TextUtils.isEmpty(mOperationStr1)) {
                    mOperationBtn1.setText(mOperationStr1);
                } else {
                    mOperationBtn1.setVisibility(View.GONE);
                }

                mOperationBtn2 = (Button) mPopView.findViewById(R.id.operation2);
                operation2_lin = mPopView.findViewById(R.id.operation2_lin);
                mOperationBtn2.setOnClickListener(mOperation2Click);
                if (!TextUtils.isEmpty(mOperationStr2)) {
                    mOperationBtn2.setText(mOperationStr2);
                } else {
                    mOperationBtn2.setVisibility(View.GONE);
                }

                mOperationBtn3 = (Button) mPopView.findViewById(R.id.operation3);
                mOperationBtn3.setOnClickListener(mOperation3Click);
                if (!TextUtils.isEmpty(mOperationStr3)) {
                    mOperationBtn3.setText(mOperationStr3);
                } else {
                    mOperationBtn3.setVisibility(View.GONE);
                    // operation2_lin is hidden only when the third text is empty, whether or not
                    // the second button is shown.
                    operation2_lin.setVisibility(View.GONE);
                }

                View cancelLin = mPopView.findViewById(R.id.cancel);
                // Dismissing here also fires the dismiss listener below, which restores the window
                // alpha.
                cancelLin.setOnClickListener(view -> mPopupWindow.dismiss());
            }

            // A focusable popup that spans the screen width and wraps its content height.
            mPopupWindow = new PopupWindow(mPopView, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, true);
            mPopupWindow.setAnimationStyle(R.style.dialogAnim);
            // A background drawable, here fully transparent, lets the focusable popup close on
            // touches outside it and on the back key.
            mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));
            backgroundAlpha(0.5f);
            mPopupWindow.showAtLocation(mPopView, Gravity.BOTTOM, 0, 0);
            // Registered once, when the window is created, so every later dismissal by cancel,
            // outside touch or dismiss() resets the alpha to 1.
            mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

                @Override
                public void onDismiss() {
                    backgroundAlpha(1f);
                }
            });
        } else {
            // Later shows reuse the window and views, so the button texts and visibility set on
            // the first show are not recomputed.
            backgroundAlpha(0.5f);
            mPopupWindow.showAtLocation(mPopView, Gravity.BOTTOM, 0, 0);
        }
    }

}
