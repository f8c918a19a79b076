/*
 * Backs a ListView of offline cart entries by binding each entity's image, name, ext name, prices,
 * quantity and choose flag into a recycled row. The adapter stores the caller's list object, not a
 * copy, so the checkbox and the jian/jia buttons change the same entities the owner reads.
 * Quantity changes are saved through OfflineShopCarImpl.updOne. Each change is reported to the
 * OnListeners set through setListeners, which must be set before any row is clicked.
 */
package com.welvozo.app.offlineshop.shopingcar;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvozo.app.mall.db.OfflineShopCarEntity;
import com.welvozo.app.mall.db.OfflineShopCarImpl;
import com.welvozo.app.shop.R;
import com.welvozo.app.ui.view.RegionNumberEditText;
import com.welvozo.app.utils.GlideUtil;

import java.util.List;

public class OfflineItemListviewAdapter extends BaseAdapter {
    /**
     * Same list object the caller passed in, so edits made here are visible to the caller and vice
     * versa.
     */
    private List<OfflineShopCarEntity> list;
    private Context context;
    private OnListeners myListener;

    /**
     * Persists quantity edits only; choose toggles are kept in memory.
     */
    OfflineShopCarImpl shopCar = new OfflineShopCarImpl();
    public OfflineItemListviewAdapter(Context context, List<OfflineShopCarEntity> list) {
        this.list = list;
        this.context = context;
    }

    public void setListeners(OnListeners myListener) {
        this.myListener = myListener;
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
        // Ids are positions, so they shift when entries are removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A row is inflated only when there is no view to recycle, and its child views are cached
        // in a ViewHolder stored as the view's tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.offlineitemlistview_item, parent, false);
            holder.title = convertView.findViewById(R.id.title);
            holder.xuanze = convertView.findViewById(R.id.xuanze);
            holder.guige = convertView.findViewById(R.id.guige);
            holder.number = convertView.findViewById(R.id.number);
            holder.jian = convertView.findViewById(R.id.jian);
            holder.jia = convertView.findViewById(R.id.jia);
            holder.money = convertView.findViewById(R.id.money);
            holder.oldmoney = convertView.findViewById(R.id.oldmoney);
            holder.img = convertView.findViewById(R.id.img);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Every value and listener below is set again on each call, because a recycled row still
        // carries the previous entry's state and handlers.
        final OfflineShopCarEntity item = list.get(position);
        GlideUtil.showImg(context, item.getProduct_logo(),holder.img);
        holder.img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        holder.title.setText(item.getProduct_name());

        holder.guige.setText(item.getExt_name());
        holder.money.setText("¥" + item.getProduct_sellprice());
        holder.oldmoney.setText("¥" + item.getProduct_oldprice());
        holder.oldmoney.getPaint().setAntiAlias(true);//抗锯齿
        // OR-ing keeps the paint's other flags, so repeating it on a recycled row changes nothing.
        holder.oldmoney.getPaint().setFlags(holder.oldmoney.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG); //设置中划线
        holder.number.setText(""+item.getNum());
        holder.xuanze.setChecked(item.getChoose());

        holder.guige.setVisibility(View.VISIBLE);
        holder.xuanze.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int aa = 0;
                // Flips the entry's flag, then counts every chosen entry; with 2 of 5 chosen,
                // setNotice receives 2.
                if (item.getChoose()) {
                    item.setChoose(false);
                } else {
                    item.setChoose(true);
                }
                for (int a = 0, size = list.size(); a < size; a++) {
                    if (list.get(a).getChoose()) {
                        aa++;
                    }
                }
                myListener.setNotice(aa);
            }
        });
        // jian never takes the quantity below 1, and at 1 the click does nothing. Otherwise the
        // list redraws, the new quantity is saved, and the listener gets the row position.
        holder.jian.setOnClickListener(v -> {
            if (list.get(position).getNum() > 1) {
                list.get(position).setNum(list.get(position).getNum() - 1);
                notifyDataSetChanged();
                shopCar.updOne(list.get(position));
                myListener.setNotice(position);
            }
        });
        // jia caps the quantity at 10000, and at that value the click is ignored.
        holder.jia.setOnClickListener(v -> {
            if (list.get(position).getNum() < 10000) {
                list.get(position).setNum(list.get(position).getNum() + 1);
                notifyDataSetChanged();
                shopCar.updOne(list.get(position));
                myListener.setNotice(position);
            }
        });
        return convertView;
    }


    private class ViewHolder {
        private TextView title, guige, money, oldmoney;
        private CheckBox xuanze;
        private ImageView jian, jia,img;
        private RegionNumberEditText number;
    }

    /**
     * Called back by the adapter: setNotice after each choose toggle (with the chosen count) or
     * quantity change (with the row position).
     */
    public interface OnListeners {
        void setNotice(int position);

        void setGuige(boolean hasMode);
    }
}
