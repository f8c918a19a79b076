/*
 * Shows one merchant order's details, fetched by the id passed in the starting intent. getData
 * posts that id with supply set to 1, and OnMessageResponse parses the reply into a
 * DeliverGoodsBean, stores it in alldata and fills the views through setUI. The contact-seller
 * button uses the same alldata, offering either an in-app chat with the logistics user or a phone
 * dial to the recipient's number.
 */
package com.welvozo.app.merchants;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.welvozo.app.ActivityRouter;
import com.welvozo.app.im.event.Chat;
import com.welvozo.app.mall.BaseActivity;
import com.welvozo.app.merchants.adapter.MerchantOrdersItemAdapter;
import com.welvozo.app.merchants.beans.DeliverGoodsBean;
import com.welvozo.app.merchants.shophttp.Common;
import com.welvozo.app.model.net.okhttps.BusinessResponse;
import com.welvozo.app.model.net.okhttps.OkHttps;
import com.welvozo.app.ui.view.NoScrollListView;
import com.welvozo.app.ui.view.TitleBarView;
import com.welvozo.app.utils.AllUtils;
import com.welvozo.app.view.BottomButton;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * 订单详情
 */
public class MerchantOrderDetail extends BaseActivity implements View.OnClickListener,
		BusinessResponse {
	private TextView order_noTextView;
	private TextView xiadanzhanghuTextView;
	private TextView timeTextView;
	private TextView numTextView;
	private TextView youfeiTextView;
	private TextView moneyTextView;
	private NoScrollListView listview;
	private TextView rec_nameTextView;
	private TextView rec_mobile;
	private TextView rec_addr;
	private TextView order_remark;
	private DeliverGoodsBean alldata;// 运单
	private Intent intent;

	private OkHttps httpclient;
	private TitleBarView titleBarView;
	// 用于下单时传递过来的id
	private String mOrderId;

	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		// Without an order id there is nothing to load, so the activity finishes without setting
		// its layout.
		mOrderId = getIntent().getStringExtra("id");
		if (TextUtils.isEmpty(mOrderId)) {
			finish();
		} else {
			setView(R.layout.activity_merchantorderdetail);
		}
	}

	protected void initView() {
		super.initView();
		this.titleBarView = (TitleBarView) findViewById(R.id.title_bar);
		order_noTextView = (TextView) findViewById(R.id.order_noTextView);
		xiadanzhanghuTextView = (TextView) findViewById(R.id.xiadanzhanghuTextView);
		timeTextView = (TextView) findViewById(R.id.timeTextView);
		numTextView = (TextView) findViewById(R.id.numTextView);
		moneyTextView = (TextView) findViewById(R.id.moneyTextView);
		youfeiTextView = (TextView) findViewById(R.id.youfeiTextView);
		listview = (NoScrollListView) findViewById(R.id.listview);
		rec_addr = (TextView) findViewById(R.id.rec_addr);
		rec_mobile = (TextView) findViewById(R.id.rec_mobile);
		rec_nameTextView = (TextView) findViewById(R.id.rec_nameTextView);
		order_remark = (TextView) findViewById(R.id.order_remark);
		// 联系卖家
		findViewById(R.id.contact_seller).setOnClickListener(this);
	}

	protected void initData() {
		super.initData();
		this.titleBarView
				.setOnTitleBarClickListener(new TitleBarView.TitleBarClickListener() {
					@Override
					public void rightClick() {

					}

					@Override
					public void leftClick() {
						MerchantOrderDetail.this.finish();
					}
				});
		httpclient = new OkHttps(this);
		httpclient.addResponseListener(this);
		getData();
	}

	public void onClick(View v) {
		// Nothing happens until the detail reply has arrived and set alldata, since both choices
		// read its logistics data.
		if (v.getId() == R.id.contact_seller && alldata != null) {
			final List<String> list = new ArrayList<String>();
			list.add(getString(R.string.app_string_311));
			list.add(getString(R.string.app_string_312));
			final BottomButton bt = new BottomButton(this, list, true);
			bt.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1,
						int arg2, long arg3) {
					// Index 0 is the first string added to the list and index 1 the second,
					// matching the two choices below.
					if (arg2 == 0) {
						bt.dismiss();
						/*im对话*/
						ActivityRouter.startPContentActivity(
								MerchantOrderDetail.this,
								"com.welvozo.app.im.ui.fragment.conversion.ConversionFragment",
								new Chat(0, alldata
										.getLogistics().getUser_id(), alldata
										.getLogistics().getRec_name(),true));
					} else if (arg2 == 1) {
						bt.dismiss();
						// ACTION_DIAL only fills in the dialer with the recipient's number; the
						// user still places the call.
						intent = new Intent(
								Intent.ACTION_DIAL,
								Uri.parse("tel:"
										+ alldata.getLogistics()
												.getRec_tel()));
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						startActivity(intent);
					}
				}
			});
		}
	}

	private void setUI() {
		order_noTextView.setText(alldata.getOrder().getOrder_no());
		xiadanzhanghuTextView.setText(alldata.getOrder().getUsername());
		timeTextView.setText(AllUtils.times(alldata.getOrder().getW_time()));
		rec_nameTextView.setText(alldata.getLogistics().getRec_name());
		rec_mobile.setText(alldata.getLogistics().getRec_tel());
		rec_addr.setText(alldata.getLogistics().getRec_addr());
		listview.setAdapter(new MerchantOrdersItemAdapter(this, alldata
				.getOrder_list()));
		numTextView.setText(getString(R.string.app_string_313)
				+ alldata.getOrder().getNumber_total() + "件商品，" +
				"实付");
		// The total paid is the goods total plus postage. Each value goes through its string form
		// into BigDecimal, so for example 0.1 and 0.2 add up to exactly 0.3 rather than a rounded
		// double sum. toPlainString keeps the result out of exponent notation.
		BigDecimal price = new BigDecimal(String.valueOf(alldata.getOrder().getSell_price_total()));
		price = price.add(new BigDecimal(String.valueOf(alldata.getOrder().getYunfei())));
		moneyTextView.setText("¥" + price.toPlainString());
		// Postage is shown as its raw value next to the total that already includes it.
		youfeiTextView.setText("（邮费：¥" + alldata.getOrder().getYunfei() + "）");
		order_remark.setText(alldata.getOrder().getDesc());
	}

	@Override
	public void OnMessageResponse(int requestId, String response) {
		// Only request id 1, the one getData sends, is handled; the whole view is filled from this
		// single reply.
		if (null != response && requestId == 1) {
			alldata = httpclient.getGson().fromJson(response,
					new TypeToken<DeliverGoodsBean>() {
					}.getType());
			setUI();
		}
	}

	private void getData() {
		// Parameter names and values pair by index: id carries mOrderId and supply carries the
		// fixed value 1.
		String[] Str1 = new String[2];
		Str1[0] = "id";
		Str1[1] = "supply";
		String[] Str2 = new String[2];
		Str2[0] = mOrderId;
		Str2[1] = "1";
		this.httpclient.httppost(Common.DINGDANXIANGQING,
				this.httpclient.getCanshuPaixu(Str1, Str2), true,
				1);
	}

}
