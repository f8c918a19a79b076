/*
 * Shows a menu of icons paired by index with labels, inflating either a list-row layout or another
 * item layout depending on the islist flag fixed at construction. Because the flag never changes,
 * every recycled view already has the right layout. In list mode the top margin of each row is
 * reset on every bind, so rows 3 and 9 stand apart from their neighbours.
 */
package com.welvozo.app.my.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvozo.app.R;
import com.welvozo.app.utils.AllUtils;

import java.util.List;

public class MeTitleAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * Read at the same index as titleStrs, so it must hold at least as many entries as titleStrs.
     */
    private List<Integer> titleIcos;
    private List<String> titleStrs;
    private boolean islist;

    public MeTitleAdapter(Context mContext, List<Integer> titleIcos, List<String> titleStrs,boolean islist) {
        this.mContext = mContext;
        this.titleIcos = titleIcos;
        this.titleStrs = titleStrs;
        this.islist = islist;
    }

    @Override
    public int getCount() {
        // The row count comes from the labels only; a shorter icon list throws when getView
        // reaches a missing index.
        return titleStrs.size();
    }

    @Override
    public Object getItem(int i) {
        return titleStrs.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null) {
        // The layout is chosen only when a view is inflated, which is enough because islist is
        // fixed for the adapter's lifetime.
        if(islist){
            view = LayoutInflater.from(mContext).inflate(R.layout.metitle_list_item, viewGroup, false);
        }else{
            view = LayoutInflater.from(mContext).inflate(R.layout.metitle_item, viewGroup, false);
        }
            holder = new ViewHolder();
            holder.img =  view.findViewById(R.id.img);
            holder.title = view.findViewById(R.id.title);
            holder.viewLinearLayout = view.findViewById(R.id.viewLinearLayout);
            view.setTag(holder);
        }else{
            holder = (ViewHolder) view.getTag();
        }
        holder.img.setImageResource(titleIcos.get(i));
        holder.title.setText(titleStrs.get(i));
        if(islist){
            // The cast requires viewLinearLayout to sit inside a LinearLayout in the list layout;
            // other parent params would throw ClassCastException.
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) holder.viewLinearLayout.getLayoutParams();
            // Rows 3 and 9 get a 10dp top gap and all others 1dp; both cases set the margin so a
            // recycled row does not keep a gap it had for another position.
            if (i == 3 || i == 9) {
                lp.setMargins(0, AllUtils.dip2px(mContext, 10), 0, 0);
            } else {
                lp.setMargins(0, AllUtils.dip2px(mContext, 1), 0, 0);
            }
            // 设置LinearLayout的布局参数
            holder.viewLinearLayout.setLayoutParams(lp);
        }
        return view;
    }

    private class ViewHolder {
        private ImageView img;
        private TextView title;
        private LinearLayout viewLinearLayout;
    }
}
