/*
 * Adapts an array of wallet entry names into rows, one per string, each row being a single
 * TextView. Every row shows the entry name and a second line with a fixed amount, styled through
 * SpanString with a colour and two text sizes read from dimension resources. Taps are forwarded
 * with the row position to the OnItemClick callback given at construction. The List passed in is
 * stored but not read by any method here.
 */
package com.welvozo.app.base.fragment.me.wallet.item.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welvozo.app.R;
import com.welvozo.app.utils.LogUtil;
import com.welvozo.app.utils.SpanString;

import java.util.List;

/**
 * 我的钱包下的功能的适配器*/
public class InfoAdapter extends BaseAdapter {

    private LayoutInflater mInflater;
    private Context mContext;
    private String[] mMeInfos;
    private List mList;
    public final String TAG = "InfoAdapter";

    public interface OnItemClick {
        void onItemClick(View v, int positon);
    }

    private OnItemClick mOnItemClick;

    public InfoAdapter(Context context, String[] meInfos, List list, OnItemClick onItemClick) {
        //针对该Context获取LayoutInflater
        this.mContext = context;
        this.mMeInfos = meInfos;
        this.mInflater = LayoutInflater.from(this.mContext);
        this.mOnItemClick = onItemClick;
        this.mList = list;
        LogUtil.i(TAG, "InfoAdapter");
    }

    //获取Item个数
    public int getCount() {
        // A null array yields zero rows instead of an exception.
        return mMeInfos != null ? mMeInfos.length : 0;
    }

    //获取Item对象
    public Object getItem(int position) {
        // Items are identified only by their position; the array string is not returned.
        return position;
    }

    //获取Item的id
    public long getItemId(int position) {
        return position;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            // Inflated with no parent, so the layout's root view must itself be a TextView for the
            // cast below to work.
            convertView = mInflater.inflate(R.layout.me_wallet_info, null, false);
        }

        TextView mTvInfo = (TextView) convertView;
        // The name's length marks where the name ends inside the combined text: for a six-letter
        // name the text is that name, a newline and 900.00, and 6 is passed as the split point.
        mTvInfo.setText(SpanString.getSpannString(mMeInfos[position] + "\n900.00", mTvInfo.getTextColors(),
                mMeInfos[position].length(), R.color.red_FC4343,
                getTextSize(R.dimen.me_infotp), getTextSize(R.dimen.me_infobt)));
        mTvInfo.setOnClickListener((v) -> {
            mOnItemClick.onItemClick(v, position);
        });
        return convertView;
    }

    /**
     * Turns a dimension resource into whole pixels by rounding to nearest: 13.6 becomes (int)
     * 14.1, which is 14, and 13.4 becomes 13; this holds for non-negative sizes.
     */
    public int getTextSize(int id) {
        float density = mContext.getResources().getDimension(id);
        return (int) (density + 0.5);

    }
}
