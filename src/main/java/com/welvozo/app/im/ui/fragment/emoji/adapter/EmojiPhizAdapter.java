/*
 * Adapts one page of emoji names to item_emoji_phiz rows, each an image looked up by name and map
 * type plus a label made from the name. Inflated rows are reused through the ViewHolder stored as
 * their tag.
 */
package com.welvozo.app.im.ui.fragment.emoji.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welvozo.app.im.utils.EmotionUtils;
import com.welvozo.app.xsyimlibray.R;

import java.util.List;

/**
 * 单个表情
 */

public class EmojiPhizAdapter extends BaseAdapter {
    private Context mContext;
    private List<String> mEmotionNames;
    //表情view的宽高
    private int mItemWidth;
    private int mEmotionMapType;

    public EmojiPhizAdapter(Context context, List<String> emotionNames, int itemWidth,int mEmotionMapType) {
        this.mContext = context;
        this.mEmotionNames = emotionNames;
        this.mItemWidth = itemWidth;
        this.mEmotionMapType = mEmotionMapType;
    }

    @Override
    public int getCount() {
        return mEmotionNames.size();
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
        ViewHolder holder = null;
        // A holder is created only for a newly inflated row; a recycled row brings back its holder
        // from the tag.
        if (null == convertView) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_emoji_phiz, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        String emotionName = mEmotionNames.get(position);
        holder.emojiImg.setImageResource(EmotionUtils.getImgByName(mEmotionMapType, emotionName));

        // The label drops the first and last characters and every occurrence of the literal in
        // replace, so a name like [abc] shows abc. Each name needs at least two characters, or
        // substring throws.
        holder.emojiName.setText(emotionName.substring(1, emotionName.length() - 1).replace("呆马", ""));
        return convertView;
    }
    /**
     * An inner class so it can read mItemWidth; the image is made a square of that width once,
     * when the row is inflated.
     */
    class ViewHolder {
        @BindView(R.id.emoji_name)
        TextView emojiName;
        @BindView(R.id.emoji_img)
        ImageView emojiImg;
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams( mItemWidth,  mItemWidth);
            emojiImg.setLayoutParams(layoutParams);
        }
    }
}
