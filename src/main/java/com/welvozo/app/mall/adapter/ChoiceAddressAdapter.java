/*
 * Lists saved addresses, each row showing name, mobile and area with detail, and draws the row
 * whose address id equals the addId passed in with red text. Rows follow the holder pattern: views
 * are looked up once when a row is inflated and cached in its tag, then rebound for each position.
 * The list and the highlighted id are fixed at construction, and the list is only read here.
 */
package com.welvozo.app.mall.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvozo.app.pojo.Address;
import com.welvozo.app.shop.R;

import java.util.List;

public class ChoiceAddressAdapter extends BaseAdapter{

	private Context context;
	private Intent intent;
	private List<Address> list;
	private String addId;
	public ChoiceAddressAdapter(Context context , List<Address> list,String addId){
		this.list = list;
		this.context=context;
		this.addId=addId;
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
			convertView = LayoutInflater.from(context).inflate(R.layout.choiceaddress_item, parent, false);
			holder.name=(TextView) convertView.findViewById(R.id.name);
			holder.mobile=(TextView) convertView.findViewById(R.id.mobile);
			holder.area=(TextView) convertView.findViewById(R.id.area);
			holder.xian=convertView.findViewById(R.id.xian);
			holder.xuanze=(LinearLayout) convertView.findViewById(R.id.xuanze);
			holder.deftbox=(CheckBox) convertView.findViewById(R.id.default_adrr);			
			convertView.setTag(holder);
		}else {
			holder = (ViewHolder) convertView.getTag();
		}
		final Address address = list.get(position);
		
		holder.name.setText(address.getName());
		holder.mobile.setText(address.getMobile());
		// Area and detail join as "area(detail)", so area "Haidian" with detail "No. 5" shows
		// "Haidian(No. 5)".
		holder.area.setText(address.getArea()+"("+address.getDetail()+")");
		// An empty or null addId highlights no row; otherwise each address id is compared with
		// equals, so ids must be non-null. The else branch restores the default color because a
		// recycled row may still be red from its former position.
		if (!TextUtils.isEmpty(addId)&&address.getId().equals(addId)){
			holder.name.setTextColor(Color.RED);
			holder.mobile.setTextColor(Color.RED);
			holder.area.setTextColor(Color.RED);
			holder.deftbox.setTextColor(Color.RED);
		}else {
			holder.name.setTextColor(context.getResources().getColor(R.color.default_text_color));
			holder.mobile.setTextColor(context.getResources().getColor(R.color.default_text_color));
			holder.area.setTextColor(context.getResources().getColor(R.color.default_text_color));
			holder.deftbox.setTextColor(context.getResources().getColor(R.color.default_text_color));
		}

		// Only an is_default of exactly 1 shows the divider and the xuanze block; any other value
		// hides both, which also undoes a recycled row's earlier state.
		if (address.getIs_default()==1){
			holder.xian.setVisibility(View.VISIBLE);
			holder.xuanze.setVisibility(View.VISIBLE);
		}else {
			holder.xian.setVisibility(View.GONE);
			holder.xuanze.setVisibility(View.GONE);
		}
		return convertView;
	}

	private class ViewHolder{
		private TextView name;
		private TextView mobile;
		private TextView area;
		private View xian;
		private LinearLayout xuanze;
		private CheckBox deftbox;
	}
}
