/*
 * Takes a payment amount at a shop, works out the share that the discount covers and the amount
 * still owed, and creates a quick order before handing off to PaymentOptions. onCreate reads the
 * shop id, the percentage extra, the type and an optional JSON shop description from the Intent,
 * and turns the percentage into the multiplier zhekou. initView fills the shop header, and
 * initData attaches watchers so every edit of either amount field reruns calMoney. calMoney stores
 * the amount due in needpay and turns the submit listener on or off, and the submit branch of
 * onClick sends the order and passes needpay on. A successful payment result closes the screen,
 * first opening the coupons web page when type is 1.
 */
package com.welvozo.app.mall;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.welvozo.app.base.fragment.mall.api.MallApi;
import com.welvozo.app.base.fragment.mall.catcherror.BaseSubscriber;
import com.welvozo.app.base.fragment.mall.model.BaseEntity;
import com.welvozo.app.base.model.http.config.HttpMethods;
import com.welvozo.app.mall.bean.BusinessDetailBean;
import com.welvozo.app.mall.bean.QuickOrderEntity;
import com.welvozo.app.my.Web;
import com.welvozo.app.my.view.CircularImage;
import com.welvozo.app.shop.R;
import com.welvozo.app.ui.view.TitleBarView;
import com.welvozo.app.utils.GlideUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

import java.math.BigDecimal;
import java.util.Map;
import java.util.TreeMap;

public class CashierActivity extends BaseActivity implements View.OnClickListener {


    TitleBarView titleBar;
    ImageView joinMoneyCheck;
    TextView helpPayName;
    TextView helpPayMoney;
    TextView needpayMoney;
    LinearLayout notJoinMoneyLin;
    private Button btnSubmit;
    EditText joinMoney;
    EditText notJoinMoney;
    CircularImage businessLogo;
    TextView businessName;
    TextView businessCode;


    /**
     * Multiplier applied to the discount-eligible part of the amount: 1 minus
     * quick_percent_pay/100, or 0 when the extra is missing or not a number, in which case nothing
     * is deducted.
     */
    private BigDecimal zhekou;
    private String quikpay;
    private BusinessDetailBean mEntity;
    private Gson gson = new Gson();
    private MallApi mApi;
    private String shopNo;

    private final int REQUST_CODE_PAY = 400;
    private String order_id;
    /**
     * Amount due as last computed by calMoney, passed to PaymentOptions unchanged; null until the
     * first text change.
     */
    private String needpay;
    /**
     * Read from the Intent (default 0) and sent as supply_type; when it is 1, a successful payment
     * opens the coupons page.
     */
    private int type = 0;
    private CompositeDisposable mCompositeDisposable = new CompositeDisposable();

    @Override
    protected boolean isNeedLogin() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        quikpay = getIntent().getStringExtra("quick_percent_pay");
        String data = getIntent().getStringExtra("data");
        shopNo = getIntent().getStringExtra("shopId");
        type = getIntent().getIntExtra("type",0);
        // The shop JSON is parsed only when the extra is longer than four characters; otherwise
        // mEntity stays null and initView leaves the shop header empty.
        if (data != null && data.length() > 4) {
            mEntity = gson.fromJson(data, BusinessDetailBean.class);
        }
        mApi = new MallApi();
        // The shop id is required: without it the activity finishes before any layout is set.
        if (shopNo == null) {
            finish();
            return;
        }
        // A trailing ".0" is stripped, so "1234.0" becomes "1234" before it is sent as
        // supply_name.
        if (shopNo.endsWith(".0")) {
            shopNo = shopNo.substring(0, shopNo.length() - 2);
        }
        // Example: "20" gives 20/100 = 0.2 and zhekou = 1 - 0.2 = 0.8. Dividing by 100 always
        // gives an exact result, so divide without a rounding mode cannot throw here.
        if (!TextUtils.isEmpty(quikpay)) {
            try {
                BigDecimal bigDecimal = new BigDecimal(quikpay);
                bigDecimal = bigDecimal.divide(new BigDecimal(100));
                BigDecimal sub = new BigDecimal(1);
                zhekou = sub.subtract(bigDecimal);
            } catch (NumberFormatException e) {
                zhekou = new BigDecimal(0);
            }

        } else {
            zhekou = new BigDecimal(0);
        }

        // zhekou is already set when the layout goes in, so it is ready for calMoney.
        setView(R.layout.activity_cashier);

    }

    @Override
    protected void initView() {
        super.initView();
        titleBar = findViewById(R.id.title_bar);
        joinMoneyCheck = findViewById(R.id.join_money_check);
        helpPayName = findViewById(R.id.help_pay_name);
        helpPayMoney = findViewById(R.id.help_pay_money);
        needpayMoney = findViewById(R.id.needpay_money);
        notJoinMoneyLin = findViewById(R.id.not_join_money_lin);
        joinMoney = findViewById(R.id.join_money);
        notJoinMoney = findViewById(R.id.not_join_money);
        businessLogo = findViewById(R.id.business_logo);
        businessName = findViewById(R.id.business_name);
        businessCode = findViewById(R.id.business_code);
        // Only the check image gets the click listener here; the submit button receives it later
        // from calMoney.
        joinMoneyCheck.setOnClickListener(this);
        btnSubmit = (Button) findViewById(R.id.btnSubmit);
        if (mEntity != null) {
            GlideUtil.showImg(this, mEntity.getLogo(), businessLogo);
            businessName.setText(mEntity.getName());
            businessCode.setText("系统编号:" + mEntity.getUsername());
        }
    }

    @Override
    protected void initData() {
        super.initData();
        titleBar.setOnTitleBarClickListener(new TitleBarView.TitleBarClickListener() {
            @Override
            public void leftClick() {
                finish();
            }

            @Override
            public void rightClick() {

            }
        });

        // Both watchers call calMoney after each change, so the totals follow every keystroke in
        // either field.
        joinMoney.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                calMoney();
            }
        });

        notJoinMoney.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                calMoney();

            }
        });
    }

    private void calMoney() {


        // Blank or unparsable fields count as zero.
        String noja = notJoinMoney.getText().toString().trim();
        String zj = joinMoney.getText().toString().trim();
        BigDecimal noj = new BigDecimal(0);
        BigDecimal join = new BigDecimal(0);
        if (!TextUtils.isEmpty(noja)) {

            try {
                noj = new BigDecimal(noja);
            } catch (NumberFormatException e) {
                noj = new BigDecimal(0);
            }
        }

        if (!TextUtils.isEmpty(zj)) {
            try {
                join = new BigDecimal(zj);
            } catch (NumberFormatException e) {
                join = new BigDecimal(0);
            }

        }

        // The non-eligible part may not exceed the total, so it is cut back to the total. The
        // setText call re-enters calMoney through the watcher before this call goes on with noj
        // equal to join.
        if (noj.compareTo(join) > 0) {
            notJoinMoney.setText(zj);
            noj = join;
        }

        // Example with zhekou 0.8, total 100 and non-eligible 20: helpPay = (100 - 20) * 0.8 =
        // 64.0 and need = 100 - 64.0 = 36.0, shown as "¥36.0".
        BigDecimal helpPay = join.subtract(noj);
        helpPay = helpPay.multiply(zhekou);
        BigDecimal need = join.subtract(helpPay);
        needpay = need.toString();
        helpPayMoney.setText("" + helpPay);
        needpayMoney.setText("¥" + needpay);
        // Submit is wired only here, so it has no listener until a text change runs calMoney. The
        // check compares the amount due with zero by value, ignoring its scale.
        if (TextUtils.isEmpty(needpay) || need.compareTo(BigDecimal.ZERO) == 0) {
            btnSubmit.setOnClickListener(null);
        } else {
            btnSubmit.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.join_money_check) {
            // Hiding the non-eligible row also sets its field to "0". Through the watcher this
            // reruns calMoney, so the whole total becomes discount-eligible again. Showing the row
            // leaves the field as it is.
            if (notJoinMoneyLin.getVisibility() == View.VISIBLE) {
                joinMoneyCheck.setImageResource(R.mipmap.c2);

                notJoinMoneyLin.setVisibility(View.GONE);
                notJoinMoney.setText("0");
            } else {
                joinMoneyCheck.setImageResource(R.mipmap.c1);
                notJoinMoneyLin.setVisibility(View.VISIBLE);
            }
        } else if (id == R.id.btnSubmit) {
            // The TreeMap sorts the keys; supply_type goes in as an int, while the other values
            // are strings.
            Map map = new TreeMap<>();
            map.put("supply_name", shopNo + "");
            // pay_total is the raw text of the total, not the computed amount; price_fixed is sent
            // only when its field is non-empty.
            map.put("pay_total", joinMoney.getText().toString().trim() + "");
            String noaText = notJoinMoney.getText().toString().trim();
            if (!TextUtils.isEmpty(noaText)) {
                map.put("price_fixed", noaText);
            }
            map.put("supply_type", type);
            myProgressDialog.show();
            mApi.getQuickOrder(map).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseSubscriber<BaseEntity>(this,mCompositeDisposable) {

                        @Override
                        public void onNexts(BaseEntity entity) {
                            // Dismissed before the status check, so the dialog closes on both
                            // outcomes.
                            myProgressDialog.dismiss();
                            if (entity.getStatus() == 1) {
                                // 解析数据
                                QuickOrderEntity mList = gson.fromJson(gson.toJson(entity.getData()), QuickOrderEntity.class);
                                // The order id and table name from the reply go to PaymentOptions
                                // along with needpay. The activity is started for a result so that
                                // onActivityResult can close this screen.
                                order_id = mList.getOrder_id();
                                Intent intent = new Intent(CashierActivity.this, PaymentOptions.class);
                                intent.putExtra(PaymentOptions.KEY_PARAMS_ID, order_id);
                                intent.putExtra(PaymentOptions.KEY_PARAMS_ORDER_TYPE, mList.getTable_name());
                                intent.putExtra(PaymentOptions.KEY_PARAMS_MONEY, needpay + "");
                                intent.putExtra(PaymentOptions.KEY_PARAMS_FROM_PAGE, PaymentOptions.FROM_PAGE_ORDERS);
                                startActivityForResult(intent, REQUST_CODE_PAY);

                            } else {
                                // Shows the server's info text when there is any, otherwise a
                                // fixed failure message.
                                if (entity != null && !TextUtils.isEmpty(entity.getInfo())) {
                                    toast(entity.getInfo());
                                } else {
                                    toast("支付失败！");
                                }
                            }
                        }
                    });
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK for this request closes the screen; any other result leaves the form open
        // with its values.
        if (resultCode == RESULT_OK && requestCode == REQUST_CODE_PAY) {
            if (type == 1){
                Web.startWebActivity(CashierActivity.this, HttpMethods.BASE_SITE + "/wap/#/offline/coupons", getString(R.string.mall_136), null);
            }
            finish();

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposing the composite handed to each BaseSubscriber releases what it holds when the
        // screen goes away.
        if (mCompositeDisposable != null) {
            mCompositeDisposable.dispose();
        }
    }
}
