/*
 * Draws a chat row for a message that may carry a JSON share payload in its "MESSAGE_SHARE_DATA"
 * string attribute. The layout depends on message direction. During set-up the payload is parsed
 * into a Share2Con. If the attribute is empty, the parse gives null or anything in the try block
 * throws, the share panel is hidden and the plain body text is shown instead. A parsed payload
 * fills the digest, icon and title, and its link is opened through dealShare from either an icon
 * tap or a bubble tap.
 */
package com.welvozo.app.im.ui.fragment.conversion.adapter.view;

import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.welvozo.app.base.share.qr.QrCodeUtils;
import com.welvozo.app.im.pojo.Share2Con;
import com.welvozo.app.im.ui.fragment.conversion.ConversionUtils;
import com.welvozo.app.im.ui.fragment.conversion.adapter.ConversionAdapter;
import com.welvozo.app.im.ui.view.bubble.BubbleLayout;
import com.welvozo.app.im.utils.ShowImageUtils;
import com.welvozo.app.xsyimlibray.R;
import com.welvozo.im.chat.XsyMessage;

public class ConRowGroupAdv extends BaseConRow {

    /**
     * A single parser kept per row instance, used only to decode the share payload.
     */
    private Gson           mGson           = new Gson();

    private TextView       mContent;

    private TextView       mDigst ;

    private ImageButton    mIco;

    private LinearLayout   mShareDataLayout;

    /**
     * Written by onSetUpView and read by dealShare; it stays null until a payload parses, so taps
     * before that, or on plain rows, do nothing.
     */
    private Share2Con      mShare2Con;

    public ConRowGroupAdv(Fragment fragments2C, XsyMessage message, int position, ConversionAdapter baseAdapter) {
        super(fragments2C, message, position, baseAdapter);
    }

    @Override
    protected void onInflateView() {
        // Received and sent messages use separate layouts, chosen once by the message's direction.
        mInflater.inflate(ConversionUtils.isReceive(mEMMessage) ? R.layout.row_received_group_adve : R.layout.row_sent_group_adve,
            this);
    }

    @Override
    protected void onFindViewById() {
        mContent = (TextView) findViewById(R.id.share_chat_content);
        mDigst = findViewById(R.id.share_digst);
        mIco = findViewById(R.id.share_ico);
        mBubble = (BubbleLayout) findViewById(R.id.share_bubble);
        mShareDataLayout = (LinearLayout) findViewById(R.id.share_data_layout);
    }

    @Override
    protected void onUpdateView() {
        // 更新消息状态,重写此方法
        mAdapter.refershMessage();
    }

    @Override
    protected void onSetUpView() {
        // The "" default sends a message with no attribute straight to the plain-text branch.
        String share =  mEMMessage.getStringAttribute("MESSAGE_SHARE_DATA" , "");
        if(TextUtils.isEmpty(share)){
            mShareDataLayout.setVisibility(View.GONE);
            mContent.setText(mEMMessage.getBody().getBody());
            return;
        }

        try{
            // Gson returns null for a JSON null literal, so the null branch below needs the same
            // fallback as an empty attribute.
            mShare2Con = mGson.fromJson(share, Share2Con.class);
            if(mShare2Con == null){
                mShareDataLayout.setVisibility(View.GONE);
                mContent.setText(mEMMessage.getBody().getBody());
            }else{
                // Digest, avatar-style icon and title come from the payload, so the message's own
                // body text is not shown in this branch.
                mDigst.setText(mShare2Con.mDigst);
                ShowImageUtils.loadAvatar(mActivity, mShare2Con.mIocLink, mIco);
                mContent.setText(mShare2Con.mTitle);
                mIco.setOnClickListener(view -> {
                    dealShare();
                });
                mShareDataLayout.setVisibility(View.VISIBLE);
            }
        }catch (Exception e){
            // Malformed JSON, or any other exception thrown inside the try block, falls back to
            // plain text just like an empty attribute.
            mShareDataLayout.setVisibility(View.GONE);
            mContent.setText(mEMMessage.getBody().getBody());
        }
    }

    private void dealShare(){
        // Plain messages without share data have nothing to open
        if(mShare2Con != null && !TextUtils.isEmpty(mShare2Con.mLink)){
            // The share link is handed to the QR-code parser, so it is handled the same way as
            // scanned QR content.
            QrCodeUtils.createInstance(mContext).parseQrCode(mShare2Con.mLink);
        }
    }

    @Override
    protected void onBubbleClick() {
        // A bubble tap behaves exactly like tapping the icon.
        dealShare();
    }
}
