/*
 * Wraps a plain Dialog to show a list of PeisongBean entries as a full-width sheet at the bottom
 * of the screen, with a title and a close button. The constructor only prepares the dialog, the
 * inflater and the adapter. Each call to show inflates the layout, binds the adapter and opens the
 * window. The item click listener can be set before or after show, because both paths apply it
 * once the list view exists.
 */
package com.welvozo.app.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welvozo.app.mall.bean.PeisongBean;
import com.welvozo.app.shop.R;

import java.util.List;

public class ChoosePeisongDialog {
	private Dialog mContentDialog;
	private Context mContext;
	private ListView mListview;
	private AdapterView.OnItemClickListener mItemClickListener;
	private TextView mTitleView;
	private String mTitle;
	private View mContentView;
	private List<PeisongBean> mItems;
	private ChoosePeisongDialogAdapter mAdapter;
	private LayoutInflater mLayoutInflater;

	public ChoosePeisongDialog(Context context, String title, List<PeisongBean> item) {
		mContext = context;
		mTitle = title;
		mItems = item;
		mContentDialog = new Dialog(context);
		// Window features must be requested before any content is set, so this happens here rather
		// than in show.
		mContentDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		mLayoutInflater = LayoutInflater.from(mContext);
		mAdapter = new ChoosePeisongDialogAdapter(mItems);

	}
	public void setOnItemClickListener(AdapterView.OnItemClickListener itemClickListener) {
		this.mItemClickListener = itemClickListener;
		setListener();
	}

	public void show() {
		mContentView = mLayoutInflater.inflate(R.layout.bottom_list_dialog, null);
		mListview = (ListView) mContentView.findViewById(R.id.listview);
		mListview.setAdapter(mAdapter);


		mTitleView = (TextView) mContentView.findViewById(R.id.title);
		// A null or empty title keeps whatever text the layout gives the title view.
		if (!TextUtils.isEmpty(mTitle)) {
			mTitleView.setText(mTitle);
		}
	    ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		mContentDialog.setContentView(mContentView, layoutParams);
		Window window = mContentDialog.getWindow();
		//去除边距显示背景
		window.getDecorView().setPadding(0, 0, 0, 0);
		//添加底色，否则显示为黑色
		window.getDecorView().setBackgroundColor(Color.TRANSPARENT);
		android.view.WindowManager.LayoutParams l = window.getAttributes();
		// A full-width sheet pinned to the bottom.
		l.width = WindowManager.LayoutParams.MATCH_PARENT;
		l.height = WindowManager.LayoutParams.WRAP_CONTENT;
		l.gravity = Gravity.BOTTOM;
		l.windowAnimations = R.style.dialogAnim;//设置进场动画
		window.setAttributes(l);
		mContentDialog.show();
		// Wired after each inflate, so every new layout gets its own close handler.
		mContentView.findViewById(R.id.close).setOnClickListener(v -> {
			mContentDialog.dismiss();
		});
		setListener();
	}

	public static class ViewHolder {
        TextView peisongName;
        TextView peisongAddress;
		ImageView peisongChoose;
		RelativeLayout itemBody;
		ViewHolder(View view) {
			ButterKnife.bind(this, view);
		}
	}
	/**
	 * Renders each entry as a row and reuses row views through a ViewHolder stored in the view's
	 * tag. It reads the same list object that was passed to the dialog.
	 */
	public class ChoosePeisongDialogAdapter extends BaseAdapter {
		List<PeisongBean> mList;
		public ChoosePeisongDialogAdapter(List<PeisongBean> list) {
			this.mList = list;
		}
		@Override
		public int getCount() {
			return mList.size();
		}

		@Override
		public Object getItem(int i) {
			return mList.get(i);
		}

		@Override
		public long getItemId(int i) {
			return i;
		}

		@Override
		public View getView(int i, View view, ViewGroup viewGroup) {
			View convertView = view;
			ViewHolder viewHolder;
			if (convertView == null) {
				convertView = mLayoutInflater.inflate(R.layout.item_peisong, viewGroup, false);
				viewHolder = new ViewHolder(convertView);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			PeisongBean bean = mList.get(i);
			viewHolder.peisongName.setText(bean.getName());
			// Both branches set visibility, so a reused row never keeps the address or check mark
			// of the entry it showed before. A choose value of 1 marks the selected entry, and any
			// other value hides the mark.
			if (!TextUtils.isEmpty(bean.getAddress())) {
				viewHolder.peisongAddress.setText(bean.getAddress());
				viewHolder.peisongAddress.setVisibility(View.VISIBLE);
			} else {
				viewHolder.peisongAddress.setVisibility(View.GONE);
			}
			if (bean.getChoose() == 1) {
				viewHolder.peisongChoose.setVisibility(View.VISIBLE);
			} else {
				viewHolder.peisongChoose.setVisibility(View.GONE);
			}
			return convertView;
		}
	}
	private void setListener() {
		// Before the first show there is no list view yet. Show calls this again, so a listener
		// set earlier still takes effect.
		if (mListview != null) {
			mListview.setOnItemClickListener(mItemClickListener);
		}
	}

	public void dismiss() {
		mContentDialog.dismiss();
	}
}
