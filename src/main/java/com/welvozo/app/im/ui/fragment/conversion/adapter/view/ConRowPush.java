/*
 * Displays a pushed share card whose message body is JSON parsed into a Share2Con holding icon
 * link, title, digest, timestamp and target link. After setup fills the card, taps on the title,
 * image, "see all" label, content block or bubble all go to one handler. That handler passes the
 * link to the QR-code parser when the link is non-empty.
 */
package com.welvozo.app.im.ui.fragment.conversion.adapter.view;

import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.welvozo.app.base.share.qr.QrCodeUtils;
import com.welvozo.app.im.pojo.Share2Con;
import com.welvozo.app.im.ui.fragment.conversion.adapter.ConversionAdapter;
import com.welvozo.app.im.utils.CommonUtil;
import com.welvozo.app.im.utils.ShowImageUtils;
import com.welvozo.app.xsyimlibray.R;
import com.welvozo.im.chat.MessageBody;
import com.welvozo.im.chat.XsyMessage;

public class ConRowPush extends BaseConRow {

    private LinearLayout mLayout;
    private TextView mTitle;
    private TextView mTime;
    private ImageView mImg;
    private TextView mDes;
    private TextView mAll;
    private Share2Con mShare2Con;
    /**
     * One Gson instance per row, used once per setup to decode the body.
     */
    private Gson mGson = new Gson();


    public ConRowPush(Fragment fragment, XsyMessage msg, int position, ConversionAdapter adapter) {
        super(fragment, msg, position, adapter);
    }

    @Override
    protected void onInflateView() {
        mInflater.inflate(R.layout.push_notice_new,this);
    }

    @Override
    protected void onFindViewById() {
        mTitle = (TextView) findViewById(R.id.new_push_title);
        mLayout = (LinearLayout) findViewById(R.id.new_push_content);
        mTime = (TextView) findViewById(R.id.new_push_time);
        mImg = (ImageView) findViewById(R.id.new_push_img);
        mDes = (TextView) findViewById(R.id.new_push_des);
        mAll = (TextView) findViewById(R.id.new_push_see_all);
    }

    @Override
    protected void onUpdateView() {
        mAdapter.refershMessage();
    }

    @Override
    protected void onSetUpView() {
        MessageBody messageBody = mEMMessage.getBody();
        // The body must be valid Share2Con JSON; the parsed object is kept because the click
        // handler reads its link later.
        mShare2Con = mGson.fromJson(messageBody.getMessage(), Share2Con.class);
        ShowImageUtils.loadAvatar(mActivity,mShare2Con.mIocLink,mImg);
        mDes.setText(mShare2Con.mDigst);
        mTitle.setText(mShare2Con.mTitle);
        // mTime is a boxed number and is converted to a long before formatting.
        mTime.setText(CommonUtil.formatTime(mShare2Con.mTime.longValue()));
        mAll.setOnClickListener(v -> {
            dealShare();
        });
        mTitle.setOnClickListener(v -> {
            dealShare();
        });
        mImg.setOnClickListener(v -> {
            dealShare();
        });
        mLayout.setOnClickListener(v -> {
            dealShare();
        });
    }

    /**
     * An empty or missing link makes every tap a no-op; otherwise the link is handed to the
     * QR-code parser, which decides where it leads.
     */
    private  void dealShare() {
        if(!TextUtils.isEmpty(mShare2Con.mLink)){
            QrCodeUtils qrCodeUtils = QrCodeUtils.createInstance(mContext);
            qrCodeUtils.parseQrCode(mShare2Con.mLink);//解析二维码
        }
    }


    @Override
    protected void onBubbleClick() {
        dealShare();
    }

}
