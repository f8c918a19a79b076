/*
 * Renders a list of specification choices as tappable name labels and keeps each choice's checked
 * flag on the bean itself. getView inflates or recycles a row, paints its background from isCheck,
 * and binds a click listener that flips that flag and redraws the list. The caller's list
 * therefore holds the current selection, and any number of entries can be checked at once.
 */
package com.welvozo.app.merchants.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welvozo.app.merchants.R;
import com.welvozo.app.merchants.beans.CommoditySpecificationChildBean;

import java.util.List;

public class CommoditySpecificationAdapters extends BaseAdapter {

	private List<CommoditySpecificationChildBean> list;
	private Context context;//上下文对象

	public CommoditySpecificationAdapters(Context context, List<CommoditySpecificationChildBean> list) {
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.commodityspecifications_item, parent, false);
			holder.nameTextView = (TextView) convertView.findViewById(R.id.nameTextView);
			holder.itemRelativeLayout = (RelativeLayout) convertView.findViewById(R.id.itemRelativeLayout);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder)convertView.getTag();
		}
		// The listener below closes over this bean rather than over the row, so a recycled row
		// toggles the item it currently shows.
		final CommoditySpecificationChildBean item = list.get(position);
		holder.nameTextView.setText(item.getName());
		if(item.isCheck()){
			holder.itemRelativeLayout.setBackgroundResource(R.drawable.lanxianbaidi);
		}else{
			holder.itemRelativeLayout.setBackgroundResource(R.drawable.baidiheixian_bg);
		}
		holder.nameTextView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Toggling and then notifying re-runs getView, which swaps the row background
				// between the two drawables.
				item.setCheck(!item.isCheck());
				notifyDataSetChanged();
			}
		});
		return convertView;
	}

	private class ViewHolder {
		private TextView nameTextView;
		private RelativeLayout itemRelativeLayout;
	}
}
