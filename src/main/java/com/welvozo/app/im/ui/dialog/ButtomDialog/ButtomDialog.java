/*
 * Builds a bottom sheet in the constructor. initView inflates the layout, pins the window to the
 * bottom at full width with the slide animation style and labels the choice buttons. initEvent
 * then wires the clicks, and it must run after initView because it uses the buttons found there.
 * Each choice calls its ButtomTabOnClick method before hiding, and cancel hides without a
 * callback. Hiding keeps the dialog and its window, so the same instance can be shown again.
 */
package com.welvozo.app.im.ui.dialog.ButtomDialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.welvozo.app.xsyimlibray.R;

/**
 * Full-width dialog at the bottom of the screen with three choices (texts from tips, top to
 * bottom) and a cancel button. Each choice reports to ButtomTabOnClick, then the dialog hides.
 */
public class ButtomDialog extends Dialog {

    /**
     * The click handlers call this without a null check, so a null listener throws on the first
     * choice tap.
     */
    private final ButtomTabOnClick mTabOnClick;
    private Button mTop, mMiddle, mButtom, mCancel;

    public ButtomDialog(Context context, String[] tips, int themeResId, ButtomTabOnClick tabOnClick) {
        super(context, themeResId);
        mTabOnClick = tabOnClick;
        initView(context, tips);
        initEvent();
    }

    private void initEvent() {
        mTop.setOnClickListener(v -> {
            mTabOnClick.topTab(v);
            // hide() rather than dismiss() keeps the window attached, so show() can reopen the
            // same dialog.
            hide();
        });
        mMiddle.setOnClickListener(v -> {
            mTabOnClick.middleTab(v);
            hide();
        });
        mButtom.setOnClickListener(v -> {
            mTabOnClick.buttomTab(v);
            hide();
        });
        mCancel.setOnClickListener(v -> hide());
    }

    private void initView(Context context, String[] tips) {
        View view = getLayoutInflater().inflate(R.layout.dialog_buttom, null);
        // MATCH_PARENT width here and in the window attributes below makes the sheet span the
        // screen, while WRAP_CONTENT lets the layout decide the height.
        setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        Window window = getWindow();
        window.setWindowAnimations(R.style.ButtonDialogAnim);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.x = 0;
        wl.gravity = Gravity.BOTTOM;
        wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // Applies the edited attributes to the window so that the gravity and size take effect.
        onWindowAttributesChanged(wl);
        setCanceledOnTouchOutside(true);
        mTop = (Button) view.findViewById(R.id.buttom_dialog_top);
        mMiddle = (Button) view.findViewById(R.id.buttom_dialog_middle);
        mButtom = (Button) view.findViewById(R.id.buttom_dialog_buttom);
        mCancel = (Button) view.findViewById(R.id.buttom_dialog_cancel);
        Button[] buttons = {mTop, mMiddle, mButtom};
        // Labelling stops at whichever is shorter, buttons or tips. Null tips leave all three
        // layout texts. Two tips leave the bottom button's layout text, and extra tips are
        // ignored.
        for (int i = 0; i < buttons.length && tips != null && i < tips.length; i++) {
            buttons[i].setText(tips[i]);
        }
    }

    public interface ButtomTabOnClick {
        void topTab(View v);

        void middleTab(View v);

        void buttomTab(View v);
    }
}
