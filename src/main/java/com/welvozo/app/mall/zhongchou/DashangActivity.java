/*
 * Lets the user pick an amount to give to one product, then creates an order for it and hands over
 * to the payment screen. The product id and name come from intent extras, read before the layout
 * is set. initView binds the views, wires the grid adapter, the agreement toggle and the submit
 * button, and observes two LiveData of DashangViewModel; initData asks for the preset amounts. The
 * chosen amount lives in num, which both the preset list and the adapter's callback overwrite, and
 * submit reads whatever it holds last.
 */
package com.welvozo.app.mall.zhongchou;

import android.arch.lifecycle.Observer;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welvozo.app.ActivityRouter;
import com.welvozo.app.mall.PaymentOptions;
import com.welvozo.app.mall.adapter.DashangAdapter;
import com.welvozo.app.mall.bean.ConfirmOrdersBean;
import com.welvozo.app.mall.util.ToastUtil;
import com.welvozo.app.mvvm.base.BaseActivity;
import com.welvozo.app.shop.R;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * 打赏设置
 * */
public class DashangActivity extends BaseActivity<DashangViewModel> {
    /**
     * These view fields are package-visible because DashangActivity_ViewBinding assigns them
     * directly.
     */
    TextView productName;
    RecyclerView mRvContent;
    ImageView registerAgree;
    TextView registerRules;
    TextView productSumPrice;
    TextView btnSubmit;
    /**
     * Agreement starts accepted; each tap on registerAgree flips it.
     */
    private boolean xieyi = true;
    private String productId;
    private String pName;
    private String num;
    private Intent intent;
    private DashangAdapter mAdapter;

    @Override
    public int initContentView(Bundle bundle) {
        productId = getIntent().getStringExtra("product_id");
        pName = getIntent().getStringExtra("product_name");
        return R.layout.activity_dashang;
    }

    @Override
    public void initView(View rootView) {
        super.initView(rootView);
        // Must run before productName is used, because the view fields stay null until the binding
        // assigns them.
        ButterKnife.bind(this);
        productName.setText(pName);

        mAdapter = new DashangAdapter(this);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        mRvContent.setLayoutManager(gridLayoutManager);
        mRvContent.setNestedScrollingEnabled(true);
        mRvContent.setAdapter(mAdapter);
        // Whenever the adapter reports a chosen price, it becomes the amount to submit and is
        // shown as the total.
        mAdapter.getSum((price) -> {
            num = price;
            productSumPrice.setText(num);
        });
        btnSubmit.setOnClickListener(v -> {
            if (!xieyi) {
                ToastUtil.showToast("请先阅读并同意协议");
                return;
            }
            // Agreement is checked first, then the amount: null, empty, "0" or "-5" are rejected,
            // while "12.50" passes.
            if (TextUtils.isEmpty(num)||new BigDecimal(num).signum()<=0) {
                ToastUtil.showToast("请输入打赏金额");
                return;
            }
            Map<String, String> hashMap = new TreeMap<>();
            hashMap.put("product_id", productId);
            hashMap.put("price", num);
            getViewModel().creatOrder(hashMap);
        });
        // On a created order, opens PaymentOptions with its order id and then finishes, so Back
        // does not return to this screen.
        getViewModel().observe(getViewModel().creatOrder, new Observer<ConfirmOrdersBean>() {
            @Override
            public void onChanged(ConfirmOrdersBean response) {
                if (response != null) {
                    intent = new Intent(DashangActivity.this, PaymentOptions.class);
                    intent.putExtra("id", response.getOrder_id());
                    intent.putExtra("orderType", "collect_orders");
                    intent.putExtra("money","");
                    intent.putExtra(PaymentOptions.KEY_PARAMS_FROM_PAGE, PaymentOptions.FROM_PAGE_ZHONGCHOU);
                    startActivity(intent);
                    finish();
                }
            }
        });
        getViewModel().observe(getViewModel().getZhongCollectreward, new Observer<List<String>>() {
            @Override
            public void onChanged(List<String> response) {
                // The first preset becomes the default amount before any tap, and one empty entry
                // is then appended as an extra last item. For example, ["10","20","50"] gives num
                // "10" and four grid cells.
                if (response.size() > 0) {
                    num = response.get(0);
                }
                response.add("");
                mAdapter.bind(response);
                mRvContent.getAdapter().notifyDataSetChanged();
            }
        });
        registerAgree.setOnClickListener(v -> {
            xieyi = !xieyi;
            if (xieyi) {
                registerAgree.setImageResource(R.mipmap.dashangxieyi_bg);
            } else {
                registerAgree.setImageResource(R.mipmap.dashangxieyi_bg2);
            }
        });
        registerRules.setOnClickListener(v -> {
            // The route is looked up by class name, and this local intent hides the intent field.
            Intent intent = ActivityRouter.getIntent(this, "com.welvozo.app.my.AgreementWeb");
            intent.putExtra("title", "支持者协议");
            intent.putExtra("type", "collect_support");
            startActivity(intent);
        });

    }

    @Override
    public void initData() {
        super.initData();
        addSubscription(subscribeEvents());
        getViewModel().getZhongCollectreward();
    }
}
