/*
 * Shows crowdfunding products as cards. On the first holder creation it derives one card's image
 * height from the screen width and caches it for later holders. Binding splits the collected price
 * into whole and fraction texts, and fills the progress, backer count and raised amount. Tapping a
 * card opens the crowdfunding detail screen for that product id. As in the sibling adapters,
 * `bind` only swaps the list reference and does not refresh.
 */
package com.welvozo.app.base.fragment.mall.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welvozo.app.base.view.RoundImageView;
import com.welvozo.app.mall.bean.CrowdfundingBean;
import com.welvozo.app.mall.zhongchou.CrowdfundingDetailActivity;
import com.welvozo.app.shop.R;
import com.welvozo.app.utils.AllUtils;
import com.welvozo.app.utils.GlideUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class MallCrowdfundingItemAdapter extends RecyclerView.Adapter<MallCrowdfundingItemAdapter.ViewHolder> {
    private List<CrowdfundingBean> mData= new ArrayList<>();
    private ViewHolder view;
    int i=1;
    /**
     * Cached image height in pixels; 0 means not yet measured, so the window lookup runs only once
     * per adapter.
     */
    int kuan=0;
    private Context mActivity;
    public MallCrowdfundingItemAdapter(Context activity){
        mActivity=activity;

    }
    public void bind(List<CrowdfundingBean> pListdata){
        mData=pListdata;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View inflateView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.crowfunding_product_item, viewGroup, false);
        // Subtracts the `dip2px` result for 30 from the screen width and halves it. For example, a
        // width of 1080 with a result of 90 gives `kuan` = (1080 - 90) / 2 = 495, used as the logo
        // height.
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
        final CrowdfundingBean entity = mData.get(position);
        holder.mEntity=entity;
        GlideUtil.showImg(mActivity,entity.getImage(),holder.productLogo);
        holder.productName.setText(entity.getProduct_name());
        String prices=entity.getCollect_price();
        // `setScale(2, HALF_UP)` guarantees a two-decimal plain string, so a dot is always
        // present. For example, "12.5" becomes "12.50", `dian` is 2, `one` is "12" and `two` is
        // ".50", drawn as separate texts. A null or non-numeric collect price throws in the
        // `BigDecimal` constructor.
        String sprice=new BigDecimal(prices).setScale(2,BigDecimal.ROUND_HALF_UP).toString();
        int dian=sprice.indexOf(".");
        String one=sprice.substring(0,dian);
        String two=sprice.substring(dian,sprice.length());
        holder.productPrice.setText(one);
        holder.xiaoshu.setText(two);
        holder.priceUnit.setText(entity.getSymbol_price());
        // The progress value is shown with a percent sign; the same value drives the bar below.
        holder.jinduNum.setText(entity.getProgress()+"%");

        holder.priceUnit.setText(entity.getSymbol_price());
        holder.crowdfundingUsernum.setText(entity.getSell_num()+"");
        holder.crowdfundingSummoney.setText(entity.getSell_price());

        // The cast to `int` truncates toward zero, so 66.9 fills the bar as 66.
        float scale=entity.getProgress();
        holder.jindu.setProgress((int)scale);

        // The listener captures this row's `entity`, so a recycled holder gets a fresh listener
        // for its new item on each bind.
        holder.itemBody.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(mActivity, CrowdfundingDetailActivity.class);
                intent.putExtra("product_id",entity.getProduct_id());
                mActivity.startActivity(intent);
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
        @BindView(R.id.jindu_num)
        TextView jinduNum;
        @BindView(R.id.jindu)
        ProgressBar jindu;
        @BindView(R.id.crowdfunding_usernum)
        TextView crowdfundingUsernum;
        @BindView(R.id.crowdfunding_summoney)
        TextView crowdfundingSummoney;
        @BindView(R.id.item_body)
        LinearLayout itemBody;

        CrowdfundingBean mEntity;

        /**
         * `iwidth` is the cached `kuan` from the adapter.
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
