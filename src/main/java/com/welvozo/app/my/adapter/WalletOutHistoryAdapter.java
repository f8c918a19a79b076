/*
 * Lists outgoing wallet transfers in wallet_out_history_item rows with coin symbol, time, amount,
 * status, sender and receiver addresses, and a control that copies the transaction hash to the
 * clipboard. The holder is built with ButterKnife on first inflation and reused through the row
 * tag. Each getView sets every field again from the record, including a new click listener, so a
 * recycled row shows only the current record's data.
 */
package com.welvozo.app.my.adapter;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welvozo.app.R;
import com.welvozo.app.my.beans.WalletOutHistoryBean;
import com.welvozo.app.utils.AllUtils;

import java.util.List;

public class WalletOutHistoryAdapter extends BaseAdapter {

    private List<WalletOutHistoryBean> list;
    private Context context;

    public WalletOutHistoryAdapter(Context context, List<WalletOutHistoryBean> list) {
        this.list = list;
        this.context = context;
    }


    public int getCount() {
        return list.size();
    }

    public Object getItem(int position) {
        return list.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        View view;
        if (convertView == null) {
            view = LayoutInflater.from(context).inflate(R.layout.wallet_out_history_item, parent, false);
            holder = new ViewHolder(view);
            //设置标记为holder
            view.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
            view = convertView;
        }
        //解析bean对象设置数据到holder
        WalletOutHistoryBean bean = list.get(position);
        // getCoin_symbol must not be null, or toUpperCase throws.
        holder.walletName.setText(bean.getCoin_symbol().toUpperCase());
        holder.walletTime.setText(AllUtils.times(bean.getW_time()+""));
        holder.walletFrom.setText(bean.getFrom());
        holder.walletTo.setText(bean.getTo());

        // Status 1 takes one fixed text colour and every other status takes the other; the label
        // itself comes from status_name.
        if (bean.getStatus()==1){
            holder.walletStatus.setTextColor(0xff3f8ef7);
        }else {
            holder.walletStatus.setTextColor(0xfffc4343);
        }
        holder.walletStatus.setText(bean.getStatus_name());

        holder.walletNum.setText(bean.getAmount());
        // The listener captures this bean, and rebinding a reused row replaces it, so a click
        // copies the hash of the record now shown. The clip label "Label" is only a description;
        // the copied text is the hash.
        holder.copyHash.setOnClickListener(v -> {
            ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData mClipData = ClipData.newPlainText("Label", bean.getHash());
            cm.setPrimaryClip(mClipData);
        });
        return view;
    }

    class ViewHolder {
        TextView walletName;//钱包名字
        TextView walletTime;//钱包时间
        TextView walletNum;//钱包数量
        TextView walletStatus;//钱包状态
        TextView walletFrom;//从
        TextView walletTo;//到
        TextView copyHash;//复制哈希
        ViewHolder(View view) {
            ButterKnife.bind(this, view);

        }
    }
}
