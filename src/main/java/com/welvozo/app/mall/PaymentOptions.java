/*
 * Lets the user pay an order by picking wallet balances, grouped by payment rule, and third-party
 * payment channels. onCreate reads the order id, amount, order type and source page from the
 * intent. getData fetches the order's payment rule and turns its groups and channels into rule
 * groups, and init draws one checkbox row per wallet, keyed by rule id in mWalletMap. Row clicks
 * go through onSelectChange, which applies the per-status selection rules and updates the amount
 * on the pay button. Pressing pay runs checkSelect to validate amounts, then pay and doPay collect
 * a password if one is needed and submit the order; for a third-party channel they hand the
 * returned parameters to that channel's client and then poll the payment status. paySuccess
 * finally opens a page chosen by the source page and order type, then closes this screen.
 */
package com.welvozo.app.mall;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.welvozo.app.ActivityRouter;
import com.welvozo.app.article.ArticleApi;
import com.welvozo.app.base.model.http.bean.Result;
import com.welvozo.app.base.model.http.config.HttpMethods;
import com.welvozo.app.base.pay.PayParams;
import com.welvozo.app.base.pay.PayResultListener;
import com.welvozo.app.base.pay.alipay.AliPay;
import com.welvozo.app.base.pay.tianfupay.TianFuPay;
import com.welvozo.app.base.pay.unionpay.UnionPay;
import com.welvozo.app.base.pay.webpay.WebPay;
import com.welvozo.app.base.pay.wxpay.WxPay;
import com.welvozo.app.base.share.AppShare;
import com.welvozo.app.base.share.ShareListener;
import com.welvozo.app.base.share.WxShareInstance;
import com.welvozo.app.base.share.bean.ShareData;
import com.welvozo.app.base.util.PayPwdCheckUtil;
import com.welvozo.app.common.R;
import com.welvozo.app.im.pojo.UserInfo;
import com.welvozo.app.mall.util.ImageUtil;
import com.welvozo.app.model.CommonDataRepository;
import com.welvozo.app.my.Web;
import com.welvozo.app.my.view.MyAlertDialog;
import com.welvozo.app.pojo.OrderPayRule;
import com.welvozo.app.pojo.RechargeWay;
import com.welvozo.app.ui.view.MyProgressDialog;
import com.welvozo.app.ui.view.PwdInputDialog;
import com.welvozo.app.ui.view.TitleBarView;
import com.welvozo.app.utils.AndroidShare;
import com.welvozo.app.utils.GlideUtil;
import com.welvozo.app.utils.SpUtil;
import com.welvozo.app.utils.digest.EAICoderUtil;
import com.tencent.tauth.UiError;

import io.reactivex.functions.Consumer;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ScheduledExecutorService;

/**
 * Serves as the click listener for both the pay and friend-pay buttons, which onClick tells apart
 * by view id.
 */
public class PaymentOptions extends BaseActivity implements View.OnClickListener {

    /**
     * Intent extra keys read in onCreate; callers must supply at least the id extra, or the screen
     * closes at once.
     */
    public static String KEY_PARAMS_ID = "id";
    public static String KEY_PARAMS_MONEY = "money";
    public static String KEY_PARAMS_ORDER_TYPE = "orderType";
    public static String KEY_PARAMS_FROM_PAGE = "fromPage";
    /**
     * Values a caller may pass under KEY_PARAMS_FROM_PAGE; paySuccess compares mFromPage with each
     * of them to choose the page to open after payment.
     */
    public static String FROM_PAGE_ORDERS = "ordersPage";
    public static String FROM_PAGE_USER = "userQuickPage";
    public static String FROM_PAGE_OFFLINE = "offlinePage";
    public static String FROM_PAGE_GROUP = "groupbuy";
    public static String FROM_PAGE_ZHONGCHOU = "zhongchouPage";
    public static String FROM_PAGE_SAOMAGOU = "saomagouPage";

    private static final String TAG = "PaymentOptions1";

    /**
     * Rule groups in display order: first the groups from the rule's conf_all, then one extra
     * group holding all third-party channels. getData fills it and init renders it.
     */
    private List<OrderPayRule.Conf> data = new ArrayList<>();
    /**
     * Rows whose checkbox was checked at the last checkSelect call; doPay reads this list to build
     * the request, so it reflects the selection at validation time.
     */
    private List<WalletContent> mSelectedWallet = new ArrayList<>();
    /**
     * Wallet rows keyed by rule id, so that every group's rows can be found again from a
     * PayWallet's ruleId. Being a HashMap, it is iterated in no particular order.
     */
    private Map<String, List<WalletContent>> mWalletMap = new HashMap<>();
    private Button payBtn;
    private Button friendPay;
    private TitleBarView titleBarView;
    private LinearLayout mWalletLayout;


    private TextView descTextView;

    /**
     * True when checkSelect found a third-party channel and no wallet that is not an electronic
     * voucher; in that case pay and showPwdAlert skip the payment password.
     */
    private Boolean mOnlyThirdPay = false;

    /**
     * Wallet status codes: status 0 rows start checked and are checked again when the user tries
     * to clear them; resets uncheck status 1 rows and leave status 2 rows alone, so each group
     * keeps at most one status 1 row checked.
     */
    private final int SELECT_STATUS_MUST = 0;//必选
    private final int SELECT_STATUS_SINGLE = 1;//单选
    private final int SELECT_STATUS_MULT = 2;//多选
    /**
     * Rule id given to the synthetic group and to every wallet that getData builds from the
     * third-party channel list.
     */
    private final String THIRD_PAY_RULE_ID = "thirdPayRule";//第三方支付方式id
    private final String DEFAULT_ORDER_TYPE = "orders";//默认订单类型

    /**
     * Order type sent to the server as the pay name; it also picks the post-payment page and
     * whether leaving from the back dialog opens the order list.
     */
    private String mOrderType = DEFAULT_ORDER_TYPE;
    /**
     * Type and display name of the third-party channel found by checkSelect; they are cleared when
     * no channel is selected, and doPay dispatches on the type.
     */
    private String mThirdPayType;
    private String mTirdPayWayName;
    /**
     * Payment rule returned by getData; checkSelect refuses to continue while it is null.
     */
    private OrderPayRule mPayRule;//订单支付规则

    /**
     * Set from the rule's online_only flag; when true, checking any row first resets every group,
     * so apart from status 0 rows only one row stays checked.
     */
    private boolean mOnlySingleSelect = false;//仅限单一钱包支付
    private boolean mOnlySomeMixSelect = false; //只允许指定钱包组合支付

    private String mId;
    private String mMoney;
    private String mFromPage;
    InputMethodManager managerInput;

    /**
     * Wallet type strings compared with PayWallet.type; when either list has entries, selection
     * changes run judgeMixWallet.
     */
    private String[] mCanMixUseWallet = new String[]{

    };
    private List<String> mCanMixUserWalletList;
    /**
     * Wallet types that may not be checked together with another wallet; judgeMixWallet resets all
     * rows when one of them is the second or a later checked row.
     */
    private String[] mCanNotMixUseWallet = new String[]{

    };
    private List<String> mCanNotMixUserWalletList;

    /**
     * Request parameter keys for payOrder; the check keys are joined with a wallet type and a rule
     * id in doPay.
     */
    private final String PARAMS_KEY_PAY_NAME = "payname";
    private final String PARAMS_KEY_PAY_IDS = "payids";
    private final String PARAMS_KEY_PWD_SET = "pay_pwd_set";
    /**
     * Used for status 1 wallets, giving one key per rule group, for example "wallet_check_" plus
     * the rule id.
     */
    private final String PARAMS_KEY_CHECK_SINGLE = "wallet_check_";//selectstatus=1
    private final String PARAMS_KEY_CHECK_WALLET = "wallet_";
    private final String PARAMS_KEY_CHECK_TYPE = "_check_";
    private final String PARAMS_KEY_CHECK_LURU = "_luru_";
    private final String PARAMS_KEY_THIRD_PAY = "pay_check";

    private final String PARAMS_KEY_USE_ELECT = "pay_use_assets";

    //是否送货 noSendProduct
    public static final String KEY_PARAMS_ISNO_SEND_PRDUCT = "noSendProduct";
    private boolean mIsNoSendProduct = false;

    /**
     * Result of payOrder, kept so that confirmPayResult can poll the status of its out_trade_no.
     */
    private PayParams payParams;
    private Intent intent;
    Bitmap bitmap;
    private AndroidShare androidShare;

    private String KEY_MONEY = "money";
    private int mWallet = -1;
    /**
     * 从数据层获取数据
     */
    private CommonDataRepository mRepository = CommonDataRepository.getInstance();
    private boolean isOkHttp = true;
    private int num = 0;
    private String quanBalance = "";
    private String myQuanBalance = "";
    private ArticleApi mApi = new ArticleApi();
    private Gson gson = new Gson();

    /**
     * Reads the launch extras and binds the pay buttons; an order without an id shows a message
     * and closes before any layout is set.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.mId = getIntent().getStringExtra(KEY_PARAMS_ID);
        this.mMoney = getIntent().getStringExtra(KEY_PARAMS_MONEY);
        this.mOrderType = getIntent().getStringExtra(KEY_PARAMS_ORDER_TYPE);
        this.mFromPage = getIntent().getStringExtra(KEY_PARAMS_FROM_PAGE);
        // The return after finish keeps the rest of onCreate from running, so none of the views
        // are bound for an order without an id.
        if (TextUtils.isEmpty(this.mId)) {
            showResult(getString(R.string.pay_order_null));
            finish();
            return;
        }
        mIsNoSendProduct = getIntent().getBooleanExtra(KEY_PARAMS_ISNO_SEND_PRDUCT, false);
        // A missing order type falls back to "orders", which later code relies on being non-null
        // when it calls equals.
        if (TextUtils.isEmpty(this.mOrderType)) {
            mOrderType = DEFAULT_ORDER_TYPE;
        }

        setView(R.layout.activity_paymentoptions);
        this.payBtn = findViewById(R.id.pay);
        this.friendPay = findViewById(R.id.friend_pay);
        this.payBtn.setOnClickListener(this);
        this.friendPay.setOnClickListener(this);
        this.mWalletLayout = findViewById(R.id.ll_wallet);
        this.managerInput = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);

        // The lists are fixed-size views of the arrays, so they can be read with contains but not
        // changed in size.
        mCanMixUserWalletList = Arrays.asList(mCanMixUseWallet);
        mCanNotMixUserWalletList = Arrays.asList(mCanNotMixUseWallet);
    }


    /**
     * Shows the amount passed in the intent on the pay button until the server's total replaces it
     * in init, and creates the progress dialog.
     */
    @Override
    protected void initView() {
        super.initView();
        this.titleBarView = findViewById(R.id.title_bar);
        this.descTextView = findViewById(R.id.descTextView);
        if (!TextUtils.isEmpty(mMoney)) {
            if (this.payBtn != null) {
                this.payBtn.setText(getString(R.string.app_string_697) + " \u00A5" + mMoney);
            }
        }

        // showProgress and hideProgress use this dialog, so it must exist before getData runs.
        Progress = new MyProgressDialog(this, getResources().getString(R.string.hold_on));
    }

    /**
     * Wires the title bar's back button to a confirmation dialog and starts loading the payment
     * rule.
     */
    @Override
    protected void initData() {
        super.initData();

        this.titleBarView.setOnTitleBarClickListener(new TitleBarView.TitleBarClickListener() {
            @Override
            public void leftClick() {

                // Leaving asks for confirmation first; No only closes the dialog and keeps the
                // user on this screen.
                final MyAlertDialog dialog = new MyAlertDialog(PaymentOptions.this, getString(R.string.surefangqipay));
                dialog.show();
                dialog.setonclick(new MyAlertDialog.Onclick() {
                    @Override
                    public void Yes() {
                        dialog.dismiss();
                        // Only for the default "orders" type does leaving open the order list,
                        // with pd 1; other types just close this screen.
                        if (mOrderType.equals(DEFAULT_ORDER_TYPE)) {
                            intent = ActivityRouter.getIntent(PaymentOptions.this, "com.welvozo.app.my.Orders");
                            intent.putExtra("pd", 1);
                            startActivity(intent);
                        }
                        finish();
                    }

                    @Override
                    public void No() {
                        dialog.dismiss();
                    }
                });
            }

            @Override
            public void rightClick() {
            }
        });
        // Loading starts here, after the title bar listener is set, and it needs the progress
        // dialog from initView.
        getData();
    }

    private MyProgressDialog Progress;

    /**
     * Guarded so that repeated calls do not show the dialog twice; hideProgress dismisses without
     * the same check.
     */
    private void showProgress() {
        if (!Progress.isShowing()) {
            Progress.show();
        }
    }

    private void hideProgress() {
        Progress.dismiss();
    }

    //可以混合支付的钱包类型
    //如果有一个组合的钱包里面有其中一个钱包，则不能再选其他的钱包
    private void judgeMixWallet() {
        // Counts checked rows across every group in map order; once a second or later checked row
        // has a type in the can-not-mix list, all rows are reset and the scan stops for that
        // group.
        if (mCanMixUserWalletList.size() > 0 || mCanNotMixUserWalletList.size() > 0) {//限制可以混合支付的钱包
            boolean needReset = false;
            int selectCount = 0;
            if (mWalletMap != null && !mWalletMap.isEmpty()) {
                Iterator it = mWalletMap.entrySet().iterator();
                while (it.hasNext()) {
                    Map.Entry pairs = (Map.Entry) it.next();
                    List<WalletContent> walletObjs = (List<WalletContent>) pairs.getValue();
                    if (walletObjs != null && walletObjs.size() > 0) {
                        for (WalletContent wc : walletObjs) {
                            if (wc.mCheckBox.isChecked()) {//选中
                                selectCount++;
                                if (selectCount > 1) {
                                    if (mCanMixUserWalletList.size() > 0 && !mCanMixUserWalletList.contains(wc.mPayWallet.type)) {
                                    }
                                }
                                if (selectCount > 1 && mCanNotMixUserWalletList.size() > 0 && mCanNotMixUserWalletList.contains(wc.mPayWallet.type)) {
                                    needReset = true;
                                    // The break only leaves the inner loop; the outer loop goes
                                    // on, but needReset stays true, so the reset still happens
                                    // once at the end.
                                    break;
                                }
                            }
                        }
                    }
                }
            }
            if (needReset) {//需要重置
                reSetAllWallet();
            }
        }
    }

    //重置所有钱包
    private void reSetAllWallet() {
        // Returns every row to its default: status 0 checked, status 1 unchecked, and any other
        // status left as it was.
        if (mWalletMap != null && !mWalletMap.isEmpty()) {
            Iterator it = mWalletMap.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry pairs = (Map.Entry) it.next();
                List<WalletContent> subWallet = (List<WalletContent>) pairs.getValue();
                if (subWallet != null && subWallet.size() > 0) {
                    for (WalletContent wc : subWallet) {
                        switch (wc.mPayWallet.status) {
                            case 0:
                                wc.mCheckBox.setChecked(true);
                                break;
                            case 1:
                                wc.mCheckBox.setChecked(false);
                                break;
                            default:
                                break;

                        }
                    }
                }
            }
        }
    }

    //选择和取消选择的操作逻辑 boolean checked
    private void onSelectChange(CheckBox checkBox, OrderPayRule.PayWallet payWallet, boolean checked) {
        // Called after the checkbox has already changed, with its new state. Checking a row resets
        // siblings in its group, or every group in single-select mode, and then checks the row
        // again, since the reset may have cleared it. Clearing a status 0 row checks it again.
        // Both paths recompute the amount shown for an "sd_money" wallet.
        if (checked) {//选中
            if (mOnlySingleSelect) {//仅限单一钱包支付
                reSetAllWallet();
            } else {
                // A rule group holds rows with the same ruleId, so resetting it clears other
                // status 1 rows of this group while leaving other groups unchanged.
                List<WalletContent> subWallet = mWalletMap.get(payWallet.ruleId);
                if (subWallet != null && subWallet.size() > 0) {
                    for (WalletContent wc : subWallet) {
                        switch (wc.mPayWallet.status) {
                            case 0:
                                wc.mCheckBox.setChecked(true);
                                break;
                            case 1:
                                wc.mCheckBox.setChecked(false);
                                break;
                            default:
                                break;

                        }
                    }
                }
                checkBox.setChecked(true);

                // Runs the mix check either when the chosen type is outside a non-empty can-mix
                // list or when a can-not-mix list exists.
                if ((mCanMixUserWalletList.size() > 0 && !mCanMixUserWalletList.contains(payWallet.type)) || mCanNotMixUserWalletList.size() > 0) {
                    judgeMixWallet();
                }
            }

            // A "WeiXinApp" channel is unchecked again when the client reports it cannot be used;
            // because this comes after the reset, the siblings it cleared stay cleared.
            if (payWallet.isThird && payWallet.type.equals("WeiXinApp") && !WxPay.getInstance(this).checkEvironment().isSupport) {
                checkBox.setChecked(false);
                showResult(getString(R.string.pay_wx_fail));
                return;
            }
            //重算付款总金额
            if (payWallet.type.equals("sd_money")) {
                // The amount always starts again from the rule's total, so checking the same
                // wallet twice never subtracts twice.
                mMoney = mPayRule.number_all;
                if (!TextUtils.isEmpty(mMoney)) {
                    if (!TextUtils.isEmpty(payWallet.balance)) {
                        BigDecimal be = new BigDecimal(payWallet.balance);
                        BigDecimal mon = new BigDecimal(mMoney);
                        // Without a per-payment maximum, the balance acts as the maximum. Example:
                        // total 100, balance 150, max 30: the balance is above the total, 30 is
                        // not above 100, so the amount becomes 100 − 30 = 70.
                        String maxPayNum = TextUtils.isEmpty(payWallet.maxPayNum) ? payWallet.balance : payWallet.maxPayNum;
                        if (be.doubleValue() > mon.doubleValue()) {
                            if (new BigDecimal(maxPayNum).doubleValue() > new BigDecimal(mMoney).doubleValue()) {//单笔能够使用的＞总价格
                                mMoney = "0";
                            } else {
                                mMoney = new BigDecimal(mMoney).subtract(new BigDecimal(maxPayNum)).toPlainString();
                            }
                        } else {
                            // Branch for a balance at or below the total. Example: total 100,
                            // balance 50, no max: max becomes 50, which is not above 50, so the
                            // amount becomes 100 − 50 = 50.
                            if (new BigDecimal(maxPayNum).doubleValue() > new BigDecimal(payWallet.balance).doubleValue()) {
                                mMoney = new BigDecimal(mMoney).subtract(new BigDecimal(payWallet.balance)).toPlainString();
                            } else {
                                mMoney = new BigDecimal(mMoney).subtract(new BigDecimal(maxPayNum)).toPlainString();
                            }
                        }
                        payBtn.setText(getString(R.string.app_string_697) + " \u00A5" + mMoney);
                    }
                }
            }
            checkBox.setChecked(true);
        } else {//取消选择
            // Required rows cannot be cleared: the box is checked again and a hint is shown,
            // though the rest of this branch still runs.
            if (payWallet.status == 0) {//避免需要全部钱包勾选才能进行支付的订单，能够取消选中
                checkBox.setChecked(true);
                showResult(getString(R.string.wallet_type_sug));
            }
            //重算付款总金额
            if (payWallet.type.equals("sd_money")) {
                // Clearing the "sd_money" wallet puts the full total back on the button.
                mMoney = mPayRule.number_all;
                if (!TextUtils.isEmpty(mMoney)) {
                    payBtn.setText(getString(R.string.app_string_697) + " \u00A5" + mMoney);
                }
            }

            if (mCanMixUserWalletList.size() > 0 && mCanMixUserWalletList.contains(payWallet.type)) {
                judgeMixWallet();
            }
        }
    }

    /**
     * 初始化
     */
    private void init() {
        // Builds the wallet list from data: one group view per rule with a row per wallet, each
        // row registered in mWalletMap under its group's rule id. The button shows the server's
        // total when one is present.
        if (this.mPayRule != null && !TextUtils.isEmpty(this.mPayRule.number_all)) {
            this.mMoney = this.mPayRule.number_all;
            if (!TextUtils.isEmpty(this.mMoney)) {
                this.payBtn.setText(getString(R.string.app_string_697) + " \u00A5" + mMoney);
            }
        }
        // Clearing the map drops earlier rows so checkSelect and the resets only see rows made by
        // this call.
        mWalletMap.clear();
        OrderPayRule.Conf conf = null;
        for (int i = 0; i < data.size(); i++) {
            conf = data.get(i);
            View view = LayoutInflater.from(this).inflate(R.layout.pay_wallet_list, null);
            TextView ruleName = view.findViewById(R.id.rule_name);
            TextView ruleNum = view.findViewById(R.id.rule_num);
            ruleName.setText(conf.title);
            // The group's amount is shown only when it is a positive number; a non-numeric value
            // would throw here.
            if (!TextUtils.isEmpty(conf.number) && new BigDecimal(conf.number).doubleValue() > 0) {
                if (conf.is_deduct == 1) {//抵扣
                    ruleNum.setText(getString(R.string.dikou) + conf.number);
                } else {
                    ruleNum.setText("" + conf.number);
                }

            }
            LinearLayout llWalletList = view.findViewById(R.id.ll_wallet_list);
            List<WalletContent> subWalletList = new ArrayList<>();
            // Groups with no wallets add neither a view nor a map entry, so they cannot take part
            // in selection.
            if (conf.wallets != null && conf.wallets.size() != 0) {
                for (int j = 0; j < conf.wallets.size(); j++) {
                    final OrderPayRule.PayWallet payWallet = conf.wallets.get(j);
                    // Each wallet keeps its group's amount; CTextWatcher and checkSelect read it
                    // as the amount for that wallet.
                    payWallet.number = conf.number;
                    View subView = LayoutInflater.from(this).inflate(R.layout.pay_wallet_item, null);
                    TextView name = subView.findViewById(R.id.name);
                    ImageView iamg = subView.findViewById(R.id.img);
                    TextView guanxi = subView.findViewById(R.id.guanxi);
                    TextView useLimit = subView.findViewById(R.id.use_limit);
                    CheckBox checkBox = subView.findViewById(R.id.select);
                    EditText editText = subView.findViewById(R.id.input);
                    LinearLayout llInput = subView.findViewById(R.id.ll_input);

                    // Tapping anywhere on the row flips the box itself, then reports the new
                    // state; the box's tag read here is set below, before the row is added to the
                    // layout.
                    subView.setOnClickListener(v -> {
                        CheckBox cb = v.findViewById(R.id.select);
                        cb.setChecked(!cb.isChecked());
                        onSelectChange(cb, (OrderPayRule.PayWallet) cb.getTag(), cb.isChecked());
                    });
                    WalletContent wc = new WalletContent();
                    wc.mCheckBox = checkBox;
                    wc.mEditText = editText;
                    wc.mPayWallet = payWallet;
                    name.setText(payWallet.name);
                    guanxi.setText(payWallet.memo);

                    if (!TextUtils.isEmpty(payWallet.editMemo)) {
                        useLimit.setVisibility(View.GONE);
                        if (!TextUtils.isEmpty(payWallet.maxPayNum)) {
                            useLimit.setText(getString(R.string.wallet_to_max_use, new BigDecimal(payWallet.maxPayNum).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString()));//最多使用
                        }
                        editText.setHint(payWallet.editMemo);
                    } else {
                        useLimit.setVisibility(View.GONE);
                    }
                    if (payWallet.isEdit == 1) {
                        useLimit.setVisibility(View.GONE);
                        llInput.setVisibility(View.VISIBLE);
                    } else {
                        llInput.setVisibility(View.GONE);
                    }


                    // Required wallets start checked, matching what reSetAllWallet restores.
                    if (payWallet.status == 0) {//必选
                        checkBox.setChecked(true);
                    }
                    String logo = payWallet.logo;
                    // A server logo wins; otherwise the icon is chosen by the prefix of the wallet
                    // type, with a default for any other type.
                    if (!TextUtils.isEmpty(logo)) {
                        GlideUtil.showImg(this, logo, iamg);
                    } else if (payWallet.type.startsWith("WeiXin")) {
                        GlideUtil.showImg(this, R.mipmap.weixin, iamg);
                    } else if (payWallet.type.startsWith("ZhiFuBao")) {
                        GlideUtil.showImg(this, R.mipmap.alipay, iamg);
                    } else if (payWallet.type.startsWith("UnionPay")) {
                        GlideUtil.showImg(this, R.mipmap.unionpay, iamg);
                    } else {
                        GlideUtil.showImg(this, R.mipmap.bangdingyinhangka, iamg);
                    }
                    checkBox.setTag(payWallet);
                    // A tap on the box itself has already toggled it, so only the new state is
                    // passed on.
                    checkBox.setOnClickListener(v -> {
                        if (v instanceof CheckBox) {
                            CheckBox cb = (CheckBox) v;
                            onSelectChange(cb, (OrderPayRule.PayWallet) v.getTag(), cb.isChecked());
                        }

                    });

                    // Each row gets its own watcher bound to its wallet, so typed amounts land in
                    // that wallet's input field.
                    editText.addTextChangedListener(new CTextWatcher(payWallet, editText));
                    llWalletList.addView(subView);
                    subWalletList.add(wc);
                }
                // Groups sharing a rule id are merged into one list, so a reset on one of them
                // covers all their rows.
                if (mWalletMap.containsKey(conf.rule_id)) {
                    mWalletMap.get(conf.rule_id).addAll(subWalletList);
                } else {
                    mWalletMap.put(conf.rule_id, subWalletList);
                }

                // A 20-pixel spacer is added before each group that has wallets.
                View fengehuang = new View(this);
                ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 20);
                fengehuang.setLayoutParams(lp);
                this.mWalletLayout.addView(fengehuang);
                this.mWalletLayout.addView(view);
            }
        }


    }

    /**
     * Validates a typed wallet amount on every change and stores the accepted text in the wallet's
     * input, which checkSelect and doPay later read.
     */
    private class CTextWatcher implements TextWatcher {

        private OrderPayRule.PayWallet mPayWallet;
        private EditText mEditText;

        public CTextWatcher(OrderPayRule.PayWallet payWallet, EditText editText) {
            mPayWallet = payWallet;
            mEditText = editText;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            try {
                BigDecimal zero = new BigDecimal("0");
                // A missing group amount or maximum counts as zero, and a zero maximum means no
                // maximum is checked.
                BigDecimal number = TextUtils.isEmpty(mPayWallet.number) ? zero : new BigDecimal(mPayWallet.number);
                BigDecimal balance = new BigDecimal(mPayWallet.balance);
                BigDecimal maxPayNum = TextUtils.isEmpty(mPayWallet.maxPayNum) ? zero : new BigDecimal(mPayWallet.maxPayNum);
                BigDecimal input = new BigDecimal(s.toString());
                boolean es = maxPayNum.compareTo(number) > 0;

                // Over the balance the field is set to "0"; setText calls this watcher again,
                // which then stores "0" as the input.
                if (input.compareTo(balance) > 0) {
                    showResult(getString(R.string.noenoughmoney));
                    mEditText.setText("0");

                } else if (maxPayNum.compareTo(new BigDecimal(0)) > 0 && input.compareTo(maxPayNum) > 0) {
                    // Over a positive maximum, the text from the point of change onward is
                    // dropped. Example: maximum 30, text "3" with "5" typed after it: 35 is over
                    // 30 and start is 1, so the field goes back to "3".
                    showResult(String.format(getString(R.string.wallet_limit_sug), mPayWallet.minPayNum, mPayWallet.maxPayNum));
                    mEditText.setText(s.subSequence(0, start));
                    mEditText.setSelection(start);
                    mPayWallet.input = s.subSequence(0, start).toString();
                } else {
                    mPayWallet.input = s.toString();
                }

            } catch (NumberFormatException e) {
                e.printStackTrace();
                // Text that is not a number, such as an empty field after a delete, keeps only the
                // part before the change; deleting the only digit stores an empty input.
                mPayWallet.input = s.subSequence(0, start).toString();
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }

    /**
     * Fetches the payment rule for this order, checks that it belongs to the same order type, sets
     * the selection mode and friend-pay button, turns the rule's wallet and channel lists into
     * rule groups in data, and then calls init to draw them.
     */
    private void getData() {
        showProgress();
        mRepository.getPrePayConf(mOrderType, this.mId, (result) -> {
            hideProgress();
            if (result != null && result.isSuccess()) {
                this.mPayRule = result.getData();
                if (null != this.mPayRule) {
                    this.descTextView.setText(String.format(getString(R.string.order_pay_suggest), this.mPayRule.auto_recive_day));
                    //tname
                    if (!TextUtils.isEmpty(mOrderType) && !TextUtils.isEmpty(this.mPayRule.tname)) {
                        // A rule whose tname differs from the requested order type closes the
                        // screen without drawing any wallet.
                        if (!mOrderType.equals(this.mPayRule.tname)) {
                            showResult(getString(R.string.pay_order_tbname_error));
                            finish();
                            return;
                        }
                    }
                    // online_only 0 allows several wallets together; any other value turns on
                    // single selection.
                    if (this.mPayRule.online_only == 0) {//可以多次支付
                        mOnlySingleSelect = false;
                    } else {
                        mOnlySingleSelect = true;
                    }


                    // The friend-pay button is shown only when the rule's is_daifu flag is 1.
                    if (this.mPayRule.getIs_daifu() == 1) {
                        this.friendPay.setVisibility(View.VISIBLE);
                    } else {
                        this.friendPay.setVisibility(View.GONE);
                    }
                    this.data.clear();
                    //电子钱包的充值规则
                    List<OrderPayRule.Conf> mConfAll = mPayRule.conf_all;
                    // Each detail entry becomes a wallet in its group, carrying the group's rule
                    // id and whether the group is an electronic voucher.
                    if (mConfAll != null && mConfAll.size() > 0) {
                        for (OrderPayRule.Conf conf : mConfAll) {
                            List<OrderPayRule.PayWallet> elecWallet = new ArrayList<>();
                            List<OrderPayRule.ConfDetail> mConfDetail = conf.conf_detail;
                            if (mConfDetail != null && mConfDetail.size() > 0) {
                                for (OrderPayRule.ConfDetail d : mConfDetail) {
                                    OrderPayRule.PayWallet pw = new OrderPayRule.PayWallet();
                                    pw.ruleId = conf.rule_id;
                                    pw.isElectVoucher = conf.is_elect_voucher == 1;
                                    pw.type = d.wallet_en;
                                    pw.name = d.wallet_cn;
                                    pw.logo = d.logo;
                                    // The subtitle is filled with the balance, ratio and wallet
                                    // name in that order.
                                    pw.memo = String.format(getString(R.string.wallet_balance), d.balance, d.ratio, d.wallet_cn);
                                    String minText = "";
                                    String maxText = "";
                                    try {
                                        // A limit text is built only for a positive numeric limit;
                                        // a value that is not a number gives no text instead of
                                        // failing.
                                        if (!TextUtils.isEmpty(d.limit_min) && new BigDecimal(d.limit_min).compareTo(new BigDecimal(0)) > 0) {
                                            minText = String.format(getString(R.string.wallet_to_min_use), d.limit_min);
                                        }
                                    } catch (NumberFormatException e) {
                                        minText = "";
                                    }
                                    try {
                                        if (!TextUtils.isEmpty(d.limit_max) && new BigDecimal(d.limit_max).compareTo(new BigDecimal(0)) > 0) {
                                            maxText = String.format(getString(R.string.wallet_to_max_use), d.limit_max);
                                        }
                                    } catch (NumberFormatException e) {
                                        maxText = "";
                                    }

                                    // The maximum text comes before the minimum text; init uses a
                                    // non-empty result as the input hint.
                                    pw.editMemo = maxText + minText;
                                    pw.balance = d.balance;
                                    pw.ratio = d.ratio;
                                    pw.minPayNum = d.limit_min;
                                    pw.maxPayNum = d.limit_max;
                                    pw.isEdit = d.is_edit;
                                    pw.status = d.status;
                                    pw.isThird = false;
                                    elecWallet.add(pw);
                                }
                            }
                            // A group keeps the wallets it already had when its details produce
                            // none.
                            if (elecWallet.size() > 0) {
                                conf.wallets = elecWallet;
                            }
                        }
                    }
                    if (mConfAll != null && mConfAll.size() > 0) {
                        this.data.addAll(mConfAll);
                    }
                    //第三方支付方式
                    List<OrderPayRule.PayWallet> thirdWallet = new ArrayList<>();
                    // Each channel becomes a status 1 wallet, so only one channel can be checked
                    // at a time within the shared third-party group.
                    List<RechargeWay.PayWal> payWays = mPayRule.pay_method;
                    if (payWays != null && payWays.size() > 0) {
                        for (int i = 0; i < payWays.size(); i++) {
                            RechargeWay.PayWal w = payWays.get(i);
                            OrderPayRule.PayWallet pw = new OrderPayRule.PayWallet();
                            pw.ruleId = THIRD_PAY_RULE_ID;
                            pw.type = w.type;
                            pw.name = w.name;
                            pw.memo = w.memo;
                            pw.logo = w.logo;
                            pw.status = 1;
                            pw.isThird = true;
                            thirdWallet.add(pw);
                        }
                        if (thirdWallet.size() > 0) {
                            // The channel group is added last, so it is drawn after all wallet
                            // groups; it is only added when there is at least one channel.
                            OrderPayRule.Conf conf = new OrderPayRule.Conf();
                            conf.rule_id = THIRD_PAY_RULE_ID;
                            conf.title = getString(R.string.third_pay_wallet);
                            conf.wallets = thirdWallet;
                            this.data.add(conf);
                        }
                    }
                    // Views are built only after a rule has been returned; a failed request only
                    // shows the error.
                    init();
                }
            } else {
                showErrorResult(result);
            }
        });
    }

    /**
     * Gets a channel client's outcome. Success starts status polling with one retry allowed;
     * failure only shows a message and hides the progress dialog.
     */
    PayResultListener mPayResultListener = new PayResultListener() {
        @Override
        public void onSuccess(String info) {
            clearMyWXResult();
            confirmPayResult(true);
        }

        @Override
        public void onFail(String info) {
            clearMyWXResult();
            showResult(getString(R.string.recharge_fail));
            hideProgress();
        }
    };

    /**
     * Rebuilds mSelectedWallet from checked boxes and checks that the chosen wallets can pay. For
     * each non-channel wallet it adds the balance divided by the ratio to the wallet total, and
     * the amount actually used to the payable total. Without a channel, the needed amount must not
     * exceed either total. Returns false after showing a message or dialog.
     */
    private boolean checkSelect() {
        if (this.mPayRule == null) {
            showResult(getString(R.string.pay_check_rule_error));
            return false;
        }
        this.mSelectedWallet.clear();
        if (mWalletMap != null && mWalletMap.size() != 0) {
            Iterator it = mWalletMap.entrySet().iterator();
            List<WalletContent> walletObjs = null;
            while (it.hasNext()) {
                Map.Entry pairs = (Map.Entry) it.next();
                walletObjs = (List<WalletContent>) pairs.getValue();
                if (walletObjs != null && walletObjs.size() != 0) {
                    for (WalletContent temp : walletObjs) {
                        if (temp.mCheckBox.isChecked()) {
                            this.mSelectedWallet.add(temp);
                        }
                    }
                }
            }
            // At least one row must be checked.
            if (mSelectedWallet == null || mSelectedWallet.size() == 0) {
                showResult(getString(R.string.pay_check_no));
                return false;
            }
            if (TextUtils.isEmpty(mPayRule.number_all)) {//付款总金额
                showResult(getString(R.string.pay_check_money_error));
                return false;
            }
            // Commas are removed before parsing, so a total of "1,234.50" is read as 1234.50.
            BigDecimal moneyTotal = new BigDecimal(mPayRule.number_all.replace(",", ""));
            BigDecimal moneySelectRechargeWallet = new BigDecimal(0);//电子钱包代表的金额
            BigDecimal realPayMoneySelect = new BigDecimal(0);//实际付款金额
            BigDecimal totalWalletMoney = new BigDecimal(0);//用户钱包总金额
            boolean isSelectOneRechargeWallet = false;
            boolean hasThird = false;
            boolean hasRechargeWallet = false;
            Log.d(TAG, "mSelectedWallet =" + this.mSelectedWallet.size());
            for (WalletContent content : mSelectedWallet) {
                Log.d(TAG, content.mPayWallet.name + "");
                if (content.mPayWallet.isThird) {//第三方支付
                    hasThird = true;
                    // With several checked channels the last one met wins, and map iteration order
                    // decides which that is.
                    mThirdPayType = content.mPayWallet.type;
                    mTirdPayWayName = content.mPayWallet.name;
                } else {
                    if (content.mPayWallet.isElectVoucher) {//是电子钱包
                        hasRechargeWallet = true;
                        // Only the most recent voucher wallet's group amount is kept, not a sum.
                        moneySelectRechargeWallet = new BigDecimal(content.mPayWallet.number);
                    } else {
                        isSelectOneRechargeWallet = true;
                    }
                    //汇总钱包的总金额
                    BigDecimal ye = new BigDecimal(content.mPayWallet.balance);
                    BigDecimal huilv = new BigDecimal(content.mPayWallet.ratio);
                    // Dividing with only a rounding mode keeps the balance's scale and rounds
                    // down. Example: balance 10.50, ratio 2 gives 5.25; balance 10, ratio 3 gives
                    // 3.
                    totalWalletMoney = totalWalletMoney.add(ye.divide(huilv, BigDecimal.ROUND_DOWN));

                    if (content.mPayWallet.isEdit == 1) {//需要输入 is_edit
                        if (!TextUtils.isEmpty(content.mPayWallet.input)) {//用户输入不为空
                            BigDecimal rakeIn = new BigDecimal(content.mPayWallet.input);
                            BigDecimal maxPayNum = TextUtils.isEmpty(content.mPayWallet.maxPayNum) ? new BigDecimal(0) : new BigDecimal(content.mPayWallet.maxPayNum);
                            BigDecimal minpayNum = new BigDecimal(content.mPayWallet.minPayNum);
                            // Limits apply when either bound is positive; the maximum bound is
                            // only checked when one was given.
                            if (minpayNum.compareTo(new BigDecimal(0)) > 0 || maxPayNum.compareTo(new BigDecimal(0)) > 0) {//存在限额的情况
                                if (rakeIn.compareTo(minpayNum) < 0 || (!TextUtils.isEmpty(content.mPayWallet.maxPayNum) && rakeIn.compareTo(maxPayNum) > 0)) {//小于最小使用额度或大于最大使用额度
                                    showResult(String.format(getString(R.string.wallet_limit_sug), minpayNum.toString(), maxPayNum.toString()));
                                    return false;
                                } else {
                                    // An accepted input is converted by the ratio and the loop
                                    // moves to the next wallet.
                                    realPayMoneySelect = realPayMoneySelect.add(rakeIn.divide(huilv, BigDecimal.ROUND_DOWN));//钱包实际的付款金额 ratio
                                    continue;
                                }

                            } else {//不存在限额的情况
                                realPayMoneySelect = realPayMoneySelect.add(rakeIn.divide(huilv, BigDecimal.ROUND_DOWN));
                                continue;
                            }

                        } else {//用户没有输入
                            BigDecimal maxPayNum = TextUtils.isEmpty(content.mPayWallet.maxPayNum) ? new BigDecimal(0) : new BigDecimal(content.mPayWallet.maxPayNum);
                            BigDecimal minpayNum = new BigDecimal(content.mPayWallet.minPayNum);
                            // An empty input is allowed only when the minimum is zero. A balance
                            // below the minimum counts in full, without any input. Example:
                            // minimum 20, balance 15, ratio 1 adds 15.
                            if (ye.compareTo(minpayNum) >= 0) {//余额≥最小使用额度
                                if (minpayNum.compareTo(new BigDecimal(0)) == 0) {//最小额度为0可以不输入
                                    realPayMoneySelect = realPayMoneySelect.add(new BigDecimal(0));//钱包实际的付款金额 ratio
                                    continue;
                                } else {
                                    showResult(getString(R.string.pay_check_uninput));
                                    return false;
                                }
                            } else {//余额＜最小使用额度
                                realPayMoneySelect = realPayMoneySelect.add(ye.divide(huilv, BigDecimal.ROUND_DOWN));//钱包实际的付款金额 ratio
                                continue;
                            }
                        }
                    } else {//不需要用户输入--采取最大额度的规则
                        BigDecimal maxPayNum = TextUtils.isEmpty(content.mPayWallet.maxPayNum) ? new BigDecimal(0) : new BigDecimal(content.mPayWallet.maxPayNum);
                        // Wallets without input use their maximum when it is positive; otherwise
                        // they use their whole balance, both divided by the ratio.
                        if (maxPayNum.compareTo(new BigDecimal(0)) > 0) {//最大使用额度＞0
                            realPayMoneySelect = realPayMoneySelect.add(maxPayNum.divide(huilv, BigDecimal.ROUND_DOWN));
                            continue;
                        } else {
                            realPayMoneySelect = realPayMoneySelect.add(ye.divide(huilv, BigDecimal.ROUND_DOWN));
                            continue;
                        }
                    }
                }
            }
            // With a channel selected, the channel is expected to pay any remainder, so the amount
            // checks below are skipped.
            if (hasThird) {//选了第三方支付方式
                //不需要判断
            } else {
                mThirdPayType = null;
                mTirdPayWayName = null;
                // True only when every selected wallet is an electronic voucher; then the amount
                // needed is that voucher group's amount rather than the order total.
                boolean hasOnlyRechargeWallet = (hasRechargeWallet && !isSelectOneRechargeWallet);
                Log.d(TAG, hasRechargeWallet + ", " + isSelectOneRechargeWallet + ", " + hasThird + ", " + moneySelectRechargeWallet + ", " + totalWalletMoney + "," + realPayMoneySelect);

                if (!hasOnlyRechargeWallet) {
                    moneySelectRechargeWallet = moneyTotal;
                }
                //如果没有第三方支付的话，就判断当前的代金券+余额是否够用
                if (moneySelectRechargeWallet.compareTo(totalWalletMoney) > 0) {
                    // The needed amount is more than all selected balances together; Yes opens
                    // recharge, except when only vouchers were selected.
                    MyAlertDialog dialog = new MyAlertDialog(this, getString(R.string.pay_check_balance));
                    dialog.setonclick(new MyAlertDialog.Onclick() {
                        @Override
                        public void Yes() {
                            if (hasOnlyRechargeWallet) {//只选择了充值钱包
                            } else {//只选择了充值和储值钱包
                                ActivityRouter.startActivity(PaymentOptions.this, "com.welvozo.app.my.Recharge");
                            }
                            dialog.dismiss();
                        }

                        @Override
                        public void No() {
                            dialog.dismiss();
                        }
                    });
                    dialog.setNoBtnGone();
                    dialog.show();
                    return false;
                }
                //所有钱包的总额是否够用
                if (moneySelectRechargeWallet.compareTo(realPayMoneySelect) > 0) {
                    // The balances would cover the amount, but the amounts actually used by the
                    // selected wallets do not.
                    MyAlertDialog dialog = new MyAlertDialog(this, getString(R.string.pay_check_realbalance));
                    dialog.setonclick(new MyAlertDialog.Onclick() {
                        @Override
                        public void Yes() {
                            dialog.dismiss();
                        }

                        @Override
                        public void No() {
                            dialog.dismiss();
                        }
                    });
                    dialog.setNoBtnGone();
                    dialog.show();
                    return false;
                }
            }
            // Channel-only payment still holds when voucher wallets are also checked, since only
            // non-voucher wallets clear it.
            if (!isSelectOneRechargeWallet && hasThird)
                mOnlyThirdPay = true;
            else
                mOnlyThirdPay = false;

        } else {
            // With no rule groups drawn, the rule is reported as invalid.
            showResult(getString(R.string.pay_check_rule_error));
            return false;
        }


        return true;
    }

    public interface SetPayPwdListner {
        void hasSetPayPwd(boolean hasSetPayPwd);
    }

    /**
     * Fetches the user profile and tells the listener whether a payment password is set, based on
     * whether the password field is empty.
     */
    private void getUserInfo(SetPayPwdListner listner) {
        Consumer<Result<UserInfo>> userInfoLet = (result) -> {
            hideProgress();
            if (result != null && result.isSuccess()) {
                UserInfo userInfo = result.getData();
                if (TextUtils.isEmpty(userInfo.getPay_password())) {
                    listner.hasSetPayPwd(false);
                } else {
                    listner.hasSetPayPwd(true);
                }
            } else {
                showErrorResult(result);
            }
        };
        showProgress();
        mRepository.getUserInfo(null, null, userInfoLet);
    }

    /**
     * Offers to open the payment password screen; No only closes the dialog.
     */
    private void showSetPwdAlert() {
        MyAlertDialog dialog = new MyAlertDialog(this, getString(R.string.no_pay_pwd_alert));
        dialog.setYesText(getString(R.string.set_pay_pwd));
        dialog.setonclick(new MyAlertDialog.Onclick() {
            @Override
            public void Yes() {
                ActivityRouter.startActivity(PaymentOptions.this, "com.welvozo.app.my.PaymentPassword");
                dialog.dismiss();
            }

            @Override
            public void No() {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Channel-only payments go straight to doPay; other payments continue only when the check
     * reports that a payment password exists.
     */
    private void pay() {
        if (mOnlyThirdPay) {
            doPay();
        } else {
            new PayPwdCheckUtil(this).checkPayPwd(new PayPwdCheckUtil.SetPayPwdListner() {
                @Override
                public void hasSetPayPwd(boolean hasSetPayPwd) {
                    if (hasSetPayPwd) {
                        doPay();
                    }
                }
            }, true);
        }
    }

    /**
     * Channel-only payments skip the dialog and pass an empty password straight to the watcher.
     */
    private void showPwdAlert(final PwdInputDialog.PwdWatcher wather) {
        if (mOnlyThirdPay) {
            wather.onPwdComplete("");
        } else {
            PwdInputDialog.newInstance(this).show(wather);
        }
    }

    /**
     * Once a password is given, builds the payOrder parameters from mSelectedWallet and submits
     * them. For a selected channel with a returned trade number it opens that channel's client;
     * otherwise it treats the order as paid.
     */
    private void doPay() {
        PwdInputDialog.PwdWatcher watcher = new PwdInputDialog.PwdWatcher() {
            @Override
            public void onPwdComplete(String pwd) {
                // The password field is sent as the value returned by this call for the entered
                // password, an empty string included.
                String useElecWallet = EAICoderUtil.getRSAPublicCode(pwd);
                Map<String, String> params = new HashMap<>();
                params.put(PARAMS_KEY_PAY_NAME, mOrderType);
                params.put(PARAMS_KEY_PAY_IDS, mPayRule.ids);
                params.put(PARAMS_KEY_PWD_SET, useElecWallet);
                StringBuffer sb = new StringBuffer();

                for (WalletContent w : mSelectedWallet) {
                    if (!w.mPayWallet.isThird) {
                        // Status 1 wallets are keyed by rule id alone, while other wallets add
                        // their type to the key. Example: type "money", rule "r1" gives
                        // "wallet_check_r1" for status 1 and "wallet_money_check_r1" otherwise,
                        // each with value "money".
                        params.put(w.mPayWallet.status == 1 ? PARAMS_KEY_CHECK_SINGLE + w.mPayWallet.ruleId : PARAMS_KEY_CHECK_WALLET + w.mPayWallet.type + PARAMS_KEY_CHECK_TYPE + w.mPayWallet.ruleId, w.mPayWallet.type);
                        if (w.mPayWallet.isEdit == 1) {
                            // Input wallets also send their amount, or "0" when nothing was typed.
                            params.put(PARAMS_KEY_CHECK_WALLET + w.mPayWallet.type + PARAMS_KEY_CHECK_LURU + w.mPayWallet.ruleId, !TextUtils.isEmpty(w.mPayWallet.input) ? w.mPayWallet.input : "0");
                        }
                        if (w.mPayWallet.isElectVoucher) {
                            sb.append(w.mPayWallet.type + ",");
                        }
                    } else {
                        params.put(PARAMS_KEY_THIRD_PAY, w.mPayWallet.type);
                    }
                }
                // The trailing comma is cut off. Example: "a,b," is sent as "a,b".
                if (!TextUtils.isEmpty(sb)) {
                    params.put(PARAMS_KEY_USE_ELECT, sb.substring(0, sb.length() - 1));
                }

                showProgress();
                mRepository.payOrder(params, (result) -> {
                    if (result != null && result.isSuccess()) {
                        payParams = result.getData();
                        // The progress dialog stays shown while a channel client runs; the result
                        // listener or paySuccess hides it.
                        if (!TextUtils.isEmpty(mThirdPayType) && payParams != null && !TextUtils.isEmpty(payParams.out_trade_no)) {//需要调第三方支付方式
                            payParams.payWayName = mTirdPayWayName;
                            if (mThirdPayType.equals("ZhiFuBaoApp")) {
                                AliPay.createInstance(PaymentOptions.this, mPayResultListener).pay(payParams);
                            } else if (mThirdPayType.equals("WeiXinApp")) {
                                WxPay.getInstance(PaymentOptions.this).pay(payParams, mPayResultListener);
                            } else if (mThirdPayType.equals("UnionPayApp")) {
                                UnionPay.createInstance(PaymentOptions.this).pay(payParams, mPayResultListener);
                            } else if (mThirdPayType.equals("Tianfubao")) {//天付宝支付
                                TianFuPay.createInstance(PaymentOptions.this).pay(payParams, mPayResultListener);
                            } else if (!TextUtils.isEmpty(payParams.pay_link)) {
                                // Any other channel type is paid through a web page when the
                                // server returned a pay link.
                                WebPay.createInstance(PaymentOptions.this).pay(payParams, mPayResultListener);
                            } else {
                                showResult(getString(R.string.recharge_pay_way_error));
                                hideProgress();
                            }
                        } else {
                            // Without a channel the order is treated as paid, passing the
                            // group-buy active id when the response holds one.
                            paySuccess(payParams != null && payParams.getPay_data() != null ? payParams.getPay_data().getActive_id() : null);
                        }

                    } else {
                        hideProgress();
                        showErrorResult(result);
                    }
                });
            }
        };
        showPwdAlert(watcher);
    }

    /**
     * Asks the server for the status of the last trade; when isNext is true, one failed check is
     * retried once after 2000 ms, and a second failure shows the server's message and closes the
     * screen.
     */
    private void confirmPayResult(boolean isNext) {
        showProgress();
        mRepository.getPayStatus(this.payParams.out_trade_no, (result) -> {
            if (result != null && result.isSuccess()) {
                paySuccess(null);
            } else {
                if (isNext) {
                    new Handler().postDelayed(() -> confirmPayResult(false), 2000);
                } else {
                    hideProgress();
                    showResult(result.getInfo());
                    finish();
                }
            }
        });
    }

    private ScheduledExecutorService scheduledExecutorService;

    /**
     * Stops the scheduled executor when one exists; it runs on every payment result and when the
     * activity is destroyed.
     */
    private void clearMyWXResult() {
        if (scheduledExecutorService != null) {
            scheduledExecutorService.shutdown();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        clearMyWXResult();
    }

    /**
     * Hides progress, confirms payment and opens a follow-up page, then always closes this screen.
     * A non-empty active id always leads to the group-buy order page; otherwise the source page
     * decides.
     */
    private void paySuccess(String active_id) {
        hideProgress();
        showResult(getString(R.string.pay_success));

        if (active_id != null && !TextUtils.isEmpty(active_id)) {
            Web.startWebActivity(this, HttpMethods.BASE_SITE + "/wap/#/groupbuy/order", "拼团订单", null);
        } else {
            // When opened from the order list, the screen just returns RESULT_OK to its caller and
            // opens nothing.
            if (!TextUtils.isEmpty(mFromPage) && mFromPage.equals(FROM_PAGE_ORDERS)) {
                setResult(Activity.RESULT_OK);
            } else if (!TextUtils.isEmpty(mFromPage) && mFromPage.equals(FROM_PAGE_USER)) {
                intent = ActivityRouter.getIntent(this, "com.welvozo.app.my.Consumption");
                intent.putExtra("wallet_type", KEY_MONEY);
                intent.putExtra("wallet_title", getString(R.string.app_string_169));
                startActivity(intent);
            } else if (!TextUtils.isEmpty(mFromPage) && mFromPage.equals(FROM_PAGE_OFFLINE)) {
                // Offline payments open the quick-pay record list for "quick_order" and a coupon
                // page for other types.
                if (mOrderType.equals("quick_order")) {
                    intent = ActivityRouter.getIntent(this, "com.welvozo.app.my.QuikPayRecordActivity");
                } else {
                    intent = Web.getIntentWebActivity(this, HttpMethods.BASE_SITE + "/wap/#/offline/coupons?orderStatus=1", getString(R.string.app_string_170), null);
                }
                startActivity(intent);
            } else if (!TextUtils.isEmpty(mFromPage) && mFromPage.equals(FROM_PAGE_ZHONGCHOU)) {
                Web.startWebActivity(this, HttpMethods.BASE_SITE + "/wap/#/crowdfund/order/list", getString(R.string.common_string_72), null);
            } else if (!TextUtils.isEmpty(mFromPage) && mFromPage.equals(FROM_PAGE_SAOMAGOU)) {
                Web.startWebActivity(this, HttpMethods.BASE_SITE + "/wap/#/offline/takeout/order/list", getString(R.string.offline_order), null);
            } else if (!TextUtils.isEmpty(mFromPage) && mFromPage.equals(FROM_PAGE_GROUP)) {
                if (active_id != null && !TextUtils.isEmpty(active_id)) {
                    Web.startWebActivity(this, HttpMethods.BASE_SITE + "/wap/#/groupbuy/order", "拼团订单", null);
                } else {
                    intent = ActivityRouter.getIntent(this, "com.welvozo.app.my.Orders");
                    intent.putExtra("pd", 2);
                    startActivity(intent);
                }
            } else {//订单页面
                // With no known source page, only "orders" opens the order list: pd 4 for orders
                // without delivery, pd 2 otherwise.
                if (mOrderType.equals("orders")) {
                    intent = ActivityRouter.getIntent(this, "com.welvozo.app.my.Orders");
                    if (this.mIsNoSendProduct) {//虚拟商品
                        intent.putExtra("pd", 4);
                    } else {
                        intent.putExtra("pd", 2);
                    }
                    startActivity(intent);
                }
            }

        }


        finish();
    }


    /**
     * Links a wallet with its row's checkbox and input field; the checkbox state is the selection
     * that checkSelect, judgeMixWallet and the resets read and change.
     */
    private class WalletContent {
        public OrderPayRule.PayWallet mPayWallet;
        public EditText mEditText;
        public CheckBox mCheckBox;
    }

    /**
     * Pay runs validation and payment only when checkSelect passes; friend pay shares a payment
     * request instead of paying.
     */
    @Override
    public void onClick(View view) {

        int id = view.getId();
        if (id == R.id.pay) {
            if (checkSelect()) {
                pay();
            }
        } else if (id == R.id.friend_pay) {
            AppShare appShare = new AppShare(PaymentOptions.this);
            // A TreeMap keeps the share parameters sorted by key; the order id comes from the
            // intent, not from the rule.
            Map<String, Object> orderParams = new TreeMap<>();
            orderParams.put("type", "daifu");
            orderParams.put(PARAMS_KEY_PAY_NAME, mOrderType);
            orderParams.put(PARAMS_KEY_PAY_IDS, this.mId);
            appShare.showPay(orderParams, new ShareListener() {
                @Override
                public void shareSuccess() {
                }

                @Override
                public void shareFailure(UiError e) {
                }

                @Override
                public void shareCancel() {
                }
            });
        }
    }


    /**
     * Shares a link through the in-app share client when a share app id is stored, and otherwise
     * as plain text through AndroidShare.
     */
    private void share(ShareData shareData) {
        androidShare = new AndroidShare(PaymentOptions.this);

        if (SpUtil.getShareWXAppid() != null && !TextUtils.isEmpty(SpUtil.getShareWXAppid())) {
            WxShareInstance wxShareInstance = new WxShareInstance(PaymentOptions.this, SpUtil.getShareWXAppid());
            if (!TextUtils.isEmpty(shareData.logo)) {
                // The callback stores the loaded image in the bitmap field and shrinks it to 48 by
                // 48.
                GlideUtil.showImg(this, shareData.logo, null, bmp -> {
                    if (bmp != null) {
                        bitmap = bmp;
                    }
                    if (bitmap != null && bitmap.getByteCount() > 0) {
                        bitmap = ImageUtil.zoomBitmap(bitmap, 48, 48);
                    }
                });
            }
            // The current value of the bitmap field is sent, so the image depends on whether the
            // logo callback has already run.
            wxShareInstance.shareWeb(3, shareData.title, shareData.content, shareData.getUrl(), bitmap,
                    PaymentOptions.this, new ShareListener() {
                        @Override
                        public void shareSuccess() {
                        }

                        @Override
                        public void shareFailure(UiError e) {
                        }

                        @Override
                        public void shareCancel() {
                        }
                    });
        } else {
            androidShare.shareWeChatFriend(shareData.title + shareData.content, shareData.getUrl(), AndroidShare.TEXT, null);
        }
    }


    /**
     * Any touch-down hides the soft keyboard for the focused view, then the event is dispatched as
     * usual.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
                managerInput.hideSoftInputFromWindow(getCurrentFocus()
                        .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Every result is handed to the UnionPay client, whatever the request or result code.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        UnionPay.handleResultData(data);
    }
}
