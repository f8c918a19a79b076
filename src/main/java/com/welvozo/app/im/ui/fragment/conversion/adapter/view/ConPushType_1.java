/*
 * Renders a robot notice as a received chat row. onSetUpView parses the message body text as
 * RobotNotice JSON with the inherited Gson, then fills the avatar, heading, first key/value pair
 * and remark from it. It uses the views bound in onFindViewById, so those lookups must run first.
 * A link label appears only when the notice has both link text and an app link. Tapping the label
 * hands that link to QrCodeUtils together with a label chosen from the notice.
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

public class ConPushType_1 extends BaseConRow {
    private static final String TAG = "ConPushType_1";
    RoundImageView mConUserhead;
    TextView mNoticeTitle1;
    LinearLayout mNoticeTitleParent;
    TextView mNoticeSubTitle1;
    TextView mChangeBalance;
    TextView mChangeRemarket;
    TextView mWalletSeeContent;


    public ConPushType_1(Fragment fragment, XsyMessage message, int position, ConversionAdapter adapter) {
        super(fragment, message, position, adapter);
    }

    @Override
    protected void onInflateView() {
        mInflater.inflate(R.layout.row_received_notice_type_1, this);
    }

    @Override
    protected void onFindViewById() {
        mConUserhead = (RoundImageView) $(R.id.con_userhead);
        mNoticeTitle1 = (TextView) $(R.id.notice_title_1);
        mNoticeTitleParent = (LinearLayout) $(R.id.notice_title_parent);
        mNoticeSubTitle1 = (TextView) $(R.id.notice_sub_title_1);
        mChangeBalance = (TextView) $(R.id.change_balance);
        mChangeRemarket = (TextView) $(R.id.change_remarket);
        mWalletSeeContent = (TextView) $(R.id.wallet_see_content);
    }

    private View $(int id) {
        return findViewById(id);
    }


    @Override
    protected void onSetUpView() {
        String message = mEMMessage.getBody().getMessage();
        final RobotNotice notice = mGson.fromJson(message, RobotNotice.class);

        ShowImageUtils.loadAvatar(mContext, notice.mIco, mConUserhead);
        mNoticeTitle1.setText(notice.mUrlTitleType);
        // Only the first Ext entry is used: its value goes to the balance view and its key to the
        // subtitle. With a null or empty list both views keep whatever text they already held.
        if (notice.mExt != null && notice.mExt.size() > 0) {
            RobotNotice.Ext ext = notice.mExt.get(0);
            mChangeBalance.setText(ext.mValue);
            mNoticeSubTitle1.setText(ext.mKey);
        }
        mChangeRemarket.setText(notice.mSubTitle);

        LogUtil.i(TAG, notice.toString());
        // Both the link text and the app link must be non-empty to show the label. Otherwise it is
        // GONE, though its text and listener are still set below.
        if (!TextUtils.isEmpty(notice.mUrlTitle) && !TextUtils.isEmpty(notice.getAppLinkUrl())) {
            mWalletSeeContent.setVisibility(VISIBLE);
        } else {
            mWalletSeeContent.setVisibility(GONE);
        }
        mWalletSeeContent.setText(notice.mUrlTitle);
        mWalletSeeContent.setOnClickListener(view -> {
            // The label passed on defaults to the notice's title type and is replaced by the first
            // Ext key when that key is non-empty. For example, title type "Wallet" with first key
            // "Balance" passes "Balance".
            String mUrlTitleType = notice.mUrlTitleType;
            if (notice.mExt != null && notice.mExt.size() > 0) {
                RobotNotice.Ext ext = notice.mExt.get(0);
                if (!TextUtils.isEmpty(ext.mKey)) {
                    mUrlTitleType = ext.mKey;
                }
            }

            QrCodeUtils.createInstance(mActivity).parseQrCode(notice.getAppLinkUrl(), mUrlTitleType);
        });
    }

    /**
     * Does nothing; in this row only the link label reacts to taps.
     */
    @Override
    protected void onBubbleClick() {

    }

    @Override
    protected void onUpdateView() {

    }


}
