/*
 * Shows, read-only, the invoice filed for an order. onCreate takes the order number from the
 * orderno extra, binds the views and calls getData. getData asks the server for that order's
 * invoice and writes the fields to the text views on the main thread. For type 1 it fills the
 * order number and header and hides the rows used only by type 2. For type 2 it fills every text
 * view and leaves all rows as the layout has them.
 */
package com.welvozo.app.invoice;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.welvozo.app.base.base.BaseActivity;
import com.welvozo.app.base.fragment.mall.api.MallApi;
import com.welvozo.app.base.fragment.mall.catcherror.BaseSubscriber;
import com.welvozo.app.base.fragment.mall.model.BaseEntity;
import com.welvozo.app.invoice.bean.InvoiceBean;
import com.welvozo.app.shop.R;
import com.welvozo.app.ui.view.TitleBarView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

import java.util.HashMap;
import java.util.Map;

/**
 申请发票订单详情
 */
public class InvoiceDetilActivity extends BaseActivity {
    TitleBarView title_bar;
    //单位
    LinearLayout lin_dh;
    LinearLayout lin_dz;
    LinearLayout lin_zh;
    LinearLayout lin_yh;
    LinearLayout lin_sh;
    //分割线
    View line;
    //订单号
    TextView text_orderno;
    //发票类型
    TextView text_type;
    //发票抬头
    TextView text_tt;
    //税号
    TextView text_sh;
    //开户银行
    TextView text_kh;
    //银行账号
    TextView text_zh;
    //公司地址
    TextView text_dz;
    //电话
    TextView text_dh;

    //订单ID
    String orderNo;
    MallApi mallApi=new MallApi();
    private CompositeDisposable mCompositeDisposable=new CompositeDisposable();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_invoicedetil);
        // If the extra is absent, orderNo stays null and getData still sends it as order_no.
        if (getIntent().getStringExtra("orderno")!=null){
            //订单ID
            orderNo=getIntent().getStringExtra("orderno");
        }
        // Binding comes after the intent is read but before getData, whose callback writes to the
        // bound views.
        unbinder= ButterKnife.bind(this);
        title_bar.setOnTitleBarClickListener(new TitleBarView.TitleBarClickListener() {
            @Override
            public void leftClick() {
                finish();
            }

            @Override
            public void rightClick() {

            }
        });
        getData();
    }

    /**
     * 获取发票信息
     */
    private void getData() {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("order_no",orderNo);
        // A status other than 1 shows the server's info and leaves the text views untouched.
        mallApi.getOrderInvoiceDetil(params).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseSubscriber<BaseEntity>(this,mCompositeDisposable) {
            @Override
            public void onNexts(BaseEntity baseEntity) throws Exception {
                if (baseEntity.getStatus()==1){
                    // A null data is written by Gson as null and parsed back to null, so bean is
                    // null and nothing is shown.
                    InvoiceBean bean=new Gson().fromJson(new Gson().toJson(baseEntity.getData()),InvoiceBean.class);
                    if (bean!=null){
                        // A type other than 1 or 2 leaves text_type and every field unset.
                        if (bean.type==1){ //个人
                            text_type.setText(R.string.gr);
                            text_orderno.setText(bean.order_no);
                            text_tt.setText(bean.header);
                            showGr();
                        }else if (bean.type==2){
                            text_type.setText(R.string.dw);
                            showDw(); //公司 反显
                            text_orderno.setText(bean.order_no);
                            text_tt.setText(bean.header);
                            text_sh.setText(bean.tax_no);
                            text_kh.setText(bean.bank_name);
                            text_zh.setText(bean.bank_account);
                            text_dz.setText(bean.license_address);
                            text_dh.setText(bean.company_phone);
                        }
                    }
                } else
                    showMsg(baseEntity.getInfo());
            }
        });
    }

    /**
     * 个人详情
     */
    private void showGr() {
        // Hides the five rows used by type 2 and the divider line; nothing in this class shows
        // them again.
        lin_dh.setVisibility(View.GONE);
        lin_sh.setVisibility(View.GONE);
        lin_dz.setVisibility(View.GONE);
        lin_yh.setVisibility(View.GONE);
        lin_zh.setVisibility(View.GONE);
        line.setVisibility(View.GONE);
    }

    /**
     * 公司详情
     */
    private void showDw() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposes the composite handed to the subscriber in getData, which ends whatever was
        // added to it.
        if (mCompositeDisposable!=null)
            mCompositeDisposable.dispose();
    }
}
