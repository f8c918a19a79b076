/*
 * Adapts BusinessBean shop entries into card rows. Each card shows a logo, a name, a line built
 * from sales and product counts, a go-to-shop link, and a grid of the shop's products filled by
 * ShopListProductAdapter. bindData only swaps the list, so the caller has to trigger the redraw,
 * and a shop with no products hides its grid instead.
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

import com.welvozo.app.mall.StoreDetails;
import com.welvozo.app.mall.bean.BusinessBean;
import com.welvozo.app.shop.R;
import com.welvozo.app.ui.view.NoScrollGridView;
import com.welvozo.app.utils.GlideUtil;

import java.util.ArrayList;
import java.util.List;

public class ShopListNewAdapter extends BaseAdapter {
    /**
     * The list is empty by default, so getCount returns 0 until bindData runs.
     */
    private List<BusinessBean.ListBean.DataBean> list = new ArrayList<>();


    private Context context;

    public ShopListNewAdapter(Context context) {
        this.context = context;
    }

    public void bindData(List<BusinessBean.ListBean.DataBean> list) {
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.shoplist_item_new, viewGroup, false);
            holder = new ViewHolder(view);
            view.setTag(holder);
        }else {
            holder =(ViewHolder) view.getTag();
        }
        final BusinessBean.ListBean.DataBean mEntity = list.get(i);
        GlideUtil.showImg(context, mEntity.getLogo(), holder.businessLogo);
        holder.businessName.setText(mEntity.getName());
        // Concatenates localized pieces around the counts: mall_91, sell_num, a space, mall_92,
        // product_num, mall_93. For example, counts 12 and 30 yield mall_91 + "12 " + mall_92 +
        // "30" + mall_93.
        holder.businessContent.setText(context.getString(R.string.mall_91)+mEntity.getSell_num()+" "+context.getString(R.string.mall_92)+mEntity.getProduct_num()+context.getString(R.string.mall_93));
        holder.goShop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, StoreDetails.class);
                // This link passes the entry's user_id, not its id, as the shopId extra.
                intent.putExtra("shopId", mEntity.getUser_id()+"");
                context.startActivity(intent);
            }
        });
        // Null or empty products hide the grid. Setting GONE here matters because a recycled row
        // may still show the previous shop's grid, and the early return skips building an adapter.
        if (mEntity.getProducts() == null ||  mEntity.getProducts().size() < 1) {
            holder.shopProductList.setVisibility(View.GONE);
            return view;
        }else {
            ShopListProductAdapter shopListProductAdapter = new ShopListProductAdapter(context,mEntity.getProducts());
            holder.shopProductList.setAdapter(shopListProductAdapter);
            // Visibility is turned back on here, because the recycled row may have been hidden for
            // a shop without products.
            holder.shopProductList.setVisibility(View.VISIBLE);
        }

        return view;
    }


    class ViewHolder {
        @BindView(R.id.business_logo)
        ImageView businessLogo;
        @BindView(R.id.business_name)
        TextView businessName;
        @BindView(R.id.go_shop)
        TextView goShop;
        @BindView(R.id.business_content)
        TextView businessContent;
        @BindView(R.id.dianpu)
        LinearLayout dianpu;
        @BindView(R.id.shop_product_list)
        NoScrollGridView shopProductList;
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
