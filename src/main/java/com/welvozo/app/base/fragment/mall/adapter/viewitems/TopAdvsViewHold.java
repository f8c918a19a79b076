/*
 * Fills four advert slots (leftTop, leftDown, rightTop and rightDown) from one bean. Each slot
 * that has an entity gets its image loaded through GlideUtil, and a tap on it passes that entity
 * to AdClickUtil.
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

public class TopAdvsViewHold extends BaseViewHolder<TopAdvsBean>  {

    private ImageView gridviewdata;
    private ImageView gridviewdata1;
    private ImageView chanpin;
    private ImageView chanpin1;

    public static TopAdvsViewHold createInstance(Context context, ViewGroup parent, int rid) {
        View v = LayoutInflater.from(context).inflate(R.layout.topadv_view_item, parent, false);
        TopAdvsViewHold view = new TopAdvsViewHold(v);
        return view;
    }

    @Override
    public void bind(Context context, TopAdvsBean cell) {
        if (cell == null) {
            return;
        }
        // Each slot is handled on its own, so a null entity in one slot does not stop the other
        // slots from binding.
        adverJumpType(context, gridviewdata, cell.leftTop);
        adverJumpType(context, gridviewdata1, cell.leftDown);
        adverJumpType(context, chanpin, cell.rightTop);
        adverJumpType(context, chanpin1, cell.rightDown);
    }

    private void adverJumpType(Context context, ImageView imageView, AdvertEntity mEntity) {
        // A missing entity leaves the image view unchanged, so a recycled holder keeps that slot's
        // earlier image and click listener.
        if (mEntity == null) {
            return;
        }
        GlideUtil.showImg(context, mEntity.getImage(), imageView);
        // The listener captures this entity, so a later bind with a new entity replaces it with a
        // new target.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AdClickUtil.adclick(context, mEntity);
            }
        });
    }

    public TopAdvsViewHold(View itemView) {
        super(itemView);
        gridviewdata = (ImageView) itemView.findViewById(R.id.gridviewdata);
        gridviewdata1 = (ImageView) itemView.findViewById(R.id.gridviewdata1);
        chanpin = itemView.findViewById(R.id.chanpin);
        chanpin1 = itemView.findViewById(R.id.chanpin1);
    }

}
