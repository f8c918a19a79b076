/*
 * Renders a column of category names in which the chosen category stands out. getView reuses
 * holders found with findViewById and styles each row from its CategoryBean. A getIschoose() value
 * of 1 gets the highlight text colour, background colour and class_new_bg image; any other value
 * gets the plain text colour and no backgrounds. Selection lives in the beans, so changing the
 * chosen category means changing their flags and refreshing the adapter.
 */
package com.welvozo.app.mall.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welvozo.app.mall.bean.CategoryBean;
import com.welvozo.app.shop.R;

import java.util.ArrayList;
import java.util.List;

public class TitleAdapter extends BaseAdapter {

    /**
     * Must not be null, since getCount calls size on it without a check.
     */
    private List<CategoryBean> list = new ArrayList<>();
    private Context context;

    public TitleAdapter(Context context, List<CategoryBean> list) {
        this.list = list;
        this.context = context;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        ViewHolder holder ;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.titleitem, viewGroup, false);
            holder.title = (TextView) convertView.findViewById(R.id.title);
            holder.itemBody = (RelativeLayout) convertView.findViewById(R.id.item_body);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.title.setText(list.get(position).getCategory_name()); // 获取到按行来得当前行的内容，返回给前台进行展示

        // Only the exact value 1 counts as chosen.
        if (list.get(position).getIschoose() == 1) {
            holder.title.setTextColor(context.getResources().getColor(R.color.default_text_color));
            holder.itemBody.setBackgroundColor(context.getResources().getColor(R.color.default_top_background_color));// 类目的背景
            holder.title.setBackgroundResource(R.mipmap.class_new_bg);
        } else {
            holder.title.setTextColor(context.getResources().getColor(R.color.default_text_three_color));
            holder.itemBody.setBackgroundColor(0);// 其他的变透明
            holder.title.setBackgroundResource(0);
        }


        return convertView;
    }

    private class ViewHolder{
        private TextView title;
        private RelativeLayout itemBody;
    }
}
