/*
 * Shows industry entries as titled rows and highlights the ones whose name equals the name given
 * at construction. That name is fixed for the adapter's life, so moving the highlight needs a new
 * adapter. Rows are recycled through a ViewHolder held in the view tag.
 */
package com.welvozo.app.merchants.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welvozo.app.merchants.R;
import com.welvozo.app.merchants.beans.IndustryDataBean;

import java.util.List;

public class IndustryAdapter extends BaseAdapter {

	private List<IndustryDataBean> list;
	private Context context;//上下文对象
	/**
	 * Must be non-null, since getView calls equals on it for every row.
	 */
	private String name;

	public IndustryAdapter(Context context, List<IndustryDataBean> list, String name) {
		this.list = list;
		this.context = context;
		this.name = name;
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
			convertView = LayoutInflater.from(context).inflate(R.layout.industry_item, parent, false);
			holder.title = (TextView) convertView.findViewById(R.id.title);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder)convertView.getTag();
		}
		IndustryDataBean item = list.get(position);
		// Matching is exact and case-sensitive, so every row whose name equals it, duplicates
		// included, gets the highlight drawable, and the rest get the plain one.
		if(name.equals(item.getName())){
			holder.title.setBackgroundResource(R.drawable.lanxianbaidi);
		}else{
			holder.title.setBackgroundResource(R.drawable.baidiheixian_bg);
		}
		holder.title.setText(item.getName());
		return convertView;
	}

	private class ViewHolder {
		private TextView title;
	}
}
