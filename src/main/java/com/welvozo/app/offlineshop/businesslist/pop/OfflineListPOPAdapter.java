/*
 * Feeds MyMenuPopWindow's list: one row per SorterBean, showing its name. The choose_img image is
 * visible and the name takes the button color only on rows whose ischoose flag is not 0. The list
 * from bindData is kept by reference, so flags set by the popup appear on its next
 * notifyDataSetChanged.
 */
package com.welvozo.app.offlineshop.businesslist.pop;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvozo.app.offlineshop.businesslist.screenpop.ScreenBean;
import com.welvozo.app.shop.R;

import java.util.ArrayList;
import java.util.List;

public class OfflineListPOPAdapter extends BaseAdapter {
    private Context context;
    /**
     * Empty by default so getCount returns 0 before bindData runs.
     */
    private List<ScreenBean.SorterBean> list = new ArrayList<>();


    public OfflineListPOPAdapter(Context context) {
        this.context = context;
    }

    /**
     * Keeps the caller's list object rather than copying it.
     */
    public void bindData( List<ScreenBean.SorterBean>  le) {
        list = le;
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
        // The position serves as the row id.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // New row views are inflated and their child views looked up once; recycled views get the
        // holder back from their tag.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.shoplistpop_item, parent, false);
            viewHolder.dianpu = (LinearLayout) convertView
                    .findViewById(R.id.dianpu);
            viewHolder.shoplistpopItemName = (TextView) convertView
                    .findViewById(R.id.shoplistpop_item_name);
            viewHolder.shoplistpopItemImg = (ImageView) convertView
                    .findViewById(R.id.choose_img);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Both branches set both the text color and the image visibility, so a recycled view never
        // keeps another row's state; INVISIBLE keeps the image's space, so the text does not shift
        // when the marker moves.
        if (list.get(position).getIschoose() == 0) {
            viewHolder.shoplistpopItemName.setTextColor(context.getResources()
                    .getColor(R.color.default_text_color));
            viewHolder.shoplistpopItemImg.setVisibility(View.INVISIBLE);

        } else {
            viewHolder.shoplistpopItemName.setTextColor(context.getResources()
                    .getColor(R.color.default_button_color));
            viewHolder.shoplistpopItemImg.setVisibility(View.VISIBLE);

        }
        viewHolder.shoplistpopItemName.setText(list.get(position).getName());
        return convertView;
    }

    private class ViewHolder {
        private LinearLayout dianpu;
        private TextView shoplistpopItemName;
        private ImageView shoplistpopItemImg;
    }
}
