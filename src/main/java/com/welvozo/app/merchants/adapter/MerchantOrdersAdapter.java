/*
 * Lists merchant orders, each row showing store, status text, item count, total price with
 * freight, freight alone, order number and a nested product list. getView shows at most one action
 * button, chosen from the numeric status. Status 0 closes the order after a confirm dialog and a
 * server post, removing it from the shared list. Other handled statuses and row taps pass the
 * position to the OnNoticeListener, which must be set before any tap.
 */
package com.welvozo.app.merchants.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.welvozo.app.interfaces.OnNoticeListener;
import com.welvozo.app.merchants.R;
import com.welvozo.app.merchants.beans.MerchantOrdersallListDataBean;
import com.welvozo.app.merchants.shophttp.Common;
import com.welvozo.app.model.net.okhttps.BusinessResponse;
import com.welvozo.app.model.net.okhttps.OkHttps;
import com.welvozo.app.my.view.MyAlertDialog;
import com.welvozo.app.ui.view.NoScrollListView;

import java.math.BigDecimal;
import java.util.List;

//商户订单适配器
public class MerchantOrdersAdapter extends BaseAdapter {

	/**
	 * Replaced on every confirmed close, so only the most recent client is kept.
	 */
	private OkHttps httpclient;
	private List<MerchantOrdersallListDataBean> list;
	private OnNoticeListener noticeListener;
	private Context context;//上下文对象

	public void setNoticeListener(OnNoticeListener noticeListener) {
		this.noticeListener = noticeListener;
	}

	public MerchantOrdersAdapter(Context context, List<MerchantOrdersallListDataBean> list) {
		this.list = list;
		this.context = context;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.merchantordersfragment_item, parent, false);
			holder.listview = (NoScrollListView) convertView.findViewById(R.id.listview);
			holder.nameTextView = (TextView) convertView.findViewById(R.id.nameTextView);
			holder.zhuangtaiTextView = (TextView) convertView.findViewById(R.id.zhuangtaiTextView);
			holder.numTextView = (TextView) convertView.findViewById(R.id.numTextView);
			holder.moneyTextView = (TextView) convertView.findViewById(R.id.moneyTextView);
			holder.yunfeiTextView = (TextView) convertView.findViewById(R.id.yunfeiTextView);
			holder.dingdanhaoTextView = (TextView) convertView.findViewById(R.id.dingdanhaoTextView);
			holder.bt1Button = (Button) convertView.findViewById(R.id.bt1Button);
			holder.bt2Button = (Button) convertView.findViewById(R.id.bt2Button);
			holder.itemLinearLayout = (LinearLayout) convertView.findViewById(R.id.itemLinearLayout);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder)convertView.getTag();
		}
		final MerchantOrdersallListDataBean item = list.get(position);
		holder.nameTextView.setText(item.getStore_name());
		holder.zhuangtaiTextView.setText(item.getStatus_str());
		holder.numTextView.setText(context.getString(R.string.app_string_240)+item.getNumber_total()+context.getString(R.string.jiancount));
		// Summing as BigDecimal adds the decimal digits exactly, and toPlainString prints without
		// an exponent, so a sum of 1E+3 shows as 1000.
		BigDecimal b1 = new BigDecimal(item.getSell_price_total());
		BigDecimal b2 = new BigDecimal(item.getYunfei());
		BigDecimal b3 = b1.add(b2);
		holder.moneyTextView.setText("¥"+b3.toPlainString());
		// Freight is printed as stored, in full-width parentheses after the youfei label, while
		// the total above uses the summed value.
		holder.yunfeiTextView.setText("（"+context.getString(R.string.youfei)+"¥"+item.getYunfei()+"）");
		holder.dingdanhaoTextView.setText(context.getString(R.string.no)+item.getOrder_no());
		
		// A new MerchantOrdersItemAdapter is built on each bind for this order's product list, so
		// a recycled row does not show another order's products.
		MerchantOrdersItemAdapter listviewadapter = new MerchantOrdersItemAdapter(context, item.getProduct_list());
		holder.listview.setAdapter(listviewadapter);
		holder.itemLinearLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				noticeListener.setNoticeListener(1, position, "");
			}
		});
		
		// Both buttons are hidden first because recycled rows keep their last visibility.
		// bt2Button is not shown again here, and statuses without a case, such as 2, show no
		// button.
		holder.bt1Button.setVisibility(View.GONE);
		holder.bt2Button.setVisibility(View.GONE);
		// Listener codes: 1 for a row tap, 2 for status 1, and 3 for statuses 3, 4 and 5, which
		// differ only in the button label.
		switch (item.getStatus()) {
		case 0:
			holder.bt1Button.setVisibility(View.VISIBLE);
			holder.bt1Button.setText(context.getString(R.string.app_string_241));
			holder.bt1Button.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Nothing is sent until the user confirms; No only dismisses the dialog.
					final MyAlertDialog dialog = new MyAlertDialog(context, context.getString(R.string.sure_close));
					dialog.show();
					dialog.setonclick(new MyAlertDialog.Onclick() {
						@Override
						public void Yes() {
							dialog.dismiss();
							httpclient = new OkHttps(context);
							httpclient.addResponseListener(new BusinessResponse() {
								@Override
								public void OnMessageResponse(int what, String json) {
									// Any non-null reply counts as success. The order at the
									// captured position is removed and the list redrawn, which
									// shifts later rows' positions and ids.
									if (json != null) {
										Toast.makeText(context, context.getString(R.string.operating_successful), Toast.LENGTH_SHORT).show();
										list.remove(position);
										notifyDataSetChanged();
									}
								}
							});
							// The order id goes under the key id, passed as matching key and value
							// arrays to getCanshuPaixu, whose result is the posted body.
							String[] bmkey = new String[]{"id"};
							String[] bmvalue = new String[]{item.getId()};
							String keyvalue = httpclient.getCanshuPaixu(bmkey, bmvalue);
							httpclient.httppost(Common.GUANBIDINGDAN, keyvalue, true, 2);
						}

						@Override
						public void No() {
							dialog.dismiss();
						}
					});
				}
			});
			break;
		case 1:
			holder.bt1Button.setVisibility(View.VISIBLE);
			holder.bt1Button.setText(context.getString(R.string.app_string_242));
			holder.bt1Button.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					noticeListener.setNoticeListener(2, position, "");
				}
			});
			break;
		case 3:
			holder.bt1Button.setVisibility(View.VISIBLE);
			holder.bt1Button.setText(context.getString(R.string.app_string_243));
			holder.bt1Button.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					noticeListener.setNoticeListener(3, position, "");
				}
			});
			break;
		case 4:
			holder.bt1Button.setVisibility(View.VISIBLE);
			holder.bt1Button.setText(context.getString(R.string.app_string_244));
			holder.bt1Button.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					noticeListener.setNoticeListener(3, position, "");
				}
			});
			break;
		case 5:
			holder.bt1Button.setVisibility(View.VISIBLE);
			holder.bt1Button.setText(context.getString(R.string.app_string_245));
			holder.bt1Button.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					noticeListener.setNoticeListener(3, position, "");
				}
			});
			break;
		}
		return convertView;
	}

	/**
	 * Ids are positions, so they change when a closed order is removed.
	 */
	@Override
	public long getItemId(int position) {
		return position;
	}

	private class ViewHolder {
		private NoScrollListView listview;
		private TextView nameTextView;
		private TextView zhuangtaiTextView;
		private TextView numTextView;
		private TextView moneyTextView;
		private TextView yunfeiTextView;
		private TextView dingdanhaoTextView;
		private Button bt1Button;
		private Button bt2Button;
		private LinearLayout itemLinearLayout;
	}
}
