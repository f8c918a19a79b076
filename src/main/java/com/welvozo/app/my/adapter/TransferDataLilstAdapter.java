/*
 * Turns transfer records into rows of the transfer_history_item layout: sender and receiver names,
 * both bank fields, time, amounts, a status icon and a review remark. getView inflates a row and
 * its ViewHolder once; on reuse it takes the holder back from the view's tag and overwrites the
 * fields from the record at that position. The status code picks both the icon and the fallback
 * remark text from parallel arrays, so it must be 0, 1 or 2.
 */
package com.welvozo.app.my.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvozo.app.R;
import com.welvozo.app.pojo.TransferFeeBean;
import com.welvozo.app.utils.GlideUtil;
import com.welvozo.app.utils.TimeUtil;

import java.text.SimpleDateFormat;
import java.util.List;

public class TransferDataLilstAdapter extends BaseAdapter {

    private List<TransferFeeBean.Recode> list;
    private Context context;
    SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");

    /**
     * The three arrays are indexed by status, so entry i of each belongs to the same status;
     * adding a status means extending all of them together.
     */
    private int[] statusColor = new int[]{R.color.default_button_color, R.color.withdrawal_over, R.color.red_FC4343};
    private int[] statusRemark = new int[]{R.string.wallet_request_none, R.string.wallet_request_pass, R.string.wallet_request_object};
    private int[] statusImg = new int[]{R.mipmap.shenhe, R.mipmap.shenhetongguo, R.mipmap.shenheweitongguo};

    public TransferDataLilstAdapter(Context context, List<TransferFeeBean.Recode> list) {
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
            holder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.transfer_history_item, parent, false);
            holder.ll_itme = (LinearLayout) view.findViewById(R.id.ll_itme);
            holder.toUser = (TextView) view.findViewById(R.id.toUser);
            holder.myUser = (TextView) view.findViewById(R.id.myuser);
            holder.bank = (TextView) view.findViewById(R.id.bank);
            holder.to_bank = (TextView) view.findViewById(R.id.to_bank);
            holder.statusImg = (ImageView) view.findViewById(R.id.statusImg);
            holder.w_time = (TextView) view.findViewById(R.id.w_time);
            holder.receive = (TextView) view.findViewById(R.id.receive);
            holder.number = (TextView) view.findViewById(R.id.number);
            holder.poundage = (TextView) view.findViewById(R.id.poundage);
            holder.remark = (TextView) view.findViewById(R.id.remark);
            holder.c_remark = (TextView) view.findViewById(R.id.c_remark);
            //设置标记为holder
            view.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
            view = convertView;
        }
        //解析bean对象设置数据到holder
        TransferFeeBean.Recode bean = list.get(position);
        // A null record at this position binds nothing, and the row keeps the text from its last
        // use.
        if (bean != null) {
            holder.myUser.setText(String.format(context.getString(R.string.username_info), bean.username));
            holder.toUser.setText(String.format(context.getString(R.string.username_info), bean.to_username));

            holder.bank.setText(bean.bank);
            holder.to_bank.setText(bean.to_bank);
            // w_time is in seconds; multiplying by 1000L makes it a long of milliseconds before it
            // is formatted.
            holder.w_time.setText(TimeUtil.getMMddHHMM(bean.w_time * 1000L));
            GlideUtil.showImg(context, statusImg[((TransferFeeBean.Recode) getItem(position)).status], holder.statusImg);

            holder.receive.setText(bean.to_number);
            holder.number.setText(bean.number);
            holder.poundage.setText(bean.poundage);
            holder.remark.setText(bean.remark);
            String c_remark = list.get(position).c_remark;
            // With no reviewer remark, the text falls back to the status wording in the remark
            // format; for example, status 1 fills it with the wallet_request_pass string.
            if (TextUtils.isEmpty(c_remark)) {
                holder.c_remark.setText(String.format(context.getString(R.string.wallet_withdrawals_remark),
                        context.getString(statusRemark[list.get(position).status])));
            } else {
                holder.c_remark.setText(c_remark);
            }
            // Hidden first because rows are reused: without this reset, a row that once showed
            // status 2 would keep its remark visible for other statuses.
            holder.c_remark.setVisibility(View.GONE);
            if (bean.status == 2) {
                holder.c_remark.setVisibility(View.VISIBLE);
            }
        }
        return view;
    }

    private class ViewHolder {
        private LinearLayout ll_itme;
        private TextView toUser, myUser, bank, to_bank, w_time, receive, number, poundage, remark, c_remark;
        private ImageView statusImg;
    }
}
