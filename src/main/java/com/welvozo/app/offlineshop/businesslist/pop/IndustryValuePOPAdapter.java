package com.welvozo.app.offlineshop.businesslist.pop;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvozo.app.offlineshop.bean.IndustryBean;
import com.welvozo.app.shop.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Right column of AllIndustryPopWindow: the categories of the chosen industry; the row whose chose
 * flag is set is drawn checked.
 */
public class IndustryValuePOPAdapter extends BaseAdapter {
    private Context context;
    private List<IndustryBean> list = new ArrayList<>();

    public IndustryValuePOPAdapter(Context context) {
        this.context = context;
    }

    public void bindData(List<IndustryBean> list) {
        this.list = list;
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
            convertView = LayoutInflater.from(context).inflate(R.layout.shoplistpop_item, parent, false);
        }
        TextView name = convertView.findViewById(R.id.shoplistpop_item_name);
        ImageView check = convertView.findViewById(R.id.choose_img);
        boolean chosen = list.get(position).getChose() != 0;
        name.setText(list.get(position).getCategory_name());
        name.setTextColor(context.getResources().getColor(chosen ? R.color.default_button_color : R.color.default_text_color));
        check.setVisibility(chosen ? View.VISIBLE : View.INVISIBLE);
        return convertView;
    }
}
