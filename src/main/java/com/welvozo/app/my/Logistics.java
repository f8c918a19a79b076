/*
 * Shows shipment tracking for one order: the order id, item count and product image arrive as
 * intent extras, and an empty id ends the screen before any layout is set. initData uses the views
 * that initView looks up, so initView must run first. initData wires the back button and the
 * tap-to-copy tracking number, attaches the adapter to the shared item list and calls getData. The
 * repository callback in getData fills the header views and rebuilds the list from the date-keyed
 * express map.
 */
package com.welvozo.app.my;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.welvozo.app.mall.BaseActivity;
import com.welvozo.app.model.MallDataRepository;
import com.welvozo.app.my.adapter.LogisticsAdapter;
import com.welvozo.app.pojo.LogisticsBean;
import com.welvozo.app.shop.R;
import com.welvozo.app.ui.view.MyProgressDialog;
import com.welvozo.app.ui.view.TitleBarView;
import com.welvozo.app.utils.GlideUtil;
import com.welvozo.app.utils.LogUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/***
 * 物流
 */
public class Logistics extends BaseActivity implements View.OnClickListener {

    /**
     * Intent extra keys that callers use to pass the order id, the product count and the product
     * image to this screen; onCreate reads all three.
     */
    public static String KEY_ORDERID_PARAM = "orderId";
    public static String KEY_PRODUCT_NUMBER = "productNum";
    public static String KEY_PRODUCT_IMG = "productImg";

    private TitleBarView titleBarView;
    private Intent intent;
    private TextView status, company, no, tel, number;
    private ImageView img;
    private ListView listView;
    private LogisticsAdapter mLogisticsAdapter;
    private LogisticsBean mData;//物流信息
    /**
     * The same list instance is handed to the adapter in initData, so it is cleared and refilled
     * in place, never replaced, and the adapter is told to refresh after each rebuild.
     */
    private List<LogisticsBean.Info> allitem = new ArrayList<>();
    private View emptyView;

    private String orderId, productNum, productImag;
    private MallDataRepository mRepository = MallDataRepository.getInstance();
    private MyProgressDialog Progress;//进度条

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        orderId = getIntent().getStringExtra(KEY_ORDERID_PARAM);
        productNum = getIntent().getStringExtra(KEY_PRODUCT_NUMBER);
        productImag = getIntent().getStringExtra(KEY_PRODUCT_IMG);
        // Without an order id there is nothing to query; the method returns before setView, so the
        // layout is never set in this case.
        if (TextUtils.isEmpty(orderId)) {
            showResult(getString(R.string.order_info_null));
            finish();
            return;
        }
        setView(R.layout.activity_logistics);
    }

    @Override
    protected void initView() {
        super.initView();
        titleBarView = findViewById(R.id.title_bar);
        no = findViewById(R.id.no);
        listView = findViewById(R.id.listview);
        status = findViewById(R.id.status);
        company = findViewById(R.id.company);
        no = findViewById(R.id.no);
        tel = findViewById(R.id.tel);
        img = findViewById(R.id.img);
        number = findViewById(R.id.number);
        emptyView = findViewById(R.id.nodata);
    }

    @Override
    protected void initData() {
        super.initData();
        //控制顶部栏的共有效果
        titleBarView.setOnTitleBarClickListener(new TitleBarView.TitleBarClickListener() {
            @Override
            public void leftClick() {
                finish();
            }

            @Override
            public void rightClick() {

            }
        });
        no.setOnClickListener(this);
        mLogisticsAdapter = new LogisticsAdapter(this, allitem);
        listView.setAdapter(mLogisticsAdapter);
        // The dialog is created before getData because getData shows it right away.
        Progress = new MyProgressDialog(this, getResources().getString(R.string.hold_on));//进度条
        getData();
    }

    private void showProgress() {
        // Guarding on isShowing keeps a second call from showing the dialog again while it is
        // already up.
        if (!Progress.isShowing()) {
            Progress.show();
        }
    }

    private void hideProgress() {
        Progress.dismiss();
    }

    private void init() {
        mLogisticsAdapter.notifyDataSetChanged();
    }

    /***
     * 处理物流数据
     */
    private void getData() {
        showProgress();
        // The callback hides the dialog first, whatever the result; a null or unsuccessful result
        // goes to showErrorResult.
        mRepository.getExpress(orderId, result -> {
            hideProgress();
            if (result != null && result.isSuccess() ) {
                mData = result.getData();
                LogUtil.d("xucc", "mData.express=" + (mData == null ? null : mData.express));
                // Header fields are filled only when data came back; the image and the item count
                // come from the intent extras, not from the response.
                if (mData != null) {
                    status.setText(mData.status);
                    company.setText(mData.company);
                    tel.setText(mData.tel);
                    no.setText(mData.no);
                    GlideUtil.showImg(this, productImag, img);
                    number.setText(String.format(getString(R.string.logistics_prduct_num), productNum));
                }
                // Each key of the express map is taken as a date string: every entry under it gets
                // that string as its baseTime, then the entries are appended to allitem in the
                // map's key order. For example, a key k1 holding two entries and a key k2 holding
                // one give a list of three, the first two stamped k1 and the last k2.
                if (mData != null && mData.express != null && mData.express instanceof Map) {
                    allitem.clear();
                    for (Object obj : mData.express.keySet()) {//遍历keys
                        String date = obj.toString();
                        List<LogisticsBean.Info> temp = mData.express.get(date);
                        Iterator<LogisticsBean.Info> itemIterator = temp.iterator();
                        while (itemIterator.hasNext()) {
                            itemIterator.next().baseTime = date;
                        }
                        allitem.addAll(temp);
                    }
                    // The adapter is refreshed only after the whole map has been copied, so the
                    // list redraws once.
                    init();
                } else {
                    // A success with no data or no express map shows the empty-logistics message
                    // and leaves the list as it was.
                    showResult(getString(R.string.logistics_null));
                }
            } else {
                showErrorResult(result);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Only the tracking number view is given this listener, in initData; tapping it copies its
        // trimmed text and shows a confirmation toast.
        switch (v.getId()) {
            case R.id.no:
                ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // 将文本内容放到系统剪贴板里。
                cm.setText(no.getText().toString().trim());
                toast(getString(R.string.mall_405));
                break;
        }
    }
}
