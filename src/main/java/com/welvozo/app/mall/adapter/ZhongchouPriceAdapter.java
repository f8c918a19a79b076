/*
 * RecyclerView adapter over crowdfunding support tiers. bind stores the caller's list, and getSum
 * registers the listener. Each tap rewrites the choose flags in that list, redraws every row and
 * then reports the tapped position.
 */
package com.welvozo.app.mall.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welvozo.app.mall.bean.CrowdfundingDetailBean;
import com.welvozo.app.shop.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The support tiers of a crowdfunding product; a tap marks the tier chosen and tells Choose.
 */
public class ZhongchouPriceAdapter extends RecyclerView.Adapter<ZhongchouPriceAdapter.ViewHolder> {
    public interface Choose {
        void getChoose(int pos);
    }

    private final Context context;
    private List<CrowdfundingDetailBean.PriceListBean> list = new ArrayList<>();
    /**
     * Optional: when it is unset, a tap still marks the tier but reports nothing.
     */
    private Choose choose;

    public ZhongchouPriceAdapter(Context context) {
        this.context = context;
    }

    public void bind(List<CrowdfundingDetailBean.PriceListBean> list) {
        this.list = list;
    }

    public void getSum(Choose choose) {
        this.choose = choose;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.mall_simple_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        CrowdfundingDetailBean.PriceListBean bean = list.get(position);
        // A free-reward tier (is_dashang 1) shows the string resource instead of a price.
        holder.text.setText(bean.getIs_dashang() == 1 ? context.getString(R.string.mall_zhongchou_dashang) : "¥" + bean.getPrice());
        holder.text.setBackgroundResource(bean.getChoose() == 1 ? R.drawable.zhongchou_price_bg2 : R.drawable.zhongchou_price_bg);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every flag is reset before the tapped one is set, so exactly one tier holds 1
                // after a tap. With flags 1,0,0, a tap on position 2 leaves 0,0,1 and reports 2.
                for (CrowdfundingDetailBean.PriceListBean b : list) {
                    b.setChoose(0);
                }
                list.get(position).setChoose(1);
                // A full redraw is needed because the previously chosen row's background must
                // change too.
                notifyDataSetChanged();
                if (choose != null) {
                    choose.getChoose(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView text;

        ViewHolder(View itemView) {
            super(itemView);
            text = (TextView) itemView.findViewById(R.id.mall_item_text);
        }
    }
}
