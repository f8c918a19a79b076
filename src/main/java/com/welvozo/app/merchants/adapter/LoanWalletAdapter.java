/*
 * Renders wallet records, each row showing the record's type label, raw amount, remark, formatted
 * time and an in or out label. getView converts the stored timestamp from seconds to a date string
 * with one formatter shared by the adapter. It picks the direction from the sign of the amount.
 */
package com.welvozo.app.merchants.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welvozo.app.merchants.R;
import com.welvozo.app.merchants.beans.LoanWalletListDataBean;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * @类描述：钱包记录
 */
public class LoanWalletAdapter extends BaseAdapter {

	private List<LoanWalletListDataBean> list;
	private Context context;
	/**
	 * Uses the device's default locale and time zone, so the same record shows different clock
	 * times in different zones.
	 */
	private SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

	public LoanWalletAdapter(Context context, List<LoanWalletListDataBean> list) {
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
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.loanwallet_item, parent, false);
			holder.type = (TextView) convertView.findViewById(R.id.type);
			holder.desc = (TextView) convertView.findViewById(R.id.desc);
			holder.number = (TextView) convertView.findViewById(R.id.number);
			holder.time = (TextView) convertView.findViewById(R.id.time);
			holder.inout = (TextView) convertView.findViewById(R.id.inout);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		LoanWalletListDataBean item = list.get(position);
		String amount = item.getNumber();
		String type = item.getType_name() + ":";
		// The stored time is in seconds and Date takes milliseconds, hence the factor. The 1000L
		// makes the product a long, so a value of 1700 becomes 1700000 ms without int overflow.
		Date date = new Date(item.getW_time() * 1000L);
		String w_time = formatter.format(date);
		String remark = item.getRemark();
		// Parses the amount text as a float. Above zero reads as money in; zero or below reads as
		// money out, so -5.00 gives the out label. Non-numeric text throws NumberFormatException.
		String charge_type = Float.valueOf(amount) > 0 ? context.getString(R.string.wallet_change_in) : context.getString(R.string.wallet_change_out);
		holder.type.setText(type);
		holder.desc.setText(amount);
		holder.number.setText(String.format(context.getString(R.string.record_remark), remark));
		holder.time.setText(w_time);
		holder.inout.setText(charge_type);
		return convertView;
	}

	private class ViewHolder {
		private TextView type;
		private TextView desc;
		private TextView number;
		private TextView time;
		private TextView inout;
	}
}
