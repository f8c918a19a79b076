/*
 * Shows one money transfer, picked by the id passed in as the fragment's parameter, and lets the
 * current user act on it. initViews creates the presenter and requests the details.
 * showTransDetial then fills the screen from the transfer status and from whether the current user
 * is the receiver. Collect, reject and resend go through the presenter. Collect and reject show a
 * loading state and reload the details, so showTransDetial redraws the screen and clears the
 * loading. mInfo holds the last loaded details and is read when a collect succeeds.
 */
package com.welvozo.app.im.ui.fragment.transfer.detial;

import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welvozo.app.ActivityRouter;
import com.welvozo.app.base.base.BaseFragment;
import com.welvozo.app.base.them.Eyes;
import com.welvozo.app.base.view.RoundImageView;
import com.welvozo.app.base.view.TopBackBar;
import com.welvozo.app.im.pojo.redpacket.TransferInfo;
import com.welvozo.app.im.ui.dialog.transfer.TranferDialogFragment;
import com.welvozo.app.im.utils.CommonUtil;
import com.welvozo.app.utils.LogUtil;
import com.welvozo.app.utils.SpanString;
import com.welvozo.app.xsyimlibray.R;
import com.welvozo.im.XsyIMClient;

public class TransferDetialFragment extends BaseFragment<TransferDetialContract.Presenter> implements TransferDetialContract.View {
    private static final String TAG = "TransferDetialFragment";

    TopBackBar mTransferDetialTopbar;
    RoundImageView mTransferDetialIco;
    TextView mTransferDetialName;
    TextView mTransferDetialBalance;
    TextView mTransferDetialTips;
    TextView mTransferDetialTime;
    Button mTransferReceive;
    /**
     * Transfer id taken from the fragment parameter and sent as-is to every presenter call; it
     * stays null if no String parameter was given.
     */
    private String mID;
    /**
     * Last loaded details, set in showTransDetial and read by senCollectSuccess, so a collect
     * relies on an earlier completed load.
     */
    private TransferInfo mInfo;
    private TranferDialogFragment mDialogFragment;

    @Override
    protected void getBundleData(boolean isNewCreate) {
        super.getBundleData(isNewCreate);
        // Only a String parameter is taken as the id; any other type leaves mID unchanged.
        if (mParamData instanceof String) {
            mID = (String) mParamData;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Tints the status bar with a fixed colour before the layout is inflated.
        Eyes.setStatusBarLightMode(getActivity(), 0xFFD24F44);
        View view = inflater.inflate(R.layout.fragment_transfer_detial, container, false);
        // Fills the view fields through the generated TransferDetialFragment_ViewBinding; the
        // returned unbinder is kept so the fields can be cleared later.
        mUnbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void initViews() {
        mTransferDetialTopbar.setLeftDrawableListener(R.string.transfer_detial, R.color.white,
                        R.drawable.redpacket_left_normal, R.drawable.redpacket_left_press, v -> {
                            mActivity.finish();
                        })
                .setBackground(R.color.rp_top_red_color);
        // The presenter constructor calls setPresenter on this fragment, which is what fills
        // mPresenter, so this must run before the next line uses it.
        new TransferDetialPresenter(this);
        mPresenter.getTransDetial(mID);
        // Waiting icon shown until the details arrive and showTransDetial sets the icon for the
        // real status.
        mTransferDetialIco.setImageResource(R.drawable.transfer_wait);
    }

    @Override
    protected void initEvents() {
        // The presenter's success path calls senCollectSuccess and then reloads, and its error
        // path hides the loading.
        mTransferReceive.setOnClickListener(view -> {
            setTitle(getString(R.string.gain_transfer));
            //显示等待
            showLoading();
            mPresenter.drawTransfer(mID);
        });
    }

    @Override
    public void senCollectSuccess() {
        //领取成功，给发送者发送领取消息
        mPresenter.sendReceive(mInfo.mSendID, getString(R.string.transfer_detial_receive_receive), mInfo.mBalance, mID);
    }

    @Override
    public void showTransDetial(TransferInfo info) {
        LogUtil.i(TAG, info.toString());
        hindeLoading();
        mInfo = info;
        // The user counts as receiver only when the receive id equals the current IM user; every
        // other case is handled as the sender.
        boolean isReceiver = TextUtils.equals(info.mReceiveID, XsyIMClient.getInstance().getCurrentUser());
        boolean isSender = !isReceiver;
        mTransferDetialBalance.setText(CommonUtil.formatStr(R.string.transfer_banlace_format, info.mBalance));
        setTouchableSpan(mTransferDetialTips);
        // Status 1 is waiting, 2 collected, 3 rejected or returned; any other value only updates
        // the balance and hides the loading.
        switch (mInfo.mPacketStaus) {
            case 1:// 等待对方领取
                {
                    if (isSender) {
                        mTransferDetialName.setText(CommonUtil.formatStr(R.string.transfer_detial_name, info.mNickname));
                        String transferTips = getString(R.string.transfer_detial_tips);
                        String resend = getString(R.string.transfer_detial_resend);
                        // Only the appended resend text is clickable: the span runs from the end
                        // of the tip text to the end of the joined string. For example, a
                        // 12-character tip and a 4-character link give a span from 12 to 16.
                        mTransferDetialTips.setText(SpanString.getTouchableSpanString(transferTips + resend, transferTips.length(), (transferTips + resend).length(), R.color.default_button_color, R.color.default_button_color, view -> {
                            //发起再次转账
                            mDialogFragment = new TranferDialogFragment();
                            mDialogFragment.setShowContent(content -> {
                                String msg = content;
                                // An empty note from the dialog is replaced with a default tip
                                // text.
                                if (TextUtils.isEmpty(content)){
                                    msg = getString(R.string.transfer_tips_const);
                                }
                                // The new transfer goes to the original receiver with the same
                                // amount and is tied to this transfer id.
                                mPresenter.sendEaseTransfer(info.mReceiveID,
                                        info.mBalance, msg, mID);
                            });
                            mDialogFragment.show(getChildFragmentManager(), mDialogFragment.getClass().getSimpleName());
                        }));
                    }else {
                        mTransferDetialName.setText(R.string.wait_receive);
                        String content = getString(R.string.transfer_detial_send_tips);
                        String reback = getString(R.string.transfer_detial_reback);
                        // Same span layout as the resend link: only the appended return text is
                        // clickable.
                        mTransferDetialTips.setText(SpanString.getTouchableSpanString(content + reback, content.length(), (content + reback).length(), R.color.default_button_color, R.color.default_button_color, view -> {
                            //通知对方已拒绝，并退回
                            setTitle(getString(R.string.reject_transfer_tips));
                            showLoading();
                            // The presenter reloads the details after the reject call replies, and
                            // that reload clears the loading state.
                            mPresenter.transferReject(mID, info.mSendID, info.mBalance,
                                    getString(R.string.transfer_reject));
                        }));
                    }
                    // The collect button is offered only to the receiver while the transfer is
                    // waiting.
                    mTransferReceive.setVisibility(isSender ? View.GONE : View.VISIBLE);
                    mTransferDetialIco.setImageResource(R.drawable.transfer_wait);
                    mTransferDetialTime.setText(CommonUtil.formatStr(R.string.transfer_begin_time_format, CommonUtil.formatRedPacket(info.mBeginTime)));
                    break;
                }
            case 2:// 已领取的转账
                {
                    if (isSender) {
                        mTransferDetialName.setText(CommonUtil.formatStr(R.string.transfer_detial_receive, info.mNickname));
                        mTransferDetialTips.setText(R.string.transfer_detial_send_receive_tips);
                    } else {
                        mTransferDetialName.setText(R.string.transfer_detial_receive_receive);
                        mTransferDetialTips.setText(SpanString.getTouchableSpanString(getActivity(), R.string.transfer_detial_receive_tips,
                                R.color.default_button_color, R.color.default_button_color, view -> {
                                    ActivityRouter.startActivity(mActivity, "com.welvozo.app.my.Wallet");
                                }));
                    }
                    //更改状态
                    mTransferReceive.setVisibility(View.GONE);
                    mTransferDetialIco.setImageResource(R.drawable.transfer_receive);
                    // Start and collect times are shown on two lines separated by a blank line.
                    SpannableString spannableString = new SpannableString(CommonUtil.formatStr(R.string.transfer_begin_time_format, CommonUtil.formatRedPacket(info.mBeginTime)) + "\n\n" + CommonUtil.formatStr(R.string.transfer_begin_end_format, CommonUtil.formatRedPacket(info.mEndTime)));
                    mTransferDetialTime.setText(spannableString);
                    break;
                }
            case 3: //已拒绝的转账
            {
                //根据时间判断是拒绝了还是过期退款了
                long beginTime = info.mEndTime - info.mBeginTime;
                //超过一天为过期退回
                boolean isOut = beginTime > 86400L;
                mTransferDetialName.setText(isOut ? R.string.transfer_detial_send_rejct_expired : R.string.transfer_detial_send_rejct);
                // Only the sender sees the wallet link, though its text is set for both roles.
                mTransferDetialTips.setVisibility(isSender ? View.VISIBLE : View.GONE);
                String reject_wallet = getString(R.string.transfer_detial_reject_wallet);
                String wallte = getString(R.string.transfer_detial_wallet);
                mTransferDetialTips.setText(SpanString.getTouchableSpanString(reject_wallet + wallte, reject_wallet.length(), (reject_wallet + wallte).length(), R.color.default_button_color, R.color.default_button_color, view -> {
                    ActivityRouter.startActivity(mActivity, "com.welvozo.app.my.Wallet");
                }));
                SpannableString spannableString = new SpannableString(CommonUtil.formatStr(R.string.transfer_begin_time_format, CommonUtil.formatRedPacket(info.mBeginTime)) + "\n\n" + CommonUtil.formatStr(R.string.transfer_reject_format, CommonUtil.formatRedPacket(info.mEndTime)));
                mTransferDetialTime.setText(spannableString);
                mTransferReceive.setVisibility(View.GONE);
                // The reject icon differs between sender and receiver.
                mTransferDetialIco.setImageResource(isSender ? R.drawable.transfer_reject : R.drawable.transfer_reject_receive);
                break;
            }
        }
    }
}
