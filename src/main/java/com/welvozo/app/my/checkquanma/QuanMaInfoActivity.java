/*
 * Shows the details of one ticket and lets the user send a use request for it. initParam reads the
 * ticket number from the intent. initData registers observers on QuanMaViewModel's two LiveData
 * fields, wires the buttons and then requests the ticket info. The info observer fills the views
 * through showInfo, and the use-result observer shows a toast and closes the screen. Confirming
 * asks in a dialog first, and it does nothing until a bean has arrived.
 */
package com.welvozo.app.my.checkquanma;

import android.arch.lifecycle.Observer;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;

import com.welvozo.app.R;
import com.welvozo.app.base.view.RoundImageView;
import com.welvozo.app.mvvm.base.BaseActivity;
import com.welvozo.app.my.beans.QuanMaInfoBean;
import com.welvozo.app.ui.view.TitleBarView;
import com.welvozo.app.utils.GlideUtil;
import com.welvozo.app.utils.TimeUtil;

public class QuanMaInfoActivity extends BaseActivity<QuanMaViewModel> {
    /**
     * Intent extra key shared with CheckQuanMaActivity, which puts the trimmed ticket number under
     * it.
     */
    public static final String KEY_TICKET_NO = "ticket_no";

    @BindView(R.id.title_bar)
    TitleBarView mTitleBar;
    @BindView(R.id.order_no)
    TextView mOrderNo;
    @BindView(R.id.order_user)
    TextView mOrderUser;
    @BindView(R.id.order_time)
    TextView mOrderTime;
    @BindView(R.id.order_status)
    TextView mOrderStatus;
    @BindView(R.id.order_money)
    TextView mOrderMoney;
    @BindView(R.id.product_img)
    RoundImageView mProductImg;
    @BindView(R.id.product_name)
    TextView mProductName;
    @BindView(R.id.product_price)
    TextView mProductPrice;
    @BindView(R.id.cancel_btn)
    Button mCancelBtn;
    @BindView(R.id.confirm_btn)
    Button mConfirmBtn;
    /**
     * Set by showInfo on each tickInfoLiveData update and null before the first one; the confirm
     * button checks it so it stays inert until info has arrived.
     */
    private QuanMaInfoBean mMaInfoBean;

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_quanmainfo;
    }

    private String mTicketNo;

    @Override
    public void initParam() {
        mTicketNo = getIntent().getStringExtra(KEY_TICKET_NO);
        // A missing or empty ticket number closes the screen and shows an error toast.
        if (TextUtils.isEmpty(mTicketNo)){
            finish();
            showToast(R.string.quanma_info_error);
        }
    }

    @Override
    public void initView(View view) {
        super.initView(view);
    }

    @Override
    public void initData() {
        mCancelBtn.setOnClickListener(view -> finish());

        // Any value delivered here counts as success, whatever its content, because the result is
        // never inspected.
        getViewModel().observe(getViewModel().useTickResultLiveData, new Observer<Object>() {
            @Override
            public void onChanged(Object result) {
                showToast(R.string.quanm_operate_success);
                finish();
            }
        });

        mConfirmBtn.setOnClickListener(view -> {
            if (mMaInfoBean==null)
                return;
            // The first listener is the positive action and sends the use request with the same
            // ticket number that loaded the info; the second listener only closes the dialog.
            showAlertDialog(getString(R.string.quma_check_alert), view1 -> {
                dismissDialog();
                getViewModel().useTickInfo(mTicketNo);
                dismissDialog();
            }, view1 -> {
                dismissDialog();
            });
        });

        getViewModel().observe(getViewModel().tickInfoLiveData, new Observer<QuanMaInfoBean>() {
            @Override
            public void onChanged(QuanMaInfoBean bean) {
                showInfo(bean);
            }
        });

        // Runs last, after both observers and all listeners are registered, so the response has an
        // observer waiting for it.
        getViewModel().getTickInfo(mTicketNo);
    }

    /**
     * Stores the bean before the null check, so a null result resets mMaInfoBean and the confirm
     * button goes inert again; a missing order or product leaves those views with their earlier
     * text.
     */
    private void showInfo(QuanMaInfoBean bean) {
        this.mMaInfoBean = bean;
        if (bean==null)
            return;
        if (bean.order != null) {
            mOrderNo.setText(bean.order.order_no);
            mOrderUser.setText(bean.order.username);
            // Multiplying by 1000L scales w_time in long arithmetic, so 1600000000 gives
            // 1600000000000, which is beyond int range.
            mOrderTime.setText(TimeUtil.getYYYYMMddHHMM(bean.order.w_time * 1000L));
            mOrderMoney.setText(bean.order.sell_price_total);
        }

        // Set outside the order check, so the status updates even when bean.order is null.
        mOrderStatus.setText(bean.orderStatus);

        if (bean.product != null) {
            GlideUtil.showImg(this,bean.product.image,mProductImg);
            mProductName.setText(bean.product.product_name);
            mProductPrice.setText("￥"+bean.product.sell_price);
        }
    }
}
