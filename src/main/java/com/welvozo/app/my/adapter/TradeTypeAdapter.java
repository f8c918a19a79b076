/*
 * Shows a list of trade types as rows of the trade_type_item layout, each row holding only the
 * type's name in one TextView. The list is kept by reference, not copied, so the caller's changes
 * appear once the adapter is told the data changed. getView reuses a recycled row and the
 * ViewHolder in its tag instead of inflating again.
 */
package com.welvozo.app.my.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welvozo.app.R;
import com.welvozo.app.pojo.WalletHistory;

import java.util.List;

public class TradeTypeAdapter extends BaseAdapter {
    private List<WalletHistory.TradeType> mHistoryMatchs;

    private Context context;

    public TradeTypeAdapter(Context context, List<WalletHistory.TradeType> list) {
        this.mHistoryMatchs = list;
        this.context = context;
    }


    public int getCount() {
        return mHistoryMatchs.size();
    }

    public Object getItem(int position) {
        return mHistoryMatchs.get(position);
    }

    public long getItemId(int position) {
        return position;
    }


    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        View view = convertView;
        // A recycled row already carries its holder as its tag, set on first inflation below; a
        // new row gets an empty holder that is filled in next.
        if (view == null) holder = new ViewHolder();
        else holder = (ViewHolder) convertView.getTag();

        if (convertView == null) {
            view = LayoutInflater.from(context).inflate(R.layout.trade_type_item, parent, false);
            holder.name = (TextView) view.findViewById(R.id.name);
            //设置标记为holder
            view.setTag(holder);
        }

        holder.name.setText(mHistoryMatchs.get(position).name);
        return view;
    }

    private class ViewHolder {
        private TextView name;
    }
}
