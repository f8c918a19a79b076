/*
 * Lists a caller-owned list of plain strings, one per row, each in a single text view. Rows are
 * inflated once and reused through the ViewHolder stored in the view tag. The list is read on
 * every call, so changes to it show after notifyDataSetChanged.
 */
package com.welvozo.app.merchants.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welvozo.app.merchants.R;

import java.util.List;

public class HistoryProductCategoryAdapter extends BaseAdapter {

	private List<String> list;
	private Intent intent;
	private Context context;//上下文对象

	public HistoryProductCategoryAdapter(Context context, List<String> list) {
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
		// Inflating with parent and false takes layout params from the list without attaching the
		// row, which the list does itself.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.historyproductcategory_item, parent, false);
			holder.nameTextView = (TextView) convertView.findViewById(R.id.nameTextView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder)convertView.getTag();
		}
		holder.nameTextView.setText(list.get(position));
		return convertView;
	}

	private class ViewHolder {
		private TextView nameTextView;
	}
}
