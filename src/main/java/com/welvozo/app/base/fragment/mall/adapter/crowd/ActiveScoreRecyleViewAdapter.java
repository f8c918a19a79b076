/*
 * RecyclerView adapter that shows crowdfunding products, one row each, with image, price, name and
 * progress bar. It keeps the list passed to the constructor rather than a copy, so later changes
 * show only after the caller notifies the adapter. Tapping a row's image opens the Web activity on
 * a detail page built from the product id, the product type and a device value.
 */
package com.welvozo.app.base.fragment.mall.adapter.crowd;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welvozo.app.AppApplication;
import com.welvozo.app.base.fragment.mall.adapter.bean.HotActiveVideoBean;
import com.welvozo.app.base.model.http.config.HttpMethods;
import com.welvozo.app.lg4e.entity.Account;
import com.welvozo.app.my.Web;
import com.welvozo.app.shop.R;
import com.welvozo.app.utils.GlideUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

public class ActiveScoreRecyleViewAdapter extends RecyclerView.Adapter<ActiveScoreRecyleViewAdapter.ViewHolder> {

    private LayoutInflater mLayoutInflater;
    private List<HotActiveVideoBean.ActivesBean.ListBeanX> mProducts;
    private Context mContext;

    public ActiveScoreRecyleViewAdapter(Context activity, List<HotActiveVideoBean.ActivesBean.ListBeanX> hots) {
        mContext = activity;
        mProducts = hots;
        mLayoutInflater = LayoutInflater.from(mContext);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row itself.
        View view = mLayoutInflater.inflate(R.layout.active_products_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final HotActiveVideoBean.ActivesBean.ListBeanX product = mProducts.get(position);
        GlideUtil.showImg(mContext, product.getImage(), holder.mImg);
        holder.mPrice.setText("¥" + product.getSell_price());
        holder.mName.setText(product.getProduct_name());
        holder.mImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (product != null) {
                    Account account = AppApplication.getInstance().getAccount();
                    // device stays the default "app" unless the current account has a token. It is
                    // read afresh on each tap, so a token from an earlier account is not reused.
                    String device = ActiveScoreRecyleViewAdapter.this.device;
                    if (null != account&&!TextUtils.isEmpty(account.getAccessToken())) {
                        device=account.getAccessToken();
                    }
                    Intent intent = new Intent(mContext, Web.class);
                    // NEW_TASK lets startActivity succeed even when mContext is not an Activity
                    // context.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("title", mContext.getString(R.string.shop_string_23));
                    // Id and type are URL-encoded, and device is appended as it is. For example,
                    // id 12 and type 3 with no token give
                    // BASE_SITE/wap/#/crowdfund/detail/12?type=3&device=app.
                    String url = HttpMethods.BASE_SITE + "/wap/#/crowdfund/detail/" + encode(product.getProduct_id()) + "?type=" + encode(product.getType()) + "&device=" + device;
                    intent.putExtra("url", url);
                    mContext.startActivity(intent);

                }
            }
        });
        // Progress is read as a fraction and scaled by 100, then truncated rather than rounded:
        // 0.375 gives 37.5, which becomes 37.
        int progress = (int) (product.getProgress() * 100);
        holder.mActiveProgress.setProgress(progress);
    }

    @Override
    public int getItemCount() {
        return mProducts.size();

    }

    /**
     * ButterKnife.bind fills these fields through the ViewHolder_ViewBinding class.
     * onBindViewHolder does not set baifenbi or productLayout.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.img)
        ImageView mImg;
        @BindView(R.id.name)
        TextView mName;
        @BindView(R.id.active_progress)
        ProgressBar mActiveProgress;
        @BindView(R.id.price)
        TextView mPrice;
        @BindView(R.id.baifenbi)
        TextView baifenbi;
        @BindView(R.id.product_layout)
        LinearLayout productLayout;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Default device value for the detail URL. It is never reassigned, because the tap handler
     * works on a local copy.
     */
    private String device="app";

    /**
     * Encodes the string form of value as UTF-8 form data: null becomes "null", and "a b" becomes
     * "a+b". The catch exists only for the checked exception, since every Java platform supports
     * UTF-8.
     */
    private static String encode(Object value) {
        try {
            return URLEncoder.encode(String.valueOf(value), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return "";
        }
    }

}
