/*
 * Fills a grid with NewCategoryBean entries, each shown as a logo and a name. Rows are recycled
 * through a ViewHolder kept in the view's tag. Tapping a cell's sousuo area opens CommodityList
 * for that category, with "fromActivity" set to "class". CategoryListNewAdapter builds one of
 * these adapters for each subcategory list.
 */
package com.welvozo.app.mall.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welvozo.app.mall.CommodityList;
import com.welvozo.app.mall.bean.NewCategoryBean;
import com.welvozo.app.shop.R;
import com.welvozo.app.utils.GlideUtil;

import java.util.ArrayList;
import java.util.List;

public class CategoryGridNewAdapter extends BaseAdapter {
    private Context context;
    /**
     * Starts empty, so getCount is 0 until bindData is called.
     */
    private List<NewCategoryBean> list = new ArrayList<>();
    private Intent intent;


    public CategoryGridNewAdapter(Context context) {
        this.context = context;
    }

    public void bindData(List<NewCategoryBean> list) {
        // Only swaps the reference; the caller's list is used as is, and later changes to it show
        // up on the next layout.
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
        // A recycled row already carries its holder in the tag, so inflation and view lookup
        // happen only for new rows.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.category_griditem, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        NewCategoryBean mEntity = list.get(position);
        GlideUtil.showImg(context, mEntity.getLogo(), holder.categoreLogo);
        holder.categoreName.setText(mEntity.getCategory_name());
        // A new listener is set on each bind and replaces the one from the row's previous item.
        holder.sousuo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                intent = new Intent(context, CommodityList.class);
                intent.putExtra("fromActivity", "class");
                // The category id is put as a String; an intent field is reused and overwritten on
                // every tap.
                intent.putExtra("cid", "" + mEntity.getCategory_id());
                context.startActivity(intent);
            }
        });

        return convertView;
    }

    class ViewHolder {
        @BindView(R.id.categore_logo)
        ImageView categoreLogo;
        @BindView(R.id.categore_name)
        TextView categoreName;
        @BindView(R.id.sousuo)
        LinearLayout sousuo;

        ViewHolder(View view) {
            // ButterKnife fills the three @BindView fields from the row view.
            ButterKnife.bind(this, view);
        }
    }
}
