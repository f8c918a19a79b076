/*
 * Shows the text passed in the qr_content extra and lets the user copy it to the clipboard; the
 * title bar's left button closes the screen. Views are bound in initView and released in
 * onDestroy.
 */
package com.welvozo.app.base.share.qr;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.welvozo.app.common.R;
import com.welvozo.app.mall.BaseActivity;
import com.welvozo.app.ui.view.TitleBarView;

/**
 * 扫描到的纯文本内容，可复制
 */
public class QrResultActivity extends BaseActivity {

    /**
     * Intent extra key under which callers put the scanned text.
     */
    public static final String KEY_QR_CONTENT = "qr_content";
    TitleBarView mTitleBar;
    TextView mQrResult;
    Button mCopyText;
    private Unbinder mUnbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_qr_result);
    }

    @Override
    protected void initView() {
        super.initView();
        // Views must be bound before mQrResult is used on the next line and before the listeners
        // are set in initData.
        mUnbinder = ButterKnife.bind(this);
        mQrResult.setText(getIntent().getStringExtra(KEY_QR_CONTENT));
    }

    @Override
    protected void initData() {
        super.initData();
        mTitleBar.setOnTitleBarClickListener(new TitleBarView.TitleBarClickListener() {
            @Override
            public void leftClick() {
                finish();
            }

            @Override
            public void rightClick() {
            }
        });
        mCopyText.setOnClickListener(v -> {
            ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            // Copies the text as shown, under the clipboard label qr_content, so the user gets
            // exactly what the extra held.
            clipboard.setPrimaryClip(ClipData.newPlainText("qr_content", mQrResult.getText()));
            showResult(R.string.copy_success);
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The check covers onDestroy running before initView bound the views.
        if (mUnbinder != null) mUnbinder.unbind();
    }
}
