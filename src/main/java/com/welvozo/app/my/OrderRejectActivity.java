/*
 * Collects a reject request for one order: onCreate reads the order id from the intent, initView
 * finds the form widgets, and initData attaches the remark counter and reason spinner before
 * getData loads the reason list from MallDataRepository. The spinner's labels and mReasonslist
 * share positions, so a selection maps to that entry's flag. Tapping the go button runs
 * checkInput, which builds an OrderRejectInfo; request then sends it and closes with RESULT_OK on
 * success.
 */
package com.welvozo.app.my;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.welvozo.app.mall.BaseActivity;
import com.welvozo.app.model.MallDataRepository;
import com.welvozo.app.pojo.OrderRejectInfo;
import com.welvozo.app.shop.R;
import com.welvozo.app.ui.view.MyProgressDialog;
import com.welvozo.app.ui.view.TitleBarView;

import java.util.ArrayList;
import java.util.List;

public class OrderRejectActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Intent extra key carrying the id of the order to reject.
     */
    public static String KEY_ORDERID_PARAM = "orderId";
    private String reasonId;
    private EditText beizhu, money;

    private MyProgressDialog Progress;
    private String orderId;
    private TextView text;
    private Spinner mReason;
    /**
     * Spinner labels built from mReasonslist in the same order, so index n here names entry n
     * there.
     */
    private List<String> reasons = new ArrayList<String>();
    private ArrayAdapter adapter;
    private OrderRejectInfo mRejectInfo;
    private MallDataRepository mRepository = MallDataRepository.getInstance();
    private TitleBarView titleBarView;
    List<OrderRejectInfo.RejectReason> mReasonslist;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.order_reject_content);
        orderId = getIntent().getStringExtra(KEY_ORDERID_PARAM);
        // finish only schedules the close; no further setup follows it in this method.
        if (TextUtils.isEmpty(orderId)) {
            showResult(getString(R.string.order_info_null));
            finish();
        }


    }

    @Override
    protected void initView() {
        titleBarView = findViewById(R.id.title_bar);
        beizhu = findViewById(R.id.beizhu);
        text = findViewById(R.id.text);
        money = findViewById(R.id.money);
        mReason = findViewById(R.id.reason);
        findViewById(R.id.go).setOnClickListener(this);
        Progress = new MyProgressDialog(this, getResources().getString(R.string.hold_on));
    }

    @Override
    protected void initData() {
        titleBarView.setOnTitleBarClickListener(new TitleBarView.TitleBarClickListener() {

            @Override
            public void rightClick() {

            }

            @Override
            public void leftClick() {
                finish();
            }
        });


        beizhu.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Shows the characters left out of 50: a 12-character remark shows 38. It only
                // updates the label and does not trim the text.
                text.setText(getString(R.string.mall_411) + String.valueOf(50 - s.length()) + getString(R.string.mall_412));
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }

        });

        mReason.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Positions match mReasonslist because reasons was filled from it in order;
                // reasonId stays null until a selection event fires, and checkInput rejects that.
                reasonId = mReasonslist.get(position).flag;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


        // Set up over the still-empty reasons list; getData fills that same list and calls
        // notifyDataSetChanged, so the adapter must keep holding this reference.
        adapter = new ArrayAdapter(this, R.layout.simple_spinner_item, reasons);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mReason.setAdapter(adapter);
        getData();
    }

    private void getData() {
        Progress.show();
        mRepository.getRejectReasons(result -> {
            Progress.dismiss();
            if (null != result && result.isSuccess()) {
                // Cleared only on success; a failed load keeps any earlier labels and just shows
                // an error.
                reasons.clear();
                mReasonslist = result.getData();
                if (null != mReasonslist && mReasonslist.size() > 0) {
                    for (OrderRejectInfo.RejectReason c : mReasonslist        // 获取去换货和退货原因数据
                    ) {
                        reasons.add(c.name);
                    }
                }

            } else {

                showErrorResult(result);
            }
            // Runs on success and failure alike so the spinner redraws from whatever reasons now
            // holds.
            adapter.notifyDataSetChanged();
        });
    }


    /**
     * Order id, reason flag and trimmed amount must all be non-empty; the remark may be blank, and
     * the amount is only checked for emptiness, not parsed. It stores the request in mRejectInfo,
     * which request reads, so it must run first.
     */
    private boolean checkInput() {
        String cash = money.getText().toString().trim();
        if (TextUtils.isEmpty(orderId) || TextUtils.isEmpty(reasonId) || TextUtils.isEmpty(cash)) {
            showResult(getString(R.string.reject_info_null));
            return false;
        }

        String remark = beizhu.getText().toString().trim();


        mRejectInfo = new OrderRejectInfo();
        mRejectInfo.id = orderId;
        mRejectInfo.reason = reasonId;
        mRejectInfo.remark = remark;
        mRejectInfo.money = cash;

        return true;
    }

    private void request() {
        Progress.show();
        mRepository.reject(mRejectInfo, result -> {
            Progress.dismiss();
            if (null != result && result.isSuccess()) {
                // RESULT_OK tells the opening screen the reject went through before this one
                // closes.
                setResult(RESULT_OK);
                showResult(getString(R.string.reject_success));
                finish();
            } else {
                showErrorResult(result);
            }

        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.go) {
            if (checkInput()) {
                request();
            }
        }
    }
}
