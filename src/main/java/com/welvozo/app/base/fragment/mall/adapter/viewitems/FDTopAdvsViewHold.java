/*
 * Fills the mall's top advert area: three image slots, each showing one advert from the
 * TopAdvsBean and sending taps on it to AdClickUtil.adclick.
 */
package com.welvozo.app.base.fragment.mall.adapter.viewitems;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.welvozo.app.base.fragment.mall.adapter.base.BaseViewHolder;
import com.welvozo.app.base.fragment.mall.adapter.bean.TopAdvsBean;
import com.welvozo.app.base.fragment.mall.model.AdvertEntity;
import com.welvozo.app.shop.R;
import com.welvozo.app.utils.AdClickUtil;
import com.welvozo.app.utils.GlideUtil;

/**
 * @ 类描述： 首页顶部 区域
 */
public class FDTopAdvsViewHold extends BaseViewHolder<TopAdvsBean> {


    /**
     * Image slots bound to model.leftTop, model.rightTop and model.rightDown respectively.
     */
    private ImageView gridviewdata;
    private ImageView chanpin;
    private ImageView chanpin1;

    public static FDTopAdvsViewHold createInstance(Context context, ViewGroup parent, int viewType) {
        View itemview = LayoutInflater.from(context).inflate(R.layout.fd_topadv_view_item, parent, false);

        return new FDTopAdvsViewHold(itemview);
    }

    public FDTopAdvsViewHold(View itemView) {
        super(itemView);

        gridviewdata =(ImageView) itemView.findViewById(R.id.gridviewdata);
        chanpin = (ImageView) itemView.findViewById(R.id.chanpin);
        chanpin1= (ImageView) itemView.findViewById(R.id.chanpin1);

    }

    @Override
    public void bind(final Context mContext, final TopAdvsBean model) {
        // A null model returns before any slot is touched, so all three keep the previous bind's
        // images and handlers.
        if (model == null) {
            return;
        }
        // A null entry clears its slot's image and click handler, so nothing from an earlier bind
        // remains.
        adverJumpType(mContext, gridviewdata, model.leftTop);
        adverJumpType(mContext, chanpin, model.rightTop);
        adverJumpType(mContext, chanpin1, model.rightDown);

    }

    /**
     * Loads the advert image through GlideUtil and sets a click listener that passes the same
     * advert to AdClickUtil.adclick, replacing any earlier listener on that view.
     */
    private void adverJumpType(Context context, ImageView mAdvs, AdvertEntity mEntity) {
        if (mEntity == null) {
            mAdvs.setImageDrawable(null);
            mAdvs.setOnClickListener(null);
            return;
        }

        GlideUtil.showImg(context, mEntity.getImage(), mAdvs);

        mAdvs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AdClickUtil.adclick(context, mEntity);
            }
        });
    }
}
