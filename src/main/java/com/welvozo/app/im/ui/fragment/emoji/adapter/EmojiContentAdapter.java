/*
 * Turns one page of emoji names into square ImageViews sized itemWidth, and adds one extra cell at
 * the end that shows the delete icon. Other cells get the image EmotionUtils returns for the name
 * and map type.
 */
package com.welvozo.app.im.ui.fragment.emoji.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.welvozo.app.im.utils.EmotionUtils;
import com.welvozo.app.xsyimlibray.R;

import java.util.List;

/**
 * 这里是一个页面的表情的Adapter
 */
public class EmojiContentAdapter extends BaseAdapter {
    private Context mContext;

    // 一组表情名字
    private List<String> mEmotionNames;
    //表情view的宽高
    private int mItemWidth;

    private int mEmotionMapType;
    public EmojiContentAdapter(Context context, List<String> emotionNames, int itemWidth,int mEmotionMapType) {
        this.mContext = context;
        this.mEmotionNames = emotionNames;
        this.mItemWidth = itemWidth;
        this.mEmotionMapType = mEmotionMapType;
    }

    @Override
    public int getCount() {
        // One more than the names: the last position is the delete cell, so five names give six
        // cells.
        return mEmotionNames.size()+1;
    }

    @Override
    public Object getItem(int position) {
        return mEmotionNames.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new view is built on every call, and convertView is not reused.
        ImageView imageView = new ImageView(mContext);
        // Inner padding is an eighth of the cell on each side; a 198 px cell gets 24 px.
        imageView.setPadding(mItemWidth / 8, mItemWidth / 8, mItemWidth / 8, mItemWidth / 8);
        AbsListView.LayoutParams tempLayoutParams = new AbsListView.LayoutParams(mItemWidth, mItemWidth);
        imageView.setLayoutParams(tempLayoutParams);
        // 最后一项为删除按钮
        if(position== getCount()-1){
            imageView.setImageResource(R.drawable.emoji_delete);
        }else{
            String emotionName = mEmotionNames.get(position);
            imageView.setImageResource(EmotionUtils.getImgByName(mEmotionMapType,emotionName));
        }

        return imageView;
    }

}
