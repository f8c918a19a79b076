/*
 * Row view for articles with one image. It shows the first image in a single picture slot, loaded
 * through ShowImageUtils with a no-picture placeholder, and it lays out the common fields through
 * its own layout.
 */
package com.welvozo.app.im.ui.fragment.group.circle.adapter.item;

import android.content.Context;
import android.widget.ImageView;

import com.welvozo.app.im.utils.ShowImageUtils;
import com.welvozo.app.xsyimlibray.R;

public class NewsOne extends BaseNewsView {

    ImageView mNewsItemOnePic;

    private static final String TAG = "NewsOne";
    public NewsOne(Context context) {
        super(context);
    }

    @Override
    protected void onInflateView() {
        mLayoutInflater.inflate(R.layout.news_item_one, this);
    }

    @Override
    protected void onFindViewById() {
        mNewsItemOnePic = $(R.id.news_item_one_pic);
    }

    @Override
    protected void onSetUpView() {
        // With no image, the picture is reset to the placeholder, so a recycled row keeps nothing
        // from a previous bind.
        if (mNewsData.getImgs()!=null && mNewsData.getImgs().size()>0){
            ShowImageUtils.loadAvatar(mContext,R.mipmap.plugin_camera_no_pictures,mNewsData.getImgs().get(0), mNewsItemOnePic);
        } else {
            mNewsItemOnePic.setImageResource(R.mipmap.plugin_camera_no_pictures);
        }
    }
}
