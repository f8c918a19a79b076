/*
 * Shows the details of one red packet: sender avatar, name and blessing in a list header, a
 * summary of shares and money received, the amount the current user got, and the list of drawing
 * users. The packet id arrives as bundle data; initViews builds the header and footer, creates the
 * presenter and asks it for the packet, and the callback showData fills the header and refreshes
 * the shared user list. The footer holds a link to the yearly red-packet screen and a tip shown
 * while shares remain.
 */
package com.welvozo.app.im.ui.fragment.red_envelopes.detial;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welvozo.app.ActivityRouter;
import com.welvozo.app.base.base.BaseFragment;
import com.welvozo.app.base.them.Eyes;
import com.welvozo.app.base.view.RoundImageView;
import com.welvozo.app.base.view.TopBackBar;
import com.welvozo.app.im.pojo.redpacket.RedPacketInfo;
import com.welvozo.app.im.ui.fragment.red_envelopes.all.YearRedPacketFragment;
import com.welvozo.app.im.ui.fragment.red_envelopes.detial.adapter.ReadPacketInfoAdapter;
import com.welvozo.app.im.utils.CommonUtil;
import com.welvozo.app.im.utils.ShowImageUtils;
import com.welvozo.app.utils.LogUtil;
import com.welvozo.app.utils.SpanString;
import com.welvozo.app.xsyimlibray.R;
import com.welvozo.im.XsyIMClient;

import java.util.ArrayList;
import java.util.List;

public class RedEnvelopesDetialFragment extends BaseFragment<RRedEnvelopesDetialContract.Presenter> implements RRedEnvelopesDetialContract.View {

    private static final String TAG = "RedEnvelopesDetialFragment";

    TopBackBar mRedPacketInfoTopbar;
    ListView mRedPacketInfoList;

    private String mId;
    private RedPacketInfo mRedPacketInfo;
    private List<RedPacketInfo.DrawUser> mDrawUsers;
    private View mTopHeader;
    private View mButtomFooter;
    private RoundImageView mRedPacketInfoIco;
    private TextView mRedPacketInfoName;
    private TextView mRedPacketInfoBless;
    private TextView mRedPacketInfoBalance;
    private TextView mRedPacketInfoAmount;
    private TextView mRedPacketInfoWallet;
    private ReadPacketInfoAdapter mReadPacketInfoAdapter;
    private TextView mRedPacketInfoTips;
    private TextView mTarget2Year;

    @Override
    protected void getBundleData(boolean isFinish) {
        super.getBundleData(true);
        // Only a String parameter is taken as the id; anything else leaves mId null, and that null
        // is what getRedPacket receives.
        if (mParamData instanceof String) {
            mId = (String) mParamData;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Eyes.setStatusBarLightMode(getActivity(), -2994364);
        View view = inflater.inflate(R.layout.fragment_rred_envelopes, container, false);
        mUnbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void initViews() {
        LogUtil.i("ConRowNotice", mId + "====");
        // The header and footer views must exist before the presenter is asked for data, because
        // showData writes straight into them.
        initView();
        // The presenter's constructor calls setPresenter on this fragment, which sets mPresenter
        // before it is used below.
        new RRedEnvelopesDetialPresenter(this);
        // This list instance is shared with the adapter; showData refills it in place rather than
        // replacing it, so the adapter sees the new users.
        mDrawUsers = new ArrayList<>();
        mRedPacketInfoTopbar.setBackground(R.color.redpacket_top_bg);
        mRedPacketInfoTopbar.setLeftDrawableListener(R.string.close, R.color.white, R.drawable.redpacket_left_normal, R.drawable.redpacket_left_press, v -> mActivity.finish()).setMiddleTv(R.string.read_packet_title, R.color.white).setRighterTvTextSize(16);
        mPresenter.getRedPacket(mId);
        mReadPacketInfoAdapter = new ReadPacketInfoAdapter(mDrawUsers, mActivity);
        mRedPacketInfoList.setAdapter(mReadPacketInfoAdapter);

    }

    private void initView(){
        mTopHeader = LayoutInflater.from(mActivity).inflate(R.layout.repacket_head_layout, null);
        mButtomFooter = LayoutInflater.from(mActivity).inflate(R.layout.read_packet_footer_layout, null);
        // Header and footer are added before setAdapter, which older ListView versions require.
        mRedPacketInfoList.addHeaderView(mTopHeader, null, true);
        mRedPacketInfoList.addFooterView(mButtomFooter, null, true);
        mRedPacketInfoList.setHeaderDividersEnabled(false);
        mRedPacketInfoList.setFooterDividersEnabled(false);
        mRedPacketInfoIco = (RoundImageView) mTopHeader.findViewById(R.id.red_packet_info_ico);
        mRedPacketInfoName = (TextView) mTopHeader.findViewById(R.id.red_packet_info_name);
        mRedPacketInfoBless = (TextView) mTopHeader.findViewById(R.id.red_packet_info_bless);
        mRedPacketInfoBalance = (TextView) mTopHeader.findViewById(R.id.red_packet_info_balance);
        mRedPacketInfoAmount = (TextView) mTopHeader.findViewById(R.id.red_packet_info_amount);
        mRedPacketInfoWallet = (TextView) mTopHeader.findViewById(R.id.red_packet_info_wallet);
        mTarget2Year = (TextView) mButtomFooter.findViewById(R.id.red_packet_info_year);
        mRedPacketInfoTips = (TextView) mButtomFooter.findViewById(R.id.read_envelop_footer);


    }

    @Override
    protected void initEvents() {
        // Opens the wallet screen by activity class name through ActivityRouter.
        mRedPacketInfoWallet.setOnClickListener((View.OnClickListener) v -> ActivityRouter.startActivity(mActivity, "com.welvozo.app.my.Wallet"));
    }

    @Override
    public void showData(RedPacketInfo redPacketInfo) {
        mRedPacketInfo = redPacketInfo;
        mDrawUsers.clear();
        mDrawUsers.addAll(redPacketInfo.mDrawUsers);

        ShowImageUtils.loadAvatar(mActivity, mRedPacketInfo.mIco, mRedPacketInfoIco);
        mRedPacketInfoName.setText(mRedPacketInfo.mNickname);
        mRedPacketInfoBless.setText(mRedPacketInfo.mBlessing);

        // When mIsGroup is 2, the sender (mUid equal to the IM client's current user) sees
        // received count, total count, received balance and total balance; anyone else sees only
        // the two counts.
        if (mRedPacketInfo.mIsGroup == 2) {
            if (TextUtils.equals(mRedPacketInfo.mUid, XsyIMClient.getInstance().getCurrentUser()))
                mRedPacketInfoBalance.setText(String.format(getString(R.string.read_packet_info_group_format), String.valueOf(mRedPacketInfo.mCountRec),
                        String.valueOf(mRedPacketInfo.mAmount), String.valueOf(CommonUtil.formatBalance(mRedPacketInfo.mBalanceRec)), String.valueOf(CommonUtil.formatBalance(mRedPacketInfo.mAmountBalancce))));
            else
                mRedPacketInfoBalance.setText(String.format(getString(R.string.read_packet_info_group_receive_format), String.valueOf(mRedPacketInfo.mCountRec),
                        String.valueOf(mRedPacketInfo.mAmount)));
        } else {
            // Otherwise the summary shows the count and total once every share is taken, and the
            // total with a waiting note while any remain.
            if (mRedPacketInfo.mAmount == mRedPacketInfo.mCountRec) {
                mRedPacketInfoBalance.setText(String.format(getString(R.string.read_packet_info_format), String.valueOf(mRedPacketInfo.mAmount), String.valueOf(CommonUtil.formatBalance(mRedPacketInfo.mAmountBalancce))));
            } else {
                mRedPacketInfoBalance.setText(String.format(getString(R.string.read_packet_info_format_single), String.valueOf(CommonUtil.formatBalance(mRedPacketInfo.mAmountBalancce)), getString(R.string.receive_wait)));
            }
        }
        // The gained amount and wallet link appear only when mIsGroup is 2 and mReceived is 1;
        // both are hidden in every other case.
        if (mRedPacketInfo.mIsGroup == 2 && 1 == mRedPacketInfo.mReceived) {
            String balance = String.format(getString(R.string.balabce_unit), String.valueOf(CommonUtil.formatBalance(mRedPacketInfo.mGain)));
            // The span runs from length-1 to length, so only the final character of the formatted
            // amount is drawn at half the view's text size in the default text colour; for a
            // 6-character string that is index 5 to 6.
            mRedPacketInfoAmount.setText(SpanString.getSpannableString(
                    balance, balance.length() - 1, balance.length() + 0, (int) mRedPacketInfoAmount.getTextSize() / 2,
                    R.color.default_text_color));
            mRedPacketInfoWallet.setVisibility(View.VISIBLE);
            mRedPacketInfoAmount.setVisibility(View.VISIBLE);
        } else {
            mRedPacketInfoAmount.setVisibility(View.GONE);
            mRedPacketInfoWallet.setVisibility(View.GONE);
        }
        // The link to the yearly list is shown only once at least one share has been received.
        if(mRedPacketInfo.mCountRec > 0){
            mTarget2Year.setVisibility(View.VISIBLE);
            mTarget2Year.setOnClickListener(v -> targetFragment(YearRedPacketFragment.class.getName()));
        }else{
            mTarget2Year.setVisibility(View.GONE);
        }
        // Notifies the adapter after the shared list was refilled above.
        mReadPacketInfoAdapter.notifyDataSetChanged();
        // The footer tip is hidden exactly when every share has been received.
        mRedPacketInfoTips.setVisibility(mRedPacketInfo.mAmount == mRedPacketInfo.mCountRec ? View.GONE : View.VISIBLE);
    }
}
