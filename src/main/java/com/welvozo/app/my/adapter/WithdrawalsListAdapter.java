/*
 * Shows withdrawal requests in withdrawals_history_item rows: wallet, holder name with card tail,
 * time, amounts with a ¥ prefix, remarks, review time and a status icon. The status code drives
 * what each row shows. Status 0 offers a cancel button, 3 hides both the cancel and review areas,
 * and any other status shows the review area, adding the reviewer remark for 2. Cancelling asks
 * for confirmation in a MyAlertDialog and then passes the record to the listener set through
 * setCancelBtnClickListener.
 */
package com.welvozo.app.my.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvozo.app.R;
import com.welvozo.app.my.view.MyAlertDialog;
import com.welvozo.app.pojo.WithdrawalsInfo;
import com.welvozo.app.utils.AllUtils;
import com.welvozo.app.utils.GlideUtil;
import com.welvozo.app.utils.TimeUtil;

import java.text.SimpleDateFormat;
import java.util.List;

public class WithdrawalsListAdapter extends BaseAdapter {
    /**
     * Optional; it stays null until setCancelBtnClickListener is called, and a confirmed cancel
     * calls no listener while it is null.
     */
    CancelBtnClickLister mCancelBtnClickListener;

    private List<WithdrawalsInfo.History> list;
    private Context context;
    SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");

    /**
     * Indexed by status 0 to 3, so entry i of each array belongs to the same status, and a status
     * outside that range fails when the icon is looked up.
     */
    private int[] statusColor = new int[]{R.color.default_button_color, R.color.withdrawal_over, R.color.red_FC4343, R.color.red_FC4343};
    private int[] statusRemark = new int[]{R.string.wallet_request_none, R.string.wallet_request_pass, R.string.wallet_request_object, R.string.has_cx};
    private int[] statusImg = new int[]{R.mipmap.shenhe, R.mipmap.shenhetongguo, R.mipmap.shenheweitongguo, R.mipmap.shenheweitongguo};

    public WithdrawalsListAdapter(Context context, List<WithdrawalsInfo.History> list) {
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

    public void setCancelBtnClickListener(CancelBtnClickLister cancelBtnClickListener) {
        this.mCancelBtnClickListener = cancelBtnClickListener;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        View view;
        if (convertView == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.withdrawals_history_item, parent, false);

            holder.mWallet = (TextView) view.findViewById(R.id.wallet);
            holder.mCancelBtn = (Button) view.findViewById(R.id.cancelBtn);
            holder.mCancelLayout = (LinearLayout) view.findViewById(R.id.cancelLayout);
            holder.ll_itme = (LinearLayout) view.findViewById(R.id.ll_itme);
            holder.bankinfo = (TextView) view.findViewById(R.id.bankinfo);
            holder.statusImg = (ImageView) view.findViewById(R.id.statusImg);
            holder.w_time = (TextView) view.findViewById(R.id.w_time);
            holder.receive = (TextView) view.findViewById(R.id.receive);
            holder.number = (TextView) view.findViewById(R.id.number);
            holder.poundage = (TextView) view.findViewById(R.id.poundage);
            holder.remark = (TextView) view.findViewById(R.id.remark);
            holder.c_remark = (TextView) view.findViewById(R.id.c_remark);
            holder.shenheLayout = view.findViewById(R.id.shenheLayout);
            holder.c_time = (TextView) view.findViewById(R.id.c_time);
            //设置标记为holder
            view.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
            view = convertView;
        }
        //解析bean对象设置数据到holder
        WithdrawalsInfo.History history = list.get(position);
        if (history != null) {
            String name = list.get(position).name;//姓名
            String bankcard = list.get(position).bankcard;//卡号|钱包地址
            // Only the last four characters of the card number or address are shown; for example,
            // a 16-digit number ending 5678 becomes 5678. Null values and values of four
            // characters or fewer pass through unchanged.
            if (bankcard != null && bankcard.length() > 4) {
                bankcard = bankcard.substring(bankcard.length() - 4, bankcard.length());
            }

            holder.mWallet.setText(history.wallet_name);
            holder.bankinfo.setText(String.format(context.getString(R.string.withdraws_bank_info), name, bankcard));

            holder.w_time.setText(TimeUtil.getMMddHHMM(history.w_time * 1000L));
            GlideUtil.showImg(context, statusImg[history.status], holder.statusImg);

            // The amounts are strings shown as given after a ¥ prefix, with no number formatting.
            holder.receive.setText("¥" + history.receive);
            holder.number.setText("¥" + history.number);
            holder.poundage.setText("¥" + history.poundage);
            holder.remark.setText(history.remark);
            // Cleared to an empty string when absent, so a reused row doesn't show the previous
            // record's remark.
            if (!TextUtils.isEmpty(history.c_remark)) {
                holder.c_remark.setText(String.format(context.getString(R.string.wallet_withdrawals_remark),
                        history.c_remark));
            } else {
                holder.c_remark.setText("");
            }

            String timeStr = AllUtils.times(history.c_time + "");
            // The review time is shown only when c_time is non-zero and AllUtils.times returned
            // text; otherwise the field is cleared.
            if (!TextUtils.isEmpty(timeStr) && history.c_time != 0) {
                holder.c_time.setText(String.format(context.getString(R.string.wallet_withdrawals_time), timeStr));
            } else {
                holder.c_time.setText("");
            }
            // Reset before the status branches because rows are reused; only status 2 turns it
            // back on.
            holder.c_remark.setVisibility(View.GONE);
            if (history.status == 0) {
                holder.mCancelLayout.setVisibility(View.VISIBLE);
                holder.shenheLayout.setVisibility(View.GONE);
                // A new listener is set on each bind, capturing this row's record, so a reused
                // button cancels the record now shown.
                holder.mCancelBtn.setOnClickListener(v -> {
                    MyAlertDialog dialog = new MyAlertDialog(context, context.getString(R.string.cancel_withdraws_order_alert));
                    dialog.setonclick(new MyAlertDialog.Onclick() {
                        @Override
                        public void Yes() {
                            // Dismiss runs after the listener either way, so the dialog closes
                            // whether or not a listener is set.
                            if (mCancelBtnClickListener != null) {
                                mCancelBtnClickListener.onCancelClick(history);
                            }
                            dialog.dismiss();
                        }

                        @Override
                        public void No() {
                            dialog.dismiss();
                        }
                    });
                    dialog.show();

                });
            } else if (history.status == 3) {
                // Status 3 has neither cancel nor review details; the status icon is still shown
                // from the last array entry.
                holder.shenheLayout.setVisibility(View.GONE);
                holder.mCancelLayout.setVisibility(View.GONE);
            } else {
                holder.mCancelLayout.setVisibility(View.GONE);
                holder.shenheLayout.setVisibility(View.VISIBLE);
                if (history.status == 2) {
                    holder.c_remark.setVisibility(View.VISIBLE);
                } }
        }
        return view;
    }

    private class ViewHolder {
        private LinearLayout ll_itme, mCancelLayout;
        private TextView mWallet;
        private TextView bankinfo, w_time, receive, number, poundage, remark, c_remark, c_time;
        private Button mCancelBtn;
        private ImageView statusImg;
        private View shenheLayout;
    }

    /**
     * Receives the record whose cancel the user confirmed; the adapter doesn't remove the record
     * or change its status itself.
     */
    public interface CancelBtnClickLister {
        void onCancelClick(WithdrawalsInfo.History history);
    }
}
