/*
 * Renders a received robot notice as an avatar, a heading, a data line and an optional link.
 * onSetUpView parses the body text as RobotNotice JSON and fills the views that onFindViewById
 * bound, so binding must happen first. The link label shows only when both its text and the app
 * link are non-empty. A tap passes the app link alone to QrCodeUtils, without the label argument
 * that ConPushType_1 supplies.
 */
package com.welvozo.app.im.ui.fragment.conversion.adapter.view;

import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvozo.app.base.share.qr.QrCodeUtils;
import com.welvozo.app.base.view.RoundImageView;
import com.welvozo.app.im.pojo.RobotNotice;
import com.welvozo.app.im.ui.fragment.conversion.adapter.ConversionAdapter;
import com.welvozo.app.im.utils.ShowImageUtils;
import com.welvozo.app.utils.LogUtil;
import com.welvozo.app.xsyimlibray.R;
import com.welvozo.im.chat.XsyMessage;

public class ConPushType_2 extends BaseConRow {
    private static final String TAG = "ConPushType_2";
    RoundImageView mConUserhead;
    TextView mNoticeTitle1;
    TextView mConTimestamp;
    LinearLayout mNoticeTitleParent;
    TextView mChatSeeContent;
    TextView mNoticeType2Data;

    public ConPushType_2(Fragment fragment, XsyMessage message, int position, ConversionAdapter adapter) {
        super(fragment, message, position, adapter);
    }

    @Override
    protected void onInflateView() {
        mInflater.inflate(R.layout.row_received_notice_type_2, this);
    }

    @Override
    protected void onFindViewById() {
        mConUserhead = (RoundImageView) $(R.id.con_userhead);
        mNoticeTitle1 = (TextView) $(R.id.notice_title_1);
        mNoticeTitleParent = (LinearLayout) $(R.id.notice_title_parent);
        mChatSeeContent = (TextView) $(R.id.chat_see_content);
        mNoticeType2Data = (TextView) $(R.id.notice_type_2_data);
    }

    private View $(int id) {
        return findViewById(id);
    }


    @Override
    protected void onSetUpView() {
        String message = mEMMessage.getBody().getMessage();
        final RobotNotice notice = mGson.fromJson(message, RobotNotice.class);

        ShowImageUtils.loadAvatar(mContext, notice.mIco, mConUserhead);
        // The notice's title type is the heading here; mTitle goes to the data view further down.
        mNoticeTitle1.setText(notice.mUrlTitleType);

        LogUtil.i(TAG, notice + "=====================");
        mChatSeeContent.setText(notice.mUrlTitle);
        // Hidden unless both mUrlTitle and the app link are non-empty. The text and click listener
        // are still assigned while it is hidden.
        if (!TextUtils.isEmpty(notice.mUrlTitle) && !TextUtils.isEmpty(notice.getAppLinkUrl())) {
            mChatSeeContent.setVisibility(VISIBLE);
        } else {
            mChatSeeContent.setVisibility(GONE);
        }

        mNoticeType2Data.setText(notice.mTitle);
        mChatSeeContent.setText(notice.mUrlTitle);
        mChatSeeContent.setOnClickListener(view -> {
            // The link is logged first and then parsed with no label argument.
            LogUtil.i(TAG, notice.getAppLinkUrl());
            QrCodeUtils.createInstance(mActivity).parseQrCode(notice.getAppLinkUrl());
        });
    }

    @Override
    protected void onBubbleClick() {

    }

    @Override
    protected void onUpdateView() {

    }


}
