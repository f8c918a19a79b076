/*
 * Lets the user send a money transfer to one friend account, given as the fragment's String
 * parameter. initViews creates TransferSnedPresenter and requests the friend; showFriends then
 * fills the avatar and name and sets mFriends. The send button passes a positive amount and the
 * current tip to sendTransfer. showBack receives the order and opens a payment screen for a
 * result. On RESULT_OK, sendEaseTransfer completes the transfer with the order id and the activity
 * closes. mFriends and mRedPaketSBack must be set by those callbacks before the later steps read
 * them.
 */
package com.welvozo.app.im.ui.fragment.transfer;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welvozo.app.ActivityRouter;
import com.welvozo.app.base.base.BaseFragment;
import com.welvozo.app.base.them.Eyes;
import com.welvozo.app.base.view.RoundImageView;
import com.welvozo.app.base.view.TopBackBar;
import com.welvozo.app.im.model.entity.Friends;
import com.welvozo.app.im.pojo.redpacket.RedPaketSBack;
import com.welvozo.app.im.ui.dialog.transfer.TranferDialogFragment;
import com.welvozo.app.im.utils.CommonUtil;
import com.welvozo.app.im.utils.ShowImageUtils;
import com.welvozo.app.utils.LogUtil;
import com.welvozo.app.utils.SpanString;
import com.welvozo.app.xsyimlibray.R;

/**
 * 介绍：转账发送
 */
public class TransferSnedFragment extends BaseFragment<TransferSnedContract.Presenter> implements TransferSnedContract.View {

    private static final String TAG = "TransferSnedFragment";

    TopBackBar mTransferSnedTopbar;
    RoundImageView mTransferSnedIco;
    TextView mTransferSnedName;
    EditText mTransferSnedBalance;
    Button mTransferSnedBt;
    TextView mTransferSnedTips;

    private Friends mFriends;
    /**
     * Tip text sent with the transfer. initViews sets it to the default tip, and the tip dialog
     * can later replace it.
     */
    private String mTips = "";
    private String mAccount;
    private TranferDialogFragment mDialogFragment;
    private RedPaketSBack mRedPaketSBack;
    /**
     * onActivityResult acts only on results carrying this request code.
     */
    private static final int PAY_REQUESTCODE = 4097;

    @Override
    protected void getBundleData(boolean bundle) {
        // Asks the base to read the bundle whatever flag arrives. Only a String parameter becomes
        // mAccount; otherwise mAccount stays null.
        super.getBundleData(true);
        if (mParamData instanceof String) {
            mAccount = (String) mParamData;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Eyes.setStatusBarLightMode(getActivity(), 0xFFD24F44);
        View view = inflater.inflate(R.layout.fragment_transfer_sned, container, false);
        mUnbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void initViews() {
        mTips = getString(R.string.transfer_tips_const);
        mTransferSnedTopbar.setLeftDrawableListener(R.string.transfer, R.color.white, R.drawable.redpacket_left_normal, R.drawable.redpacket_left_press, v -> {
            mActivity.finish();
        }).setBackground(R.color.rp_top_red_color);
        mDialogFragment = new TranferDialogFragment();
        // New tip text from the dialog is shown followed by the change prompt. Only the prompt,
        // from mTips.length() to the end, is touchable and reopens the dialog; a 5-character tip
        // starts the span at index 5.
        mDialogFragment.setShowContent(mTips -> {
            this.mTips = mTips;
            String changeTips = mActivity.getString(R.string.transfer_change_tips);
            LogUtil.i(TAG, this.mTips + changeTips);
            mTransferSnedTips.setText(SpanString.getTouchableSpanString(this.mTips + changeTips, this.mTips.length(), (this.mTips + changeTips).length(), R.color.default_button_color, R.color.default_button_color, v -> {
                mDialogFragment.show(getChildFragmentManager(), mDialogFragment.getClass().getSimpleName());
            }));
        });
        // Initial tips line; its touchable part also opens the tip dialog.
        mTransferSnedTips.setText(SpanString.getTouchableSpanString(getActivity(), R.string.transfer_tips, R.color.default_button_color, R.color.default_button_color, v -> {
            mDialogFragment.show(getChildFragmentManager(), mDialogFragment.getClass().getSimpleName());
        }));
        setTouchableSpan(mTransferSnedTips);

        // The constructor calls setPresenter, so mPresenter exists only after this line, and
        // getFriends below depends on that order.
        new TransferSnedPresenter(this);
        mPresenter.getFriends(mAccount);
    }

    @Override
    protected void initEvents() {
        mTransferSnedBt.setOnClickListener(v -> {
            String balance = mTransferSnedBalance.getText().toString().trim();
            // Sends nothing for an empty field or an amount of zero or less, such as 0 or 0.00.
            // mFriends must already be set by showFriends.
            if (!TextUtils.isEmpty(balance) && Float.parseFloat(balance) > 0) {
                mPresenter.sendTransfer(mFriends.account, balance, mTips);
            }
        });

        mTransferSnedBalance.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Caps the amount at two decimals. For 12.345 the dot is at index 2, so posDot = 6
                // - 1 - 2 = 3; the text is cut to 12.34 and rewritten through
                // CommonUtil.formatBalance.
                String temp = s.toString();
                if (temp.contains(".")) {
                    int posDot = temp.length() - 1 - temp.indexOf(".");
                    if (posDot > 2) {
                        temp = temp.substring(0, temp.indexOf(".") + 3);
                        mTransferSnedBalance.setText(CommonUtil.formatBalance(Float.valueOf(temp).floatValue()));
                    }
                    // A lone dot becomes 0.; setText reruns this watcher, where posDot is 0 and
                    // the length is 2, so nothing is rewritten again.
                    if (temp.trim().length() == 1) {
                        mTransferSnedBalance.setText("0" + temp);
                    }
                    // Whenever the text has a dot, the cursor is moved to the end.
                    Editable text = mTransferSnedBalance.getText();
                    mTransferSnedBalance.setSelection(text.length());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void showBack(RedPaketSBack mRedPaketSBack) {
        this.mRedPaketSBack = mRedPaketSBack;
        // Opens the activity ActivityRouter resolves for the payment options name. It passes the
        // order id and type and expects a result under PAY_REQUESTCODE.
        Intent intent = ActivityRouter.getIntent(mActivity, "com.welvozo.app.mall.PaymentOptions");
        intent.putExtra("id", mRedPaketSBack.mId);
        intent.putExtra("orderType", mRedPaketSBack.mTname);
        intent.putExtra("fromPage", "ordersPage");
        startActivityForResult(intent, PAY_REQUESTCODE);
    }

    @Override
    public void showFriends(Friends mFriends) {
        this.mFriends = mFriends;
        ShowImageUtils.loadAvatar(mActivity, this.mFriends.avatar, mTransferSnedIco);
        mTransferSnedName.setText(this.mFriends.nickName);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any other result, such as a cancelled payment, leaves the screen open and sends nothing
        // more.
        if (Activity.RESULT_OK == resultCode && requestCode == PAY_REQUESTCODE) {
            // Completes the transfer with the paid order's id and the amount now in the field,
            // then closes the host activity.
            mPresenter.sendEaseTransfer(mFriends.account, mTransferSnedBalance.getText().toString().trim(), mTips,mRedPaketSBack.mId);
            mActivity.finish();
        }
    }
}
