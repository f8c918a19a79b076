/*
 * Row view for articles with two or more images, showing them in up to three image slots. With
 * exactly two images the third slot is hidden. Otherwise the first three images are loaded and the
 * third slot is shown again, which a recycled row needs after a two-image bind. Images load
 * through ShowImageUtils with a no-picture placeholder.
 */
package com.welvozo.app.im.ui.fragment.group.circle.adapter.item;

import android.content.Context;
import android.widget.ImageView;

import com.welvozo.app.im.utils.ShowImageUtils;
import com.welvozo.app.utils.LogUtil;
import com.welvozo.app.xsyimlibray.R;

public class NewMore extends BaseNewsView {

    ImageView mNewItemMoreIv1;
    ImageView mNewItemMoreIv2;
    ImageView mNewItemMoreIv3;

    private static String TAG = "NewMore";
    public NewMore(Context context) {
        super(context);
    }

    @Override
    protected void onInflateView() {
        mLayoutInflater.inflate(R.layout.news_item_more, this);
    }

    @Override
    protected void onFindViewById() {
        mNewItemMoreIv1 = $(R.id.new_item_more_iv1);
        mNewItemMoreIv2 = $(R.id.new_item_more_iv2);
        mNewItemMoreIv3 = $(R.id.new_item_more_iv3);
    }

    @Override
    protected void onSetUpView() {
        LogUtil.i(TAG,""+mNewsData);
        // The adapter sends only articles with more than one image here, so the lists reaching
        // these branches hold at least two entries.
        if (mNewsData.getImgs()!=null && mNewsData.getImgs().size() == 2){
            ShowImageUtils.loadAvatar(mContext,R.mipmap.plugin_camera_no_pictures,mNewsData.getImgs().get(0), mNewItemMoreIv1);
            ShowImageUtils.loadAvatar(mContext,R.mipmap.plugin_camera_no_pictures,mNewsData.getImgs().get(1), mNewItemMoreIv2);
            mNewItemMoreIv3.setVisibility(GONE);
        }else {
            mNewItemMoreIv3.setVisibility(VISIBLE);
            ShowImageUtils.loadAvatar(mContext,R.mipmap.plugin_camera_no_pictures,mNewsData.getImgs().get(0), mNewItemMoreIv1);
            ShowImageUtils.loadAvatar(mContext,R.mipmap.plugin_camera_no_pictures,mNewsData.getImgs().get(1), mNewItemMoreIv2);
            ShowImageUtils.loadAvatar(mContext,R.mipmap.plugin_camera_no_pictures,mNewsData.getImgs().get(2), mNewItemMoreIv3);
        }

    }
}
