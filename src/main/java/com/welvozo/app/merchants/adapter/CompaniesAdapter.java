/*
 * Shows delivery companies as rows of a name and a checkbox image that mirrors each bean's
 * isSelect flag. Rows are inflated once and recycled through the ViewHolder held in the view tag.
 * The adapter sets no click handling, so the caller changes isSelect and then calls
 * notifyDataSetChanged to redraw the marks.
 */
package com.welvozo.app.merchants.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvozo.app.merchants.R;
import com.welvozo.app.merchants.beans.DeliverGoodsCompaniesBean;

import java.util.List;

public class CompaniesAdapter extends BaseAdapter {

	private List<DeliverGoodsCompaniesBean> list;
	private Context context;//上下文对象

	public CompaniesAdapter(Context context, List<DeliverGoodsCompaniesBean> list) {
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
		// A null convertView means a fresh row, so the views are looked up once and cached in the
		// tag; later binds of the recycled row skip findViewById.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.companies_item, parent, false);
			holder.nameTextView = (TextView) convertView.findViewById(R.id.nameTextView);
			holder.selectImageView = (ImageView) convertView.findViewById(R.id.selectImageView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder)convertView.getTag();
		}
		DeliverGoodsCompaniesBean item = list.get(position);
		// Both branches set an image, so a recycled row never keeps the previous item's mark.
		if(item.isSelect()){
			holder.selectImageView.setImageResource(R.drawable.checkbox_yes);
		}else{
			holder.selectImageView.setImageResource(R.drawable.checkbox_no);
		}
		holder.nameTextView.setText(item.getCom_name());
		return convertView;
	}

	private class ViewHolder {
		private ImageView selectImageView;
		private TextView nameTextView;
	}
}
