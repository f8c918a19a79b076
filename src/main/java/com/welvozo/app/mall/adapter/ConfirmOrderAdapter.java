/*
 * Builds the per-supplier cards of an order confirmation list: supplier name, shipping fee, item
 * count, total, a nested product list, up to three delivery-method buttons, a note field and a
 * pick-up point block. Only the first entry of each item's delivery list is read, so every item
 * needs at least one. The chosen method lives in the isselect flags of that entry's logistics
 * beans and the pick-up point in the item's ziti; getView renders from that state, clicks change
 * it, and the NoticeListener gets the position whenever a pick-up point is wanted. Typed notes are
 * written back to the item's desc.
 */
package com.welvozo.app.mall.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvozo.app.im.event.Chat;
import com.welvozo.app.mall.StoreDetails;
import com.welvozo.app.mall.bean.ConfirmOrderBean_list_products;
import com.welvozo.app.mall.bean.ConfirmOrderBean_list_products_delivery_list;
import com.welvozo.app.mall.bean.ConfirmOrderBean_list_products_wuliu;
import com.welvozo.app.my.interfaces.NoticeListener;
import com.welvozo.app.shop.R;
import com.welvozo.app.ui.view.NoScrollListView;
import com.welvozo.app.utils.ContactSellerUtil;

import java.math.BigDecimal;
import java.util.List;

public class ConfirmOrderAdapter extends BaseAdapter {

	private Context context;
	private List<ConfirmOrderBean_list_products> list;
    private NoticeListener noticeListener;
	/**
	 * Must be set before a pick-up button or the change-station link is tapped, because those
	 * handlers call the listener without a null check.
	 */
	public void setSinceListener(NoticeListener since) {
		this.noticeListener = since;
	}
	private Intent intent;

	public ConfirmOrderAdapter(Context context ,List<ConfirmOrderBean_list_products> list){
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.confirmorder_item, parent, false);
			holder.listview=(NoScrollListView) convertView.findViewById(R.id.listview);
			holder.shangjia=(TextView) convertView.findViewById(R.id.shangjia);
			holder.yunfei=(TextView) convertView.findViewById(R.id.yunfei);
			holder.total_num=(TextView) convertView.findViewById(R.id.total_num);
			holder.hejijine=(TextView) convertView.findViewById(R.id.hejijine);
			holder.kuaidi_one=(Button) convertView.findViewById(R.id.kuaidi_one);
			holder.kuaidi_two=(Button) convertView.findViewById(R.id.kuaidi_two);
			holder.kuaidi_three=(Button) convertView.findViewById(R.id.kuaidi_three);
			holder.liuyan=(EditText) convertView.findViewById(R.id.liuyan);
			holder.dianpu=(TextView) convertView.findViewById(R.id.dianpu);
			holder.chat=(TextView) convertView.findViewById(R.id.chat);
			holder.ivChat=(ImageView) convertView.findViewById(R.id.iv_chat);
			holder.chat.setVisibility(View.VISIBLE);
			holder.ivChat.setVisibility(View.VISIBLE);

			holder.zitiLinearLayout = (LinearLayout) convertView.findViewById(R.id.zitiLinearLayout);

			holder.xianView=convertView.findViewById(R.id.xianView);

			holder.nameTextView=(TextView) convertView.findViewById(R.id.nameTextView);
			holder.dizhiTextView=(TextView) convertView.findViewById(R.id.dizhiTextView);
			holder.huanyizhanTextView=(TextView) convertView.findViewById(R.id.huanyizhanTextView);

			// The tag holds the row's current position so the note watcher knows which item to
			// update; it is rewritten on every bind.
			holder.liuyan.setTag(position);
			// The watcher is added only when the row is created, so recycling never stacks a
			// second watcher on the same field.
			holder.liuyan.addTextChangedListener(new MyTextChangeListener(holder));

			convertView.setTag(holder);
		}else {
			holder = (ViewHolder) convertView.getTag();
			// The tag is set before setText because setText fires the watcher, which then copies
			// the new item's own desc back to that same item instead of to the row's former
			// position.
			holder.liuyan.setTag(position);
			holder.liuyan.setText(list.get(position).getDesc());
		}
		final ConfirmOrderBean_list_products item = list.get(position);
		holder.shangjia.setText(context.getString(R.string.shangjia)+item.getSup_name());

		// The fee is parsed by BigDecimal and compared as a number, so "0" and "0.00" both show
		// the free-shipping text, while "8" shows ": 8".
		if(new BigDecimal(item.getDelivery_list().get(0).getYunfei_total()).doubleValue() == 0){
			holder.yunfei.setText(": "+ context.getString(R.string.mianyou));
		}else{
			holder.yunfei.setText(": "+item.getDelivery_list().get(0).getYunfei_total());
		}

		holder.total_num.setText(item.getTotal_num());

		// A positive score total wins over the price: "12.345" is rounded half-up to two places
		// and shows "12.35" after the score label; an empty or non-positive score falls back to
		// the sell price, so "99.5" shows "99.50".
		if(!TextUtils.isEmpty(item.getTotal_score())&& Double.parseDouble(item.getTotal_score())>0){
			holder.hejijine.setText(context.getString(R.string.mall_sorce)+new BigDecimal(item.getTotal_score()).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString());
		} else {
			holder.hejijine.setText(new BigDecimal(item.getTotal_sell_price()).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString());
		}
		holder.listview.setAdapter(new ConfirmOrderItemAtapter(context,item.getDelivery_list().get(0).getProduct_list()));

		// All three buttons are hidden and greyed first, since a recycled row may still show
		// another item's buttons and highlight; only types present for this item are shown again
		// below.
		holder.kuaidi_one.setVisibility(View.GONE);
		holder.kuaidi_two.setVisibility(View.GONE);
		holder.kuaidi_three.setVisibility(View.GONE);
		select(holder, -1);
		final List<ConfirmOrderBean_list_products_wuliu> listlogis_type = item.getDelivery_list().get(0).getLogis_type();
		if(listlogis_type!=null && listlogis_type.size()>0) {
			int size = listlogis_type.size();
			for (int i = 0; i < size; i++) {
				// With a single logistics type, that type is marked selected so it is highlighted
				// without a tap.
				if(listlogis_type.size()==1){
					listlogis_type.get(0).setIsselect(true);
				}
				// Ids map to buttons as 1 to kuaidi_one, 2 to kuaidi_two and 4 to kuaidi_three;
				// other ids get no button, and a non-numeric id makes parseInt throw.
				int logis_id =Integer.parseInt(listlogis_type.get(i).getLogis_id());
				switch (logis_id){
					case 1:
							holder.kuaidi_one.setVisibility(View.VISIBLE);
							if(listlogis_type.get(i).isselect()){
								select(holder, 0);
							}
							holder.kuaidi_one.setText(listlogis_type.get(i).getLogis_name());
							holder.kuaidi_one.setOnClickListener(new onclick(holder,listlogis_type,position, i));
							break;
					case 2:
							holder.kuaidi_two.setVisibility(View.VISIBLE);
							// Pick-up counts as selected only when the item also has a pick-up
							// point; otherwise its flag is cleared, so a selected pick-up without
							// ziti is both shown and stored as unselected.
							if(listlogis_type.get(i).isselect()&&item.getZiti()!=null) {
								select(holder, 1);
							}else {
								holder.kuaidi_two.setBackgroundResource(R.drawable.select_r_hui_lan);
								holder.kuaidi_two.setTextColor(context.getResources().getColor(R.color.default_text_three_color));
								listlogis_type.get(i).setIsselect(false);
							}
							holder.kuaidi_two.setText(listlogis_type.get(i).getLogis_name());
							holder.kuaidi_two.setOnClickListener(new onclick(holder,listlogis_type,position, i));
							break;
					case 4:
							holder.kuaidi_three.setVisibility(View.VISIBLE);
							if(listlogis_type.get(i).isselect()){
								select(holder, 2);
							}
							holder.kuaidi_three.setText(listlogis_type.get(i).getLogis_name());
							holder.kuaidi_three.setOnClickListener(new onclick(holder,listlogis_type,position, i));
							break;
				}
			}
		}

		holder.dianpu.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				intent = new Intent(context, StoreDetails.class);
				intent.putExtra("shopId", item.getSup_uid());
				context.startActivity(intent);
			}
		});

		holder.chat.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Chat data = new Chat(0, item.getSupply_id(), item.getSup_name(), true);
				ContactSellerUtil.selectChatWay(context,"",data);
			}
		});

		// The pick-up block appears only when a ziti is set; choosing another delivery type clears
		// ziti, so the block hides the next time the row is bound.
		if(item.getZiti() == null){
			holder.zitiLinearLayout.setVisibility(View.GONE);
			holder.xianView.setVisibility(View.GONE);
		}else{
			holder.zitiLinearLayout.setVisibility(View.VISIBLE);
			holder.xianView.setVisibility(View.VISIBLE);

			holder.nameTextView.setText(item.getZiti().getName());
			holder.dizhiTextView.setText(context.getString(R.string.address)+item.getZiti().getProvince() + "-" + item.getZiti().getCity() + "-" + item.getZiti().getCounty() + "-" +
					item.getZiti().getTown() + "-" + item.getZiti().getAddress());

			holder.huanyizhanTextView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// Changing the station hands the row position to the listener, the same call
					// made when the pick-up button is chosen.
					noticeListener.setChecked(position);
				}
			});
		}

		return convertView;
	}
	/**
	 * Greys all three buttons, then highlights the one for type 0, 1 or 2; any other value, such
	 * as the -1 passed from getView, leaves all three grey.
	 */
	private void select(ViewHolder holder,int type){
		holder.kuaidi_one.setBackgroundResource(R.drawable.select_r_hui_lan);
		holder.kuaidi_two.setBackgroundResource(R.drawable.select_r_hui_lan);
		holder.kuaidi_three.setBackgroundResource(R.drawable.select_r_hui_lan);
		holder.kuaidi_one.setTextColor(context.getResources().getColor(R.color.default_text_three_color));
		holder.kuaidi_two.setTextColor(context.getResources().getColor(R.color.default_text_three_color));
		holder.kuaidi_three.setTextColor(context.getResources().getColor(R.color.default_text_three_color));
		switch (type){
			case 0:
					holder.kuaidi_one.setBackgroundResource(R.drawable.select_r_lan_lan);
					holder.kuaidi_one.setTextColor(context.getResources().getColor(R.color.default_stress_color));
					break;
			case 1:
					holder.kuaidi_two.setBackgroundResource(R.drawable.select_r_lan_lan);
					holder.kuaidi_two.setTextColor(context.getResources().getColor(R.color.default_stress_color));
				break;
			case 2:
					holder.kuaidi_three.setBackgroundResource(R.drawable.select_r_lan_lan);
					holder.kuaidi_three.setTextColor(context.getResources().getColor(R.color.default_stress_color));
					break;
		}

	}
	/**
	 * Each listener keeps the holder, the item's logistics list, the row position and the index of
	 * its own type, so a tap updates both the button look and the data; every branch clears all
	 * isselect flags before setting the tapped one, leaving only that type selected.
	 */
	private class onclick implements View.OnClickListener{
		private ViewHolder holder; private List<ConfirmOrderBean_list_products_wuliu> item;
		private int position, curritem;
		private onclick(ViewHolder holder,List<ConfirmOrderBean_list_products_wuliu> item,int position,int curritem) {
			this.holder = holder;this.item = item;this.position = position;this.curritem = curritem;
		}
		@Override
		public void onClick(View view) {
			switch (view.getId()){
				case R.id.kuaidi_one:
								select(holder, 0);
								int size = item.size();
								for(int i = 0 ; i<size ;i++){
									item.get(i).setIsselect(false);
								}
								item.get(curritem).setIsselect(true);
							    // Express-type choices drop any pick-up point from the item, so
							    // the pick-up block is hidden on the next bind.
							    list.get(position).setZiti(null);
								break;
				case R.id.kuaidi_two:
							  	select(holder, 1);
								int size1 = item.size();
								for(int i = 0 ; i<size1 ;i++){
									item.get(i).setIsselect(false);
								}
								item.get(curritem).setIsselect(true);
							    // Choosing pick-up leaves ziti as it is and asks the listener to
							    // supply one for this position.
							    noticeListener.setChecked(position);
							 	break;
				case R.id.kuaidi_three:
								select(holder, 2);
								int size2 = item.size();
								for(int i = 0 ; i<size2 ;i++){
									item.get(i).setIsselect(false);
								}
								item.get(curritem).setIsselect(true);
								list.get(position).setZiti(null);
								break;
					}
			}

	}
	
	private class ViewHolder{
		 private NoScrollListView listview; private TextView shangjia;
		 private TextView yunfei; private TextView total_num; private TextView hejijine;
		 private Button kuaidi_one,kuaidi_two,kuaidi_three;
		 private EditText liuyan; private TextView dianpu,chat; private ImageView ivChat;


		private LinearLayout zitiLinearLayout;
		private View xianView;
		private TextView nameTextView; private TextView dizhiTextView; private TextView huanyizhanTextView;
	}

	private class MyTextChangeListener implements TextWatcher {
		private ViewHolder holder;

		public MyTextChangeListener(ViewHolder holder) {
			this.holder = holder;
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {

		}

		@Override
		public void afterTextChanged(Editable editable) {
			// The position is read from the tag when the text changes, not captured when the
			// watcher was added, so a recycled field writes to the item it currently shows.
			int position = (int) holder.liuyan.getTag();
			list.get(position).setDesc(editable.toString());
		}
	}
}
