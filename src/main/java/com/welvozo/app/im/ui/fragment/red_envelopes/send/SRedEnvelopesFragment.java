/*
 * Lets the user set up a group red packet. The amount and the count are typed on an on-screen
 * number keypad instead of the system keyboard, a running total is shown, and the send button asks
 * the presenter for a random or an even packet. mPresenter is only set through setPresenter, so
 * initViews relies on building the presenter with this fragment before it calls getGroupInfo,
 * whose result caps the count. When the presenter answers with toPay, the fragment opens a payment
 * screen and, on success, completes that same packet by its id and closes the activity.
 */
package com.welvozo.app.im.ui.fragment.red_envelopes.send;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welvozo.app.ActivityRouter;
import com.welvozo.app.base.base.BaseFragment;
import com.welvozo.app.base.them.Eyes;
import com.welvozo.app.base.view.TopBackBar;
import com.welvozo.app.im.model.entity.ImGroup;
import com.welvozo.app.im.pojo.redpacket.RedPaketSBack;
import com.welvozo.app.im.ui.fragment.red_envelopes.all.YearRedPacketFragment;
import com.welvozo.app.im.ui.view.keyboard.VirtualKeyboardView;
import com.welvozo.app.im.ui.view.keyboard.adapter.KeyBoardAdapter;
import com.welvozo.app.im.utils.CommonUtil;
import com.welvozo.app.utils.SpanString;
import com.welvozo.app.xsyimlibray.R;

import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Map;

/**
 * @describe 发红包。
 */
public class SRedEnvelopesFragment extends BaseFragment implements SRedEnvelopesContract.View {
    private static final String TAG = "SRedEnvelopesFragment";
    /**
     * Links the payment screen's result back to this fragment in onActivityResult.
     */
    private static final int PAY_REQUESTCODE = 0x1001;
    @BindView(R.id.read_envelop_bar)
    TopBackBar mReadEnvelopBar;
    @BindView(R.id.money_amount_layout)
    RelativeLayout mMoneyAmountLayout;
    @BindView(R.id.group_et_money_amount)
    EditText mEtMoneyAmount;
    @BindView(R.id.group_et_money_count)
    EditText mEtMoneyCount;
    @BindView(R.id.group_ed_greeting)
    EditText mEdGreeting;
    @BindView(R.id.tv_red_env_group_count)
    TextView mTvGroupCount;
    @BindView(R.id.tv_red_env_money_count)
    TextView mTvMoneyCount;
    @BindView(R.id.btn_group_put_money)
    Button mBtnGroupPutMoney;
    @BindView(R.id.tv_money_unit)
    TextView mTvMoneyUnit;
    @BindView(R.id.tv_count_unit)
    TextView mTvCountUnit;
    @BindView(R.id.tv_total_money)
    TextView mTvTotalMoney;
    @BindView(R.id.money)
    TextView mTvMoney;
    @BindView(R.id.message)
    TextView mMessage;
    @BindView(R.id.tv_change_type)
    TextView mTvChangeType;
    @BindView(R.id.red_envelopes_keyboard)
    VirtualKeyboardView mRedEnvelopesKeyboard;
    @BindView(R.id.red_env_ic_random)
    ImageView mIvRandomIcon;
    @BindView(R.id.red_send_fee)
    TextView mFee;
    @BindView(R.id.s_red_envelops_tv_rule)
    TextView mTvTypeInfo;
    private ArrayList<Map<String, String>> mValueList;
    private SRedEnvelopesContract.Presenter mPresenter;
    private GridView mGridView;
    private Animation enterAnim, exitAnim;
    /**
     * When true, the amount field holds the total to split at random. When false, it holds the
     * amount for each packet, and that amount is multiplied by the count both for display and for
     * sending.
     */
    private boolean isRandom = true;
    /**
     * A two-step flag driven by canSend: the first non-empty input only sets it, and only later
     * changes refresh the total and enable the button.
     */
    private boolean mCansend = false;
    private String mAccount;
    private ImGroup mImGroup;
    /**
     * Holds the packet the presenter returned before payment, so that its id can be used again
     * after payment.
     */
    private RedPaketSBack mRedPaketSBack;

    @Override
    public void onBackPressed() {
        // Back first hides the keypad if it is showing; only a back press with the keypad hidden
        // reaches the base handling.
        if (mRedEnvelopesKeyboard != null && mRedEnvelopesKeyboard.getVisibility() == View.VISIBLE) {
            mRedEnvelopesKeyboard.startAnimation(exitAnim);//开启动画
            mRedEnvelopesKeyboard.setVisibility(View.GONE);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void getBundleData(boolean init) {
        super.getBundleData(true);

        // Only a String parameter becomes the account. Any other value leaves mAccount null, and
        // that null is then passed to getGroupInfo and the send calls.
        if (mParamData instanceof String) {
            mAccount = (String) mParamData;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        Eyes.setStatusBarLightMode(getActivity(), 0xffd24f44);
        View view = inflater.inflate(R.layout.fragment_sred_envelopes, container, false);
        mUnbinder = ButterKnife.bind(this, view);
        super.onCreateView(inflater, container, savedInstanceState);
        return view;
    }

    @Override
    protected void initViews() {
        initAnim();
        new SRedEnvelopesPresenter(this);
        mPresenter.getGroupInfo(mAccount);
        // These are the keypad's key labels. The grid click handler below reads a key's text by
        // its position in this list.
        mValueList = mRedEnvelopesKeyboard.getValueList();
        mReadEnvelopBar.setLeftDrawableListener(
                R.string.close,
                R.color.white,
                R.drawable.redpacket_left_normal,
                R.drawable.redpacket_left_press,
                v -> mActivity.finish()
        ).setMiddleTv(R.string.s_red_envelops, R.color.white)
                .setRighterTvTextOnclick(R.string.s_red_envelops_record, R.color.white, v -> {
                    targetFragment(YearRedPacketFragment.class.getName());
                })
                .setBackground(R.color.rp_top_red_color);
        mTvChangeType.setOnClickListener((v) -> {
            // The assignment flips the mode, and the test then checks the new value, so the first
            // branch sets up the random-mode labels and icon.
            if (isRandom = !isRandom) {
                mTvTotalMoney.setText(R.string.group_money_total);
                mTvChangeType.setText(R.string.group_change_normal);
                mTvTypeInfo.setText(R.string.group_rule_tips_random);
                mIvRandomIcon.setVisibility(View.VISIBLE);
            } else {
                mIvRandomIcon.setVisibility(View.GONE);
                mTvTotalMoney.setText(R.string.group_money_total_1);
                mTvChangeType.setText(R.string.group_change_normal_1);
                mTvTypeInfo.setText(R.string.group_rule_tips_random_1);
            }
            // The total shown depends on the mode, so it is worked out again after every toggle.
            showMoney();
        });
        String money = getString(R.string.default_money);
        mTvMoney.setText(SpanString.getIMSpannString(money, R.color.redpacket_top_bg, 1, getDimension(R.dimen.red_send_env_prefix), getDimension(R.dimen.red_send_env_money)));
        // On SDK 10 and below, the fields get no input type so that no system keyboard opens. On
        // newer SDKs, the window hides the soft keyboard, and reflection turns off showing it on
        // focus, so the fields still take focus and show a cursor.
        if (Build.VERSION.SDK_INT <= 10) {
            mEtMoneyAmount.setInputType(InputType.TYPE_NULL);
            mEtMoneyCount.setInputType(InputType.TYPE_NULL);
        } else {
            mActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            try {
                Class<EditText> cls = EditText.class;
                Method setShowSoftInputOnFocus;
                // getMethod only finds public methods. If the lookup or the call fails, the
                // exception is printed and ignored, and the fields keep their default
                // soft-keyboard behavior.
                setShowSoftInputOnFocus = cls.getMethod("setShowSoftInputOnFocus", boolean.class);
                setShowSoftInputOnFocus.setAccessible(true);
                setShowSoftInputOnFocus.invoke(mEtMoneyAmount, false);
                setShowSoftInputOnFocus.invoke(mEtMoneyCount, false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        mGridView = mRedEnvelopesKeyboard.getGridView();
        mGridView.setOnItemClickListener((parent, view, position, id) -> {
            // A key goes to the amount field while that field has focus, and to the count field
            // otherwise.
            EditText edit = mEtMoneyAmount.isFocused() ? mEtMoneyAmount : mEtMoneyCount;
            // Positions 0 to 8 and 10 append their label from mValueList, position 9 is the dot,
            // and position 11 is backspace. For example, "12" followed by the label at position 2
            // gives "12" plus that label.
            if (position < 11 && position != 9) {      //点击0~9按钮
                String amount = edit.getText().toString().trim();
                amount = amount + mValueList.get(position).get("name");
                edit.setText(amount);
                edit.setSelection(edit.getText().length());
            } else {
                if (position == 9) {      //点击.按钮
                    // The count is a whole number, so the dot key does nothing in the count field.
                    if (edit == mEtMoneyCount) {
                        return;
                    }
                    String amount = edit.getText().toString().trim();
                    // A second dot is refused, so "3.5" stays "3.5" when the dot key is pressed.
                    if (!amount.contains(".")) {
                        amount = amount + mValueList.get(position).get("name");
                        edit.setText(amount);
                        edit.setSelection(edit.getText().length());
                    }
                }
                if (position == 11) {//点击退格键
                    String amount = edit.getText().toString().trim();
                    // Backspace drops the last character of the trimmed text, so "12.5" becomes
                    // "12.", and an empty field is left as it is.
                    if (amount.length() > 0) {
                        edit.setText(amount.substring(0, amount.length() - 1));
                        edit.setSelection(edit.getText().length());
                    }
                }
            }
        });
    }

    /**
     * 加载动画
     */
    private void initAnim() {
        enterAnim = AnimationUtils.loadAnimation(mActivity, R.anim.push_bottom_in);// 加载动画资源文件
        exitAnim = AnimationUtils.loadAnimation(mActivity, R.anim.push_bottom_out);
    }

    @Override
    protected void initEvents() {
        // Touching the greeting field hides the keypad. Returning false lets the touch still reach
        // the field, so it gets focus and the system keyboard.
        mEdGreeting.setOnTouchListener((v, event) -> {
            if (mRedEnvelopesKeyboard.getVisibility() == View.VISIBLE) {
                mRedEnvelopesKeyboard.startAnimation(exitAnim);//开启动画
                mRedEnvelopesKeyboard.setVisibility(View.GONE);
            }
            return false;
        });
        mEtMoneyAmount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Text with more than two decimals is cut back. For example, "3.456" becomes
                // "3.45" and is then rewritten through formatBalance. A lone "." becomes "0.".
                // Each setText here fires this watcher again with the new text, and the cursor is
                // then moved to the end.
                String str = s.toString();
                if (str.contains(".")) {
                    if (str.length() - 1 - str.indexOf(".") > 2) {
                        str = str.substring(0, str.indexOf(".") + 3);
                        mEtMoneyAmount.setText(CommonUtil.formatBalance(Float.valueOf(str)));
                    }
                    if (str.trim().length() == 1) {
                        mEtMoneyAmount.setText("0" + str);
                    }
                    Editable text = mEtMoneyAmount.getText();
                    mEtMoneyAmount.setSelection(text.length());
                }

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Clearing the amount resets the flag and then checks the count text instead. For
                // example, with the flag false, typing "5" only sets the flag, and typing a second
                // digit then shows the total and enables the button.
                String amoStr = mEtMoneyAmount.getText().toString().trim();
                if (TextUtils.isEmpty(amoStr)) {
                    mCansend = false;
                    String cntStr = mEtMoneyCount.getText().toString().trim();
                    canSend(cntStr);

                } else {
                    canSend(amoStr);
                }
            }
        });
        mEtMoneyCount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Empty count text is treated as zero.
                String cntStr = mEtMoneyCount.getText().toString().trim();
                int count = 0;
                if (!TextUtils.isEmpty(cntStr)) {
                    count = Integer.parseInt(cntStr);
                }
                // A count larger than the group's member count only shows a message and returns
                // before canSend, so the total shown is not updated. Before the group info
                // arrives, mImGroup is null and there is no cap.
                if (mImGroup != null && count > mImGroup.mMemberCount) {
                    showMsg(R.string.red_packet_group_count_err);
                    return;
                }
                // A zero count is handled like an empty one: the flag is reset and the amount text
                // is checked instead.
                if (count == 0) {
                    mCansend = false;
                    String amoStr = mEtMoneyAmount.getText().toString().trim();
                    canSend(amoStr);
                } else {
                    canSend(cntStr);
                }
            }

        });
        // The keypad's own back area hides it with the exit animation.
        mRedEnvelopesKeyboard.getLayoutBack().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mRedEnvelopesKeyboard.startAnimation(exitAnim);//开启动画
                mRedEnvelopesKeyboard.setVisibility(View.GONE);
            }
        });
        // Each field loads its own key set into the shared keypad adapter before showing it.
        // Returning false lets the EditText still handle the touch and take focus.
        mEtMoneyAmount.setOnTouchListener((v, event) -> {
            KeyBoardAdapter keyBoardAdapter = mRedEnvelopesKeyboard.getKeyBoardAdapter();
            keyBoardAdapter.setValueList(mRedEnvelopesKeyboard.initValueList_1());
            keyBoardAdapter.notifyDataSetChanged();
            showKeyboard(v);
            return false;
        });
        mEtMoneyCount.setOnTouchListener((v, event) -> {
            KeyBoardAdapter keyBoardAdapter = mRedEnvelopesKeyboard.getKeyBoardAdapter();
            keyBoardAdapter.setValueList(mRedEnvelopesKeyboard.initValueList_2());
            keyBoardAdapter.notifyDataSetChanged();
            showKeyboard(v);
            return false;
        });
        mBtnGroupPutMoney.setOnClickListener((v) -> {
            String amount = mEtMoneyAmount.getText().toString().trim();
            String count = mEtMoneyCount.getText().toString().trim();
            // Both fields must be filled. Checking them here also keeps the BigDecimal parsing
            // below from getting empty strings.
            if (TextUtils.isEmpty(amount)) {
                showMsg(R.string.send_redpacket_sigle_err);
                return;
            }
            if (TextUtils.isEmpty(count)) {
                showMsg(R.string.send_redpacket_sigle_count_err);
                return;
            }
            BigDecimal a = new BigDecimal(amount);
            BigDecimal c = new BigDecimal(count);
            // The BigDecimal product is exact before it is turned into a float. For example,
            // amount "0.5" with count "3" gives 1.5. This total is only sent in even mode; random
            // mode sends the entered amount as it is.
            float total = a.multiply(c).floatValue();
            String blessing = mEdGreeting.getText().toString().trim();
            // An empty greeting is replaced by the default read_packet_tips text.
            if (TextUtils.isEmpty(blessing)) {
                blessing = getString(R.string.read_packet_tips);
            }
            // The member-count cap is checked again here, because the count watcher only shows a
            // message and does not block sending.
            if (mImGroup != null && Integer.parseInt(count) > mImGroup.mMemberCount) {
                showMsg(R.string.red_packet_group_count_err);
                return;
            }
            if (isRandom) {
                mPresenter.sendRandomReadPacket(mAccount, blessing, a.floatValue(), count);
            } else {
                mPresenter.sendAvageReadPacket(mAccount, blessing, total, count);
            }
        });
    }


    @Override
    public boolean needAutoHide() {
        return super.needAutoHide();
    }

    //显示自定义数字键盘
    private void showKeyboard(View v) {
        // The keypad only animates in when it is hidden, so repeated touches do not replay the
        // animation. The system keyboard is dismissed first, using the touched field's window
        // token.
        boolean visible = mRedEnvelopesKeyboard.getVisibility() == View.VISIBLE;
        if (!visible) {
            InputMethodManager imm = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0); //隐藏手机键盘
            mRedEnvelopesKeyboard.setFocusable(true);
            mRedEnvelopesKeyboard.setFocusableInTouchMode(true);
            mRedEnvelopesKeyboard.startAnimation(enterAnim);//开启动画
            mRedEnvelopesKeyboard.setVisibility(View.VISIBLE);//显示键盘
        }
    }

    /**
     * 根据输入更新发送状态与金额显示
     *
     * @param str 输入值
     */
    private void canSend(String str) {
        // While the flag is set, non-empty text refreshes the total, and empty text puts back the
        // default money text. In both cases the button is left enabled. While the flag is clear,
        // the call only sets the flag from whether the text is empty.
        if (mCansend) {
            if (str.length() > 0) {
                showMoney();
                mBtnGroupPutMoney.setEnabled(true);
            } else {
                String money = getString(R.string.default_money);
                mTvMoney.setText(SpanString.getIMSpannString(money, R.color.redpacket_top_bg, 1, getDimension(R.dimen.red_send_env_prefix), getDimension(R.dimen.red_send_env_money)));
                mBtnGroupPutMoney.setEnabled(true);
            }
        } else {
            if (str.length() > 0) {
                mCansend = true;
            } else {
                mCansend = false;
            }
        }
    }

    /**
     * 显示红包总额
     */
    private void showMoney() {
        String amoStr = mEtMoneyAmount.getText().toString().trim();
        String cntStr = mEtMoneyCount.getText().toString().trim();
        // If either field is empty, the total shown is left unchanged.
        if (!TextUtils.isEmpty(amoStr) && !TextUtils.isEmpty(cntStr)) {
            String money;
            if (isRandom) {
                money = mEtMoneyAmount.getText().toString().trim();
            } else {
                // new BigDecimal(float) keeps the float's exact binary value, so the product can
                // have many digits. For example, "2.5" with count "4" gives 10.0. parseFloat and
                // formatBalance below turn the result back into display form.
                BigDecimal amount = new BigDecimal(Float.valueOf(amoStr));
                BigDecimal count = new BigDecimal(Integer.valueOf(cntStr));
                money = amount.multiply(count).toString();
            }
            // The formatted amount is put into the count_money resource format before it is
            // styled.
            money = String.format(getString(R.string.count_money), CommonUtil.formatBalance(Float.parseFloat(money)));
            mTvMoney.setText(SpanString.getIMSpannString(money, R.color.redpacket_top_bg, 1, getDimension(R.dimen.red_send_env_prefix), getDimension(R.dimen.red_send_env_money)));
        }

    }

    @Override
    public void setPresenter(SRedEnvelopesContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void toPay(RedPaketSBack ac) {
        // The packet is kept so that onActivityResult can complete it by the same id.
        mRedPaketSBack = ac;
        Intent intent = ActivityRouter.getIntent(mActivity, "com.welvozo.app.mall.PaymentOptions");
        intent.putExtra("id", ac.mId);
        intent.putExtra("orderType", ac.mTname);
        intent.putExtra("fromPage", "ordersPage");
        // The payment screen is opened through the router with the packet id, its type name and a
        // fixed fromPage value. Its result comes back under PAY_REQUESTCODE.
        startActivityForResult(intent, PAY_REQUESTCODE);
    }

    @Override
    public void showGroupInfo(ImGroup ac) {
        mImGroup = ac;
        // The member count is shown through the red_packet_format resource string, and the group
        // itself is kept for the count cap.
        mTvGroupCount.setText(String.format(getString(R.string.red_packet_format), String.valueOf(ac.getMemberCount())));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful result for this fragment's own request completes the packet; any other
        // result leaves the screen open and unchanged.
        if (Activity.RESULT_OK == resultCode) {
            if (requestCode == PAY_REQUESTCODE) {
                String blessing = mEdGreeting.getText().toString().trim();
                if (blessing != null && blessing.length() == 0) {
                    blessing = this.getString(R.string.read_packet_tips);
                }
                // Random or even completion is chosen by the mode at the time the result arrives.
                // The activity is closed right after the presenter call is made.
                if (isRandom) {
                    mPresenter.sendEaseRandomReadPacket(mAccount, blessing, mRedPaketSBack.mId);
                } else {
                    mPresenter.sendEaseAvageReadPacket(mAccount, blessing, mRedPaketSBack.mId);
                }
                mActivity.finish();
            }
        }
    }

}
