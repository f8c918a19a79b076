/*
 * Lists a product's specification groups, one row per ProductSpecBean, each showing its name and a
 * CustomListView of values drawn by MainSexangleAdapter. Tapping a value whose ischoose flag is 0
 * clears the flag on every value in that group and sets it on the tapped one. The group then
 * redraws and the classChange listener fires, so after such a tap exactly one value in the group
 * is marked 1. setClassChange must be called before any tap, because the tap handler calls
 * mClassChange directly.
 */
package com.welvozo.app.mall.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welvozo.app.mall.OnItemClickListener;
import com.welvozo.app.mall.bean.ProductSpecBean;
import com.welvozo.app.shop.R;
import com.welvozo.app.ui.view.CustomListView;
import com.welvozo.app.utils.AllUtils;

import java.util.Collections;
import java.util.List;

public class ProductSpecAdapter extends RecyclerView.Adapter<ProductSpecAdapter.ViewHolder> {
    private Context mActivity;
    private List<ProductSpecBean> mData;
    private classChange mClassChange;

    public interface classChange {
        void classchange();
    }

    public ProductSpecAdapter(Context context) {
        mActivity = context;
        mData = Collections.emptyList();
    }

    public void bind(List<ProductSpecBean> data) {
        // Only swaps the reference; the caller must notify the adapter to redraw rows already on
        // screen.
        mData = data;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.product_class_layout, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ProductSpecBean productSpecBean = mData.get(position);
        holder.position = position;
        // Keeps the bound bean on the holder alongside its position.
        holder.mEntity = productSpecBean;
        holder.productClasName.setText(productSpecBean.getSpec_name());

        // Only a group with at least one value gets a value adapter and a tap handler.
        if (productSpecBean.getSpec_value() != null && productSpecBean.getSpec_value().size() > 0) {
            // A new MainSexangleAdapter is built on each bind. It is given the bean's own value
            // list, so flag changes made in the tap handler show once notifyDataSetChanged runs.
            final MainSexangleAdapter mainSexangleAdapter = new MainSexangleAdapter(mActivity, productSpecBean.getSpec_value());
            holder.product_choice.setDividerHeight(AllUtils.dip2px(mActivity, 10));
            holder.product_choice.setDividerWidth(AllUtils.dip2px(mActivity, 10));
            holder.product_choice.setAdapter(mainSexangleAdapter);
            holder.product_choice.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Tapping a value already marked 1 does nothing. For example, with A=1 and
                    // B=0, tapping B sets A=0 and B=1, redraws and fires classchange; tapping B
                    // again changes nothing.
                    if (productSpecBean.getSpec_value().get(position).getIschoose() == 0) {
                        for (int i = 0; i < productSpecBean.getSpec_value().size(); i++) {
                            productSpecBean.getSpec_value().get(i).setIschoose(0);
                        }
                        productSpecBean.getSpec_value().get(position).setIschoose(1);
                        mainSexangleAdapter.notifyDataSetChanged();
                        mClassChange.classchange();
                    }
                }
            });
        }

    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * Static, so it holds no reference to the adapter; view lookup happens once per holder.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.product_class_name)
        TextView productClasName;
        @BindView(R.id.product_choice)
        CustomListView product_choice;
        ProductSpecBean mEntity;
        int position;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Stores the listener that the tap handler calls after each change of selected value.
     */
    public void setClassChange(ProductSpecAdapter.classChange classChange) {
        this.mClassChange = classChange;
    }

}
