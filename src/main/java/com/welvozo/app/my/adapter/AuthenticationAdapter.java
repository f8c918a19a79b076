/*
 * Lists card types by showing each entry's card_name in a yinhangkaall_item row. The row's radio
 * button is hidden on every bind, so the list only displays names, and the adapter attaches no
 * click handling.
 */
package com.welvozo.app.my.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;
import android.widget.TextView;

import com.welvozo.app.R;
import com.welvozo.app.pojo.ApproveState;

import java.util.List;

public class AuthenticationAdapter extends BaseAdapter {

	private Context context;
	private List<ApproveState.CardTypes> list;
	public AuthenticationAdapter(Context context, List<ApproveState.CardTypes> list) {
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

		// A new row is inflated and tagged with its holder only when no recycled view is given.
		if (convertView == null) {

			holder = new ViewHolder();


			convertView = (View) LayoutInflater.from(context).inflate(
					R.layout.yinhangkaall_item, parent, false);
			holder.check=convertView.findViewById(R.id.check);
			holder.radioButton= convertView.findViewById(R.id.radioButton);
			
			
			
			

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		holder.check.setText(list.get(position).card_name);
		// The radio button is hidden on every bind, so recycled rows never show it either.
		holder.radioButton.setVisibility(View.GONE);
		
		
		return convertView;
	}

	
	private class ViewHolder {
		private TextView check;
		private RadioButton radioButton;
	}

}
