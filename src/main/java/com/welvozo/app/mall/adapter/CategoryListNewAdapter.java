/*
 * Lists top-level NewCategoryBean entries, each as a title over a nested grid of its
 * subcategories. Every bind builds a fresh CategoryGridNewAdapter from the entry's subdata and
 * sets it on the row's grid. Tapping the chanpin area opens CommodityList for the parent category,
 * while the grid cells open their own subcategories.
 */
package com.welvozo.app.mall.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welvozo.app.mall.CommodityList;
import com.welvozo.app.mall.bean.NewCategoryBean;
import com.welvozo.app.shop.R;
import com.welvozo.app.ui.view.NoScrollGridView;

import java.util.ArrayList;
import java.util.List;

public class CategoryListNewAdapter extends BaseAdapter {
    private Context context;
    /**
     * Starts empty, so getCount is 0 until bindData is called.
     */
    private List<NewCategoryBean> list=new ArrayList<>();
    private Intent intent;

    public CategoryListNewAdapter(Context context) {
        this.context = context;
    }
    public void bindData(List<NewCategoryBean> list) {
        // Only swaps the reference to the caller's list; nothing is copied.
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
        ViewHolder holder;
        // Recycled rows reuse the holder stored in their tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.category_newlistitem, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        NewCategoryBean mEntity = list.get(position);
        holder.classTitle.setText(mEntity.getCategory_name());
        // The grid adapter is rebuilt on every bind, so a recycled row never shows the previous
        // item's subcategories.
        CategoryGridNewAdapter mCategoryGridAdapter = new CategoryGridNewAdapter(context);
        mCategoryGridAdapter.bindData(mEntity.getSubdata());
        holder.classList.setAdapter(mCategoryGridAdapter);
        holder.chanpin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                intent = new Intent(context, CommodityList.class);
                intent.putExtra("fromActivity", "class");
                // The id goes in with the type getCategory_id returns, while the grid adapters put
                // it as a String.
                intent.putExtra("cid", mEntity.getCategory_id());
                context.startActivity(intent);
            }
        });
        return convertView;
    }

    class ViewHolder {
        @BindView(R.id.class_title)
        TextView classTitle;
        @BindView(R.id.class_list)
        NoScrollGridView classList;
        @BindView(R.id.chanpin)
        LinearLayout chanpin;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
