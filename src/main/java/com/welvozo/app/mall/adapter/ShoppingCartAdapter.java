/*
 * Lists shopping cart entries grouped by shop; each row shows the shop name, a group check box, a
 * chat button and a nested product list driven by ItemListviewAdapter. Group check changes are
 * written into the bean list and reported through OnListener. Events from the nested adapter go to
 * the same listener, so the hosting screen recomputes from the shared data. setListener must be
 * called before any click or nested event, because the listener is used without a null check.
 */
package com.welvozo.app.mall.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.welvozo.app.ActivityRouter;
import com.welvozo.app.im.event.Chat;
import com.welvozo.app.mall.bean.ShoppingCartBean_delivery_list;
import com.welvozo.app.my.beans.ShoppingCartBean_prdouct_list;
import com.welvozo.app.my.beans.ShoppingCartBean_products;
import com.welvozo.app.shop.R;
import com.welvozo.app.ui.view.NoScrollListView;

import java.util.List;

public class ShoppingCartAdapter extends BaseAdapter{
    private OnListener myListener;
    public void setListener(OnListener myListener){
        this.myListener = myListener;
    }
    /**
     * setBg and del carry the nested adapter's setGuige and del values through unchanged.
     * setNotice tells the host that check states changed.
     */
    public interface OnListener{
        void setBg(boolean bol);
        void del(String id);
        void setNotice();
    }
    private List<ShoppingCartBean_products> allItem;
    private Context context;
    public ShoppingCartAdapter(Context context, List<ShoppingCartBean_products> allItem ){

        this.context = context;
        this.allItem = allItem;
    }
    @Override
    public int getCount() {
        return allItem.size();
    }

    @Override
    public Object getItem(int position) {
        return allItem.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.shoppingcart_item, parent, false);
            holder.itemlistview = convertView.findViewById(R.id.itemlistview);
            holder.xuanze = convertView.findViewById(R.id.xuanze);
            holder.title = convertView.findViewById(R.id.title);
            holder.tochatBusiness = convertView.findViewById(R.id.tochat_business);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final ShoppingCartBean_products item = allItem.get(position);
        // The checked state is read from the bean on every bind, because a recycled row still
        // shows the previous row's check.
        holder.xuanze.setChecked(item.isGroupIsChecked());
        holder.title.setText(item.getSup_name());   //商家名称
        holder.xuanze.setOnClickListener(new View.OnClickListener() {

            /** 实现条目商品全选 **/
            @Override
            public void onClick(View v) {
                // Toggles the group: when it was checked, every product of the first delivery
                // entry is unchecked and the group is cleared; otherwise all of them become
                // checked. Products in other delivery entries are not touched, and an empty
                // delivery list throws IndexOutOfBoundsException.
                boolean type = item.isGroupIsChecked();
                int size;
                if (type) {
                    size = item.getDelivery_list().get(0).getProduct_list().size();       //商家同批次商品集合
                    for (int i = 0; i < size; i++) {
                        item.getDelivery_list().get(0).getProduct_list().get(i).setChildIsChecked(false);   //取消全选子项目
                    }
                    item.setGroupIsChecked(false);      //父商品的改变
                } else {
                    size = item.getDelivery_list().get(0).getProduct_list().size();
                    for (int i = 0; i < size; i++) {
                        item.getDelivery_list().get(0).getProduct_list().get(i).setChildIsChecked(true);      //全选子项目
                    }
                    item.setGroupIsChecked(true);         //父商品的改变
                }
                myListener.setNotice();
            }
        });

        // A new nested adapter is built on every bind and gets this row's position, the group's
        // edit flag and the whole list, so it reads and changes the same beans.
        ItemListviewAdapter itemListviewAdapter = new ItemListviewAdapter(context, position, item.isGroupIsEdit(), allItem);
        holder.itemlistview.setAdapter(itemListviewAdapter);
        itemListviewAdapter.setListeners(new ItemListviewAdapter.OnListeners() {
            @Override
            public void setNotice(int position) {
                myListener.setNotice();
            }

            @Override
            public void setGuige(boolean bol) {
                myListener.setBg(bol);
            }
            @Override
            public void del(String str) {
                myListener.del(str);
            }
        });
        holder.tochatBusiness.setOnClickListener(v -> toChat(item));
        return convertView;
    }

    /**
     * Opens the conversation screen through ActivityRouter by fragment class name. It passes a
     * Chat built from the first delivery entry's uid and the shop name.
     */
    public void toChat(ShoppingCartBean_products shoppingcart){
        ActivityRouter.startPContentActivity(context, "com.welvozo.app.im.ui.fragment.conversion.ConversionFragment", new Chat(0,
                shoppingcart.getDelivery_list().get(0).getUid(), shoppingcart.getSup_name(), true));
    }

    private class ViewHolder {
        private NoScrollListView itemlistview;
        private CheckBox xuanze;
        private TextView title,tochatBusiness;
    }

}
