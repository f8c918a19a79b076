/*
 * Loads one order's detail by the id extra, fills the screen, and lets the merchant pick a
 * logistics company and enter a tracking number before posting the shipment. Request type 1
 * fetches the detail into alldata, which setUI renders. Request type 2 confirms the shipment,
 * returns RESULT_OK to the caller and closes. Clicks are ignored until alldata and its order are
 * present, and a logistics type of 2 skips the company and number checks and hides those rows.
 */
package com.welvozo.app.merchants;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.welvozo.app.mall.BaseActivity;
import com.welvozo.app.merchants.adapter.CompaniesAdapter;
import com.welvozo.app.merchants.adapter.MerchantOrdersItemAdapter;
import com.welvozo.app.merchants.beans.DeliverGoodsBean;
import com.welvozo.app.merchants.shophttp.Common;
import com.welvozo.app.model.net.okhttps.BusinessResponse;
import com.welvozo.app.model.net.okhttps.OkHttps;
import com.welvozo.app.my.view.AllDialog;
import com.welvozo.app.ui.view.NoScrollListView;
import com.welvozo.app.ui.view.TitleBarView;
import com.welvozo.app.utils.AllUtils;

/**
 * 商家订单
 */
public class DeliverGoods extends BaseActivity implements View.OnClickListener,
		BusinessResponse {
	private TitleBarView titleBarView;
	private DeliverGoodsBean alldata;
	private TextView rec_nameTextView, yunfeiTextView, order_noTextView,
			xiadanzhanghuTextView, timeTextView, rec_mobile, rec_addr,
			numTextView, moneyTextView, youfeiTextView;
	private EditText kuaidihaoEditText;
	private OkHttps httpclient;
	private Intent intent;
	private NoScrollListView listview;
	/**
	 * company_id stays null until a company is picked in the dialog; mOrderId comes from the
	 * launching intent and is required.
	 */
	private String company_id, mOrderId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mOrderId = getIntent().getStringExtra("id");
		// Without an order id nothing can be loaded, so the activity closes before setView runs.
		if (TextUtils.isEmpty(mOrderId)) {
			finish();
			return;
		}
		setView(R.layout.activity_delivergoods);
	}

	@Override
	protected void initView() {
		super.initView();
		titleBarView = (TitleBarView) findViewById(R.id.title_bar);
		findViewById(R.id.yunfei).setOnClickListener(this);
		yunfeiTextView = (TextView) findViewById(R.id.yunfeiTextView);
		order_noTextView = (TextView) findViewById(R.id.order_noTextView);
		xiadanzhanghuTextView = (TextView) findViewById(R.id.xiadanzhanghuTextView);
		timeTextView = (TextView) findViewById(R.id.timeTextView);
		rec_nameTextView = (TextView) findViewById(R.id.rec_nameTextView);
		rec_mobile = (TextView) findViewById(R.id.rec_mobile);
		rec_addr = (TextView) findViewById(R.id.rec_addr);
		listview = (NoScrollListView) findViewById(R.id.listview);
		numTextView = (TextView) findViewById(R.id.numTextView);
		moneyTextView = (TextView) findViewById(R.id.moneyTextView);
		youfeiTextView = (TextView) findViewById(R.id.youfeiTextView);
		findViewById(R.id.approve).setOnClickListener(this);
		kuaidihaoEditText = (EditText) findViewById(R.id.kuaidihaoEditText);
	}

	@Override
	protected void initData() {
		super.initData();
		titleBarView
				.setOnTitleBarClickListener(new TitleBarView.TitleBarClickListener() {
					@Override
					public void leftClick() {
						finish();
					}
					@Override
					public void rightClick() {}
				});
		httpclient = new OkHttps(this);
		httpclient.addResponseListener(this);
		getData();
	}

	@Override
	public void onClick(View v) {
		// Guards both buttons until the detail reply has been parsed; isOk and the company dialog
		// both read alldata.
		if (alldata == null || alldata.getOrder() == null) {
			return;
		}
		int id = v.getId();
		if (id == R.id.yunfei) {
			getYunFeiData();
		} else if (id == R.id.approve) {
			if (isOk()) {
				sendDingDan();
			}
		}
	}

	private boolean isOk() {
		// Type 2 needs no courier data, so validation passes at once and the post sends the
		// current company_id and tracking text unchecked.
		if (alldata.getOrder().getLogistics_type() == 2) {
			return true;
		}
		// Checks the company first, then the tracking number; the first missing one shows its
		// toast and stops the send.
		if (TextUtils.isEmpty(company_id)) {
			toast(getString(R.string.place_choose_kuaidi));
			return false;
		}
		if (TextUtils.isEmpty(kuaidihaoEditText.getText().toString().trim())) {
			toast(getString(R.string.place_enter_kuaidihao));
			return false;
		}
		return true;
	}

	private void setUI() {
		// Same type-2 rule as isOk: the company picker row and the tiaoma view are hidden.
		if (alldata.getOrder().getLogistics_type() == 2) {
			findViewById(R.id.yunfei).setVisibility(View.GONE);
			findViewById(R.id.tiaoma).setVisibility(View.GONE);
		}
		order_noTextView.setText(alldata.getOrder().getOrder_no());
		xiadanzhanghuTextView.setText(alldata.getOrder().getUsername());
		timeTextView.setText(AllUtils.times(alldata.getOrder().getPay_time()));
		rec_nameTextView.setText(alldata.getLogistics().getRec_name());
		rec_mobile.setText(alldata.getLogistics().getRec_tel());
		rec_addr.setText(alldata.getLogistics().getRec_addr());
		listview.setAdapter(new MerchantOrdersItemAdapter(this, alldata
				.getOrder_list()));
		// Label is the string resource, then the total item count, then fixed text.
		numTextView.setText(getString(R.string.app_string_309)
				+ alldata.getOrder().getNumber_total() + "件商品，实付");
		// The amount paid is goods total plus shipping. For example, 90 + 10 is shown as "¥100.00",
		// because the sum is formatted to two decimals.
		double money = alldata.getOrder().getSell_price_total()
				+ alldata.getOrder().getYunfei();
		moneyTextView.setText("¥" + String.format("%.2f", money));
		// Shipping is appended as getYunfei returns it, not through the %.2f format used for the
		// total.
		youfeiTextView.setText("（邮费：¥" + alldata.getOrder().getYunfei() + "）");
	}

	@Override
	public void OnMessageResponse(int requestType, String response) {
		if (response == null) {
			return;
		}
		switch (requestType) {
		case 1:
			// Replaces any earlier detail; setUI then reads order, logistics and order_list from
			// it.
			alldata = httpclient.getGson().fromJson(response,
					new TypeToken<DeliverGoodsBean>() {
					}.getType());
			setUI();
			break;
		case 2:
			toast("发货成功！");
			// RESULT_OK tells the caller that the order was shipped.
			setResult(RESULT_OK, new Intent());
			finish();
			break;
		}
	}

	/**
	 * 选择快递
	 */
	private void getYunFeiData() {
		View view = LayoutInflater.from(this).inflate(
				R.layout.money_hisoty_filter_list, null);
		// The dialog lists the order's logistics companies; picking one closes it.
		final AllDialog mydialog = new AllDialog(this, view, "");
		mydialog.show();
		ListView listview = (ListView) view.findViewById(R.id.listview);
		listview.setAdapter(new CompaniesAdapter(this, alldata
				.getLog_companies()));
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Clears every company's flag first so only the tapped one stays selected, e.g.
				// picking position 2 after position 0 leaves just 2 set.
				for (int i = 0, size = alldata.getLog_companies().size(); i < size; i++) {
					alldata.getLog_companies().get(i).setSelect(false);
				}
				alldata.getLog_companies().get(position).setSelect(true);
				yunfeiTextView.setText(alldata.getLog_companies().get(position)
						.getCom_name());
				// This id is what isOk checks and sendDingDan posts.
				company_id = alldata.getLog_companies().get(position).getId();
				mydialog.dismiss();
			}
		});
	}

	private void getData() {
		// var and par are parallel arrays: each name pairs with the value at the same index.
		String[] var = { "id", "supply" };
		String[] par = { mOrderId, "1" };
		httpclient.httppost(Common.DINGDANXIANGQING,
				httpclient.getCanshuPaixu(var, par), true, 1);
	}

	private void sendDingDan() {
		String[] var = { "company_id", "order_id", "com_no" };
		// The tracking number is trimmed, matching the emptiness check in isOk.
		String[] par = { company_id, mOrderId,
				kuaidihaoEditText.getText().toString().trim() };
		httpclient.httppost(Common.DINGDANFAHUO,
				httpclient.getCanshuPaixu(var, par), true, 2);
	}

}
