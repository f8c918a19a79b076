/*
 * Binds a list of product beans to list rows in one of two layouts: a display row with image,
 * name, price, sold count, stock, date and edit, delete and share actions, or a selection row with
 * a checkbox. The single `normal` flag picks the layout for every row at once. setEdit flips that
 * flag and rebinds. getItemViewType reports the choice so ListView only recycles views of the
 * matching layout, and getView either builds a holder and stores it in the view tag or reads it
 * back. Sharing is handled here, but edit, delete and checkbox changes go to the NoticeListener
 * with the row position, so setNoticeListener must be called before the user can tap a row.
 */
package com.welvozo.app.merchants.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvozo.app.base.share.AppShare;
import com.welvozo.app.merchants.R;
import com.welvozo.app.merchants.beans.CommodityManagementFragmentDataBean;
import com.welvozo.app.my.interfaces.NoticeListener;
import com.welvozo.app.utils.AllUtils;
import com.welvozo.app.utils.GlideUtil;

import java.util.List;

public class CommodityManagementFragment1Adapter extends BaseAdapter {
    private List<CommodityManagementFragmentDataBean> list;
    private Context context;
    private LayoutInflater inflater;
    /**
     * true selects the display layout (TYPE_1) for all rows; false selects the checkbox layout
     * (TYPE_2).
     */
    private boolean normal = true;
    private NoticeListener noticeListener;
    //适配器的类型数量为2
    private final int TYPE_1 = 0;
    private final int TYPE_2 = 1;

    /**
     * The list is kept by reference, so callers that change it must call notifyDataSetChanged for
     * the rows to follow.
     */
    public CommodityManagementFragment1Adapter(Context context, List<CommodityManagementFragmentDataBean> list) {
        this.list = list;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    public void setNoticeListener(NoticeListener noticeListener) {
        this.noticeListener = noticeListener;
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
        // The id is just the position, so it changes whenever rows are inserted or removed ahead
        // of it.
        return position;
    }

    @Override
    public int getViewTypeCount() {
        //此方法有默认返回值，如果不重写，默认返回值为1
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // The position is not consulted: every row has the same type at any given time, decided
        // only by the normal flag.
        return normal == true ? TYPE_1 : TYPE_2;
    }

    /**
     * Passing true shows the display rows and false shows the checkbox rows. notifyDataSetChanged
     * rebinds the visible rows, and because the type changes, ListView supplies recycled views of
     * the new type instead of the old one.
     */
    public void setEdit(boolean normal) {
        this.normal = normal;
        notifyDataSetChanged();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // After the branch below, only the holder matching the current type is non-null; the other
        // stays null and is never touched.
        ViewHolder viewHolder = null;
        ViewHolder1 viewHolder1 = null;
        int type = getItemViewType(position);
        // Types 0 and 1 stay inside the range that getViewTypeCount (2) declares, which ListView
        // requires before it will recycle per type.
        if (convertView == null) {
            //为每一个子布局创建viewHolder，过程和普通的是一样的
            switch (type) {
                case TYPE_1:
                    convertView = inflater.inflate(R.layout.commoditymanagementfragment1_item, parent, false);
                    viewHolder = new ViewHolder();
                    viewHolder.imgImageView = convertView.findViewById(R.id.imgImageView);
                    viewHolder.nameTextView = convertView.findViewById(R.id.nameTextView);
                    viewHolder.moneyTextView = convertView.findViewById(R.id.moneyTextView);
                    viewHolder.yishouTextView = convertView.findViewById(R.id.yishouTextView);
                    viewHolder.kucunTextView = convertView.findViewById(R.id.kucunTextView);
                    viewHolder.timeTextView = convertView.findViewById(R.id.timeTextView);
                    viewHolder.bianjiLinearLayout=convertView.findViewById(R.id.bianjiLinearLayout);
                    viewHolder.deleteLinearLayout=convertView.findViewById(R.id.deleteLinearLayout);
                    viewHolder.fenxiangLinearLayout=convertView.findViewById(R.id.fenxaingLinearLayout);
                    //绑定Tag
                    convertView.setTag(viewHolder);
                    break;
                case TYPE_2:
                    convertView = inflater.inflate(R.layout.commoditymanagementfragment_item, parent, false);
                    viewHolder1 = new ViewHolder1();
                    viewHolder1.imgImageView = convertView.findViewById(R.id.imgImageView);
                    viewHolder1.nameTextView = convertView.findViewById(R.id.nameTextView);
                    viewHolder1.moneyTextView = convertView.findViewById(R.id.moneyTextView);
                    viewHolder1.yishouTextView = convertView.findViewById(R.id.yishouTextView);
                    viewHolder1.kucunTextView = convertView.findViewById(R.id.kucunTextView);
                    viewHolder1.selectCheckBox = convertView.findViewById(R.id.selectCheckBox);
                    //绑定Tag
                    convertView.setTag(viewHolder1);
                    break;
            }
        } else {
            switch (type) {
                case TYPE_1:
                    // The cast holds because ListView only passes back a view that getView earlier
                    // returned for the same type.
                    viewHolder = (ViewHolder) convertView.getTag();
                    break;
                case TYPE_2:
                    viewHolder1 = (ViewHolder1) convertView.getTag();
                    break;
            }
        }
        //赋值的时候，需要先判断是哪种类型的item
        final CommodityManagementFragmentDataBean item = list.get(position);
        switch (type) {
            case TYPE_1:
                GlideUtil.showImg(context, item.getImage(), viewHolder.imgImageView);
                viewHolder.nameTextView.setText(item.getProduct_name());
                // The price is appended to the yen sign by plain string concatenation with no
                // formatting, so the text shows exactly what getSell_price returns.
                viewHolder.moneyTextView.setText("¥" + item.getSell_price());
                viewHolder.yishouTextView.setText(context.getString(R.string.app_string_228) + item.getSell_num());
                viewHolder.kucunTextView.setText(context.getString(R.string.app_string_kucun) + item.getStock_num());
                viewHolder.timeTextView.setText(AllUtils.getTimeNYR(item.getW_time()));
                //编辑商品
                viewHolder.bianjiLinearLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        noticeListener.setEdit(position);
                    }
                });
                //刪除商品
                viewHolder.deleteLinearLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        noticeListener.setDelete(position);
                    }
                });
                //分享商品
                viewHolder.fenxiangLinearLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The context given to the constructor must be an Activity, or this cast
                        // throws ClassCastException when share is tapped.
                        AppShare appShare = new AppShare((Activity) context);
                        appShare.show("product", item.getProduct_id(), null);
                    }
                });
                break;
            case TYPE_2:
                GlideUtil.showImg(context, item.getImage(), viewHolder1.imgImageView);
                viewHolder1.nameTextView.setText(item.getProduct_name());
                viewHolder1.moneyTextView.setText("¥" + item.getSell_price());
                viewHolder1.yishouTextView.setText(context.getString(R.string.app_string_230) + item.getSell_num());
                viewHolder1.kucunTextView.setText(context.getString(R.string.app_string_kucun) + item.getStock_num());
                // 先移除复用视图上的旧监听，避免改动上一个条目的选中状态
                viewHolder1.selectCheckBox.setOnCheckedChangeListener(null);
                viewHolder1.selectCheckBox.setChecked((item.isSelect() == true ? true : false));
                // The new listener writes the state into the bean first, so a recycled row shows
                // the right check on its next bind, and only then notifies the host with the
                // position.
                viewHolder1.selectCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        item.setSelect(isChecked);
                        noticeListener.setChecked(position);
                    }
                });
                break;
        }
        return convertView;
    }

    /**
     * Holds the display-layout views, including the edit, delete and share containers.
     */
    private class ViewHolder {
        private ImageView imgImageView;
        private TextView nameTextView, moneyTextView, yishouTextView, kucunTextView,timeTextView;
        private LinearLayout bianjiLinearLayout,deleteLinearLayout,fenxiangLinearLayout;
    }

    /**
     * Holds the checkbox-layout views. The checkbox state is read from and written to the bean's
     * select flag.
     */
    private class ViewHolder1 {
        private ImageView imgImageView;
        private TextView nameTextView, moneyTextView, yishouTextView, kucunTextView,yixiajia;
        private CheckBox selectCheckBox;
    }
}
