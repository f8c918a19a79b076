/*
 * Shows a list of POPBean rows, each displaying the bean's name with colours chosen by its chose
 * flag. A caller swaps the list with bindData and then must call notifyDataSetChanged. Rows are
 * recycled: a ViewHolder kept in each view's tag saves repeated findViewById lookups.
 */
package com.welvozo.app.offlineshop.businesslist.screencitypop;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvozo.app.mall.bean.POPBean;
import com.welvozo.app.shop.R;

import java.util.ArrayList;
import java.util.List;

public class CityListPOPAdapter extends BaseAdapter {

    private Context context;
    /**
     * Starts empty, so getCount returns 0 and nothing is drawn until bindData supplies a list.
     */
    private List<POPBean> list = new ArrayList<>();

    public CityListPOPAdapter(Context context) {
        this.context = context;
    }

    /**
     * Keeps the caller's list reference rather than a copy, so later edits to that list show up
     * after the next notifyDataSetChanged.
     */
    public void bindData(List<POPBean> list) {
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
        // The position doubles as the id, so ids do not stay attached to a bean when the list
        // changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Inflates and looks up child views only when no recycled view is offered; otherwise the
        // holder is read back from the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.shoplistpop_item, parent, false);
            holder.dianpu = convertView.findViewById(R.id.dianpu);
            holder.shoplistpopItemName = convertView.findViewById(R.id.shoplistpop_item_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // A chose value of 0 gets the top-background/default-text colour pair, and any other value
        // gets the background/button pair. The popup sets 1 on the clicked row. Both branches set
        // both colours, so a recycled row never keeps the colours of its previous bean.
        if(list.get(position).getChose()==0){
            holder.dianpu.setBackgroundColor(context.getResources().getColor(R.color.default_top_background_color));
            holder.shoplistpopItemName.setTextColor(context.getResources().getColor(R.color.default_text_color));
        }else{
            holder.dianpu.setBackgroundColor(context.getResources().getColor(R.color.default_background_color));
            holder.shoplistpopItemName.setTextColor(context.getResources().getColor(R.color.default_button_color));
        }
        holder.shoplistpopItemName.setText(list.get(position).getName());
        return convertView;
    }

    private class ViewHolder {
        private LinearLayout dianpu;
        private TextView shoplistpopItemName;
    }
}
