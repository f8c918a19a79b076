/*
 * Backs a list of history rows, but getCount reports zero, so a list using this adapter shows no
 * rows. When getView is called, it inflates the row layout once per new view and caches the child
 * views in a ViewHolder stored as the view's tag. It blanks the description, seller and price on
 * each bind and sends button taps to the SeeItemAgain callback with the row position.
 */
package com.welvozo.app.base.fragment.me.history.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvozo.app.R;

/**Adapter*/
public class HistoryAdapter extends BaseAdapter {

    private LayoutInflater mInflater;
    private Context mContext;
    private SeeItemAgain mOnClick;

    /**
     * The inflater is taken from the context once and reused for every row; onClick is called on
     * each button tap without a null check.
     */
    public HistoryAdapter(Context context, SeeItemAgain onClick) {
        //针对该Context获取LayoutInflater
        this.mContext = context;
        this.mInflater = LayoutInflater.from(this.mContext);
        this.mOnClick = onClick;
    }

    /**
     * Receives the tapped button view and the position of the row it belongs to.
     */
    public interface SeeItemAgain {
        void onItemClick(View view, int position);
    }

    //获取Item个数
    public int getCount() {
        return 0;
    }

    //获取Item对象
    public Object getItem(int position) {
        return null;
    }

    //获取Item的id
    public long getItemId(int position) {
        return 0;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Only a new view is inflated and searched with findViewById; a recycled view already
        // carries its holder in the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.history_list_item, parent, false);
            holder.mDes = (TextView) convertView.findViewById(R.id.me_history_list_desc);
            holder.mData = (TextView) convertView.findViewById(R.id.me_history_list_date);
            holder.mIvIco = (ImageView) convertView.findViewById(R.id.me_history_list_ico);
            holder.mPrice = (TextView) convertView.findViewById(R.id.me_history_list_price);
            holder.mSaler = (TextView) convertView.findViewById(R.id.me_history_list_saler);
            holder.mSeeAgain = (Button) convertView.findViewById(R.id.me_history_list_bt2mall);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Text is cleared on every bind so a recycled row does not keep the values of its previous
        // position; the date and icon are not reset here.
        holder.mDes.setText("");
        holder.mSaler.setText("");
        holder.mPrice.setText("");
        // Setting a listener on each bind replaces the old one, so the position captured is always
        // the row currently shown.
        holder.mSeeAgain.setOnClickListener((v) -> {
            mOnClick.onItemClick(v, position);
        });
        return convertView;
    }

    public class ViewHolder {

        public ImageView mIvIco;
        public TextView mDes;
        public TextView mSaler;
        public TextView mPrice;
        public TextView mData;
        public Button mSeeAgain;

    }
}
