/*
 * Text block that folds long content to six lines, with a button to expand or fold it. setDesc
 * stores the text and the initial open state, hides the whole view when the text is empty, and
 * requests a layout. Each layout pass then posts a check of the rendered line count that sets the
 * maximum lines and the button label. Tapping the button flips the state, lays the view out again
 * and reports the new state to an optional listener.
 */
package com.welvozo.app.my.view;

import android.content.Context;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvozo.app.R;
import com.welvozo.app.base.share.qr.QrCodeUtils;
import com.welvozo.app.im.ui.view.ChatSpan;
import com.welvozo.app.my.interfaces.OnNoticeListener;

public class CollapsibleTextView extends LinearLayout implements View.OnClickListener {

    /**
     * Text of up to this many lines shows no toggle; longer text is cut to this many lines while
     * folded.
     */
    private static final int DEFAULT_MAX_LINE_COUNT = 6;
    private EmojiTextView tv_context;
    private TextView bt_spread;
    private boolean isopen;
    private Context context;

    private OnNoticeListener onNoticeListener;

    public void setOnNoticeListener(OnNoticeListener onNoticeListener) {
        this.onNoticeListener = onNoticeListener;
    }

    public CollapsibleTextView(Context context) {
        this(context, null);
    }

    public CollapsibleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        View view = inflate(context, R.layout.collapsible_textview, this);
        tv_context = (EmojiTextView) view.findViewById(R.id.tv_context);
        bt_spread = (TextView) view.findViewById(R.id.bt_spread);
        bt_spread.setOnClickListener(this);
    }

    /**
     * The tv_context parameter must not be null, since toString is called on it; it shadows the
     * field of the same name, which is reached through this.
     */
    public final void setDesc(CharSequence tv_context, boolean open) {
        if (TextUtils.isEmpty(tv_context.toString())) {
            setVisibility(GONE);
        } else {
            setVisibility(VISIBLE);
        }
        isopen = open;
        this.tv_context.setAutoLinkMask(Linkify.WEB_URLS);
        this.tv_context.setMovementMethod(LinkMovementMethod.getInstance());
        this.tv_context.setText(tv_context, TextView.BufferType.NORMAL);
        // The text is set twice: first plainly with web-URL autolinking, then again after
        // ChatSpan.checkContent processes the resulting text. Its callback passes a value to
        // QrCodeUtils.parseQrCode only for the "http" key, compared by reference.
        this.tv_context.setText(ChatSpan.checkContent(this.tv_context.getText(),
                (key, value) -> {
                    //拦截 启用 跳转识别
                    if ("http" == key) {
                        //url
                        QrCodeUtils.createInstance(context).parseQrCode(value);
                    }
                }));
        requestLayout();
    }

    @Override
    public void onClick(View v) {
        isopen = !isopen;
        CollapsibleTextView.this.requestLayout();
        if (onNoticeListener != null) {
            // The first two arguments are fixed at 0, and the open state travels as its string
            // form, for example "true" right after expanding.
            onNoticeListener.setNoticeListener(0, 0, isopen + "");
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Posted so that it runs after this layout pass, when getLineCount reflects the current
        // text and width.
        tv_context.post(new Runnable() {
            @Override
            public void run() {
                if (tv_context.getLineCount() <= DEFAULT_MAX_LINE_COUNT) {
                    bt_spread.setVisibility(GONE);
                } else {
                    // Example: a ten-line text shows all lines with the app_string_435 label while
                    // open, and six lines with the app_string_436 label while folded.
                    if (isopen) {
                        tv_context.setMaxLines(Integer.MAX_VALUE);
                        bt_spread.setText(context.getString(R.string.app_string_435));
                    } else {
                        tv_context.setMaxLines(DEFAULT_MAX_LINE_COUNT);
                        bt_spread.setText(context.getString(R.string.app_string_436));
                    }
                    bt_spread.setVisibility(VISIBLE);
                }
            }
        });
    }
}
