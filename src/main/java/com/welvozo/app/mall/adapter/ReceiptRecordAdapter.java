package com.welvozo.app.mall.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import com.welvozo.app.mall.bean.ReceiptRecordBean;
import com.welvozo.app.shop.R;
import java.util.ArrayList;
import java.util.List;

/**
 * Received quick payments: payer, amount, note.
 */
public class ReceiptRecordAdapter extends BaseAdapter {
    private final Context context;
    private List<ReceiptRecordBean> list = new ArrayList<>();

    public ReceiptRecordAdapter(Context context) {
        this.context = context;
    }

    public void bindData(List<ReceiptRecordBean> list) {
        this.list = list == null ? new ArrayList<ReceiptRecordBean>() : list;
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
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.mall_image_text_item, parent, false);
        }
        ReceiptRecordBean item = list.get(position);
        ((TextView) convertView.findViewById(R.id.mall_item_text)).setText(item.getNickname() + "  ¥" + item.getPay_total());
        ((TextView) convertView.findViewById(R.id.mall_item_text2)).setText(item.getRemark());
        convertView.findViewById(R.id.mall_item_img).setVisibility(View.GONE);
        return convertView;
    }
}
