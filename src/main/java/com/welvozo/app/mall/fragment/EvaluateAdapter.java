/*
 * Fills a list of product reviews. Each row shows the reviewer, star rating, time and text, an
 * optional shop reply, an optional follow-up review and two image grids. getView reuses rows
 * through a ViewHolder kept in the view tag and rebuilds the grid adapters on each call. Tapping a
 * grid image records the screen position and size of each grid cell, then starts Photo with the
 * image list, the tapped index and those positions. Timestamps arrive in seconds, and stampToDate
 * turns them into date strings.
 */
package com.welvozo.app.mall.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welvozo.app.mall.bean.ProductCommandBean;
import com.welvozo.app.my.Photo;
import com.welvozo.app.my.beans.LocationBean;
import com.welvozo.app.my.view.CircularImage;
import com.welvozo.app.my.view.Stars;
import com.welvozo.app.shop.R;
import com.welvozo.app.ui.view.NoScrollGridView;
import com.welvozo.app.utils.GlideUtil;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class EvaluateAdapter extends BaseAdapter {
	private List<ProductCommandBean> mData = new ArrayList<>();
	private Context mActivity;
	/**
	 * Shared by every image click listener of this adapter; each click clears and refills it
	 * before it goes into the Intent.
	 */
	private List<LocationBean> locationlist = new ArrayList<>();

	public EvaluateAdapter(Context activity) {
		mActivity = activity;
		// Replaces the initial list with an immutable empty one, so getCount is 0 until bind
		// supplies data.
		mData = Collections.emptyList();
	}

	public void bind(List<ProductCommandBean> data) {
		// Keeps the caller's list itself, so later changes to that list show up on the next
		// getView.
		mData = data;
	}

	@Override
	public int getCount() {
		return mData.size();
	}

	@Override
	public Object getItem(int position) {
		return mData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		ViewHolder holder;
		// A null view means there is no row to recycle, so item_evaluate is inflated and a new
		// holder bound; otherwise the holder stored in the tag is reused.
		if (view == null) {
			view = LayoutInflater.from(mActivity).inflate(R.layout.item_evaluate, parent, false);
			holder = new ViewHolder(view);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		ProductCommandBean entity = mData.get(position);
		holder.mEntity = entity;
		holder.stars1.setStarMark(mData.get(position).getMs_lev());
		GlideUtil.showImg(mActivity, entity.getLogo(), holder.userLogo);
		// Appending "000" turns a seconds timestamp into milliseconds: a w_time of 1500000000
		// becomes "1500000000000".
		holder.commandTime.setText(stampToDate(entity.getW_time() + "000"));
		String nickname = "";
		if (entity.getNickname() != null) {
			nickname = entity.getNickname();
		}
		String zhui_content = "";
		if (entity.getZhui_content() != null) {
			zhui_content = entity.getZhui_content();
		}
		//追评
		if (!zhui_content.equals("")) {
			holder.businessRespodRel.setVisibility(View.VISIBLE);
			holder.tv_zhuitime.setText(stampToDate(entity.getZhui_time() + "000"));
			holder.zhuipin.setText(entity.getZhui_content());
		} else {
			holder.businessRespodRel.setVisibility(View.GONE);
		}
		if (entity.getReply() != null && entity.getReply().length() > 0) {
			holder.businessRespod.setVisibility(View.VISIBLE);
			// The reply gets three leading tabs and the shang_hui prefix, and characters 0 to 7
			// are drawn in colour 0xff4C6786.
			String str = "\t\t\t" + mActivity.getString(R.string.shang_hui) + entity.getReply();
			SpannableString sb = new SpannableString(str);
			sb.setSpan(new ForegroundColorSpan(0xff4C6786), 0, 8, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
			holder.businessRespod.setText(sb);
		} else {
			holder.businessRespod.setVisibility(View.GONE);
		}
		// A private review (is_private 1) shows the mall_166 string instead of the nickname.
		if (mData.get(position).getIs_private() == 1) {
			nickname = mActivity.getString(R.string.mall_166);
		}
		holder.commandUsername.setText(nickname);
		holder.commandContent.setText(mData.get(position).getComments());
		// Both image fields are comma-separated lists. Entries of four characters or fewer are
		// dropped, so "a.jpg,,b.png" keeps "a.jpg" and "b.png", and an empty string gives a grid
		// with no cells.
		String[] img = mData.get(position).getPic().split(",");
		String[] zhuiimgs = mData.get(position).getZhui_img().split(",");
		if (img.length > 0) {
			List<String> imglist = new ArrayList<>();
			for (int i = 0; i < img.length; i++) {
				if (img[i].length() > 4) {
					imglist.add(img[i]);
				}
			}
			// Builds a new adapter and click listener for this review's images on each call.
			EvaluateImgAdapter vpAdapter = new EvaluateImgAdapter(mActivity, imglist);
			holder.commandImgs.setAdapter(vpAdapter);
			holder.commandImgs.setOnItemClickListener(new imgonclick(holder.commandImgs, imglist));

		}

		if (zhuiimgs.length > 0) {
			List<String> zhuiimglist = new ArrayList<>();
			for (int i = 0; i < zhuiimgs.length; i++) {
				if (zhuiimgs[i].length() > 4) {
					zhuiimglist.add(zhuiimgs[i]);
				}
			}
			EvaluateImgAdapter vpAdapter = new EvaluateImgAdapter(mActivity, zhuiimglist);
			holder.commandZhuiImgs.setAdapter(vpAdapter);
			holder.commandZhuiImgs.setOnItemClickListener(new imgonclick(holder.commandZhuiImgs, zhuiimglist));

		}
		return view;
	}

	/**
	 * Parses a millisecond string and formats it as yyyy-MM-dd HH:mm:ss in the device's default
	 * time zone. For example, "1000" gives one second after the epoch. A non-numeric string makes
	 * the Long constructor throw NumberFormatException.
	 */
	public static String stampToDate(String s) {
		String res;
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		long lt = new Long(s);
		Date date = new Date(lt);
		res = simpleDateFormat.format(date);
		return res;
	}

	class ViewHolder {
		@BindView(R.id.user_logo)
		CircularImage userLogo;
		@BindView(R.id.command_username)
		TextView commandUsername;
		@BindView(R.id.command_time)
		TextView commandTime;
		@BindView(R.id.stars1)
		Stars stars1;
		@BindView(R.id.command_content)
		TextView commandContent;
		@BindView(R.id.business_respond)
		TextView businessRespod;
		@BindView(R.id.zhuipin)
		TextView zhuipin;
		@BindView(R.id.business_respond_rel)
		RelativeLayout businessRespodRel;
		@BindView(R.id.commandzhui_imgs)
		NoScrollGridView commandZhuiImgs;
		@BindView(R.id.tv_zhuitime)
		TextView tv_zhuitime;
		@BindView(R.id.command_imgs)
		NoScrollGridView commandImgs;

		ProductCommandBean mEntity;
		int position;

		/**
		 * Binds the eleven fields through the generated ViewBinding before stars1 is touched,
		 * since the field is null until then.
		 */
		ViewHolder(View view) {
			ButterKnife.bind(this, view);
			stars1.noOnclick(true);
		}
	}


	/**
	 * One listener per grid holds that grid and the image list it shows, so taps on the review
	 * grid and the follow-up grid open their own images.
	 */
	private class imgonclick implements AdapterView.OnItemClickListener {

		private NoScrollGridView gridviewimg;
		private List<String> imgs;

		private imgonclick(NoScrollGridView gridviewimg, List<String> imgs) {
			this.gridviewimg = gridviewimg;
			this.imgs = imgs;
		}

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			int imgssize;
			locationlist.clear();
			imgssize = imgs.size();
			// Measures the grid child at each image index; getLocationOnScreen fills location with
			// x, then y. Each entry pairs with the image at the same index in the list sent to
			// Photo.
			for (int i = 0; i < imgssize; i++) {
				LocationBean Locationbean = new LocationBean();
				int[] location = new int[2];
				View moveView = gridviewimg.getChildAt(i);
				moveView.getLocationOnScreen(location);
				Locationbean.setLocationX(location[0]);
				Locationbean.setLocationY(location[1]);
				Locationbean.setWidth(moveView.getWidth());
				Locationbean.setHeight(moveView.getHeight());
				locationlist.add(Locationbean);
			}
			Intent intent = new Intent(mActivity, Photo.class);
			// The cast holds because getView always passes an ArrayList it built itself.
			intent.putExtra("images", (ArrayList<String>) imgs);
			intent.putExtra("position", position);
			Bundle mBundle = new Bundle();
			mBundle.putSerializable("locationlist", (Serializable) locationlist);
			intent.putExtras(mBundle);
			mActivity.startActivity(intent);
		}
	}
}
