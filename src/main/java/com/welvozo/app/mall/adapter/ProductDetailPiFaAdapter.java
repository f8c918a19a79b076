/*
 * Shows wholesale price tiers in a RecyclerView, one row per PriceBean, each with a quantity range
 * label and a yen price. The caller hands the list over with bind, and then getItemCount and
 * onBindViewHolder read it by index. The constructor starts with an empty list, so the adapter
 * reports zero rows until bind is called.
 */
package com.welvozo.app.mall.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welvozo.app.mall.bean.ProductSpecBean;
import com.welvozo.app.mall.bean.WholesaleConfigBean;
import com.welvozo.app.shop.R;

import java.util.Collections;
import java.util.List;

public class ProductDetailPiFaAdapter extends RecyclerView.Adapter<ProductDetailPiFaAdapter.ViewHolder> {
    private Context mActivity;
    private List<WholesaleConfigBean.PriceBean> mData;
    private classChange mClassChange;

    public interface classChange {
        void classchange();
    }

    public ProductDetailPiFaAdapter(Context context) {
        mActivity = context;
        mData = Collections.emptyList();
    }

    /**
     * Only swaps the reference and does not notify the adapter, so a caller that rebinds while
     * rows are showing must call notifyDataSetChanged itself; a null list makes getItemCount
     * throw.
     */
    public void bind(List<WholesaleConfigBean.PriceBean> data) {
        mData = data;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.product_detail_class_layout, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        WholesaleConfigBean.PriceBean wholesaleConfigBean = mData.get(position);
        holder.position = position;
        String ss = "";
        // A max_number of 0 marks an open-ended tier. For example, min 10 and max 0 gives ">10",
        // while min 10 and max 49 gives "10-49"; mall_84 is then appended to either form.
        if(wholesaleConfigBean.getMax_number()==0){
            ss=">"+wholesaleConfigBean.getMin_number();
        }else{
            ss=""+wholesaleConfigBean.getMin_number()+"-"+wholesaleConfigBean.getMax_number();
        }
        holder.productClassNum.setText(ss+mActivity.getString(R.string.mall_84));

        // Only the first field's value is shown, so a tier with an empty fields list throws
        // IndexOutOfBoundsException here.
        holder.productClassPrice.setText("¥"+wholesaleConfigBean.getFields().get(0).getValue());

    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * The views are looked up once per holder, and position is overwritten on every bind.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.product_class_num)
        TextView productClassNum;
        @BindView(R.id.product_class_price)
        TextView productClassPrice;
        ProductSpecBean mEntity;
        int position;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public void setClassChange(classChange classChange) {
        this.mClassChange = classChange;
    }

}
