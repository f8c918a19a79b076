/*
 * Lists the products of a flash-sale card as image tiles with the sale price and a struck-through
 * market price, and tapping a tile opens the product details screen for that product's id.
 * MallActivityAdapter creates one adapter for each type 3 card and passes the bean's product list
 * to bind.
 */
package com.welvozo.app.base.fragment.mall.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welvozo.app.mall.CommodityDetails;
import com.welvozo.app.pojo.HomeActivityBean;
import com.welvozo.app.shop.R;
import com.welvozo.app.utils.GlideUtil;

import java.util.ArrayList;
import java.util.List;

public class MallActivityMiaoShaAdapter extends RecyclerView.Adapter<MallActivityMiaoShaAdapter.ViewHolder> {

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.product_logo)
        ImageView productLogo;
        @BindView(R.id.sellprice)
        TextView sellprice;
        @BindView(R.id.huaxian)
        TextView huaxian;
        @BindView(R.id.item_miao_body)
        LinearLayout itemMiaoBody;
        HomeActivityBean.ListsBean mEntity;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }


    private ViewHolder view;
    private List<HomeActivityBean.ListsBean> mData = new ArrayList<>();
    private Context mActivity;
    RelativeLayout itemBody;

    public MallActivityMiaoShaAdapter(Context activiy) {
        this.mActivity = activiy;
    }

    /**
     * Keeps the given list itself without a redraw, so it must be called before the adapter is
     * attached or followed by a refresh.
     */
    public void bind(List<HomeActivityBean.ListsBean> mDta) {
        this.mData = mDta;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_activity_miaosha_item, parent,
                false);
        view = new ViewHolder(v);
        return view;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        HomeActivityBean.ListsBean mEntity = mData.get(position);
        holder.mEntity = mEntity;
        GlideUtil.showImg(mActivity, mEntity.getImg(), holder.productLogo);
        // Prices are shown as the bean gives them, behind the yuan sign, with no formatting or
        // rounding here.
        holder.sellprice.setText("¥" + mEntity.getSell_price());
        holder.huaxian.setText("¥" + mEntity.getMarket_price());
        holder.huaxian.getPaint().setAntiAlias(true);//抗锯齿
        // The strike-through flag is OR-ed into the existing paint flags, so flags already set,
        // such as anti-aliasing above, stay on. Setting it again on a reused holder changes
        // nothing.
        holder.huaxian.getPaint().setFlags(holder.huaxian.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG); //设置中划线
        // The lambda captures this row's bean, and the id is concatenated with an empty string, so
        // the details screen receives productId as text, for example 305 as "305".
        holder.itemMiaoBody.setOnClickListener(view->{
            Intent intent = new Intent(mActivity, CommodityDetails.class);
            intent.putExtra("productId", "" + mEntity.getId());
            mActivity.startActivity(intent);
        });
    }


    @Override
    public int getItemCount() {
        return mData.size();
    }
}
