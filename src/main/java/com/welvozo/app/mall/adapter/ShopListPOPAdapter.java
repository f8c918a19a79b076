/*
 * Lists POPBean options, showing each option's name and marking chosen ones with the stress text
 * colour and a visible check image. Views are found by hand on first inflation and cached in a
 * ViewHolder on the row's tag. bindData only swaps the list reference and does not redraw.
 */
package com.welvozo.app.mall.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvozo.app.mall.bean.POPBean;
import com.welvozo.app.shop.R;

import java.util.ArrayList;
import java.util.List;

public class ShopListPOPAdapter extends BaseAdapter {
    /**
     * The list starts empty, so no rows appear before bindData.
     */
    private List<POPBean> list = new ArrayList<>();
    private Context context;

    public ShopListPOPAdapter(Context context) {
        this.context = context;
    }
    public void bindData(List<POPBean> list) {
        this.list = list;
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
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null) {
            holder =new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.shoplistpop_item, viewGroup, false);
            holder.dianpu = (LinearLayout) view.findViewById(R.id.dianpu);
            holder.shoplistpopItemName = (TextView) view.findViewById(R.id.shoplistpop_item_name);
            holder.shoplistpopItemImg = (ImageView) view.findViewById(R.id.choose_img);
            view.setTag(holder);
        }else {
            holder =(ViewHolder) view.getTag();
        }
        // A getChose of 0 means not chosen: the row uses the default colour and an INVISIBLE
        // image, which still reserves the image's space in the layout. Any other value uses the
        // stress colour and shows the image. Both branches set both properties, so a recycled row
        // never keeps the previous option's look.
        if (list.get(i).getChose() ==0){
            holder.shoplistpopItemName.setTextColor(context.getResources().getColor(R.color.default_text_color));
            holder.shoplistpopItemImg.setVisibility(View.INVISIBLE);
        }else {
            holder.shoplistpopItemName.setTextColor(context.getResources().getColor(R.color.default_stress_color));
            holder.shoplistpopItemImg.setVisibility(View.VISIBLE);
        }
        holder.shoplistpopItemName.setText(list.get(i).getName());
        return view;
    }
    private class ViewHolder {
        private LinearLayout dianpu;
        private TextView shoplistpopItemName;
        private ImageView shoplistpopItemImg;

    }
}
