/*
 * Screen for sending a red packet to a single chat partner. The amount is typed on an in-app
 * number pad that replaces the system keyboard. A text watcher keeps the amount to two decimals,
 * shows the total and enables the send button only for a positive value. Sending asks the
 * presenter to create an order, toPay opens payment, and a successful payment result sends the
 * chat packet and closes the activity. This order matters because onActivityResult reads the reply
 * that toPay stored.
 */
package com.welvozo.app.im.ui.fragment.red_envelopes.send;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welvozo.app.ActivityRouter;
import com.welvozo.app.base.base.BaseFragment;
import com.welvozo.app.base.them.Eyes;
import com.welvozo.app.base.view.TopBackBar;
import com.welvozo.app.im.pojo.redpacket.RedPaketSBack;
import com.welvozo.app.im.ui.fragment.red_envelopes.all.YearRedPacketFragment;
import com.welvozo.app.im.ui.view.keyboard.VirtualKeyboardView;
import com.welvozo.app.im.utils.CommonUtil;
import com.welvozo.app.utils.SpanString;
import com.welvozo.app.xsyimlibray.R;

import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Map;

/**
 * 发单聊红包
 */

public class SingleRedEnvelopesFragment extends BaseFragment implements SingleRedEnvelopesContract.View {

  /**
   * Tags the payment launch so onActivityResult can tell its result apart from others.
   */
  private static final int PAY_REQUESTCODE = 0x1001;
  TextView        mSingleReadEnvelopTvTotalMoney;
  EditText        mSingleReadEnvelopEdGreeting;
  TextView        mSingleRedEnvelopesTvMoney;
  Button          mSingleBtnGroupPutMoney;
  TextView        mSingleRedEnvelopesFee;
  VirtualKeyboardView mSingleRedEnvelopesKeyboard;
  TopBackBar      mSingleReadEnvelopBar;
  TextView        mSingleReadEnvelopTvMoneyUnit;
  EditText        mSingleReadEnvelopEtMoneyAmount;
  RelativeLayout  mSingleMoneyAmountLayout;
  TextView                                 mSingleRedEnvelopesMessage;
  private GridView                         mGridView;
  /**
   * Recipient account, taken from the fragment parameter. It stays null when that parameter is not
   * a String, and is passed on as null.
   */
  private String                           mAccount;
  private Animation                        enterAnim, exitAnim;
  private ArrayList<Map<String, String>>   mValueList;
  private SingleRedEnvelopesContract.Presenter mPresenter;
  /**
   * Order reply saved by toPay. Its mId is needed again once payment returns.
   */
  private RedPaketSBack                    mRedPaketSBack;

  @Override
  protected void getBundleData(boolean hasBundle) {
    // Passes true whatever hasBundle was, so the base class always reads its parameter into
    // mParamData.
    super.getBundleData(true);
    if (mParamData instanceof String) {
      mAccount = (String) mParamData;
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    Eyes.setStatusBarLightMode(getActivity(), 0xFFD24F44);

    View root = inflater.inflate(R.layout.fragment_single_red_envelopes, container, false);
    mUnbinder = ButterKnife.bind(this, root);
    super.onCreateView(inflater, container, savedInstanceState);
    return root;
  }

  @Override
  protected void initViews() {
    // The instance is not kept here. mPresenter becomes usable only through setPresenter.
    new SingleRedEnvelopesPresenter(this);
    //获取键盘数值
    mValueList = mSingleRedEnvelopesKeyboard.getValueList();
    //初始化动画
    initAnim();

    mSingleReadEnvelopBar
      .setLeftDrawableListener(R.string.close, R.color.white, R.drawable.redpacket_left_normal, R.drawable.redpacket_left_press,
        v -> mActivity.finish())
      .setMiddleTv(R.string.s_red_envelops, R.color.white)
      .setRighterTvTextOnclick(R.string.s_red_envelops_record, R.color.white, v -> targetFragment(YearRedPacketFragment.class.getName()))
      .setBackground(R.color.rp_top_red_color);

    String format_default_money = getString(R.string.default_money);
    mSingleRedEnvelopesTvMoney.setText(SpanString.getIMSpannString(format_default_money,
      R.color.redpacket_top_bg, 1,
      getDimension(R.dimen.red_send_env_prefix), getDimension(R.dimen.red_send_env_money)));
    // On old API levels the amount field gets no input type, so the system keyboard does not open.
    // On newer ones the window hides the soft input and setShowSoftInputOnFocus(false) is invoked
    // by reflection. If that call fails, the error is only printed.
    if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.GINGERBREAD_MR1) {
      mSingleReadEnvelopEtMoneyAmount.setInputType(InputType.TYPE_NULL);
      mSingleReadEnvelopEtMoneyAmount.setInputType(InputType.TYPE_NULL);
    } else {
      mActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
      try {
        Class<EditText> cls = EditText.class;
        Method setShowSoftInputOnFocus;
        setShowSoftInputOnFocus = cls.getMethod("setShowSoftInputOnFocus", boolean.class);
        setShowSoftInputOnFocus.setAccessible(true);
        setShowSoftInputOnFocus.invoke(mSingleReadEnvelopEtMoneyAmount, false);
        setShowSoftInputOnFocus.invoke(mSingleReadEnvelopEtMoneyAmount, false);
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  }

  private void initAnim() {
    enterAnim = AnimationUtils.loadAnimation(mActivity, R.anim.push_bottom_in);
    exitAnim = AnimationUtils.loadAnimation(mActivity, R.anim.push_bottom_out);
  }

  @Override
  protected void initEvents() {
    mGridView = mSingleRedEnvelopesKeyboard.getGridView();
    // Grid positions below 11, except 9, are digit keys that append their text. Position 9 is the
    // decimal point and 11 deletes. Any other position does nothing.
    mGridView.setOnItemClickListener((parent, view, position, id) -> {
      //点击了数字键
      if (position < 11 && position != 9) {
        String amount = mSingleReadEnvelopEtMoneyAmount.getText().toString().trim();
        amount = amount + mValueList.get(position).get("name");

        mSingleReadEnvelopEtMoneyAmount.setText(amount);
        Editable ea = mSingleReadEnvelopEtMoneyAmount.getText();
        mSingleReadEnvelopEtMoneyAmount.setSelection(ea.length());
        // Returning keeps a digit press from reaching the decimal and delete checks below.
        return;
      }
      if (position == 9) {
        String amount = mSingleReadEnvelopEtMoneyAmount.getText().toString().trim();
        // A second point is ignored. A leading point becomes "0.", for example "" turns into "."
        // and is shown as "0.", while "12" becomes "12.".
        if (!amount.contains(".")) {
          amount = amount + mValueList.get(position).get("name");
          //小数点第一个数字只能为0
          if (amount.trim().length() == 1) {
            mSingleReadEnvelopEtMoneyAmount.setText("0" + amount);
          } else {
            mSingleReadEnvelopEtMoneyAmount.setText(amount);
          }

          Editable ea = mSingleReadEnvelopEtMoneyAmount.getText();
          mSingleReadEnvelopEtMoneyAmount.setSelection(ea.length());
        }
      }
      if (position == 11) {
        String amount = mSingleReadEnvelopEtMoneyAmount.getText().toString().trim();
        if (amount.length() > 0) {
          // Removes the last character, so "12.5" becomes "12.". Nothing happens when the field is
          // empty.
          amount = amount.substring(0, amount.length() - 1);
          mSingleReadEnvelopEtMoneyAmount.setText(amount);
          Editable ea = mSingleReadEnvelopEtMoneyAmount.getText();
          mSingleReadEnvelopEtMoneyAmount.setSelection(ea.length());
        }
      }
    });
    mSingleRedEnvelopesKeyboard.getLayoutBack().setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        mSingleRedEnvelopesKeyboard.startAnimation(exitAnim);
        mSingleRedEnvelopesKeyboard.setVisibility(View.GONE);
      }
    });
    // Returning false lets the field still process the touch for focus and cursor after the pad
    // opens.
    mSingleReadEnvelopEtMoneyAmount.setOnTouchListener((view, motionEvent) -> {
      showKeyboard(view);
      return false;
    });

    // Touching the greeting closes the number pad so the system keyboard can be used for text.
    mSingleReadEnvelopEdGreeting.setOnTouchListener((v, event) -> {
      boolean visible = mSingleRedEnvelopesKeyboard.getVisibility() == View.VISIBLE;
      if (visible) {
        mSingleRedEnvelopesKeyboard.startAnimation(exitAnim);
        mSingleRedEnvelopesKeyboard.setVisibility(View.GONE);
      }
      return false;
    });
    //监听单个红包金额变化
    mSingleReadEnvelopEtMoneyAmount.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        String inputText = s.toString();
        // Cuts extra decimals. For "1.234", the point is at index 1 and 3 digits follow it, so the
        // text becomes "1.23" before formatting. The setText re-enters this watcher, but the
        // shortened text no longer passes the check.
        if (inputText.contains(".") && (inputText.length() - 1 - inputText.indexOf(".")) > 2) {
          inputText = inputText.substring(0, inputText.indexOf(".") + 3);
          mSingleReadEnvelopEtMoneyAmount.setText(CommonUtil.formatBalance(Float.valueOf(inputText)));
        }

      }

      @Override
      public void afterTextChanged(Editable s) {
        // The total shown and the button state follow the parsed amount. For example, "5" shows 5
        // and enables sending, while "0.00" or an empty field shows a formatted zero and disables
        // it.
        String trim = mSingleReadEnvelopEtMoneyAmount.getText().toString().trim();
        if (trim.length() > 0) {
          float money = new BigDecimal(trim).subtract(new BigDecimal("0.0")).floatValue();
          if (money > 0) {
            String format_count_money = String.format(getString(R.string.count_money), trim);
            mSingleRedEnvelopesTvMoney.setText(SpanString.getIMSpannString(format_count_money,
              R.color.redpacket_top_bg, 1,
              getDimension(R.dimen.red_send_env_prefix), getDimension(R.dimen.red_send_env_money)));
            mSingleBtnGroupPutMoney.setEnabled(true);
          } else {
            String format_count_money = String.format(getString(R.string.count_money), CommonUtil.formatBalance(0.0f));
            mSingleRedEnvelopesTvMoney.setText(SpanString.getIMSpannString(format_count_money,
              R.color.redpacket_top_bg, 1,
              getDimension(R.dimen.red_send_env_prefix), getDimension(R.dimen.red_send_env_money)));
            mSingleBtnGroupPutMoney.setEnabled(false);
          }
        } else {
          String format_count_money = String.format(getString(R.string.count_money), CommonUtil.formatBalance(0.0f));
          mSingleRedEnvelopesTvMoney.setText(SpanString.getIMSpannString(format_count_money,
            R.color.redpacket_top_bg, 1,
            getDimension(R.dimen.red_send_env_prefix), getDimension(R.dimen.red_send_env_money)));
          mSingleBtnGroupPutMoney.setEnabled(false);
        }
      }
    });
    //发红包
    mSingleBtnGroupPutMoney.setOnClickListener(v -> {
      // The button is enabled only after afterTextChanged parsed a positive amount, which
      // Float.valueOf relies on here.
      String money = mSingleReadEnvelopEtMoneyAmount.getText().toString().trim();
      String greeting = mSingleReadEnvelopEdGreeting.getText().toString().trim();
      // An empty greeting is replaced by the default tip text before sending.
      if (greeting != null && greeting.length() == 0) {
        greeting = getString(R.string.read_packet_tips);
      }

      mPresenter.sendSingeReadPacket(mAccount, greeting, Float.valueOf(money));
    });
  }
  //点击edittext显示虚拟键盘
  private void showKeyboard(View view1) {
    // Only a hidden pad is opened. This hides the system keyboard, makes the pad focusable and
    // slides it in.
    boolean isMoneyFocus = mSingleRedEnvelopesKeyboard.getVisibility() == View.VISIBLE;
    if (!isMoneyFocus) {
      ((InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE))
        .hideSoftInputFromWindow(view1.getWindowToken(), 0); //强制隐藏键盘
      mSingleRedEnvelopesKeyboard.setFocusable(true);
      mSingleRedEnvelopesKeyboard.setFocusableInTouchMode(true);
      mSingleRedEnvelopesKeyboard.startAnimation(enterAnim);
      mSingleRedEnvelopesKeyboard.setVisibility(View.VISIBLE);
    }
  }

  @Override
  public void setPresenter(SingleRedEnvelopesContract.Presenter presenter) {
    mPresenter = presenter;
  }

  /**
   * Saves the reply for onActivityResult, then opens the payment screen by name. It passes the
   * order id, the order type from mTname and the source page, and awaits the result under
   * PAY_REQUESTCODE.
   */
  @Override
  public void toPay(RedPaketSBack redPaketSBack) {
    mRedPaketSBack = redPaketSBack;
    Intent intent = ActivityRouter.getIntent(mActivity, "com.welvozo.app.mall.PaymentOptions");
    intent.putExtra("id", redPaketSBack.mId);
    intent.putExtra("orderType", redPaketSBack.mTname);
    intent.putExtra("fromPage", "ordersPage");
    startActivityForResult(intent, PAY_REQUESTCODE);
  }

  @Override
  public void onBackPressed() {
    // Back first closes an open number pad and only otherwise falls through to the default back
    // handling.
    if (mSingleRedEnvelopesKeyboard != null && mSingleRedEnvelopesKeyboard.getVisibility() == View.VISIBLE) {
      mSingleRedEnvelopesKeyboard.startAnimation(exitAnim);
      mSingleRedEnvelopesKeyboard.setVisibility(View.GONE);
    } else {
      super.onBackPressed();
    }
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    // Only a successful result for this request code continues. The greeting is rebuilt with the
    // same default as on send, the chat packet is sent with the saved order id, and the activity
    // finishes.
    if (Activity.RESULT_OK == resultCode) {
      if (requestCode == PAY_REQUESTCODE) {
        mSingleReadEnvelopEtMoneyAmount.getText().toString().trim();
        String greeting = mSingleReadEnvelopEdGreeting.getText().toString().trim();
        if (greeting != null && greeting.length() == 0) {
          greeting = getString(R.string.read_packet_tips);
        }
        mPresenter.sendEaseReadPacket(mAccount, greeting, mRedPaketSBack.mId);
        mActivity.finish();
      }
    }
  }

}
