/*
 * Adapts a list of offline shops to rows of the shop list, reusing each row's ViewHolder through
 * the view tag. A shop's distance comes from its own distance field when that is positive;
 * otherwise it is computed from the user's saved coordinates and written back into the shop
 * object. Tapping a row opens the shop's detail screen.
 */
package com.welvozo.app.offlineshop.business;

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

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.google.gson.Gson;
import com.welvozo.app.my.view.Stars;
import com.welvozo.app.offlineshop.bean.OfflineShopBean;
import com.welvozo.app.offlineshop.buinessdetail.OffLineShopDetails;
import com.welvozo.app.shop.R;
import com.welvozo.app.utils.GlideUtil;
import com.welvozo.app.utils.SettingPrefUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class BusinessAdapter extends BaseAdapter {
    /**
     * Replaced, not copied, by bindData, so the adapter reads the caller's list directly.
     */
    private List<OfflineShopBean> list = new ArrayList<>();
    private Context context;
    private Intent intent;

    Gson gson = new Gson();
    LatLng latLng;

    public BusinessAdapter(Context context) {
        this.context = context;
        // The saved coordinates are read from preferences as JSON once, here, so coordinates
        // stored later don't reach this adapter.
        latLng = gson.fromJson(SettingPrefUtil.getLatLng(context), LatLng.class);
    }

    public void bindData(List<OfflineShopBean> mList) {
        // Only swaps the reference; the caller must call notifyDataSetChanged, as BusinessActivity
        // does after binding.
        this.list = mList;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int i, View convertView, ViewGroup viewGroup) {
        ViewHolder holder = null;
        if (convertView == null) {
            // Inflated against the parent without attaching; the holder is stored as the tag so
            // recycled rows skip the lookups.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_business, viewGroup, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final OfflineShopBean mEntity = list.get(i);
        GlideUtil.showImg(context, mEntity.getLogo(), holder.businessImg);
        holder.businessName.setText(mEntity.getName());
        holder.salesVolume.setText(context.getString(R.string.mall_509) + mEntity.getSell_num());//销量
        holder.businessContent.setText(mEntity.getAddress());
        // Cleared first so a recycled row never keeps the previous shop's distance when none can
        // be worked out.
        holder.businessDistance.setText("");
        // A positive server distance is shown as it is. Otherwise a shop with a positive latitude
        // or longitude has its distance computed in metres and converted to km, rounded half-up to
        // two places: 1234.567 m gives 1.23 KM. With both coordinates 0, the field stays blank.
        if (mEntity.getDistance() > 0) {
            holder.businessDistance.setText(mEntity.getDistance() + "KM");
        } else {
            if (mEntity.getLatitude() > 0 || mEntity.getLongitude() > 0) {
                BigDecimal bg = new BigDecimal(DistanceUtil.getDistance(latLng, new LatLng(mEntity.getLatitude(), mEntity.getLongitude())));
                double mDouble = bg.divide(new BigDecimal(1000)).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                // Cached in the shop object, so the next bind of this row takes the first branch
                // and skips the computation.
                list.get(i).setDistance(mDouble);
                holder.businessDistance.setText(list.get(i).getDistance() + "KM");
            }
        }
        holder.buinessType.setText(mEntity.getIndustry_name());
        holder.stars1.setStarMark(mEntity.getEva());
        holder.guideLin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, OffLineShopDetails.class);
                // The detail screen gets the shop's user_id, as a string, under "shopId".
                intent.putExtra("shopId", "" + mEntity.getUser_id());
                context.startActivity(intent);
            }
        });
        return convertView;
    }


    class ViewHolder {
        @BindView(R.id.business_img)
        ImageView businessImg;
        @BindView(R.id.business_name)
        TextView businessName;
        @BindView(R.id.business_distance)
        TextView businessDistance;
        @BindView(R.id.stars1)
        Stars stars1;
        @BindView(R.id.business_content)
        TextView businessContent;
        @BindView(R.id.sales_volume)
        TextView salesVolume;
        @BindView(R.id.buiness_type)
        TextView buinessType;
        @BindView(R.id.guide_lin)
        LinearLayout guideLin;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
            // Runs once per holder, when the row is first inflated, not on every bind.
            stars1.noOnclick(true);
        }
    }

}
