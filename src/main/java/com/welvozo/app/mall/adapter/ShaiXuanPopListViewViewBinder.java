/*
 * Binds each filter property (a ShaixuanPopBean.Prop) to a collapsible row in a multitype
 * RecyclerView list: a title bar with an arrow above a grid of the property's values. The open or
 * closed state lives on the bean's isOpen flag, so a recycled holder redraws the right state when
 * it is bound to another item. Each bind replaces the title's click listener and creates a new
 * grid adapter for that item's ext_prop_values.
 */
package com.welvozo.app.mall.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welvozo.app.mall.bean.ShaixuanPopBean;
import com.welvozo.app.shop.R;
import com.welvozo.app.ui.multitype.ItemViewBinder;
import com.welvozo.app.ui.view.NoScrollGridView;

public class ShaiXuanPopListViewViewBinder extends ItemViewBinder<ShaixuanPopBean.Prop, ShaiXuanPopListViewViewBinder.ViewHolder> {
    private Context context;
    public ShaiXuanPopListViewViewBinder(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_listview_shaixuan_pop, parent, false);
        return new ViewHolder(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull  ViewHolder holder, @NonNull ShaixuanPopBean.Prop shaiXuanPopListView) {
        // The listener decides from the grid's current visibility rather than from isOpen, then
        // writes the new state back to the bean. Setting it again on every bind stops a recycled
        // holder from toggling the item it showed before.
        holder.title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (holder.contentGv.getVisibility() == View.VISIBLE) {
                    holder.contentGv.setVisibility(View.GONE);
                    shaiXuanPopListView.isOpen  = false;
                    holder.arrow.setImageResource(R.mipmap.arrow_down_grey);
                } else {
                    holder.contentGv.setVisibility(View.VISIBLE);
                    shaiXuanPopListView.isOpen  = true;
                    holder.arrow.setImageResource(R.mipmap.arrow_up_grey);
                }
            }
        });
        // Restores the stored state after the listener is set; for example, an item closed earlier
        // gets GONE and the down arrow even if the recycled row was last open.
        holder.contentGv.setVisibility(shaiXuanPopListView.isOpen  ?  View.VISIBLE :View.GONE);
        holder.arrow.setImageResource(shaiXuanPopListView.isOpen ? R.mipmap.arrow_up_grey : R.mipmap.arrow_down_grey);
        ShaixuanPopLvGvAdapter shaixuanPopLvGvAdapter = new ShaixuanPopLvGvAdapter(context, shaiXuanPopListView.ext_prop_values);
        holder.contentGv.setAdapter(shaixuanPopLvGvAdapter);
        holder.titleText.setText(shaiXuanPopListView.name);
    }



    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.gv_content)
        NoScrollGridView contentGv;
        @BindView(R.id.title_ll)
        LinearLayout title;
        @BindView(R.id.title_text)
        TextView titleText;
        @BindView(R.id.title_arrow)
        ImageView arrow;
        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
