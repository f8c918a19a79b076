/*
 * Feeds a list of mall floors to a list view, one row per MallBean. getView inflates or reuses a
 * row, shows the category name, the floor label and product total, and gives the row's grid a
 * fresh LoucengAdapters over that floor's sub products. Tapping the row's more text opens
 * CommodityList for the floor's category. bindView fills one product tile and sends a tap to
 * either the native detail screen or a web page, chosen by the product's active value.
 */
package com.welvozo.app.mall.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welvozo.app.base.fragment.mall.model.AdvertEntity;
import com.welvozo.app.base.fragment.mall.model.MallBean;
import com.welvozo.app.base.fragment.mall.model.ProductEntity;
import com.welvozo.app.mall.CommodityDetails;
import com.welvozo.app.mall.CommodityList;
import com.welvozo.app.my.Web;
import com.welvozo.app.shop.R;
import com.welvozo.app.ui.view.NoScrollGridView;
import com.welvozo.app.utils.AdClickUtil;
import com.welvozo.app.utils.GlideUtil;

import java.util.List;

/**
 * 首页楼层类型
 */

public class MallFragmentAdapter extends BaseAdapter {

    private Context context;
    private List<MallBean> list;//接受数据

    public MallFragmentAdapter(Context context, List<MallBean> list) {
        super();
        this.context = context;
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


    /**
     * Shared by every row's more listener; each tap overwrites it with a new intent before
     * starting it, so no tap depends on an earlier value.
     */
    private Intent intent;

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        if (view == null) {
            // Inflating with attachToRoot false lets the list attach the row itself while still
            // applying the parent's layout params; the holder kept in the tag spares recycled rows
            // the view lookups.
            view = LayoutInflater.from(context).inflate(R.layout.item_louceng, viewGroup, false);
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        final MallBean mEntity = list.get(i);
        viewHolder.mallitemTypeName.setText(mEntity.getCategory_name());//商品标题

        final List<ProductEntity> beans = mEntity.getSub_products();//获取楼层产品
        // A new grid adapter is built on every bind, recycled rows included, so the grid never
        // keeps products from the floor it showed before.
        LoucengAdapters adapters = new LoucengAdapters(context);
        adapters.bindData(beans);
        viewHolder.productLouceng.setAdapter(adapters);

        // Floor labels come from the position, not the data: position 0 shows 1F, position 2 shows
        // 3F.
        viewHolder.loucengNum.setText((i + 1) + "F");//楼层排序
        viewHolder.loucengSum.setText(context.getString(R.string.mall_75) + mEntity.getSub_products_total() + context.getString(R.string.mall_76));

        // mEntity is final so the listener captures this row's bean; the listener is replaced on
        // each bind, so a recycled row opens its new category.
        viewHolder.more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                intent = new Intent(context, CommodityList.class);
                intent.putExtra("fromActivity", "class");
                intent.putExtra("cid", mEntity.getCategory_id() + "");
                context.startActivity(intent);
            }
        });

        return view;
    }

    //楼层
    private void bindView(ImageView iv, TextView tv, TextView price, LinearLayout layout, final ProductEntity mEntity) {
        // Fills one tile: image through GlideUtil, name, and a price line that is blank when sell
        // price is null or empty; a price of 19.9 shows ¥ 19.9 followed by the mall_78 string.
        GlideUtil.showImg(context, mEntity.getImage(), iv);
        tv.setText(mEntity.getProduct_name());
        //价格
        if (mEntity.getSell_price() != null && mEntity.getSell_price().length() > 0) {
            price.setText("¥ " + mEntity.getSell_price() + context.getString(R.string.mall_78));
        } else {
            price.setText("");
        }

        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Products without an id do nothing on tap. An empty active value or second opens
                // CommodityDetails with the id as productId; any other value opens the product
                // page in Web, titled with the product name.
                if (mEntity.getProduct_id() != null && mEntity.getProduct_id().length() > 0) {
                    // 原生
                    if (TextUtils.isEmpty(mEntity.getActive()) || "second".equals(mEntity.getActive())) {
                        Intent intent;
                        intent = new Intent(context, CommodityDetails.class);
                        intent.putExtra("productId", mEntity.getProduct_id());
                        context.startActivity(intent);
                    }
                    // H5
                    else {
                        Web.startWebActivity(context, "https://www.shop-mall.example/wap/#/product/detail/" + mEntity.getProduct_id(), mEntity.getProduct_name(), null);
                    }

                }
            }
        });
    }

    class ViewHolder {
        @BindView(R.id.mallitem_type_name)
        TextView mallitemTypeName;
        @BindView(R.id.louceng_title)
        LinearLayout loucengTitle;
        @BindView(R.id.more)
        TextView more;
        @BindView(R.id.louceng_sum)
        TextView loucengSum;
        @BindView(R.id.louceng_num)
        TextView loucengNum;
        @BindView(R.id.product_louceng)
        NoScrollGridView productLouceng;

        ViewHolder(View view) {

            ButterKnife.bind(this, view);
        }
    }


    private void advClick(AdvertEntity model) {
        AdClickUtil.adclick(context, model);
    }
}
