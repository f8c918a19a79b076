/*
 * Each row is a title with an arrow above a grid of the property's ext_prop_values; tapping the
 * title flips the grid and records the choice under the row's position. Positions never tapped
 * take the grid visibility that the row layout starts with. setList wipes the recorded states,
 * because its positions then refer to new items, and redraws the list.
 */
package com.welvozo.app.mall.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.util.SparseBooleanArray;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welvozo.app.mall.bean.ShaixuanPopBean;
import com.welvozo.app.shop.R;
import com.welvozo.app.ui.view.NoScrollGridView;

import java.util.List;

/**
 * ListView variant of the collapsible property list. The open or closed state is kept per position
 * in the adapter and is not stored on the bean.
 */
public class ShaixuanPopListViewAdapter extends  BaseAdapter{
    private List<ShaixuanPopBean.Prop> list;
    private Context context;
    /**
     * Maps position to open flag; only positions tapped since the last setList have an entry.
     */
    private SparseBooleanArray openStates = new SparseBooleanArray();
    public void setList(List<ShaixuanPopBean.Prop> list) {
        this.list = list;
        openStates.clear();
        notifyDataSetChanged();
    }

    public ShaixuanPopListViewAdapter(List<ShaixuanPopBean.Prop> list, Context context ) {
        this.list = list;
        this.context = context;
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

    @SuppressLint("ResourceAsColor")
    @Override
    public View getView(final int p, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null) {
            view = View.inflate(context, R.layout.item_listview_shaixuan_pop, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        final ViewHolder finalHolder = holder;
        // The listener captures this call's position p and holder and is replaced on every
        // getView, so a recycled row toggles and records the item it now shows.
        holder.title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (finalHolder.contentGv.getVisibility() == View.VISIBLE) {
                    finalHolder.contentGv.setVisibility(View.GONE);
                    finalHolder.arrow.setImageResource(R.mipmap.arrow_down_grey);
                    openStates.put(p, false);
                } else {
                    finalHolder.contentGv.setVisibility(View.VISIBLE);
                    finalHolder.arrow.setImageResource(R.mipmap.arrow_up_grey);
                    openStates.put(p, true);
                }
            }
        });
        // Example: tapping position 2 closed stores {2: false}. When a recycled row shows position
        // 2 again it gets GONE and the down arrow, while an untapped position 4 falls back to
        // defaultOpen.
        boolean open = openStates.get(p, holder.defaultOpen);
        holder.contentGv.setVisibility(open ? View.VISIBLE : View.GONE);
        holder.arrow.setImageResource(open ? R.mipmap.arrow_up_grey : R.mipmap.arrow_down_grey);

        // A new grid adapter is made on every call, so the grid always shows the current item's
        // values.
        ShaixuanPopLvGvAdapter shaixuanPopLvGvAdapter = new ShaixuanPopLvGvAdapter(context, list.get(p).ext_prop_values);
        holder.contentGv.setAdapter(shaixuanPopLvGvAdapter);
        holder.titleText.setText(list.get(p).name);
        return view;
    }

    public class ViewHolder {
        @BindView(R.id.gv_content)
        NoScrollGridView contentGv;
        @BindView(R.id.title_ll)
        LinearLayout title;
        @BindView(R.id.title_text)
        TextView titleText;
        @BindView(R.id.title_arrow)
        ImageView arrow;
        final boolean defaultOpen;
        public ViewHolder(View view){
            ButterKnife.bind(this,view);
            // This is read right after binding, before getView changes any visibility, so it
            // captures the state set by the row layout itself.
            defaultOpen = contentGv.getVisibility() == View.VISIBLE;
        }

    }
}
