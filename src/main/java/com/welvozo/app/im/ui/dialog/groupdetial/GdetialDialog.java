/*
 * A bottom-anchored dialog with three buttons. Two of them forward the click to a
 * TabOnClickListener and then hide the dialog, and the cancel button only hides it. The
 * constructor inflates the layout and sizes the window through initView, then wires the buttons
 * through initEvent.
 */
package com.welvozo.app.im.ui.dialog.groupdetial;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.welvozo.app.xsyimlibray.R;

public class GdetialDialog extends Dialog {

    private TabOnClickListener mOnClick;
    private Button mPhotograph;
    private Button mCancel;
    private Button mPick;

    //点击回调
    public interface TabOnClickListener {
        public void photograph(View view);

        public void pick(View view);
    }

    /**
     * initView must run before initEvent, because initEvent reads the button fields that initView
     * looks up. Reversing them would leave those fields null when the listeners are set.
     */
    public GdetialDialog(Context context, int style, TabOnClickListener onClick) {
        super(context, style);
        this.mOnClick = onClick;
        initView(context);
        initEvent();
    }

    private void initEvent() {
        // The listener is called without a null check, so the dialog needs a non-null onClick.
        mPick.setOnClickListener(v -> {
            mOnClick.pick(v);
            this.hide();
        });
        mPhotograph.setOnClickListener(v -> {
            mOnClick.photograph(v);
            this.hide();
        });

        mCancel.setOnClickListener(v -> this.hide());
    }

    private void initView(Context context) {

        // The view is inflated with no parent, so its size comes from the MATCH_PARENT ×
        // WRAP_CONTENT params given to setContentView.
        View v = getLayoutInflater().inflate(R.layout.dialog_group_detial, null);
        setContentView(v, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        Window ddponColumnwindow = this.getWindow();
        ddponColumnwindow.setWindowAnimations(R.style.ButtonDialogAnim);
        WindowManager.LayoutParams dialogParams = ddponColumnwindow.getAttributes();
        dialogParams.x = 0;
        // The window sits at the bottom of the screen.
        dialogParams.gravity = Gravity.BOTTOM;
        dialogParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        dialogParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // The edited attributes take effect only once they are handed back to the window here.
        onWindowAttributesChanged(dialogParams);
        setCanceledOnTouchOutside(true);


        // The buttons are looked up in the inflated view v rather than through the dialog.
        mPhotograph = (Button) v.findViewById(R.id.gdetial_photograph);
        mCancel = (Button) v.findViewById(R.id.gdetial_cancel);
        mPick = (Button) v.findViewById(R.id.gdetial_pic_pick);
    }
}
