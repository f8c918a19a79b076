/*
 * Feeds a ListView with one row per sent red-packet record: its kind, formatted balance, date and
 * how many of its shares have been received. Rows are inflated only when no recycled view is
 * passed in, their four TextViews are cached in a YearSItem held as the view tag, and recycled
 * views only have their text rebound in getView.
 */
package com.welvozo.app.im.ui.fragment.red_envelopes.all.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welvozo.app.im.pojo.redpacket.RedPactetSList;
import com.welvozo.app.xsyimlibray.R;

import java.util.List;

public class YearSendAdapter extends BaseAdapter {

    private Context mContext;
    private LayoutInflater mLayoutInflater;
    private List<RedPactetSList.RedPactetSRecorderItem> mRedPactetSRecorders;

    /**
     * Swaps the list without notifying observers; call notifyDataSetChanged afterwards.
     */
    public void setRedPactetSRecorders(List<RedPactetSList.RedPactetSRecorderItem> redPactetSRecorders) {
        mRedPactetSRecorders = redPactetSRecorders;
    }

    public YearSendAdapter(Context context, List<RedPactetSList.RedPactetSRecorderItem> redPactetSRecorders) {
        mContext = context;
        mLayoutInflater = LayoutInflater.from(mContext);
        mRedPactetSRecorders = redPactetSRecorders;
    }

    @Override
    public int getCount() {
        // A null list yields zero rows.
        return null == mRedPactetSRecorders ? 0 : mRedPactetSRecorders.size();
    }

    @Override
    public Object getItem(int position) {
        return mRedPactetSRecorders.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        YearSendAdapter.YearSItem yearSItem;
        if (null == convertView) {
            yearSItem = new YearSendAdapter.YearSItem();
            convertView = mLayoutInflater.inflate(R.layout.red_packet_year_send, null);
            yearSItem.mSendType = (TextView) convertView.findViewById(R.id.year_send_item_type);
            yearSItem.mSendBalance = (TextView) convertView.findViewById(R.id.year_send_item_balance);
            yearSItem.mSendTime = (TextView) convertView.findViewById(R.id.year_send_item_time);
            yearSItem.mSendCount = (TextView) convertView.findViewById(R.id.year_send_item_count);
            convertView.setTag(yearSItem);
        } else {
            yearSItem = (YearSendAdapter.YearSItem) convertView.getTag();
        }
        RedPactetSList.RedPactetSRecorderItem redPactetSRecorderItem = (RedPactetSList.RedPactetSRecorderItem) getItem(position);
        yearSItem.mSendBalance.setText(String.format(mContext.getString(R.string.money_unit_format), redPactetSRecorderItem.mBalance));
        // Type 1 selects the avage_balance label, any other type the normal_balance one; setText
        // with a resource id resolves the string itself.
        yearSItem.mSendType.setText(1 == redPactetSRecorderItem.mType ? R.string.avage_balance : R.string.normal_balance);
        yearSItem.mSendTime.setText(redPactetSRecorderItem.mDate);
        // Builds received/total followed by the count unit, prefixed by the finished text only
        // when every share is taken: 3 of 5 gives 3/5 plus the unit, 5 of 5 gives the finished
        // text then 5/5 plus the unit. The prefix is an empty string otherwise, which also clears
        // it on recycled rows.
        yearSItem.mSendCount.setText((redPactetSRecorderItem.mAmountCount == redPactetSRecorderItem.mCountRec ? mContext.getString(R.string.get_finished_red_packet) : "") + String.valueOf(redPactetSRecorderItem.mCountRec) + "/" + String.valueOf(redPactetSRecorderItem.mAmountCount) + mContext.getString(R.string.count_unit));
        return convertView;
    }

    public static class YearSItem {
        public TextView mSendType;
        public TextView mSendTime;
        public TextView mSendCount;
        public TextView mSendBalance;
    }

}
