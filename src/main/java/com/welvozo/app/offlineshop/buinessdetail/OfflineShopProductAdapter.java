/*
 * Supplies the cells of a product grid. getView inflates item_offline_shop_product only when no
 * view is offered for reuse and keeps its widgets in a ViewHolder stored as the view's tag. It
 * then fills them from the product at that position, and a tap on the cell opens that product's
 * page through Web. The data comes from bindData; before that call the list is empty and the grid
 * shows nothing. The context must be an Activity, because the ViewHolder reads the display width
 * from it.
 */
package com.welvozo.app.offlineshop.buinessdetail;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welvozo.app.base.model.http.config.HttpMethods;
import com.welvozo.app.my.Web;
import com.welvozo.app.offlineshop.bean.OfflineProductBean;
import com.welvozo.app.shop.R;
import com.welvozo.app.utils.AllUtils;
import com.welvozo.app.utils.GlideUtil;

import java.util.ArrayList;
import java.util.List;

public class OfflineShopProductAdapter extends BaseAdapter {
    private Context context;
    private Intent intent;
    /**
     * Starts empty rather than null so getCount returns 0 before bindData is called.
     */
    private List<OfflineProductBean> list = new ArrayList<>();

    public OfflineShopProductAdapter(Context context) {
        this.context = context;
    }

    /**
     * Keeps the caller's list object itself and does not notify the grid, so new items appear only
     * once the grid asks for its views again.
     */
    public void bindData(List<OfflineProductBean> list) {
        this.list = list;
    }

    public int getCount() {
        return this.list.size();
    }

    public Object getItem(int position) {
        return this.list.get(position);
    }

    /**
     * The position doubles as the id, so an item's id changes whenever items before it are added
     * or removed.
     */
    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        // A null convertView means there is no view to reuse: a new one is inflated and its
        // ViewHolder kept as the tag. Otherwise the holder from the tag is reused, so every field
        // below must be set again for the new position.
        if (convertView == null) {
            convertView = LayoutInflater.from(this.context).inflate(R.layout.item_offline_shop_product, viewGroup, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        final OfflineProductBean mEntity = this.list.get(position);
        // Concatenating with an empty string turns the price into text, whatever its type.
        viewHolder.productPrice.setText("" + mEntity.getSell_price());
        GlideUtil.showImg(this.context, mEntity.getImage_thumb(), viewHolder.productImg);
        viewHolder.productName.setText(mEntity.getProduct_name());
        // The view count comes first with the resource string appended directly, for example 12
        // followed by the text of mall_95like.
        viewHolder.productCollection.setText(mEntity.getLook_num() + this.context.getString(R.string.mall_95like));
        // A fresh listener is set on every call, so a reused cell opens the product it now shows
        // and not the one it held before.
        viewHolder.chanpin.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Builds the page address from the site base, the fixed path and the product id,
                // and uses the mall_506 string as the title.
                Web.startWebActivity(context, HttpMethods.BASE_SITE + "/wap/#/offline/productdetail/" + mEntity.getProduct_id(), context.getString(R.string.mall_506), null);
            }
        });
        return convertView;
    }

    /**
     * Created once per inflated cell; ButterKnife.bind fills the five fields through the matching
     * binding class before the image is sized.
     */
    class ViewHolder {
        LinearLayout chanpin;
        TextView productCollection;
        ImageView productImg;
        TextView productName;
        TextView productPrice;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
            // Square image: half of the screen width minus the spacing between the two columns
            int screenWidth = (((Activity) OfflineShopProductAdapter.this.context).getWindowManager().getDefaultDisplay().getWidth() - AllUtils.dip2px(OfflineShopProductAdapter.this.context, 5.0f)) / 2;
            // The cast to Activity throws ClassCastException for any other Context. Example: with
            // a 1080 px wide display and 5 dp equal to 15 px, (1080 - 15) / 2 = 532 px each way,
            // the integer division dropping the half pixel.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(screenWidth, screenWidth);
            // CENTER_CROP fills the square and trims whatever part of the image does not fit its
            // aspect ratio.
            this.productImg.setScaleType(ImageView.ScaleType.CENTER_CROP);
            this.productImg.setLayoutParams(layoutParams);
        }
    }
}
