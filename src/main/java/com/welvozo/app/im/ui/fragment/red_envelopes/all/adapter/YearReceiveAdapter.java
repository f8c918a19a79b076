/*
 * Feeds a ListView with one row per received red-packet record, showing name, formatted balance
 * and date. getView inflates a row only when no recycled view is passed in, caches its three
 * TextViews in a YearRItem stored as the row's tag, and reuses them when the ListView hands back a
 * recycled view. Records of type 2 get a small icon to the right of the name, sized to the text by
 * setRightDrawable.
 */
package com.welvozo.app.im.ui.fragment.red_envelopes.all.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welvozo.app.im.pojo.redpacket.RedPactetRList;
import com.welvozo.app.xsyimlibray.R;

import java.util.List;

public class YearReceiveAdapter extends BaseAdapter {

    private static final String TAG = "YearReceiveAdapter";

    private Context mContext;
    private LayoutInflater mLayoutInflater;
    private List<RedPactetRList.RedPactetRRecorderItem> mRedPactetRRecorder;

    /**
     * Replaces the backing list without notifying observers, so the caller must call
     * notifyDataSetChanged for the ListView to redraw.
     */
    public void setRedPactetRRecorder(List<RedPactetRList.RedPactetRRecorderItem> redPactetRRecorder) {
        mRedPactetRRecorder = redPactetRRecorder;
    }

    public YearReceiveAdapter(Context context, List<RedPactetRList.RedPactetRRecorderItem> redPactetRRecorder) {
        mContext = context;
        mLayoutInflater = LayoutInflater.from(mContext);
        mRedPactetRRecorder = redPactetRRecorder;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the ListView shows no rows instead of failing.
        return null == mRedPactetRRecorder ? 0 : mRedPactetRRecorder.size();
    }

    @Override
    public Object getItem(int position) {
        return mRedPactetRRecorder.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so they change whenever the list order changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        YearReceiveAdapter.YearRItem yearRItem;
        if (null == convertView) {
            yearRItem = new YearReceiveAdapter.YearRItem();
            convertView = mLayoutInflater.inflate(R.layout.red_packet_year_receive, null);
            yearRItem.mReceiveName = (TextView) convertView.findViewById(R.id.year_receive_itme_name);
            yearRItem.mReceiveBalance = (TextView) convertView.findViewById(R.id.year_receive_itme_balance);
            yearRItem.mReceiveTime = (TextView) convertView.findViewById(R.id.year_receive_itme_time);
            convertView.setTag(yearRItem);
        } else {
            yearRItem = (YearReceiveAdapter.YearRItem) convertView.getTag();
        }
        RedPactetRList.RedPactetRRecorderItem redPactetRRecorderItem = (RedPactetRList.RedPactetRRecorderItem) getItem(position);
        // Because rows are recycled, the else branch must clear the icon; otherwise a row that
        // once showed a type-2 record would keep its icon.
        if (2 == redPactetRRecorderItem.mType) {
            setRightDrawable(yearRItem.mReceiveName, (int) yearRItem.mReceiveName.getTextSize());
        } else {
            yearRItem.mReceiveName.setCompoundDrawables(null, null, null, null);
        }
        yearRItem.mReceiveName.setText(redPactetRRecorderItem.mNmae);
        yearRItem.mReceiveBalance.setText(String.format(mContext.getString(R.string.money_unit_format), redPactetRRecorderItem.mBalance));
        yearRItem.mReceiveTime.setText(redPactetRRecorderItem.mDate);
        return convertView;
    }

    protected final void setRightDrawable(TextView name, int size) {
        Drawable rightDrawable = ContextCompat.getDrawable(mContext, R.drawable.year_receive_nomal);
        // setCompoundDrawables draws with the drawable's own bounds, so they are set here to a
        // square the height of the text; a 42px text size gives bounds 0,0,42,42.
        rightDrawable.setBounds(0, 0, size, size);
        name.setCompoundDrawables(null, null, rightDrawable, null);
    }

    public static class YearRItem {
        TextView mReceiveName;
        TextView mReceiveBalance;
        TextView mReceiveTime;
    }
}
