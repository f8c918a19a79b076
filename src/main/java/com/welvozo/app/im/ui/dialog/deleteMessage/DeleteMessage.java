/*
 * A dialog, docked at the bottom of the screen, that confirms deleting a message. The constructor
 * inflates the layout, places the window at full width along the bottom edge, and then wires both
 * buttons. Delete calls the supplied callback before hiding; cancel or a touch outside closes it
 * without the callback.
 */
package com.welvozo.app.im.ui.dialog.deleteMessage;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.welvozo.app.xsyimlibray.R;

public class DeleteMessage extends Dialog {

    private DeleteOnClick mTabOnClick;

    public DeleteMessage(Context context, int themeResId, DeleteOnClick mTabOnClick) {
        super(context, themeResId);
        this.mTabOnClick = mTabOnClick;
        // initView must run first, because initEvent sets listeners on the buttons that initView
        // assigns.
        initView(context);
        initEvent();
    }

    private String[] mTitle;

    private Button mDelete, mCancel;

    private void initEvent() {
        mDelete.setOnClickListener(view -> {
            mTabOnClick.delete(view);
            // hide rather than dismiss, so this same instance can be shown again.
            hide();
        });
        mCancel.setOnClickListener(view -> hide());
    }

    private void initView(Context context) {
        View view = getLayoutInflater().inflate(R.layout.dialog_delete_message, null);
        setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        Window window = getWindow();
        window.setWindowAnimations(R.style.ButtonDialogAnim);
        final WindowManager.LayoutParams wl = window.getAttributes();
        wl.x = 0;
        wl.gravity = Gravity.BOTTOM;
        wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // The edited attributes take effect only once they are passed back to the window here.
        onWindowAttributesChanged(wl);
        setCanceledOnTouchOutside(true);
        mDelete = (Button) view.findViewById(R.id.bt_delete_action);
        mCancel = (Button) view.findViewById(R.id.bt_delete_cancel);
    }

    /**
     * delete receives the clicked delete button as its view.
     */
    public interface DeleteOnClick {
        void delete(View v);
    }
}
