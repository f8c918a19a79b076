/*
 * Adapts a list of ShaixuanPopBean.Brand items to grid cells, each showing the brand image loaded
 * through GlideUtil and a checkbox that mirrors the item's isChoice flag. Checking a box writes
 * straight back to the bean, so the list itself holds the selection. setList swaps the list and
 * redraws the grid; a null list shows zero cells.
 */
package com.welvozo.app.mall.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welvozo.app.mall.bean.ShaixuanPopBean;
import com.welvozo.app.shop.R;
import com.welvozo.app.utils.GlideUtil;

import java.util.List;

public class ShaixuanPopGvAdapter extends BaseAdapter {
    private Context context;
    private List<ShaixuanPopBean.Brand> list;
    public void setList(List<ShaixuanPopBean.Brand> list) {
        this.list = list;
        notifyDataSetChanged();
    }
    public ShaixuanPopGvAdapter(Context context, List<ShaixuanPopBean.Brand> list ) {
        this.context = context;
        this.list = list;
    }
    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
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
    public View getView(final int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // Rows are inflated only when the grid offers no recycled view; the holder rides on the
        // view's tag so later calls skip the view lookups.
        if (view == null) {
            view = View.inflate(context, R.layout.item_shaixuan_pop_gv, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        GlideUtil.showImg(context, list.get(i).image, holder.imageView);

        // Removing the old listener first stops setChecked from firing the listener left over from
        // the row's previous position. For example, a cell recycled from position 0 to 5 would
        // otherwise copy item 5's state into item 0.
        holder.checkBox.setOnCheckedChangeListener(null);
        holder.checkBox.setChecked(list.get(i).isChoice);
        holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, final boolean isChecked) {
                list.get(i).isChoice = isChecked;
            }
        });
        return view;
    }

    public class ViewHolder {
        @BindView(R.id.image_pinpai)
        ImageView imageView;
        @BindView(R.id.check_box_pinpai)
        CheckBox checkBox;
        public ViewHolder(View view){
            ButterKnife.bind(this,view);
        }

    }
}
