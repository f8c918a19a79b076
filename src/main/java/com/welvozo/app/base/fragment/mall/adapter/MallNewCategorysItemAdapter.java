/*
 * Shows one category's products as grid cells. On the first holder creation it derives a cell
 * image height from the screen width and caches it. Binding shows an optional "SD" deduction row
 * only when the amount is nonzero. It splits the sell price into whole and fraction texts, and
 * shows the market price struck through. A tap routes by the product's `active` value: to the
 * native detail screen, or to a web page built from the product id and opened with the product
 * name as title.
 */
package com.welvozo.app.base.fragment.mall.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welvozo.app.base.fragment.mall.model.ProductEntity;
import com.welvozo.app.base.view.RoundImageView;
import com.welvozo.app.mall.CommodityDetails;
import com.welvozo.app.my.Web;
import com.welvozo.app.shop.R;
import com.welvozo.app.utils.AllUtils;
import com.welvozo.app.utils.GlideUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class MallNewCategorysItemAdapter extends RecyclerView.Adapter<MallNewCategorysItemAdapter.ViewHolder> {
    private List<ProductEntity> mData= new ArrayList<>();
    private ViewHolder view;
    int i=1;
    /**
     * Cached cell image height in pixels; 0 means not measured yet, so the window lookup happens
     * once per adapter.
     */
    int kuan=0;
    private Context mActivity;
    public MallNewCategorysItemAdapter(Context activity){
        mActivity=activity;

    }
    public void bind(List<ProductEntity> pListdata){
        mData=pListdata;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View inflateView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.mall_categorys_product_item, viewGroup, false);
        // Subtracts the `dip2px` result for 30 from the screen width and halves it. For example,
        // 720 minus 60 gives (720 - 60) / 2 = 330, set as the logo height.
        if(kuan==0){
            WindowManager wm = (WindowManager) mActivity
                    .getSystemService(Context.WINDOW_SERVICE);
            int width = wm.getDefaultDisplay().getWidth();
            kuan=width-AllUtils.dip2px(mActivity,30);
            kuan=kuan/2;
        }
        view=new ViewHolder(inflateView,kuan);
        return view;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final ProductEntity entity = mData.get(position);
        holder.mEntity=entity;
        String sdmone=entity.getSd_money();
        // A missing amount is treated as "0.00", which hides the deduction row instead of failing
        // in the `BigDecimal` constructor.
        if(sdmone==null){
            sdmone="0.00";
        }
        BigDecimal b= new BigDecimal(sdmone);
        // `compareTo` ignores scale, so "0", "0.0" and "0.00" all count as zero; `equals` would
        // treat "0.00" as different from `ZERO`. A nonzero amount such as "5.5" shows as "5.5 SD".
        if(b.compareTo(BigDecimal.ZERO)!=0){
            holder.tv_dikoumoney.setText(sdmone+" SD");
            holder.ll_dikou.setVisibility(View.VISIBLE);
        }else{
            holder.ll_dikou.setVisibility(View.GONE);
        }

        GlideUtil.showImg(mActivity,entity.getImage(),holder.productLogo);
        holder.productName.setText(entity.getProduct_name());
        String prices=entity.getSell_price();
        // Two-decimal `HALF_UP` rounding always yields a dot: "99.999" becomes "100.00", split
        // into "100" and ".00". A null or non-numeric sell price throws here.
        String sprice=new BigDecimal(prices).setScale(2,BigDecimal.ROUND_HALF_UP).toString();
        int dian=sprice.indexOf(".");
        String one=sprice.substring(0,dian);
        String two=sprice.substring(dian,sprice.length());
        holder.productPrice.setText(one);
        holder.xiaoshu.setText(two);
        holder.priceUnit.setText(entity.getSymbol_price());
        // The market price is prefixed with the currency symbol and drawn struck through by the
        // holder setup.
        holder.huaxian.setText(entity.getSymbol_price()+entity.getMarket_price());
        holder.itemBody.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty or null `active`, or exactly "second", opens `CommodityDetails` with
                // the "productId" extra; any other value opens the web page instead.
                if(TextUtils.isEmpty(entity.getActive())||"second".equals(entity.getActive())){
                    Intent intent=new Intent(mActivity, CommodityDetails.class);
                    intent.putExtra("productId",entity.getProduct_id());
                    mActivity.startActivity(intent);
                }else{
                    Web.startWebActivity(mActivity,"https://shop.example/wap/#/product/detail/"+entity.getProduct_id(),entity.getProduct_name(),null);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.product_logo)
        RoundImageView productLogo;
        @BindView(R.id.product_name)
        TextView productName;
        @BindView(R.id.price_unit)
        TextView priceUnit;
        @BindView(R.id.product_price)
        TextView productPrice;
        @BindView(R.id.xiaoshu)
        TextView xiaoshu;
        @BindView(R.id.huaxian)
        TextView huaxian;
        @BindView(R.id.item_body)
        LinearLayout itemBody;
        ProductEntity mEntity;
        @BindView(R.id.tv_dikoumoney)
        TextView tv_dikoumoney;
        @BindView(R.id.tv_dikoutit)
        TextView tv_dikoutit;
        @BindView(R.id.ll_dikou)
        LinearLayout ll_dikou;

        /**
         * `iwidth` is the adapter's cached `kuan`.
         */
        public ViewHolder(View itemView,int iwidth) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Only when `huaxian` is present does it get anti-aliased strike-through text and the
            // logo get its height; the cast requires the logo's parent to be a `LinearLayout`.
            if(huaxian!=null){
                huaxian.getPaint().setAntiAlias(true);//抗锯齿
                huaxian.getPaint().setFlags(huaxian.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

                LinearLayout.LayoutParams lp=(LinearLayout.LayoutParams)productLogo.getLayoutParams();
                lp.height=iwidth;
                productLogo.setLayoutParams(lp);
            }
        }
    }
}
