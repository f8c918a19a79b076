/*
 * Lets the seller pick a refusal reason and write an explanation, then refuses a refund through
 * one of two endpoints. initData reads the refund id, closes the screen if it is missing, and asks
 * for the reason list. OnMessageResponse fills reasons from reply 1, and on reply 2 closes the
 * screen with RESULT_OK. chooseReason shows those reasons in a dialog, and the submit button needs
 * both a reason and a non-blank remark before it posts.
 */
package com.welvozo.app.merchants;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.welvozo.app.mall.BaseActivity;
import com.welvozo.app.merchants.shophttp.Common;
import com.welvozo.app.model.net.okhttps.BusinessResponse;
import com.welvozo.app.model.net.okhttps.OkHttps;
import com.welvozo.app.my.view.AllDialog;
import com.welvozo.app.ui.view.TitleBarView;

import java.util.ArrayList;
import java.util.List;

/**
 * The seller refuses a refund: a reason from the list the server gives and an explanation. A
 * refund still waiting for the seller's consent (has_goods_return true) is refused with
 * supply/refund/RefuseRefund; a return already on its way back refuses the buyer's confirmation
 * with supply/refund/RefuseConfirm. Needs the extra "refundid".
 */
public class Refuse extends BaseActivity implements View.OnClickListener, BusinessResponse {
    private TextView reasonTextView;
    private EditText shuomingEditText;
    private OkHttps httpclient;
    private String refundid;
    /**
     * Taken from the extra "has_goods_return". It is true when the extra is missing, which selects
     * RefuseRefund on submit.
     */
    private boolean hasGoodsReturn;
    private final List<String> reasons = new ArrayList<>();
    /**
     * Stays empty until a reason is tapped in the dialog; the submit check relies on this.
     */
    private String reason = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_refuse);
    }

    @Override
    protected void initView() {
        super.initView();
        ((TitleBarView) findViewById(R.id.title_bar)).setOnTitleBarClickListener(new TitleBarView.TitleBarClickListener() {
            @Override
            public void leftClick() {
                finish();
            }

            @Override
            public void rightClick() {
            }
        });
        reasonTextView = findViewById(R.id.reasonTextView);
        reasonTextView.setOnClickListener(this);
        shuomingEditText = findViewById(R.id.shuomingEditText);
        findViewById(R.id.tijiaoButton).setOnClickListener(this);
    }

    @Override
    protected void initData() {
        super.initData();
        refundid = getIntent().getStringExtra("refundid");
        hasGoodsReturn = getIntent().getBooleanExtra("has_goods_return", true);
        // Closing here leaves httpclient null, which is why onDestroy checks it before removing
        // the listener.
        if (TextUtils.isEmpty(refundid)) {
            finish();
            return;
        }
        httpclient = new OkHttps(this);
        httpclient.addResponseListener(this);
        // Request code 1 marks the reply as the reason list in OnMessageResponse.
        httpclient.httppost(Common.GETREFUSEREASON, httpclient.getCanshuPaixu(new String[]{"refund_id"}, new String[]{refundid}), true, 1);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.reasonTextView) {
            chooseReason();
        } else if (id == R.id.tijiaoButton) {
            if (TextUtils.isEmpty(reason)) {
                toast(getString(R.string.refuse_choose_reason));
                return;
            }
            // Trimmed first, so a remark made only of spaces counts as empty.
            String remark = shuomingEditText.getText().toString().trim();
            if (TextUtils.isEmpty(remark)) {
                toast(getString(R.string.refuse_remark_empty));
                return;
            }
            String[] key = {"refund_id", "reason", "remark"};
            String[] value = {refundid, reason, remark};
            // Request code 2 makes a success reply show a toast, return RESULT_OK and close the
            // screen.
            httpclient.httppost(hasGoodsReturn ? Common.REFUSEREFUND : Common.REFUSECONFIRM,
                    httpclient.getCanshuPaixu(key, value), true, 2);
        }
    }

    private void chooseReason() {
        // If no reasons are loaded yet, or the server sent an empty list, the tap does nothing.
        if (reasons.isEmpty()) {
            return;
        }
        View view = LayoutInflater.from(this).inflate(R.layout.money_hisoty_filter_list, null);
        final AllDialog dialog = new AllDialog(this, view, "");
        ListView listview = view.findViewById(R.id.listview);
        listview.setAdapter(new ArrayAdapter<>(this, R.layout.logisticscompany_item, R.id.titleTextView, reasons));
        // position indexes reasons directly, because the adapter was built on that same list.
        listview.setOnItemClickListener((parent, item, position, rowId) -> {
            reason = reasons.get(position);
            reasonTextView.setText(reason);
            dialog.dismiss();
        });
        dialog.show();
    }

    @Override
    public void OnMessageResponse(int what, String json) {
        // A null reply is ignored for both request codes, so the screen stays as it was.
        if (json == null) {
            return;
        }
        if (what == 1) {
            List<String> list = httpclient.getGson().fromJson(json, new TypeToken<List<String>>() {
            }.getType());
            // Cleared before adding, so a repeated answer replaces the list instead of doubling
            // it.
            reasons.clear();
            if (list != null) {
                reasons.addAll(list);
            }
        } else if (what == 2) {
            toast("操作成功！");
            setResult(RESULT_OK, new Intent());
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (httpclient != null) {
            httpclient.removeResponseListener(this);
        }
    }
}
