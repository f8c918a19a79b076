/*
 * Lets the user fill in invoice details, choosing between the two kinds chosen by radio_gr and
 * radio_dw, and then either submits them for an order or hands them back to the caller. onCreate
 * reads an optional order number, binds the views, and loads previously saved invoice data to
 * prefill the form. The radio group toggles lin_sh and lin_dw. On confirm, onClick validates the
 * fields for the chosen kind. With an order number it posts them through sendInvoice; otherwise it
 * returns an InvoiceBean with result code 4. Both requests share mCompositeDisposable, which
 * onDestroy disposes.
 */
package com.welvozo.app.invoice;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.welvozo.app.base.base.BaseActivity;
import com.welvozo.app.base.fragment.mall.api.MallApi;
import com.welvozo.app.base.fragment.mall.catcherror.BaseSubscriber;
import com.welvozo.app.base.fragment.mall.model.BaseEntity;
import com.welvozo.app.invoice.bean.InvoiceBean;
import com.welvozo.app.shop.R;
import com.welvozo.app.ui.view.ButtonStyle;
import com.welvozo.app.ui.view.TitleBarView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

import java.util.HashMap;
import java.util.Map;

/**
 * 填写发票信息
 */

public class EnterInvoiceActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener,View.OnClickListener {
    private static final String TAG = "EnterInvoiceActivity";
    TitleBarView title_bar;
    RadioButton radio_dw;
    RadioButton radio_gr;
    RadioGroup radio_group;
    ButtonStyle enter;
    ButtonStyle cancel;
    EditText edit_dh;
    EditText edit_dz;
    EditText edit_zh;
    EditText edit_kh;
    EditText edit_sh;
    EditText edit_tt;
    //单位
    LinearLayout lin_sh;
    LinearLayout lin_dw;
    /**
     * Result code used when details are returned instead of sent. A caller can tell it apart from
     * RESULT_OK, which sendInvoice sets after a server success.
     */
    private final int TAKE_INVOICE = 4;
    Intent intent;
    //发票数据
    InvoiceBean invoiceBean=new InvoiceBean();
    //订单ID
    String orderNo;
    MallApi mallApi=new MallApi();
    /**
     * Passed to the BaseSubscriber of both requests and disposed in onDestroy.
     */
    private CompositeDisposable mCompositeDisposable=new CompositeDisposable();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_enterinvoice);
        unbinder=ButterKnife.bind(this);
        // When the extra is missing, orderNo stays null, so onClick returns the bean to the caller
        // instead of calling sendInvoice.
        if (getIntent().getStringExtra("orderno")!=null){
            //订单ID
            orderNo=getIntent().getStringExtra("orderno");
        }
        title_bar.setOnTitleBarClickListener(new TitleBarView.TitleBarClickListener() {
            @Override
            public void leftClick() {
                finish();
            }

            @Override
            public void rightClick() {

            }
        });
        // Listeners are set only after binding, because these fields are null until
        // ButterKnife.bind runs.
        radio_group.setOnCheckedChangeListener(this);
        enter.setOnClickListener(this);
        cancel.setOnClickListener(this);
        // Called last so that the prefill callback finds every view bound and the radio listener
        // already attached.
        getInvoiceData();
    }

    /**
     * Fetches saved invoice data with no parameters and prefills the form on the main thread. Type
     * 1 fills only edit_tt; type 2 fills all six inputs and shows the extra rows; any other type
     * leaves the form as laid out.
     */
    private void getInvoiceData() {
        mallApi.getInvoice(null).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseSubscriber<BaseEntity>(this,mCompositeDisposable) {
            @Override
            public void onNexts(BaseEntity baseEntity) throws Exception {
                if (baseEntity.getStatus()==1){
                    // Status 1 with empty data means nothing is saved, so the form keeps its
                    // layout defaults and invoiceBean keeps its empty instance.
                    if (baseEntity.getData()==null|| TextUtils.isEmpty(baseEntity.getData().toString()))
                        return;
                    // Serialises the untyped data back to JSON and parses that JSON as an
                    // InvoiceBean, which converts it to the typed bean.
                    invoiceBean=new Gson().fromJson(new Gson().toJson(baseEntity.getData()),InvoiceBean.class);
                    if (invoiceBean!=null){
                        if (invoiceBean.type==1){ //个人
                            edit_tt.setText(invoiceBean.header);
                            showGr();
                            // setChecked also fires onCheckedChanged, which repeats the showGr
                            // call; the type-2 branch likewise repeats showDw.
                            radio_gr.setChecked(true);
                        }else if (invoiceBean.type==2){
                            showDw(); //公司 反显
                            radio_dw.setChecked(true);
                            edit_tt.setText(invoiceBean.header);
                            edit_sh.setText(invoiceBean.tax_no);
                            edit_kh.setText(invoiceBean.bank_name);
                            edit_zh.setText(invoiceBean.bank_account);
                            edit_dz.setText(invoiceBean.license_address);
                            edit_dh.setText(invoiceBean.company_phone);
                        }
                    }
                }else
                    showMsg(baseEntity.getInfo());
            }
        });
    }

    /**
     * Only the two known ids change visibility. RadioGroup passes -1 when the group is cleared,
     * and that leaves the rows as they are.
     */
    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int i) {
        if (i==R.id.radio_gr)
            showGr();
        else if (i==R.id.radio_dw)
            showDw();
    }

    /**
     * lin_sh and lin_dw are visible only for the type-2 choice; their visibility is the only state
     * these two methods change.
     */
    private void showGr() {
        lin_sh.setVisibility(View.GONE);
        lin_dw.setVisibility(View.GONE);
    }
    private void showDw() {
        lin_sh.setVisibility(View.VISIBLE);
        lin_dw.setVisibility(View.VISIBLE);
    }


    //发送订单开发票
    private void sendInvoice(){
        // All six text fields are sent whatever the type, so a type-1 request also carries any
        // text left in the hidden inputs. type goes as the string "1" or "2".
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("order_no",orderNo);
        params.put("type",radio_gr.isChecked()?"1":"2");
        params.put("header",edit_tt.getText().toString());
        params.put("tax_no",edit_sh.getText().toString());
        params.put("bank_name",edit_kh.getText().toString());
        params.put("bank_account",edit_zh.getText().toString());
        params.put("license_address",edit_dz.getText().toString());
        params.put("company_phone",edit_dh.getText().toString());
        // On status 1 the activity returns RESULT_OK with no data and closes; otherwise it shows
        // the server's info and stays open for another try.
        mallApi.sendOrderInvoice(params).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseSubscriber<BaseEntity>(this,mCompositeDisposable) {
            @Override
            public void onNexts(BaseEntity baseEntity) throws Exception {
                if (baseEntity.getStatus()==1){
                    showMsg(getString(R.string.sqcg));
                    setResult(RESULT_OK);
                    finish();
                } else
                    showMsg(baseEntity.getInfo());
            }
        });
    }
    /**
     * Confirm validates only the chosen kind and stops at the first empty field, showing that
     * field's message. TextUtils.isEmpty does not trim, so a field of spaces passes. If neither
     * radio is checked, confirm does nothing.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.enter) {
            if (radio_gr.isChecked()){
                if (TextUtils.isEmpty(edit_tt.getText().toString())){
                    showMsg(getString(R.string.qtxfptt));
                    return;
                }
                // A non-empty orderNo means the invoice is posted for that order; otherwise it is
                // handed back to the caller.
                if (!TextUtils.isEmpty(orderNo))//线上
                    sendInvoice();
                else {
                    // invoiceBean may have been replaced by the Gson result, hence the null guard.
                    // Only type and header are set here, so its other fields keep whatever the
                    // prefill loaded.
                    if (invoiceBean==null)
                        invoiceBean=new InvoiceBean();
                    intent=new Intent();
                    invoiceBean.type=1;
                    invoiceBean.header=edit_tt.getText().toString();
                    intent.putExtra("data",invoiceBean);
                    // Returns result code 4 with the bean under the key "data", so a caller must
                    // check for 4, not RESULT_OK.
                    setResult(TAKE_INVOICE,intent);
                    finish();
                }
            }else if (radio_dw.isChecked()){
                if (TextUtils.isEmpty(edit_tt.getText().toString())){
                    showMsg(getString(R.string.qtxfptt));
                    return;
                }
                // The type-2 checks run in the order edit_sh, edit_kh, edit_zh, edit_dz, edit_dh,
                // and each one has its own message.
                if (TextUtils.isEmpty(edit_sh.getText().toString())){
                    showMsg(getString(R.string.qtxsh));
                    return;
                }
                if (TextUtils.isEmpty(edit_kh.getText().toString())){
                    showMsg(getString(R.string.qsrkhyh));
                    return;
                }
                if (TextUtils.isEmpty(edit_zh.getText().toString())){
                    showMsg(getString(R.string.qsryhzh));
                    return;
                }
                if (TextUtils.isEmpty(edit_dz.getText().toString())){
                    showMsg(getString(R.string.qsrqydz));
                    return;
                }
                if (TextUtils.isEmpty(edit_dh.getText().toString())){
                    showMsg(getString(R.string.qsrqydh));
                    return;
                }
                //线上
                if (!TextUtils.isEmpty(orderNo)) {
                    sendInvoice();
                }else {
                    if (invoiceBean==null)
                        invoiceBean=new InvoiceBean();
                    // Unlike the type-1 path, every input-backed field is overwritten here, so no
                    // prefilled value survives unchanged.
                    invoiceBean.type=2;
                    invoiceBean.header=edit_tt.getText().toString();
                    invoiceBean.tax_no=edit_sh.getText().toString();
                    invoiceBean.bank_name=edit_kh.getText().toString();
                    invoiceBean.bank_account =edit_zh.getText().toString();
                    invoiceBean.license_address=edit_dz.getText().toString();
                    invoiceBean.company_phone=edit_dh.getText().toString();
                    intent=new Intent();
                    intent.putExtra("data",invoiceBean);
                    setResult(TAKE_INVOICE,intent);
                    finish();
                }
            }
        } else if (id == R.id.cancel) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // super.onDestroy runs first; the composite given to both subscribers is then disposed,
        // which ends whatever was added to it.
        if (mCompositeDisposable!=null)
            mCompositeDisposable.dispose();
    }
}
