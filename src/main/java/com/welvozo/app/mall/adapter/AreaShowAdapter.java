/*
 * Shows a list of Area items as fixed-width text cells and tints the ones whose isChoose is true.
 * The cell width is computed once from the screen width and applied in each ViewHolder. Clicks
 * report the bound position to an optional onSelectAreaClick listener.
 */
package com.welvozo.app.mall.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.welvozo.app.pojo.Area;
import com.welvozo.app.shop.R;
import com.welvozo.app.utils.AllUtils;

import java.util.List;

public class AreaShowAdapter extends RecyclerView.Adapter<AreaShowAdapter.ViewHolder> {
    private List list;
    private Context context;
    /**
     * Cell width in pixels; 0 means not yet computed.
     */
    int kuan = 0;

    public AreaShowAdapter(Context mContext, List<Area> mList) {
        this.list = mList;
        this.context = mContext;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public long getItemId(int position) {
        // Every position reports id 0.
        return 0;
    }



    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(context).inflate(R.layout.area_item, parent, false);
        // Example: on a 1080 px wide screen, 1080*3/4 is 810, and 810/3 is 270; at 3 px per dp, 15
        // dp is 45 px, so each cell is 225 px wide.
        if (kuan == 0) {
            // Three items per row across three quarters of the screen width
            kuan = (((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth()*3/4)/3 - AllUtils.dip2px(context, 15);
        }

        return new ViewHolder(view,kuan);
    }

    /**
     * Optional; when unset, clicks do nothing.
     */
    private AreaShowAdapter.onSelectAreaClick onSelectAreaClick;

    public void setOnSelectAreaClick(AreaShowAdapter.onSelectAreaClick onSelectAreaClick) {
        this.onSelectAreaClick = onSelectAreaClick;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        Area mArea = (Area) list.get(position);
        holder.textView.setText(mArea.getName());

        // Chosen areas use the theme color and theme background; all others use the title color on
        // the f4 background.
        if (mArea.isChoose()) {
            holder.textView.setTextColor(context.getResources().getColor(R.color.default_theme_color));
            holder.textView.setBackgroundResource(R.drawable.bg_area_thema);
        } else {
            holder.textView.setTextColor(context.getResources().getColor(R.color.default_titlebar_title_color));
            holder.textView.setBackgroundResource(R.drawable.bg_area_f4);
        }
        // The position captured at bind time is reported; it is refreshed only when the item is
        // bound again.
        holder.textView.setOnClickListener(v -> {
            if (onSelectAreaClick != null) {
                onSelectAreaClick.onAreaClick(position);
            }
        });


    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView textView;


        public ViewHolder(View itemView, int kuan) {
            super(itemView);
            textView = (TextView) itemView.findViewById(R.id.text1);
            ViewGroup.LayoutParams layoutParams = textView.getLayoutParams();
            // The inflated layout's width is overridden with the computed kuan for every holder.
            layoutParams.width = kuan;
            textView.setLayoutParams(layoutParams);
        }


    }

    public  interface onSelectAreaClick {
        void onAreaClick(int position);
    }

}
