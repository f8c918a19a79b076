/*
 * Shows a list of Bank entries as rows, each with a name label and a radio button, and checks the
 * row whose id equals bankid. A click on either the label or the radio button checks that row's
 * button and reports its position through the NoticeListener given to setNotice. That listener is
 * called without a null check, so setNotice has to run before any row can be clicked. Rows are
 * recycled through a ViewHolder kept in the view's tag.
 */
package com.welvozo.app.my.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;
import android.widget.TextView;

import com.welvozo.app.R;
import com.welvozo.app.my.interfaces.NoticeListener;
import com.welvozo.app.pojo.Bank;
import com.welvozo.app.utils.LogUtil;

import java.util.List;

public class YinHangKaAdapters extends BaseAdapter {
    private List<Bank> list;
    private Context context;
    private String bankid;
    private NoticeListener notice;

    public void setNotice(NoticeListener notice) {
        this.notice = notice;
    }

    public YinHangKaAdapters(Context context, List<Bank> list, String bankid) {
        this.list = list;
        this.context = context;
        this.bankid = bankid;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder hold = null;
        if (view == null) {
            hold = new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.yinhangkaall_item, viewGroup, false);
            hold.check = view.findViewById(R.id.check);
            hold.radioButton = view.findViewById(R.id.radioButton);
            view.setTag(hold);
        } else {
            hold = (ViewHolder) view.getTag();
        }

        // A new listener is attached on each bind because a recycled row now stands for a
        // different position, and the listener captures that position.
        hold.check.setOnClickListener(new onclick(hold.radioButton, i));
        hold.check.setText(list.get(i).getName());
        // When bankid is empty the radio state is not set here at all, so a row keeps whatever
        // checked state its view already had.
        if (!TextUtils.isEmpty(bankid)){
            LogUtil.d("bankcard","positon"+list.get(i).getId()+",bankid="+bankid);
            // getId is compared with equals, so every Bank id must be non-null. For example, with
            // bankid "3" only the row whose id is "3" is checked and every other bound row is
            // unchecked.
            if (list.get(i).getId().equals(bankid) ){
                hold.radioButton.setChecked(true);
            }else {
                hold.radioButton.setChecked(false);
            }
        }
        hold.radioButton.setOnClickListener(new onclick(hold.radioButton, i));
        return view;
    }

    private class ViewHolder {
        private TextView check;
        private RadioButton radioButton;
    }

    /**
     * Click handler shared by the label and the radio button of one row. It holds that row's
     * button and the position captured at bind time.
     */
    private class onclick implements View.OnClickListener {
        private RadioButton radioButton;
        private int position;

        private onclick(RadioButton radioButton, int position) {
            this.radioButton = radioButton;
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // Only this row's button is set here. Other rows change their checked state only when
            // getView binds them again.
            radioButton.setChecked(true);
            notice.setChecked(position);
        }
    }
}
