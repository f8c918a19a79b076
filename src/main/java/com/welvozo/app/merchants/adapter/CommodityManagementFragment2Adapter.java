/*
 * Shows a list of product beans in the same two-layout scheme, where the normal flag chosen
 * through setEdit picks one layout for all rows and getView reuses holders from the view tag. The
 * display row here hides the share area and shows the yixiajia label, formats the date with
 * AllUtils.times, and uses its own string prefix for the sold count. Edit and delete taps on the
 * display row, and checkbox changes on the selection row, are passed to the NoticeListener with
 * the row position. setNoticeListener must therefore be called before rows can be tapped.
 */
package com.welvozo.app.merchants.adapter;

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

import com.welvozo.app.merchants.R;
import com.welvozo.app.merchants.beans.CommodityManagementFragmentDataBean;
import com.welvozo.app.my.interfaces.NoticeListener;
import com.welvozo.app.utils.AllUtils;
import com.welvozo.app.utils.GlideUtil;

import java.util.List;

public class CommodityManagementFragment2Adapter extends BaseAdapter {
    private List<CommodityManagementFragmentDataBean> list;
    private Context context;
    private LayoutInflater inflater;
    /**
     * true shows the display layout for every row; false shows the checkbox layout.
     */
    private boolean normal = true;
    private NoticeListener noticeListener;
    //适配器的类型数量为2
    private final int TYPE_1 = 0;
    private final int TYPE_2 = 1;

    /**
     * The list is stored by reference, and getView reads it on each bind, so callers that change
     * it must call notifyDataSetChanged.
     */
    public CommodityManagementFragment2Adapter(Context context, List<CommodityManagementFragmentDataBean> list) {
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
        // The row position is used as the id, so ids shift when items before it are removed.
        return position;
    }

    @Override
    public int getViewTypeCount() {
        //此方法有默认返回值，如果不重写，默认返回值为1
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Every row shares one type because only the normal flag decides it.
        return normal == true ? TYPE_1 : TYPE_2;
    }

    /**
     * true returns to the display rows and false shows the checkboxes. The rebind makes ListView
     * hand out views of the new type.
     */
    public void setEdit(boolean normal) {
        this.normal = normal;
        notifyDataSetChanged();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Only the holder for the current type is filled in; the other stays null.
        ViewHolder viewHolder = null;
        ViewHolder1 viewHolder1 = null;
        int type = getItemViewType(position);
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
                    // This reads the same layout and ids as the other adapter's display row, which
                    // is why the share container is present here only to be hidden below.
                    viewHolder.fenxaingLinearLayout=convertView.findViewById(R.id.fenxaingLinearLayout);
                    viewHolder.yixiajia=convertView.findViewById(R.id.yixiajia);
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
                    // The cast holds because recycled views are only handed back for the type they
                    // were created under.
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
                viewHolder.moneyTextView.setText("¥" + item.getSell_price());
                viewHolder.yishouTextView.setText(context.getString(R.string.app_string_232) + item.getSell_num());
                viewHolder.kucunTextView.setText(context.getString(R.string.app_string_kucun) + item.getStock_num());
                // The timestamp goes through AllUtils.times, unlike the other adapter's display
                // row.
                viewHolder.timeTextView.setText(AllUtils.times(item.getW_time()));
                // Rebinding the listeners each time keeps a recycled row's callbacks pointing at
                // its current position.
                viewHolder.bianjiLinearLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        noticeListener.setEdit(position);
                    }
                });
                viewHolder.deleteLinearLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        noticeListener.setDelete(position);
                    }
                });
                // Both visibilities are set on every bind, so a recycled view never keeps a
                // different state from an earlier row.
                viewHolder.fenxaingLinearLayout.setVisibility(View.GONE);
                viewHolder.yixiajia.setVisibility(View.VISIBLE);
                break;
            case TYPE_2:
                GlideUtil.showImg(context, item.getImage(), viewHolder1.imgImageView);
                viewHolder1.nameTextView.setText(item.getProduct_name());
                viewHolder1.moneyTextView.setText("¥" + item.getSell_price());
                viewHolder1.yishouTextView.setText(context.getString(R.string.app_string_234) + item.getSell_num());
                viewHolder1.kucunTextView.setText(context.getString(R.string.app_string_kucun) + item.getStock_num());
                // 先移除复用视图上的旧监听，避免改动上一个条目的选中状态
                viewHolder1.selectCheckBox.setOnCheckedChangeListener(null);
                // This is set while no listener is attached, so restoring the bean's state sends
                // no callback.
                viewHolder1.selectCheckBox.setChecked((item.isSelect() == true ? true : false));
                // Saves the new state into the bean so it survives view recycling, then reports
                // the position to the host.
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
     * Display-row holder; yixiajia is the label this adapter makes visible.
     */
    private class ViewHolder {
        private ImageView imgImageView;
        private TextView nameTextView, moneyTextView, yishouTextView, kucunTextView,timeTextView,yixiajia;
        private LinearLayout bianjiLinearLayout,deleteLinearLayout,fenxaingLinearLayout;
    }

    /**
     * Selection-row holder; the checkbox mirrors the bean's select flag.
     */
    private class ViewHolder1 {
        private ImageView imgImageView;
        private TextView nameTextView, moneyTextView, yishouTextView, kucunTextView;
        private CheckBox selectCheckBox;
    }
}
