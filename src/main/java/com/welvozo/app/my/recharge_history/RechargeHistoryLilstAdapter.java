/*
 * Adapter that renders recharge-history records into list rows, reusing recycled rows through a
 * ViewHolder whose fields the ButterKnife binder fills. It reads from the list passed in at
 * construction, so the owner adds or clears records there and then calls notifyDataSetChanged to
 * redraw.
 */
package com.welvozo.app.my.recharge_history;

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

import com.welvozo.app.R;
import com.welvozo.app.pojo.MoneyRechargeHistoryBean;
import com.welvozo.app.utils.GlideUtil;
import com.welvozo.app.utils.TimeUtil;

import java.text.SimpleDateFormat;
import java.util.List;

public class RechargeHistoryLilstAdapter extends BaseAdapter {

    SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");

    private List<MoneyRechargeHistoryBean> list;
    private Context context;
    private int[] statusColor = new int[]{R.color.default_button_color, R.color.withdrawal_over,R.color.red_FC4343};
    /**
     * Status icons are picked with bean.status as the index, so status must be 0, 1 or 2; any
     * other value throws ArrayIndexOutOfBoundsException in getView.
     */
    private int[] statusImg = new int[]{R.mipmap.shenhe, R.mipmap.shenhetongguo,R.mipmap.shenheweitongguo};

    public RechargeHistoryLilstAdapter(Context ctx, List<MoneyRechargeHistoryBean> datas) {
        // The reference is kept, not copied, so changes to the caller's list show up here.
        list = datas;
        context = ctx;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row is inflated, and its holder stored in the tag, only when no recycled view is
        // offered; otherwise the recycled view's tag already holds the holder.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.recharge_history_item, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        MoneyRechargeHistoryBean bean = list.get(position);
        // A null record leaves whatever the row's views last showed.
        if (bean != null) {
            holder.mMyuser.setText(String.format(context.getString(R.string.username_noinfo), bean.username));
            // w_time is taken as seconds, and the long literal 1000L makes the product a long, so
            // a value like 1600000000 seconds does not overflow int when turned into milliseconds.
            holder.mWTime.setText(TimeUtil.getMMddHHMM(bean.w_time * 1000L));
            GlideUtil.showImg(context,statusImg[bean.status],holder.mStatusImg);
            holder.mBank.setText(bean.payment);
            holder.mNumber.setText(bean.money);
            holder.mToBank.setText(bean.type);
        }
        return convertView;
    }

    static class ViewHolder {
        @BindView(R.id.statusImg)
        ImageView mStatusImg;
        @BindView(R.id.myuser)
        TextView mMyuser;
        @BindView(R.id.w_time)
        TextView mWTime;
        @BindView(R.id.c_remark)
        TextView mCRemark;
        @BindView(R.id.bank)
        TextView mBank;
        @BindView(R.id.number)
        TextView mNumber;
        @BindView(R.id.to_bank)
        TextView mToBank;
        @BindView(R.id.remark)
        TextView mRemark;
        @BindView(R.id.ll_itme)
        LinearLayout mLlItme;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);

        }
    }
}
