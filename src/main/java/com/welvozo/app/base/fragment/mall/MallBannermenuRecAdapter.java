package com.welvozo.app.base.fragment.mall;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.welvozo.app.base.fragment.mall.model.AdvertEntity;
import com.welvozo.app.common.R;
import com.welvozo.app.utils.AdClickUtil;
import com.welvozo.app.utils.GlideUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of the home's advert strip (MenuBannerPageView): each advert shows its image, and a
 * tap hands the AdvertEntity to AdClickUtil.adclick. MallmenuRecAdapter is the same grid for
 * NavBean menu icons (logo and name).
 */
public class MallBannermenuRecAdapter extends RecyclerView.Adapter<MallBannermenuRecAdapter.ViewHolder> {
    private List<AdvertEntity> mData = new ArrayList<>();
    private Context mContext;

    public MallBannermenuRecAdapter(Context context) {
        mContext = context;
    }

    /**
     * Keeps the caller's list; the caller sets the adapter afterwards.
     */
    public void bind(List<AdvertEntity> data) {
        mData = data;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.mall_bannermenu_item, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final AdvertEntity mEntity = mData.get(position);
        GlideUtil.showImg(mContext, mEntity.getImage(), holder.bannerImg);
        holder.bannerImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AdClickUtil.adclick(mContext, mEntity);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView bannerImg;

        public ViewHolder(View itemView) {
            super(itemView);
            bannerImg = itemView.findViewById(R.id.banner_menu_img);
        }
    }
}
