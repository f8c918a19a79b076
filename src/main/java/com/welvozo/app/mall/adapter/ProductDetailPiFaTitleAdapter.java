/*
 * Draws a row of header cells, one per ShowfieldBean, each showing the bean's title on a light
 * grey background. Cells inflate the same product_detail_pifa_layout as
 * ProductDetailPiFaDetailAdapter and are sized by the same rule. The height is dip2px(30). The
 * width is the display width, less dip2px(20), divided by the column count from the constructor.
 * The caller supplies titles with bind, and onBindViewHolder reads them by index.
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

import com.welvozo.app.mall.bean.ProductDetailBean;
import com.welvozo.app.mall.bean.ProductSpecBean;
import com.welvozo.app.shop.R;
import com.welvozo.app.utils.AllUtils;

import java.util.Collections;
import java.util.List;

public class ProductDetailPiFaTitleAdapter extends RecyclerView.Adapter<ProductDetailPiFaTitleAdapter.ViewHolder> {
    private Context mActivity;
    private List<ProductDetailBean.ShowfieldBean> mData;
    /**
     * Divisor for the cell width; a column count of 0 passed to the constructor would throw
     * ArithmeticException when a holder is created.
     */
    private int colunm = 1;
    private classChange mClassChange;

    public interface classChange {
        void classchange();
    }

    public ProductDetailPiFaTitleAdapter(Context context,int colu) {
        mActivity = context;
        colunm = colu;
        mData = Collections.emptyList();
    }

    /**
     * Only swaps the reference; the caller must notify the adapter if rows are already showing.
     */
    public void bind(List<ProductDetailBean.ShowfieldBean> data) {
        mData = data;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.product_detail_pifa_layout, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ProductDetailBean.ShowfieldBean wholesaleConfigBean = mData.get(position);
        holder.position = position;
            // The background is painted on the text view, not on item_body, and every cell gets
            // the same grey.
            holder.productClassName.setBackgroundColor(0XFFF3F3F3);
            holder.productClassName.setText(wholesaleConfigBean.getTitle());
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
            // The context must be an Activity, or this cast throws. For example, with a 720px
            // display, dip2px(20) returning 40 and two columns, each cell is (720 - 40) / 2 =
            // 340px wide.
            int itemWidth = (((Activity) mActivity).getWindowManager().getDefaultDisplay().getWidth() - AllUtils.dip2px(mActivity, 10 * 2)) / colunm;

            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(itemWidth, itemHigh);
            itemBody.setLayoutParams(params);

        }
    }

    public void setClassChange(classChange classChange) {
        this.mClassChange = classChange;
    }
}
