/*
 * Lists freight templates and, in edit mode, shows delete and edit controls on each row. setEdit
 * switches the mode and redraws. Delete posts the template id and removes the row only when the
 * reply is exactly the text true. Edit and row taps report the position to the NoticeListener,
 * which must be set before any tap.
 */
package com.welvozo.app.merchants.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvozo.app.merchants.R;
import com.welvozo.app.merchants.beans.LogisticsCostListBean;
import com.welvozo.app.merchants.beans.LogisticsCost_extBean;
import com.welvozo.app.merchants.shophttp.Common;
import com.welvozo.app.model.net.okhttps.BusinessResponse;
import com.welvozo.app.model.net.okhttps.OkHttps;
import com.welvozo.app.my.interfaces.NoticeListener;

import java.util.List;

public class LogisticsCostAdapter extends BaseAdapter {

	private boolean editMode = false;
	private List<LogisticsCostListBean> list;
	private NoticeListener noticeListener;
	private Context context;

	public void setNoticeListener(NoticeListener noticeListener) {
		this.noticeListener = noticeListener;
	}

	public LogisticsCostAdapter(Context context, List<LogisticsCostListBean> list) {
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

	public void setEdit(boolean editMode) {
		this.editMode = editMode;
		notifyDataSetChanged();
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.logisticscost_item, parent, false);
			holder.edit = (LinearLayout) convertView.findViewById(R.id.edit);
			holder.titleTextView = (TextView) convertView.findViewById(R.id.titleTextView);
			holder.detailTextView = (TextView) convertView.findViewById(R.id.detailTextView);
			holder.deleteImageView = (ImageView) convertView.findViewById(R.id.deleteImageView);
			holder.editImageView = (ImageView) convertView.findViewById(R.id.editImageView);
			holder.editLinearLayout = (LinearLayout) convertView.findViewById(R.id.editLinearLayout);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder)convertView.getTag();
		}
		final LogisticsCostListBean item = list.get(position);
		// Delete and edit listeners are bound only in edit mode; outside it their container is
		// gone, so listeners left on recycled rows cannot be tapped.
		if(editMode) {
			holder.edit.setVisibility(View.VISIBLE);
			holder.deleteImageView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					// A new client is made per tap. The captured position is the row index at bind
					// time, and removing it shifts the positions of later rows, which the redraw
					// rebinds.
					OkHttps httpClient = new OkHttps(context);
					httpClient.addResponseListener(new BusinessResponse() {
						@Override
						public void OnMessageResponse(int what, String json) {
							if("true".equals(json)) {
								LogisticsCostAdapter.this.list.remove(position);
								notifyDataSetChanged();
							}
						}
					});
					String[] bmkey = new String[]{"freightId"};
					String[] bmvalue = new String[]{item.getId()};
					String keyvalue = httpClient.getCanshuPaixu(bmkey, bmvalue);
					httpClient.httppost(Common.DELETEYUNFEI, keyvalue, true, 1);
				}
			});
			holder.editImageView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					noticeListener.setEdit(position);
				}
			});
		} else {
			holder.edit.setVisibility(View.GONE);
		}
		// Bound in both modes, so a row tap reports its position for editing even when the edit
		// controls are hidden.
		holder.editLinearLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				noticeListener.setEdit(position);
			}
		});
		holder.titleTextView.setText(item.getFreight_name());
		// With no ext list the detail is cleared so a recycled row drops old text. An empty ext
		// list leaves both strings empty and shows only the colon.
		if(item.getExt() != null){
			List<LogisticsCost_extBean> temlist = item.getExt();
			String temp = "";
			String psfs = "";
			// temp gathers area names, each followed by a semicolon, while psfs is rewritten on
			// each pass and ends as the label of the last entry. For A of type 2 then B of type 1,
			// temp is A;B; and psfs is app_string_239. An empty area name adds app_string_249 with
			// no semicolon.
			for(int index = 0; index < temlist.size(); index++) {
				LogisticsCost_extBean temitem = item.getExt().get(index);
				String area_name = TextUtils.isEmpty(temitem.getArea_name()) ? context.getString(R.string.app_string_249) : temitem.getArea_name() + ";";
				psfs = temp + area_name;
				temp = psfs;
				psfs = "2".equals(temitem.getType()) ? context.getString(R.string.app_string_238) : context.getString(R.string.app_string_239);
			}
			holder.detailTextView.setText(psfs + "：" + temp);
		} else {
			holder.detailTextView.setText("");
		}
		return convertView;
	}

	private class ViewHolder {
		private LinearLayout edit;
		private TextView titleTextView;
		private TextView detailTextView;
		private ImageView deleteImageView;
		private ImageView editImageView;
		private LinearLayout editLinearLayout;
	}
}
