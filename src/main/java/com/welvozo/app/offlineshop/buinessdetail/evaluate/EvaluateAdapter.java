/*
 * Turns a list of shop reviews into list rows: avatar, a name or fixed private label, star level,
 * time, text, an image grid, an optional follow-up with its own time and images, and an optional
 * shop reply. Rows are recycled through a ViewHolder kept in the view tag, and the text parts and
 * the follow-up and reply blocks are set or hidden on each call so a reused row drops the old
 * review's values. Tapping a grid image records the on-screen position and size of each image cell
 * and opens the Photo screen with the images, the tapped index and those positions. Timestamps
 * become milliseconds by appending three zeros and are then formatted by stampToDate.
 */
package com.welvozo.app.offlineshop.buinessdetail.evaluate;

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

import butterknife.ButterKnife;

import com.welvozo.app.my.Photo;
import com.welvozo.app.my.beans.LocationBean;
import com.welvozo.app.my.view.CircularImage;
import com.welvozo.app.my.view.Stars;
import com.welvozo.app.offlineshop.bean.OfflineShopCommandBean;
import com.welvozo.app.shop.R;
import com.welvozo.app.ui.view.NoScrollGridView;
import com.welvozo.app.utils.GlideUtil;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class EvaluateAdapter extends BaseAdapter  {
    private Context mActivity;
    private List<OfflineShopCommandBean> mData = new ArrayList<>();
    /**
     * Shared by all image click listeners; each click clears and refills it before handing it to
     * the Photo screen.
     */
    private List<LocationBean> locationlist = new ArrayList<>();

    public EvaluateAdapter(Context activity) {
        mActivity = activity;
        // Starts empty so getCount returns 0 until bind is called; bind keeps the given list by
        // reference rather than copying it.
        this.mData = Collections.emptyList();
    }

    public void bind(List<OfflineShopCommandBean> data) {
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
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        ViewHolder holder = null;
        // A new row is inflated and given a holder only when there is no view to reuse; otherwise
        // the holder is read back from the tag.
        if(convertView == null) {
            view = LayoutInflater.from(mActivity).inflate(R.layout.item_evaluate, parent, false);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }
        OfflineShopCommandBean bean = mData.get(position);
        holder.mEntity = bean;
        holder.stars1.setStarMark(mData.get(position).getMs_lev());
        GlideUtil.showImg(mActivity,bean.getLogo(),holder.userLogo);
        // Appending "000" turns seconds into milliseconds, e.g. "1500000000" becomes
        // "1500000000000"; a value that does not parse as a number makes stampToDate throw.
        holder.commandTime.setText(stampToDate(bean.getW_time() + "000"));
        String nickName = bean.getNickname() == null ? "" : bean.getNickname();
        String content = bean.getZhui_content() == null ? "" : bean.getZhui_content();
        // A non-empty follow-up shows its block with its time and text; otherwise the block is
        // hidden so a recycled row does not keep the old one.
        if (!content.equals("")){
            holder.businessRespodRel.setVisibility(View.VISIBLE);
            holder.tv_zhuitime.setText(stampToDate(bean.getZhui_time() + "000"));
            holder.zhuipin.setText(bean.getZhui_content());
        }else {
            holder.businessRespodRel.setVisibility(View.GONE);
        }
        if (bean.getReply() != null && bean.getReply().length() > 0) {//商家回复
            holder.businessRespod.setVisibility(View.VISIBLE);
            String qian = mActivity.getString(R.string.shang_hui);
            // The text starts with three tabs and the reply prefix, so the span over indexes 0 to
            // 8 colors the three tabs and the first five characters after them.
            SpannableString sp = new SpannableString("\t\t\t" + qian +bean.getReply());
            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(0xff4c6786);
            sp.setSpan(foregroundColorSpan, 0, 8, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            holder.businessRespod.setText(sp);
        } else {
            holder.businessRespod.setVisibility(View.GONE);
        }
        String name = "";
        // is_private equal to 1 shows the fixed string mall_166 in place of the nickname.
        if (mData.get(position).getIs_private() == 1) {
            name = mActivity.getString(R.string.mall_166);
        } else {
            name = nickName;
        }
        holder.commandUsername.setText(name);
        holder.commandContent.setText(mData.get(position).getComments());
        // Both fields are split on commas and only pieces longer than four characters are kept,
        // e.g. "a.jpg,,b.png" gives [a.jpg, b.png] and an empty field gives an empty grid.
        String[] imgs = mData.get(position).getPic().split(",");
        String[] zhuiimgs = mData.get(position).getZhui_img().split(",");
        if (imgs.length > 0) {
            List<String> stringList = new ArrayList<String>();
            for (int i = 0; i < imgs.length; i++) {
                if (imgs[i].length() > 4) {
                   stringList.add(imgs[i]);
                }
            }
            EvaluateImgAdapter evaluateImgAdapter = new EvaluateImgAdapter(mActivity, stringList);
            holder.commandImgs.setAdapter(evaluateImgAdapter);
            // Each grid gets its own listener holding that grid and its filtered list, so a tap
            // maps back to the right images.
            holder.commandImgs.setOnItemClickListener(new imgonclick(holder.commandImgs, stringList));
        }
        if (zhuiimgs.length > 0) {
            List<String> stringList = new ArrayList<String>();
            for (int i = 0; i < zhuiimgs.length; i++) {
                if (zhuiimgs[i].length() > 4) {
                  stringList.add(zhuiimgs[i]);
                }
            }
            EvaluateImgAdapter evaluateImgAdapter = new EvaluateImgAdapter(mActivity, stringList);
            holder.commandZhuiImgs.setAdapter(evaluateImgAdapter);
            holder.commandZhuiImgs.setOnItemClickListener(new imgonclick(holder.commandZhuiImgs,stringList));
        }
        return view;
    }
    private class imgonclick implements AdapterView.OnItemClickListener{
        private NoScrollGridView gridviewimg;
        private List<String> imgs;
        private imgonclick(NoScrollGridView gridviewimg, List<String> imgs) {
            this.gridviewimg = gridviewimg;
            this.imgs = imgs;
        }
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Cleared first because the same list serves every grid in the adapter.
            locationlist.clear();
            //获得gridview中初始的每个图片的位置信息
            for(int j=0;j<imgs.size();j++){
                LocationBean locationBean = new LocationBean();
                int[] location = new int[2];
                View gridChild = gridviewimg.getChildAt(j);
                gridChild.getLocationOnScreen(location);
                locationBean.setLocationX(location[0]);
                locationBean.setLocationY(location[1]);
                locationBean.setWidth(gridChild.getWidth());
                locationBean.setHeight(gridChild.getHeight());
                locationlist.add(locationBean);
            }
            Intent intent = new Intent(mActivity, Photo.class);
            // The cast makes the list go into the intent through the Serializable overload of
            // putExtra.
            intent.putExtra("images", (ArrayList) imgs);
            intent.putExtra("position", position);
            Bundle bundle = new Bundle();
            bundle.putSerializable("locationlist", (Serializable) locationlist);
            intent.putExtras(bundle);
            mActivity.startActivity(intent);
        }
    }
    class ViewHolder {
        CircularImage userLogo;
        TextView commandUsername;
        TextView commandTime;
        Stars stars1;
        TextView commandContent;
        TextView businessRespod;
        TextView zhuipin;
        RelativeLayout businessRespodRel;
        NoScrollGridView commandZhuiImgs;
        TextView tv_zhuitime;
        NoScrollGridView commandImgs;
        OfflineShopCommandBean mEntity;
        int position;
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
            // Called after binding, since stars1 is null until ButterKnife.bind fills it.
            stars1.noOnclick(true);
        }
    }
    /**
     * Parses s as a millisecond count and formats it as year-month-day with 24-hour time in the
     * default time zone; a null or non-numeric string throws NumberFormatException.
     */
    public static String stampToDate(String s){
        String res = "";
        String pattern = "yyyy-MM-dd HH:mm:ss";
        SimpleDateFormat simpleTime = new SimpleDateFormat(pattern);
        long lt = new Long(s);
        Date date = new Date(lt);
        res = simpleTime.format(date);
        return res;
    }
}
