/*
 * Runs the withdrawal screen. Startup loads the withdrawable wallet items, takes the first item's
 * wallet type and fetches that wallet's rule into mWithdrawalsInfo. init() then fills the limit
 * text, the hints and the bank card list from that rule. Each edit of the amount recomputes the
 * net amount through calMoney using the same rule. The request button runs checkInput, then the
 * payment-password check, then an optional password prompt, and finally request(). The bank card
 * is chosen in a bottom dialog, which sets bankcardid. mWithdrawalsInfo, walletType, bankcardid,
 * pwd and data are shared state across these steps.
 */
package com.welvozo.app.my;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.annotations.SerializedName;
import com.welvozo.app.R;
import com.welvozo.app.RxBus;
import com.welvozo.app.base.util.PayPwdCheckUtil;
import com.welvozo.app.mall.BaseActivity;
import com.welvozo.app.model.DataRepository;
import com.welvozo.app.my.adapter.YinHangKaAdapter;
import com.welvozo.app.my.view.MyAlertDialog;
import com.welvozo.app.pojo.BankCard;
import com.welvozo.app.pojo.WithdrawalsInfo;
import com.welvozo.app.ui.view.MyProgressDialog;
import com.welvozo.app.ui.view.PwdInputDialog;
import com.welvozo.app.ui.view.TitleBarView;
import com.welvozo.app.utils.digest.EAICoderUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * 提现
 */

public class Withdrawals extends BaseActivity implements View.OnClickListener {
    /**
     * Intent key read on entry and passed on to WithdrawalsList, so the list opens for the same
     * wallet.
     */
    public static final String KEY_WALLET_TYPE = "wallet_type";
    private TitleBarView titleBarView;
    private TextView wallet_limit;
    private TextView real_wallet;
    private TextView bankname;
    private TextView shuoming;
    private TextView shuomingnum;
    private EditText wallet;
    private EditText ed_desc;
    private Intent intent;
    private String bankcardid;
    /**
     * Cards shown in the bank card dialog; refilled from the rule's bank list only when that list
     * is non-empty, so an empty reply keeps the previous cards.
     */
    private List<BankCard.Card> data = new ArrayList<BankCard.Card>();
    private MyProgressDialog Progress;

    private DataRepository mRepository = DataRepository.getInstance();
    /**
     * Gson mapping of one withdrawable wallet: wallet_flag becomes the type sent to the server and
     * wallet_name the label added to wallets.
     */
    public static class WithdrawalsItem {
        @SerializedName(value = "wallet_flag")
        public String walletType;
        @SerializedName(value = "wallet_name")
        public String walletName;

    }

    private final String DEFAULT_WALLET_TYPE = "money";
    private String walletType = DEFAULT_WALLET_TYPE;
    /**
     * A rule whose pass2 equals this value, is empty or is absent makes inputPwd ask for the
     * password.
     */
    private final String NEED_PWD = "1";
    private String pwd;
    private WithdrawalsInfo mWithdrawalsInfo;
    private List<WithdrawalsItem> mItems;
    private List<String> wallets = new ArrayList<>();
    private ArrayAdapter<String> walletAdapter;
    /**
     * Value 1 switches the title bar to the duihuan texts; the value is forwarded when the title
     * bar's right button opens the list.
     */
    private int type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_withdrawals);

    }

    @Override
    protected void initView() {
        super.initView();
        // A missing or empty wallet type closes the screen before any view is bound.
        walletType = getIntent().getStringExtra(KEY_WALLET_TYPE);
        if (TextUtils.isEmpty(walletType)) {
            finish();
            return;
        }
        type = getIntent().getIntExtra("type",0);
        titleBarView = findViewById(R.id.title_bar);
        shuoming = findViewById(R.id.shuoming);
        shuomingnum = findViewById(R.id.shuoming_num);
        findViewById(R.id.xuanze).setOnClickListener(this);
        findViewById(R.id.request).setOnClickListener(this);
        wallet_limit = findViewById(R.id.wallet_limit);
        real_wallet = findViewById(R.id.real_wallet);
        bankname = findViewById(R.id.bankname);
        wallet = findViewById(R.id.wallet);
        ed_desc = findViewById(R.id.ed_desc);
        Progress = new MyProgressDialog(this, getResources().getString(R.string.hold_on));
        if (type==1){
            titleBarView.setText(getString(R.string.duihuan));
            titleBarView.setRightText(getString(R.string.duihuanjilu));
        }

    }

    @Override
    protected void initData() {
        super.initData();
        // initView may already have called finish(); returning here keeps the listeners and
        // network load from starting on a closing screen.
        if (isFinishing()) return;
     String stwalletType=getIntent().getStringExtra(KEY_WALLET_TYPE);
     // Only a non-empty extra overwrites walletType, but getWallets later replaces it with the
     // first server item's type anyway.
     if (!TextUtils.isEmpty(stwalletType))
         walletType=stwalletType;
        titleBarView.setOnTitleBarClickListener(new TitleBarView.TitleBarClickListener() {
            @Override
            public void leftClick() {
                finish();
            }

            @Override
            public void rightClick() {
                intent = new Intent(Withdrawals.this, WithdrawalsList.class);
                intent.putExtra(KEY_WALLET_TYPE, walletType);
                intent.putExtra("type", type);
                startActivity(intent);
            }
        });

        wallet.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Recomputed on every keystroke, so a partial entry such as "." reaches BigDecimal
                // and triggers the type hint from calMoney.
                calMoney(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // The adapter is backed by wallets, which getWallets refills before calling
        // notifyDataSetChanged.
        walletAdapter = new ArrayAdapter<>(this, R.layout.simple_spinner_item,wallets);
        walletAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        getWallets();
    }

    private void showProgress() {
        // Guards against stacking shows when getWallets and getdata both call this in one load
        // chain.
        if (!Progress.isShowing()) Progress.show();
    }

    private void hideProgress() {
        Progress.dismiss();
    }

    /**
     * Net amount shown in real_wallet: fee = amount × tax / 100, raised to taxlow and capped at
     * taxtop when those are positive. With taxtype "1" the fee is subtracted and the result is
     * floored at 0.00; otherwise the gross amount is shown. Example: amount 100, tax "2", taxlow
     * "5", taxtop "0", taxtype "1" gives a fee of 2, which is raised to 5 and shows 95.
     */
    private void calMoney(String input) {
        try {
            String trimMoney = input.trim();
            if (TextUtils.isEmpty(trimMoney)) {
                // Clearing the input clears the result instead of leaving a stale figure.
                real_wallet.setText("");
                return;
            }
            BigDecimal bigDecimal = new BigDecimal(trimMoney);
            // Until the rule has arrived, or when it has no tax, real_wallet is left unchanged.
            if (mWithdrawalsInfo != null) {
                if (mWithdrawalsInfo.set!=null&&!TextUtils.isEmpty(mWithdrawalsInfo.set.tax)) {
                    // Division by 100 always has a terminating decimal result, so divide without a
                    // rounding mode does not throw here.
                    BigDecimal tax = bigDecimal.multiply(new BigDecimal(mWithdrawalsInfo.set.tax)).divide(new BigDecimal(100));
                    BigDecimal taxLow = new BigDecimal(0);
                    BigDecimal taxTop = new BigDecimal(0);
                    BigDecimal compare = new BigDecimal(0);

                    if (!TextUtils.isEmpty(mWithdrawalsInfo.set.taxlow)) {
                        taxLow = new BigDecimal(mWithdrawalsInfo.set.taxlow);
                    }
                    if (!TextUtils.isEmpty(mWithdrawalsInfo.set.taxtop)) {
                        taxTop = new BigDecimal(mWithdrawalsInfo.set.taxtop);
                    }

                    // A bound of zero, which is also the default when the field is empty, means
                    // that bound is not applied.
                    boolean hasLow = taxLow.compareTo(compare)>0;
                    boolean hasTop = taxTop.compareTo(compare)>0;

                    if (hasLow&&tax.compareTo(taxLow)<0) {
                        tax = taxLow;
                    }
                    if (hasTop&&tax.compareTo(taxTop)>0) {
                        tax = taxTop;
                    }
                    if (mWithdrawalsInfo.set.taxtype.equals("1")) {

                        BigDecimal result = bigDecimal.subtract(tax);
                        if (result.compareTo(compare)<0) {
                            real_wallet.setText("0.00");
                        } else {
                            real_wallet.setText(result.toPlainString());
                        }
                    } else {
                        real_wallet.setText(bigDecimal.toPlainString());
                    }
                }
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
            showResult(getString(R.string.wallet_input_type_sug));
        }
    }

    /**
     * Applies a freshly loaded rule to the screen. It is called only from getdata after a
     * successful, non-null reply.
     */
    private void init() {
        if (mWithdrawalsInfo != null) {
            if (!TextUtils.isEmpty(mWithdrawalsInfo.wallet)) {
                // The limit text starts as the wallet balance. It is replaced by maxnum when both
                // the balance and maxnum are positive, e.g. balance "500" with maxnum "200" shows
                // 200.
                wallet_limit.setText(String.format(getString(R.string.wallet_limit_desc), mWithdrawalsInfo.wallet));
                if (!TextUtils.isEmpty(mWithdrawalsInfo.set.maxnum) && new BigDecimal(mWithdrawalsInfo.wallet).multiply(new BigDecimal(mWithdrawalsInfo.set.maxnum)).doubleValue() > 0){
                    if (new BigDecimal(mWithdrawalsInfo.set.maxnum).doubleValue() > 0) {
                        wallet_limit.setText(String.format(getString(R.string.wallet_limit_desc), mWithdrawalsInfo.set.maxnum));
                    }
                }
            }
        }
        shuomingnum.setText(mWithdrawalsInfo.set.hint_num);
        shuoming.setText(mWithdrawalsInfo.set.hint_tax);
        // Emptying the field fires the TextWatcher, so the net amount is cleared for the new rule
        // as well.
        wallet.setText("");
        if (mWithdrawalsInfo != null) {
            if (mWithdrawalsInfo.bank != null) {
                List<BankCard.Card> bank = mWithdrawalsInfo.bank;
                if (bank != null && bank.size() > 0) {
                    data.clear();
                    data.addAll(bank);
                }
            }
        }
        calMoney(wallet.getText().toString().trim());
    }

    /**
     * Builds the fee explanation text. Both bounds positive and equal gives the fixed-fee text
     * with taxtop; unequal positive bounds give the range text; a single positive bound gives the
     * min or max text; no bound leaves the percentage-only text.
     */
    private void initTaxCalSuggest(BigDecimal realNumber, BigDecimal chargeNumber) {
        if (mWithdrawalsInfo != null) {
            if(mWithdrawalsInfo.set!=null&&!TextUtils.isEmpty(mWithdrawalsInfo.set.tax)) {
                String chargeSuggest = String.format(getString(R.string.wallet_charge_desc), mWithdrawalsInfo.set.tax + "%");
                BigDecimal chargeLow = new BigDecimal(0);
                BigDecimal chargeMax = new BigDecimal(0);
                BigDecimal compare = new BigDecimal(0);
                if (!TextUtils.isEmpty(mWithdrawalsInfo.set.taxlow)) {
                    chargeLow = new BigDecimal(mWithdrawalsInfo.set.taxlow);
                }
                if (!TextUtils.isEmpty(mWithdrawalsInfo.set.taxtop)) {
                    chargeMax = new BigDecimal(mWithdrawalsInfo.set.taxtop);
                }

                boolean hasLow = chargeLow.compareTo(compare) > 0;
                boolean hasMax = chargeMax.compareTo(compare) > 0;
                boolean equalLowAndMax = chargeLow.compareTo(chargeMax) == 0;


                if (hasLow && hasMax) {
                    if (equalLowAndMax) {
                        chargeSuggest = String.format(getString(R.string.wallet_charge_one_desc), mWithdrawalsInfo.set.taxtop);
                    } else {
                        chargeSuggest = String.format(getString(R.string.wallet_charge_limit_desc), mWithdrawalsInfo.set.tax + "%", mWithdrawalsInfo.set.taxlow, mWithdrawalsInfo.set.taxtop);
                    }
                } else {
                    if (hasLow) {
                        chargeSuggest = String.format(getString(R.string.wallet_charge_min_desc), mWithdrawalsInfo.set.tax + "%", mWithdrawalsInfo.set.taxlow);
                    }
                    if (hasMax) {
                        chargeSuggest = String.format(getString(R.string.wallet_charge_max_desc), mWithdrawalsInfo.set.tax + "%", mWithdrawalsInfo.set.taxtop);
                    }
                }

                String total = "0";
                String chargeAll = "0";
                if (realNumber != null) {
                    // With taxtype "1" the total is realNumber as given; otherwise the fee is
                    // added to it, e.g. 95 and 5 give 100.
                    if (mWithdrawalsInfo.set.taxtype.equals("1")) {
                        total = realNumber.toPlainString();
                        chargeAll = chargeNumber.toPlainString();
                    } else {
                        total = realNumber.add(chargeNumber).toPlainString();
                        chargeAll = chargeNumber.toPlainString();
                    }
                }
                String totalSuggest = String.format("共计: %1$s元，含提现管理费： %2$s元", total, chargeAll);
                if (mWithdrawalsInfo.set.taxtype.equals("1")) {
                    shuoming.setText(totalSuggest + "\n说明：" + chargeSuggest);

                } else {
                    shuoming.setText(totalSuggest + "\n" + "说明：" + chargeSuggest + getString(R.string.app_string_457));
                }
            }
        }
    }



    @Override
    public void succeed(Object rxBusObject) {
        if (rxBusObject instanceof RxNotice) {
            RxNotice rxNotice = (RxNotice) rxBusObject;
            if (rxNotice.mType == 1) {
                getWallets();
            }

        }

    }

    /**
     * First step of loading. The progress dialog stays up on success with items because getdata
     * hides it when the rule reply arrives; every other branch hides it here.
     */
    private void getWallets() {
        showProgress();
        mRepository.getWithdraItems("takecash", result -> {
            if (result != null&&result.isSuccess()) {
                mItems = result.getData();
                wallets.clear();
                if (mItems != null && mItems.size() > 0) {
                    // The first server item decides the active wallet type, overriding the one
                    // from the intent.
                    walletType = mItems.get(0).walletType;
                    getdata();
                    for (WithdrawalsItem item : mItems) {
                        wallets.add(item.walletName);
                    }
                }else {
                    hideProgress();
                }
                walletAdapter.notifyDataSetChanged();
            }else {
                hideProgress();
                // Also reached when result is null; showErrorResult receives that null as is.
                showErrorResult(result);
            }
        });
    }

    private void getdata() {
        showProgress();
        // Uses the current walletType, so getWallets must set it before calling this.
        mRepository.getWithdrawsRule(walletType,result -> {
            hideProgress();
            if (result != null) {
                if (result.isSuccess()) {
                    mWithdrawalsInfo = result.getData();
                    if (mWithdrawalsInfo != null) {
                        init();
                    }
                }else if(result != null&&!TextUtils.isEmpty(result.getInfo())){
                    // A failure with a message shows a dialog with only the Yes button; Yes closes
                    // the whole screen. A failure without a message shows nothing.
                    MyAlertDialog dialog=new MyAlertDialog(this,result.getInfo());
                    dialog.setonclick(new MyAlertDialog.Onclick() {
                        @Override
                        public void Yes() {
                            finish();
                            dialog.dismiss();
                        }

                        @Override
                        public void No() {
                            dialog.dismiss();
                        }
                    });
                    dialog.setNoBtnGone();
                    dialog.show();

                }
            }
        });
    }


    /**
     * Skips the password prompt only when pass2 is present and is not "1". In that case pwd keeps
     * whatever it last held, which may be unset, because only showPwdAlert assigns it.
     */
    private void inputPwd() {
        if (mWithdrawalsInfo == null) return;
        if (mWithdrawalsInfo.set!=null&&!TextUtils.isEmpty(mWithdrawalsInfo.set.pass2) && !mWithdrawalsInfo.set.pass2.equals(NEED_PWD)) {
            request();
        } else {
            showPwdAlert();
        }
    }

    /**
     * Checks run in order, and the first failure shows its message and returns false: non-empty,
     * numeric, above zero, not over the balance, at least minnum, at most maxnum when positive,
     * card chosen, wallet type set. Example: balance 500, minnum 100, input 50 fails at the minnum
     * check.
     */
    private boolean checkInput() {
        // Not trimmed, so a trailing space makes BigDecimal throw and shows the input-type hint.
        String walletStr = wallet.getText().toString();

        if (TextUtils.isEmpty(walletStr)) {
            showResult(getString(R.string.wallet_check_error));
            return false;
        }

        BigDecimal walletV;
        try {
            walletV = new BigDecimal(walletStr);
        } catch (NumberFormatException e) {
            showResult(getString(R.string.wallet_input_type_sug));
            return false;
        }
        if (walletV.compareTo(new BigDecimal(0)) <= 0) {
            showResult(getString(R.string.wallet_check_limit_min));
            return false;
        }

        if (mWithdrawalsInfo != null) {
            if (!TextUtils.isEmpty(mWithdrawalsInfo.wallet)) {
                if (walletV.compareTo(new BigDecimal(mWithdrawalsInfo.wallet)) > 0) {
                    showResult(String.format(getString(R.string.wallet_check_limit), mWithdrawalsInfo.wallet));
                    return false;
                }
            }
        }

        if (mWithdrawalsInfo != null&&mWithdrawalsInfo.set!=null) {
            if (!TextUtils.isEmpty(mWithdrawalsInfo.set.minnum)) {
                if (walletV.compareTo(new BigDecimal(mWithdrawalsInfo.set.minnum)) < 0) {

                    showResult(String.format(getString(R.string.wallet_check_min), mWithdrawalsInfo.set.minnum));
                    return false;
                }
            }
        }

        if (mWithdrawalsInfo != null&& mWithdrawalsInfo.set!=null) {
            if (!TextUtils.isEmpty(mWithdrawalsInfo.set.maxnum)) {
                BigDecimal maxnum = new BigDecimal(mWithdrawalsInfo.set.maxnum);
                if (maxnum.compareTo(new BigDecimal(0)) > 0) {
                    if (walletV.compareTo(maxnum) > 0) {
                        showResult(String.format(getString(R.string.wallet_check_max), mWithdrawalsInfo.set.maxnum));
                        return false;
                    }
                }
            }
        }

        if (TextUtils.isEmpty(bankcardid)) {
            showResult(getString(R.string.wallet_check_bank));
            return false;
        }

        if (TextUtils.isEmpty(walletType)) {
            showResult(getString(R.string.wallet_check_type));
            return false;
        }
        return true;
    }

    /**
     * Sends the withdrawal. number is the raw field text and pass2 is the password passed through
     * EAICoderUtil.getRSAPublicCode.
     */
    private void request() {
        WithdrawalsInfo.Info info = new WithdrawalsInfo.Info();
        String publicCode=EAICoderUtil.getRSAPublicCode(pwd);
        info.number = wallet.getText().toString();
        info.bankcardid = bankcardid;
        info.pass2 = publicCode;
        info.wallet_type = walletType;
        info.remark = ed_desc.getText().toString().trim();
        showProgress();
        mRepository.addWithdraws(info,result -> {
            hideProgress();
            if (result != null) {
                if (result.isSuccess()) {
                    showResult(getString(R.string.wallet_request_success));
                    // Type-5 notice listeners are told before this screen is replaced by the
                    // withdrawal list.
                    RxBus.getInstance().post(new RxNotice(5));
                    // The list is opened without the "type" extra, unlike the title bar's right
                    // button.
                    intent = new Intent(Withdrawals.this, WithdrawalsList.class);
                    intent.putExtra(KEY_WALLET_TYPE, walletType);
                    startActivity(intent);
                    finish();
                }else if (result != null&&!TextUtils.isEmpty(result.getInfo())) {
                    MyAlertDialog dialog=new MyAlertDialog(this,result.getInfo());
                    dialog.setNoBtnGone();
                    dialog.setonclick(new MyAlertDialog.Onclick() {
                        @Override
                        public void Yes() {
                            dialog.dismiss();
                            finish();
                        }

                        @Override
                        public void No() {
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                }else {
                    showResult(getString(R.string.withdraw_fail));
                }
            }
        });
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.xuanze:
                showBankCardList();
                break;
            case R.id.request:
             // Local validation runs before the payment-password check, so bad input never reaches
             // the password step.
             if (checkInput()){
                 new PayPwdCheckUtil(this).checkPayPwd(new PayPwdCheckUtil.SetPayPwdListner(){

                     @Override
                     public void hasSetPayPwd(boolean hasSet) {
                         // When no payment password is set, nothing more happens in this callback.
                         if(hasSet){
                             inputPwd();

                         }
                     }
                 },true);
             }

                break;

        }
    }

    private void showPwdAlert() {
        PwdInputDialog.newInstance(this).show(new PwdInputDialog.PwdWatcher() {
            @Override
            public void onPwdComplete(String pwd) {
                // An empty password stops the request and shows a hint instead.
                if (!TextUtils.isEmpty(pwd)) {
                    Withdrawals.this.pwd = pwd;
                    request();
                } else {
                    showResult(getString(R.string.pay_pwd_null));
                }
            }
        });
    }

    /**
     * Read by the lambdas in showBankCardList at click time, so they always dismiss the most
     * recently created dialog.
     */
    private Dialog dialog;

    private void showBankCardList() {
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        // Builds a new dialog on each call; the adapter wraps data directly, so cards shown are
        // those from the last successful rule load.
        View contentView = inflater.inflate(R.layout.xuanzeyinhangka, null);
        contentView.findViewById(R.id.close)
                .setOnClickListener(v -> dialog.dismiss());
        contentView.findViewById(R.id.add)
                .setOnClickListener(v -> {
                    dialog.dismiss();
                    // Adding a card opens AddBankCard; data is refreshed only when a later load
                    // runs getdata again.
                    intent = new Intent(Withdrawals.this, AddBankCard.class);
                    startActivity(intent);
                });
        ListView listView = (ListView) contentView.findViewById(R.id.listview);
        listView.setAdapter(new YinHangKaAdapter(this, data));
        listView.setOnItemClickListener((parent, view, position, id) -> {
            // The id is stored even when the card number is empty; in that case the label keeps
            // its old text.
            bankcardid = data.get(position).getId();
            String bankNum = data.get(position).getBankcard();
            if (!TextUtils.isEmpty(bankNum)) {
                if (bankNum.length() > 4) {
                    // Shows the name with the last four digits, e.g. number "1234567890" gives
                    // "(7890)"; numbers of four digits or fewer are shown whole.
                    bankname.setText(data.get(position).getName() + "(" + bankNum.substring(bankNum.length() - 4) + ")");
                } else {
                    bankname.setText(data.get(position).getName() + "(" + bankNum + ")");
                }
            }
            dialog.dismiss();
        });
        dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.setContentView(contentView, layoutParams);
        Window dialogWindow = dialog.getWindow();
        // Zero padding, a transparent background, full width and bottom gravity make the dialog
        // sit flush along the bottom edge.
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        dialogWindow.getDecorView().setBackgroundColor(Color.TRANSPARENT);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.BOTTOM;
        lp.windowAnimations = R.style.dialogAnim;
        dialogWindow.setAttributes(lp);
        dialog.show();
    }

}
