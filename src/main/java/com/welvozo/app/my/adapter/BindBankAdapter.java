/*
 * Shows bank cards in a list, each with bank name, holder, a masked card number, a bank image
 * loaded through GlideUtil, and a default marker when is_default is "1". setEdit turns an edit
 * panel on or off for all rows and redraws them. In edit mode the set-default and delete buttons
 * pass the row position to the NoticeListener, which handles the action, so the adapter never
 * changes the list itself.
 */
package com.welvozo.app.my.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvozo.app.R;
import com.welvozo.app.my.interfaces.NoticeListener;
import com.welvozo.app.pojo.BankCard;
import com.welvozo.app.utils.GlideUtil;

import java.util.List;

public class BindBankAdapter extends BaseAdapter {

    private Context context;
    private List<BankCard.Card> list;
    /**
     * Starts false, so the edit panel stays hidden until setEdit(true).
     */
    private boolean isedit;
    private Intent intent;

    /**
     * Receives the positions of set-default and delete clicks. Set it before turning edit mode on,
     * because the clicks call it without a null check.
     */
    private NoticeListener notice;

    public void setNotice(NoticeListener notice) {
        this.notice = notice;
    }

    public BindBankAdapter(Context context, List<BankCard.Card> list) {
        this.list = list;
        this.context = context;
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

    public void setEdit(boolean b) {
        this.isedit = b;
        // Redraws every visible row so the edit panels appear or hide together.
        notifyDataSetChanged();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;

        if (convertView == null) {

            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.bindbank_item, parent, false);
            holder.bankname = convertView.findViewById(R.id.bankname);
            holder.bankuser = convertView.findViewById(R.id.bankuser);
            holder.bankcard = convertView.findViewById(R.id.bankcard);
            holder.bankImg = convertView.findViewById(R.id.bankimg);

            holder.edit = convertView.findViewById(R.id.edit);
            holder.setdefault = convertView.findViewById(R.id.setdefault);
            holder.delete = convertView.findViewById(R.id.delete);
            holder.morenimg = convertView.findViewById(R.id.morenimg);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Putting the literal first makes the check false for null, so a null flag hides the
        // marker.
        if ("1".equals(list.get(position).getIs_default())) {
            holder.morenimg.setVisibility(View.VISIBLE);
        } else {
            holder.morenimg.setVisibility(View.GONE);
        }
        // Listeners are attached only in edit mode. Outside edit mode the panel is GONE, so any
        // listeners left on a recycled row cannot be clicked.
        if (isedit) {
            holder.edit.setVisibility(View.VISIBLE);
            holder.setdefault.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The position is the one captured when this row was bound.
                    notice.setChecked(position);
                }
            });

            holder.delete.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    notice.setDelete(position);
                }
            });
        } else {

            holder.edit.setVisibility(View.GONE);

        }
        holder.bankname.setText(list.get(position).getName());

        // Numbers longer than four characters show only their last four, for example
        // "6222000012345678" becomes "**** **** **** 5678".
        if (list.get(position).getBankcard() != null && list.get(position).getBankcard().length() > 4) {
            holder.bankcard.setText("**** **** **** " + list.get(position).getBankcard().substring(list.get(position).getBankcard().length() - 4, list.get(position).getBankcard().length()));
        } else {
            // Four characters or fewer are shown in full after the mask, for example "123" becomes
            // "**** **** **** 123", and null shows only the mask.
            holder.bankcard.setText("**** **** **** " + (list.get(position).getBankcard() == null ? "" : list.get(position).getBankcard()));
        }
        holder.bankuser.setText(list.get(position).getBankuser());
        String imgstr = list.get(position).getImage();
        // The image string is passed to GlideUtil, which loads it into the bank image view.
        GlideUtil.showImg(context, imgstr, holder.bankImg);

        return convertView;
    }


    private class ViewHolder {

        private TextView bankname;
        private TextView bankuser;
        private TextView bankcard;
        private ImageView bankImg;

        private LinearLayout edit;
        private TextView setdefault;
        private TextView delete;
        private ImageView morenimg;

    }

}
