/*
 * Lets a signed-in user pick a wallet and a payment channel, enter an amount, confirm by dragging
 * a slider to its end and ticking an agreement box, and then pay through the chosen channel.
 * initData wires the listeners and calls getData, which fills the wallet and channel lists that
 * the spinner and ZhiFuAdapter read. The submit button is enabled only while the slider
 * confirmation (the checked flag) and the agreement box are both true. On submit, checkInput
 * builds mRechargeInfo and reCharge asks the server for an order, then dispatches it to a channel
 * SDK. Success from the channel is then checked with the server, and the check is retried once.
 */
package com.welvozo.app.my;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.welvozo.app.R;
import com.welvozo.app.RxBus;
import com.welvozo.app.base.pay.PayParams;
import com.welvozo.app.base.pay.PayResultListener;
import com.welvozo.app.base.pay.alipay.AliPay;
import com.welvozo.app.base.pay.tianfupay.TianFuPay;
import com.welvozo.app.base.pay.unionpay.UnionPay;
import com.welvozo.app.base.pay.webpay.WebPay;
import com.welvozo.app.base.pay.wxpay.WxPay;
import com.welvozo.app.mall.BaseActivity;
import com.welvozo.app.model.CommonDataRepository;
import com.welvozo.app.my.adapter.ZhiFuAdapter;
import com.welvozo.app.my.recharge_history.RechargeHistoryListActivity;
import com.welvozo.app.pojo.RechargeWay;
import com.welvozo.app.ui.view.MyProgressDialog;
import com.welvozo.app.ui.view.TitleBarView;
import com.welvozo.app.utils.LogUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class Recharge extends BaseActivity implements View.OnClickListener {
  private EditText number;
  private SeekBar seekBar;
  private TextView tv;
  private TextView pay_way;
  private CheckBox agress;
  private Button tijiao;
  private TitleBarView titleBarView;
  private Intent intent;
  private Spinner mWalletTypeSpinner;
  private ZhiFuAdapter payAdapter;

  private List<String> data = new ArrayList<>();
  /**
   * Filled in step with wallets by getData, so position i in the spinner's labels and position i
   * here refer to the same wallet.
   */
  private List<Wallet.WalletItem> mWalletItems = new ArrayList<Wallet.WalletItem>();
  /**
   * Shared with payAdapter; the channel dialog reads the tapped row's type and name from this list
   * by position.
   */
  private List<RechargeWay.PayWal> mPayWals = new ArrayList<>();
  private List<String> wallets = new ArrayList<>();
  private ArrayAdapter<String> walletAdapter;
  private MyProgressDialog Progress;
  private RechargeWay mRechargeInfo;
  /**
   * Set from the intent, then from the spinner selection or init(); checkInput refuses to submit
   * while it is empty.
   */
  private String selectedWalletType;
  private String selectedWalletKey;
  /**
   * Null until a channel is tapped in the dialog; the slider and checkInput both treat an empty
   * value as "no channel chosen".
   */
  private String selectedRechargeType;
  private String selectedRechargeName;

  private CommonDataRepository mRepository = CommonDataRepository.getInstance();
  /**
   * Held from reCharge so that confirmPayResult can query the order by its out_trade_no after the
   * channel reports back.
   */
  private PayParams payParams;

  /**
   * Defaults to 0 when the extra is absent, and is forwarded to the history screen.
   */
  private int type;//0充值1购买

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Either extra may be null; getData later uses the type to preselect the matching spinner row.
    selectedWalletType = getIntent().getStringExtra("wallet_type");
    selectedWalletKey = getIntent().getStringExtra("wallet_title");
    type = getIntent().getIntExtra("type", 0);
    LogUtil.d("Recharge",selectedWalletType+"    "+selectedWalletKey);
    setView(R.layout.activity_recharge);
  }

  @Override protected void initView() {
    super.initView();
    titleBarView = (TitleBarView) findViewById(R.id.title_bar);
    if (type == 1) {
      //购买
      titleBarView.setText(getString(R.string.goumai));
      titleBarView.setRightText(getString(R.string.goumaijilu));
    }
    seekBar = (SeekBar) findViewById(R.id.sb);
    tv = (TextView) findViewById(R.id.tv);
    pay_way = (TextView) findViewById(R.id.pay_way);
    number = (EditText) findViewById(R.id.number);
    agress = (CheckBox) findViewById(R.id.agress);
    findViewById(R.id.zhifufangshi).setOnClickListener(this);
    findViewById(R.id.agreenment).setOnClickListener(this);

    tijiao = (Button) findViewById(R.id.tijiao);
    tijiao.setOnClickListener(this);
    mWalletTypeSpinner = (Spinner) findViewById(R.id.wallet_type);
    Progress = new MyProgressDialog(this, getResources().getString(R.string.hold_on));
  }

  /**
   * True only after the slider was released at its end with a usable channel. The agreement
   * listener reads it, so ticking the box alone cannot enable submit.
   */
  private boolean checked = false;

  @Override protected void initData() {
    super.initData();
    titleBarView.setOnTitleBarClickListener(new TitleBarView.TitleBarClickListener() {
      @Override public void leftClick() {
        finish();
      }

      @Override public void rightClick() {
        intent = new Intent(Recharge.this, RechargeHistoryListActivity.class);
        intent.putExtra("type", type);
        startActivity(intent);
      }
    });
    seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
      @Override public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Shows the hint once the thumb is within 20 of the end: with a max of 100, progress 81 or
        // more.
        if (seekBar.getProgress() > seekBar.getMax() - 20) {
          tv.setVisibility(View.VISIBLE);
          tv.setTextColor(0xFFFFFFFF);
          tv.setText(getString(R.string.recharge_check_over));
        } else {
          tv.setVisibility(View.INVISIBLE);
        }
      }

      @Override public void onStartTrackingTouch(SeekBar seekBar) {
      }

      @Override public void onStopTrackingTouch(SeekBar seekBar) {
        // A release below max minus 20 snaps back and cancels. With a max of 100, a release at 79
        // resets and a release at 80 goes on to the checks.
        if (seekBar.getProgress() < seekBar.getMax() - 20) {
          seekBar.setProgress(0);
          changeCheckStatus(false, getString(R.string.recharge_check));
        } else {

          // Confirming needs a chosen channel; without one the slider is reset with a prompt.
          if (TextUtils.isEmpty(selectedRechargeType)) {
            seekBar.setProgress(0);
            changeCheckStatus(false, getString(R.string.recharge_check_way));
            return;
          }

          if (selectedRechargeType.equals("WeiXinApp")) {
            // The WeChat channel is confirmed only when WxPay's environment check reports support;
            // otherwise the slider resets.
            if (!WxPay.getInstance(Recharge.this).checkEvironment().isSupport) {//微信环境检查
              seekBar.setProgress(0);
              changeCheckStatus(false, getString(R.string.recharge_wx_fail));
              return;
            }
          }

          // Snaps the thumb fully to the end, so the confirmation looks complete.
          seekBar.setProgress(100);
          changeCheckStatus(true, getString(R.string.recharge_check_over));
        }
      }
    });

    // Unticking always disables submit; ticking enables it only if the slider confirmation already
    // holds.
    agress.setOnCheckedChangeListener((buttonView, isChecked) -> {
      if (isChecked) {
        if (checked) {
          tijiao.setEnabled(true);
        }
      } else {
        tijiao.setEnabled(false);
      }
    });

    // The adapter wraps the wallets list, so the notifyDataSetChanged call in getData is enough to
    // show the loaded labels.
    walletAdapter = new ArrayAdapter<>(this, R.layout.simple_spinner_item, wallets);
    walletAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    mWalletTypeSpinner.setAdapter(walletAdapter);
    mWalletTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
      @Override public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        // Relies on mWalletItems being index-aligned with wallets; an out-of-range index would
        // throw here.
        selectedWalletType = mWalletItems.get(i).type;
        selectedWalletKey = mWalletItems.get(i).key;
      }

      @Override public void onNothingSelected(AdapterView<?> adapterView) {
      }
    });

    // Built once over mPayWals and reused by every dialog that callOption opens.
    payAdapter = new ZhiFuAdapter(this, mPayWals);

    getData();
  }

  /**
   * Success enables submit only if the agreement box is also ticked; failure always disables it.
   * The flag is stored last, so the agreement listener sees the latest result.
   */
  private void changeCheckStatus(boolean checkEnable, String hint) {
    tv.setVisibility(View.VISIBLE);
    tv.setText(hint);
    if (checkEnable) {
      if (agress.isChecked()) {
        tijiao.setEnabled(true);
      }
      tv.setTextColor(0xFFFFFFFF);
    } else {
      tv.setTextColor(0xFFFFFFFF);
      tijiao.setEnabled(false);
    }
    checked = checkEnable;
  }

  @Override public void onClick(View v) {
    switch (v.getId()) {
      case R.id.agreenment:
        Intent intentShuoming = new Intent(Recharge.this, AgreementWeb.class);
        intentShuoming.putExtra("type", "recharge");
        intentShuoming.putExtra("title", getString(R.string.recharge_agreement));
        startActivity(intentShuoming);
        break;
      case R.id.zhifufangshi:
        callOption();
        break;
      case R.id.tijiao:
        // Payment starts only after checkInput has built mRechargeInfo from the current inputs.
        if (checkInput()) {
          reCharge();
        }
        break;
    }
  }

  /**
   * Empty (after trim) amount, wallet or channel shows one shared message and returns false. The
   * amount is passed on as text and is not parsed here. A new RechargeWay is built on each submit,
   * so later steps use values captured at that moment.
   */
  private boolean checkInput() {
    String numString = number.getText().toString().trim();

    if (TextUtils.isEmpty(numString)
        || TextUtils.isEmpty(selectedWalletType)
        || TextUtils.isEmpty(selectedRechargeType)) {
      showResult(getString(R.string.recharge_check_null));
      return false;
    }

    mRechargeInfo = new RechargeWay();
    mRechargeInfo.setNumber(numString);
    mRechargeInfo.setType(selectedRechargeType);
    mRechargeInfo.setPayWayName(selectedRechargeName);
    mRechargeInfo.setWallet_type(selectedWalletType);
    mRechargeInfo.setWallet_key(selectedWalletKey);

    return true;
  }

  /**
   * 支付回调
   */
  PayResultListener mPayResultListener = new PayResultListener() {
    @Override public void onSuccess(String success) {
      confirmPayResult(true);
    }

    @Override public void onFail(String fail) {
      showResult(getString(R.string.recharge_fail));
      hideProgress();
    }
  };

  /**
   * Queries the order status by out_trade_no. On success it posts RxNotice(5) and opens
   * Consumption with the submitted wallet. On a non-success with needAgain true it waits 2000 ms
   * and queries once more with false, so there are at most two queries. After the second miss the
   * server's info is shown, or nothing when the response is null.
   */
  private void confirmPayResult(boolean needAgain) {
    mRepository.getPayStatus(payParams.out_trade_no, (success) -> {
      hideProgress();

      if (success != null && success.isSuccess()) {

        showResult(getString(R.string.recharge_success));

        RxBus.getInstance().post(new RxNotice(5));

        intent = new Intent(Recharge.this, Consumption.class);
        intent.putExtra("wallet_type", mRechargeInfo.getWallet_type());
        intent.putExtra("wallet_title", mRechargeInfo.getWallet_key());
        startActivity(intent);
      } else {

        if (needAgain) {
          new Handler().postDelayed(() -> confirmPayResult(false), 2000);
        } else if (success != null) {
          showResult(success.getInfo());
        }
      }
    });
  }

  /**
   * The guard stops a second show when getData and reCharge overlap.
   */
  private void showProgress() {
    if (!Progress.isShowing()) {
      Progress.show();
    }
  }

  private void hideProgress() {
    Progress.dismiss();
  }

  /**
   * Asks the server for a payment order, then routes it by the type string. The progress dialog
   * stays up while the channel runs and is hidden by the result listener. If createPayNo fails, or
   * returns no data, the progress dialog is hidden here and an error is shown.
   */
  private void reCharge() {
    showProgress();
    mRepository.createPayNo(mRechargeInfo, (response) -> {

      if (response == null || !response.isSuccess()) {
        hideProgress();
        showErrorResult(response);
      } else {
        payParams = response.getData();

        if (payParams != null) {

          // The channel name is copied onto the order so the pay classes receive it with the
          // server's fields.
          payParams.payWayName = mRechargeInfo.getPayWayName();

          if (mRechargeInfo.getType().equals("ZhiFuBaoApp")) {
            //支付宝支付
            AliPay.createInstance(Recharge.this, mPayResultListener).pay(payParams);
          } else if (mRechargeInfo.getType().equals("WeiXinApp")) {
            //微信支付
            WxPay.getInstance(Recharge.this).pay(payParams, mPayResultListener);
          } else if (mRechargeInfo.getType().equals("UnionPayApp")) {
            //银联支付
            UnionPay.createInstance(Recharge.this).pay(payParams, mPayResultListener);
          } else if (mRechargeInfo.getType().equals("Tianfubao")) {
            //天付宝支付
            TianFuPay.createInstance(Recharge.this).pay(payParams, mPayResultListener);
          } else {
            // Any type not matched above falls back to web payment, but only when the server
            // returned a pay_link; otherwise an error is shown.
            if (!TextUtils.isEmpty(payParams.pay_link)) {
              //web支付通道
              WebPay.createInstance(Recharge.this).pay(payParams, mPayResultListener);
            } else {
              showResult(getString(R.string.recharge_pay_way_error));
              hideProgress();
            }
          }
        } else {
          showResult(getString(R.string.recharge_fail));
          hideProgress();
        }
      }
    });
  }

  /**
   * Defaults the selection to the first wallet; it does nothing when the list is empty.
   */
  private void init() {

    if (mWalletItems != null && mWalletItems.size() > 0) {
      selectedWalletType = mWalletItems.get(0).type;
      selectedWalletKey = mWalletItems.get(0).key;
    }
  }

  /**
   * Loads wallets and payment channels from the server. All three lists are cleared before
   * refilling, so a repeated load does not duplicate rows. Each map entry becomes a WalletItem
   * plus a spinner label, in the map's iteration order.
   */
  private void getData() {
    showProgress();
    mRepository.getRecharRule((response) -> {
      hideProgress();

      if (response == null || !response.isSuccess()) {
        showErrorResult(response);
        return;
      }

      RechargeWay.RecharRule data = response.getData();

      if (data != null) {
        mWalletItems.clear();
        wallets.clear();
        mPayWals.clear();

        Map wallet = data.wallet;
        Set set = wallet.keySet();
        Iterator it = set.iterator();
        if (it != null) {
          while (it.hasNext()) {
            String key = it.next().toString();

            String value = (String) wallet.get(key);

            Wallet.WalletItem mWalletItem = new Wallet.WalletItem(key, value, null);

            mWalletItems.add(mWalletItem);
            wallets.add(value);
          }
        }

        // Moves the spinner to the wallet named by the intent extra, if one matches; the first
        // match wins.
        if (!TextUtils.isEmpty(selectedWalletType)) {
          for (int i = 0; i < mWalletItems.size(); i++) {
            if (mWalletItems.get(i).type.equals(selectedWalletType)) {
              mWalletTypeSpinner.setSelection(i);
              break;
            }
          }
        }

        if (data.payList != null && data.payList.size() > 0) {
          mPayWals.addAll(data.payList);
        }

        walletAdapter.notifyDataSetChanged();
        payAdapter.notifyDataSetChanged();

        // Runs after the adapters refresh and overwrites the selected wallet with the first item.
        // The spinner's selection callback sets the fields again from whichever row it reports.
        init();
      }
    });
  }

  /**
   * Opens a new bottom-anchored, full-width dialog each time, with no padding and a transparent
   * background, listing the channels from payAdapter.
   */
  private void callOption() {

    View view = ((LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE)).inflate(R.layout.xuanzechongzhifangshi, null);

    ListView listView = (ListView) view.findViewById(R.id.listview);
    listView.setAdapter(payAdapter);

    Dialog dialog = new Dialog(this);
    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    dialog.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.WRAP_CONTENT));

    Window window = dialog.getWindow();
    window.getDecorView().setPadding(0, 0, 0, 0);
    window.getDecorView().setBackgroundColor(0);
    WindowManager.LayoutParams attributes = window.getAttributes();
    attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
    attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
    attributes.gravity = Gravity.BOTTOM;
    attributes.windowAnimations = R.style.dialogAnim;
    window.setAttributes(attributes);
    dialog.show();
    view.findViewById(R.id.close).setOnClickListener(view1 -> dialog.dismiss());
    listView.setOnItemClickListener((adapterView, view1, i, l) -> {
      pay_way.setText(mPayWals.get(i).name);
      selectedRechargeType = mPayWals.get(i).type;
      selectedRechargeName = mPayWals.get(i).name;
      // Picking a channel clears any earlier slider confirmation, so checks such as WeChat support
      // run again for the new channel.
      seekBar.setProgress(0);
      changeCheckStatus(false, getString(R.string.recharge_check));//每次重选方式都初始化下拉条状态
      dialog.dismiss();
    });
  }

  /**
   * Every result is passed to UnionPay, whatever the request code, so its payment outcome can
   * reach the listener.
   */
  @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    UnionPay.handleResultData(data);

  }

  @Override protected boolean isNeedLogin() {
    return true;
  }
}
