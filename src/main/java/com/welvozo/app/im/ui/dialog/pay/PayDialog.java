/*
 * A full-width payment chooser dialog with cancel, AliPay and WeChatPay rows. Each row calls its
 * TabOnClickListener method, if a listener was given, and then hides the dialog. initData does all
 * layout, window sizing and listener wiring, so both constructors produce a working dialog. The
 * one-argument constructor leaves the listener null, so its rows only hide.
 */
package com.welvozo.app.im.ui.dialog.pay;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.welvozo.app.common.R;

public class PayDialog extends Dialog {

    private TabOnClickListener mOnClick;
    private RelativeLayout mCancel;
    private RelativeLayout mWeChatPay;
    private RelativeLayout mAliPay;

    //点击回调
    public interface TabOnClickListener {
        public void AliPay(View view);

        public void WeChatPay(View view);

        public void Cancel(View view);
    }

    /**
     * initData runs before mOnClick is stored. This is still fine, because each listener reads the
     * field at click time, not at wiring time.
     */
    public PayDialog(Context context, int style, TabOnClickListener onClick) {
        super(context, style);
        initData(context);
        this.mOnClick = onClick;
    }

    public PayDialog(Context context) {
        super(context);
        initData(context);
    }

    private void initData(Context context) {
        // The context is cast to Activity, so passing any other Context throws ClassCastException.
        Activity activity = (Activity) context;
        setContentView(getLayoutInflater().inflate(R.layout.pay_dialog, null), new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
        ));
        Window ddponColumnwindow = this.getWindow();
        ddponColumnwindow.setWindowAnimations(R.style.ButtonDialogAnim);
        WindowManager.LayoutParams dialogParams = ddponColumnwindow.getAttributes();
        dialogParams.x = 0;
        // The y offset is set to the default display's height in pixels, for example 1920 on a
        // 1920-pixel-tall screen.
        dialogParams.y = activity.getWindowManager().getDefaultDisplay().getHeight();
        dialogParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        dialogParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        onWindowAttributesChanged(dialogParams);
        setCanceledOnTouchOutside(true);

        // Dialog.findViewById works here only because setContentView has already run.
        mCancel = (RelativeLayout) findViewById(R.id.pay_dialog_cancel);
        mAliPay = (RelativeLayout) findViewById(R.id.pay_dialog_ailipay);
        mWeChatPay = (RelativeLayout) findViewById(R.id.pay_dialog_weichat);

        mCancel.setOnClickListener(v -> {
            // The null check covers the one-argument constructor, which never sets mOnClick.
            if (mOnClick != null) mOnClick.Cancel(v);
            this.hide();
        });
        mAliPay.setOnClickListener(v -> {
            if (mOnClick != null) mOnClick.AliPay(v);
            this.hide();
        });
        mWeChatPay.setOnClickListener(v -> {
            if (mOnClick != null) mOnClick.WeChatPay(v);
            this.hide();
        });

    }
}
