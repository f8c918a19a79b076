package com.welvozo.app.mall.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import com.welvozo.app.mall.bean.BrandBean;
import com.welvozo.app.shop.R;
import com.welvozo.app.utils.GlideUtil;
import java.util.ArrayList;
import java.util.List;

/**
 * Brands: logo and name.
 */
public class BrandAdapter extends BaseAdapter {
    private final Context context;
    private List<BrandBean> list = new ArrayList<>();

    public BrandAdapter(Context context) {
        this.context = context;
    }

    public void bindData(List<BrandBean> list) {
        this.list = list == null ? new ArrayList<BrandBean>() : list;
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
        BrandBean item = list.get(position);
        ((TextView) convertView.findViewById(R.id.mall_item_text)).setText(item.getName());
        GlideUtil.showImg(context, item.getLogo(), (ImageView) convertView.findViewById(R.id.mall_item_img));
        return convertView;
    }
}
