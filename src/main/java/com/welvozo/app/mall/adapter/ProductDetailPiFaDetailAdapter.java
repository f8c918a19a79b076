/*
 * Fills the cells of a wholesale price grid, one per PriceBean. Cell 0 shows the bean's name in
 * dark text as a heading, and later cells show a price range or a single value in blue. Every cell
 * is 30dp-converted high. Its width is the display width, less a dip2px(20) margin, divided by the
 * column count given to the constructor. Data arrives through bind and is read by index in
 * onBindViewHolder.
 */
package com.welvozo.app.mall.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welvozo.app.mall.bean.ProductSpecBean;
import com.welvozo.app.mall.bean.WholesaleConfigBean;
import com.welvozo.app.shop.R;
import com.welvozo.app.utils.AllUtils;

import java.util.Collections;
import java.util.List;

public class ProductDetailPiFaDetailAdapter extends RecyclerView.Adapter<ProductDetailPiFaDetailAdapter.ViewHolder> {
    private Context mActivity;
    private List<WholesaleConfigBean.PriceBean> mData;
    /**
     * Divisor for the cell width; a column count of 0 passed to the constructor would throw
     * ArithmeticException when a holder is created.
     */
    private int colunm = 1;
    private classChange mClassChange;

    public interface classChange {
        void classchange();
    }

    public ProductDetailPiFaDetailAdapter(Context context,int colu) {
        mActivity = context;
        colunm = colu;
        mData = Collections.emptyList();
    }

    public void bind(List<WholesaleConfigBean.PriceBean> data) {
        mData = data;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.product_detail_pifa_layout, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        WholesaleConfigBean.PriceBean wholesaleConfigBean = mData.get(position);
        holder.position = position;
        // Position 0 is always styled as the heading cell, whatever its bean contains.
        if(position==0){
            holder.productClassName.setText(wholesaleConfigBean.getName());
            holder.productClassName.setTextColor(0XFF111111);
        }else{
            // The range is shown only when min_price is positive and not above max_price;
            // otherwise getValue is shown. For example, min 5 and max 8 shows "5-8", while min 0,
            // or min 9 with max 8, falls back to the value.
            if(wholesaleConfigBean.getMin_price()<=0 || wholesaleConfigBean.getMin_price()>wholesaleConfigBean.getMax_price()){
                holder.productClassName.setText(""+wholesaleConfigBean.getValue());
            }else{
                holder.productClassName.setText(wholesaleConfigBean.getMin_price()+"-"+wholesaleConfigBean.getMax_price());
            }

            // The colour is set in both branches, so a recycled holder never keeps the heading
            // colour from cell 0.
            holder.productClassName.setTextColor(0XFF28CAF3);
        }

    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * Not static, because its constructor reads the adapter's mActivity and colunm.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.product_class_name)
        TextView productClassName;
        @BindView(R.id.item_body)
        LinearLayout itemBody;
        ProductSpecBean mEntity;
        int position;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            int itemHigh = AllUtils.dip2px(mActivity, 30);
            // The context must be an Activity, or this cast throws. For example, on a 1080px-wide
            // display where dip2px(20) returns 60, three columns give (1080 - 60) / 3 = 340px per
            // cell.
            int itemWidth = (((Activity) mActivity).getWindowManager().getDefaultDisplay().getWidth() - AllUtils.dip2px(mActivity, 10 * 2)) / colunm;

            // The params type has to match item_body's parent in product_detail_pifa_layout, which
            // this code takes to be a RelativeLayout.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(itemWidth, itemHigh);
            itemBody.setLayoutParams(params);

        }
    }

    public void setClassChange(classChange classChange) {
        this.mClassChange = classChange;
    }
}
