/*
 * Fills a grid from two parallel arrays, holding a label and an icon resource per cell. Rows are
 * inflated from common_type_item and reused through a tagged ViewHolder.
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

import com.welvozo.app.xsyimlibray.R;

public class GridViewAdapter extends BaseAdapter {

    private static final String TAG = "XGridViewAdapter";

    //上下文
    private Context mContext;
    private int mHeight;

    private String[] mGridAppNames;
    private int[] mGridAppIcons;
    private LayoutInflater mLayoutInflater;

    public GridViewAdapter(Context context, String[] gridAppNames,
                           int[] gridAppIcons, int height) {

        this.mContext = context;
        this.mHeight = height;
        this.mGridAppNames = gridAppNames;
        this.mGridAppIcons = gridAppIcons;
        mLayoutInflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        // The cell count comes from the names, so the icon array must be at least as long, or
        // getView throws for the missing index.
        return mGridAppNames.length;
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, boxed, not a name or icon.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder;
        // Views are looked up only when a row is first inflated; a recycled row reuses the holder
        // saved in its tag.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = mLayoutInflater.inflate(R.layout.common_type_item, null);
            viewHolder.mLContent = (LinearLayout) convertView.findViewById(
                    R.id.common_type_item_content);
            viewHolder.mMeIVItem = (ImageView) convertView.findViewById(
                    R.id.common_type_item_iv);
            viewHolder.mMeTVItem = (TextView) convertView.findViewById(
                    R.id.common_type_item_tv);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Cell n always shows mGridAppNames[n] with mGridAppIcons[n].
        viewHolder.mMeTVItem.setText(mGridAppNames[position]);
        viewHolder.mMeIVItem.setImageResource(mGridAppIcons[position]);
        return convertView;
    }

    /**
     * Caches the three views of one row so binding skips findViewById.
     */
    private class ViewHolder {
        public LinearLayout mLContent;
        public ImageView mMeIVItem;
        public TextView mMeTVItem;
    }
}
