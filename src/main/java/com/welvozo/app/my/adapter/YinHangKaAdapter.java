/*
 * Shows a list of BankCard.Card entries as rows, each with an image loaded through GlideUtil, a
 * bank name and a card number. getView reuses recycled rows: the ViewHolder kept in the view's tag
 * means findViewById runs only when a row is first inflated. The adapter keeps the caller's list
 * reference, so count and items always read that list directly.
 */
package com.welvozo.app.my.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvozo.app.R;
import com.welvozo.app.pojo.BankCard;
import com.welvozo.app.utils.GlideUtil;

import java.util.List;

public class YinHangKaAdapter extends BaseAdapter {
    private List<BankCard.Card> list;
    private Context context;

    public YinHangKaAdapter(Context context, List<BankCard.Card> list) {
        this.list = list;
        this.context = context;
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
        // The row position doubles as the item id.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder hold = null;
        // A null view means no recycled row is available, so a new one is inflated and its holder
        // is stored in the tag.
        if (view == null) {
            hold = new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.yinhangka_item, viewGroup, false);
            hold.img = view.findViewById(R.id.img);
            hold.bankname = view.findViewById(R.id.bankname);
            hold.cardno = view.findViewById(R.id.cardno);
            view.setTag(hold);
        } else {
            hold = (ViewHolder) view.getTag();
        }

        String image = list.get(i).getImage();
        // The image is requested on every bind, so a recycled row gets the image for its new
        // position.
        GlideUtil.showImg(context, image, hold.img);

        hold.bankname.setText(list.get(i).getName());
        hold.cardno.setText(list.get(i).getBankcard());
        return view;
    }

    private class ViewHolder {
        private ImageView img;
        private TextView bankname;
        private TextView cardno;
        private TextView desc;
    }
}
