/*
 * Renders a received robot notice as a goods card. onSetUpView parses the body text as RobotNotice
 * JSON and loads two images through the same avatar loader: the sender icon mIco and the goods
 * picture mImg. It then sets the title and subtitle as the card text. A "see" label shows only
 * when both link text and an app link are present, and a tap passes the app link to QrCodeUtils.
 * onFindViewById must bind the views before onSetUpView runs.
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

public class ConPushType_3 extends BaseConRow {
    private static final String TAG = "ConPushType_3";
    RoundImageView mConUserhead;
    TextView mNoticeTitle1;
    LinearLayout mNoticeTitleParent;
    RoundImageView mGoodsIco;
    TextView mGoodsTips;
    TextView mSubTips;
    TextView mGoodsSeeContent;


    public ConPushType_3(Fragment fragment, XsyMessage message, int position, ConversionAdapter adapter) {
        super(fragment, message, position, adapter);
    }

    @Override
    protected void onInflateView() {
        mInflater.inflate(R.layout.row_received_notice_type_3, this);
    }

    @Override
    protected void onFindViewById() {
        mConUserhead = (RoundImageView) $(R.id.con_userhead);
        mNoticeTitle1 = (TextView) $(R.id.notice_title_1);

        mGoodsIco = (RoundImageView) $(R.id.goods_ico);
        mGoodsTips = (TextView) $(R.id.goods_tips);
        mSubTips = (TextView) $(R.id.sub_tips);
        mGoodsSeeContent = (TextView) $(R.id.goods_see_content);
    }

    private View $(int id) {
        return findViewById(id);
    }


    @Override
    protected void onSetUpView() {
        String message = mEMMessage.getBody().getMessage();
        final RobotNotice notice = mGson.fromJson(message, RobotNotice.class);
        LogUtil.i(TAG, notice.toString());
        ShowImageUtils.loadAvatar(mContext, notice.mIco, mConUserhead);
        mNoticeTitle1.setText(notice.mUrlTitleType);
        // The goods picture reuses loadAvatar, so it is loaded the same way as the sender icon
        // above.
        ShowImageUtils.loadAvatar(mContext, notice.mImg, mGoodsIco);
        mGoodsTips.setText(notice.mTitle);
        mSubTips.setText(notice.mSubTitle);
        LogUtil.i(TAG, notice + "=====================");
        // Both mUrlTitle and the app link must be non-empty for the label to show. Its listener is
        // attached either way but cannot be tapped while the label is GONE.
        if (!TextUtils.isEmpty(notice.mUrlTitle) && !TextUtils.isEmpty(notice.getAppLinkUrl())) {
            mGoodsSeeContent.setVisibility(VISIBLE);
        } else {
            mGoodsSeeContent.setVisibility(GONE);
        }
        mGoodsSeeContent.setText(notice.mUrlTitle);
        mGoodsSeeContent.setOnClickListener(view -> QrCodeUtils.createInstance(mActivity).parseQrCode(notice.getAppLinkUrl()));
    }

    @Override
    protected void onBubbleClick() {

    }

    @Override
    protected void onUpdateView() {

    }


}
