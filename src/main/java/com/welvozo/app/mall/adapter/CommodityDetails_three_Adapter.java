/*
 * Supplies one commoditydetails_three__item row per string in the list; the strings set only the
 * row count, since getView binds nothing from them into the row. A recycled row is returned as it
 * is, and a new row caches its dianpu view in a holder stored in the row's tag.
 */
package com.welvozo.app.mall.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.welvozo.app.shop.R;

import java.util.ArrayList;
import java.util.List;

public class CommodityDetails_three_Adapter extends BaseAdapter{

	private Context context;
	private List<String> list=new ArrayList<String>();
	public CommodityDetails_three_Adapter(Context context , List<String> list){
		this.list = list;
		this.context=context;
		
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
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.commoditydetails_three__item, parent, false);
			holder.dianpu=(LinearLayout) convertView.findViewById(R.id.dianpu);
			convertView.setTag(holder);
		}else {
			holder = (ViewHolder) convertView.getTag();
		}
		return convertView;
	}

	private class ViewHolder{
		private LinearLayout dianpu;
	}
}
