/*
 * Shows, in a nested list, the products of one shopping-cart group: the group at the given index
 * of the full group list, through its first delivery list's product list. getView binds each row's
 * image, name, spec text, price, quantity and checkbox, then attaches click handlers. The plus and
 * minus buttons post the new quantity to the server. Only on a non-null response do they update
 * the field and the product's total_num and call setNotice. The checkbox toggles the product's
 * checked flag and recomputes the group's flag from all its products. setListeners must be called
 * before any click, because every handler calls the listener without a null check.
 */
package com.welvozo.app.mall.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welvozo.app.mall.CommodityDetails;
import com.welvozo.app.mall.bean.ProductSpecBean;
import com.welvozo.app.mall.bean.ShoppingCartBean_delivery_list;
import com.welvozo.app.model.net.okhttps.BusinessResponse;
import com.welvozo.app.model.net.okhttps.Common;
import com.welvozo.app.model.net.okhttps.OkHttps;
import com.welvozo.app.my.Web;
import com.welvozo.app.my.beans.ShoppingCartBean_prdouct_list;
import com.welvozo.app.my.beans.ShoppingCartBean_products;
import com.welvozo.app.my.view.SpecificationsPop;
import com.welvozo.app.shop.R;
import com.welvozo.app.ui.view.RegionNumberEditText;
import com.welvozo.app.utils.GlideUtil;

import java.util.List;

/**
 * 内嵌ListView适配器
 *
 */

public class ItemListviewAdapter extends BaseAdapter {

    /**
     * Product rows this adapter shows, taken once at construction from group onePosition's first
     * delivery list; getCount, getItem and getView all index into it.
     */
    private List<ShoppingCartBean_prdouct_list> list;
    /**
     * The full list of groups, kept so that quantity and checkbox handlers can write back into
     * group onePosition.
     */
    private List<ShoppingCartBean_products> allItem;
    private Context context;
    /**
     * Index of this adapter's group within allItem.
     */
    private int onePosition;
    /**
     * Fixed at construction; in getView it decides whether the spec picker or the plain spec text
     * is shown.
     */
    private boolean isEdit;
    private OnListeners myListener;

    public void setListeners(OnListeners myListener) {
        this.myListener = myListener;
    }

    /**
     * setNotice gets the row position after a quantity change or a checkbox toggle, setGuige gets
     * true when the spec popup opens and false when it is dismissed, and del gets the
     * product_ext_id of the row whose delete icon was tapped.
     */
    public interface OnListeners {
        void setNotice(int position);

        void setGuige(boolean b);

        void del(String deletePosition);
    }


    /**
     * Requires the list to hold an element at position whose delivery list has at least one entry;
     * otherwise get throws. The first delivery entry is cast to ShoppingCartBean_delivery_list
     * before its product list is read.
     */
    public ItemListviewAdapter(Context context, int position, boolean isEdit, List<ShoppingCartBean_products> list) {
        this.isEdit = isEdit;
        this.onePosition = position;
        this.list = ((ShoppingCartBean_delivery_list) list.get(position).getDelivery_list().get(0)).getProduct_list();
        this.allItem = list;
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


    /**
     * Caches a row's child views in the row's tag, so recycled rows skip findViewById.
     */
    private class ViewHolder {
        private TextView title, guige,guiges, oldmoney, money;
        private ImageView img, jia, jian, shoping_car_del;
        private CheckBox xuanze;
        private RegionNumberEditText number;
        private RelativeLayout xuanzeguige;
    }

    /**
     * One instance is created per button on every bind, and onClick tells plus from minus by view
     * id; it keeps the position, holder and item of the bind that created it.
     */
    private class OnClicks implements View.OnClickListener {
        private int position;
        private ViewHolder holder;
        /**
         * Replaced by a new client on every click, so each request has its own response listener.
         */
        private OkHttps httpclient;
        private ShoppingCartBean_prdouct_list item;

        private OnClicks(int position, ViewHolder holder, ShoppingCartBean_prdouct_list item) {
            this.position = position;
            this.holder = holder;
            this.item = item;
        }

        @Override
        public void onClick(View v) {
            // An empty quantity field counts as 0. Non-numeric field text or stock_virtual would
            // make parseInt throw.
            int id = v.getId();
            if (id == R.id.jia) {
                //增加数量
                int finalSum = TextUtils.isEmpty(holder.number.getText()) ? 0 : Integer.parseInt(holder.number.getText().toString());
                // Caps the quantity at stock_virtual: with stock "5" and field "5" nothing is
                // sent, and with field "4" a request for 5 is posted.
                if (finalSum >= Integer.parseInt(item.getStock_virtual())) return;
                finalSum += 1;
                // A final copy is needed so the anonymous response listener can capture the new
                // value.
                final int finalSum1 = finalSum;
                httpclient = new OkHttps(context);
                httpclient.addResponseListener(new BusinessResponse() {
                    @Override
                    public void OnMessageResponse(int code, String message) {
                        // The field and the model change only after a non-null message; on a null
                        // message the old quantity stays shown.
                        if (message != null) {
                            // Writes the new count to the field and to total_num of the product,
                            // reached again from allItem through onePosition, the first delivery
                            // list and position.
                            holder.number.setText(finalSum1 + "");
                            ((ShoppingCartBean_prdouct_list) ((ShoppingCartBean_delivery_list) allItem.get(onePosition).getDelivery_list().get(0)).getProduct_list().get(position)).setTotal_num(finalSum1 + "");
                            myListener.setNotice(position);
                        }
                    }
                });
                // Keys and values pair by index: id is the product_ext_id and num is the new
                // quantity.
                String[] params = {"id", "num"};
                String[] pavalues = {item.getProduct_ext_id(), finalSum1 + ""};
                httpclient.httppost(Common.EDITGOUWUCHE, httpclient.getCanshuPaixu(params, pavalues), true, 1);
            } else if (id == R.id.jian) {
                //减少数量
                int sum = TextUtils.isEmpty(holder.number.getText()) ? 0 : Integer.parseInt(holder.number.getText().toString());
                // Quantity never goes below 1: at 1 the click does nothing and no request is sent;
                // at 3 it posts 2.
                if (sum > 1) {
                    sum -= 1;
                    final int finalSum2 = sum;
                    httpclient = new OkHttps(context);
                    httpclient.addResponseListener(new BusinessResponse() {
                        @Override
                        public void OnMessageResponse(int code, String message) {
                            if (message != null) {
                                holder.number.setText(finalSum2 + "");
                                ((ShoppingCartBean_prdouct_list) ((ShoppingCartBean_delivery_list) allItem.get(onePosition).getDelivery_list().get(0)).getProduct_list().get(position)).setTotal_num(finalSum2 + "");
                                myListener.setNotice(position);
                            }
                        }
                    });
                    String[] params2 = {"id", "num"};
                    String[] pavalues2 = {item.getProduct_ext_id(), finalSum2 + ""};
                    httpclient.httppost(Common.EDITGOUWUCHE, httpclient.getCanshuPaixu(params2, pavalues2), true, 1);

                }
            }
        }

    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Reuses the holder stored in the tag of a recycled row; a new row is inflated and its
        // views are looked up once.
        final ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.itemlistview_item,
                    parent, false);
            holder.title = (TextView) convertView.findViewById(R.id.title);
            holder.xuanze = (CheckBox) convertView.findViewById(R.id.xuanze);
            holder.guige = (TextView) convertView.findViewById(R.id.guige);
            holder.guiges = (TextView) convertView.findViewById(R.id.guiges);
            holder.xuanzeguige = (RelativeLayout) convertView.findViewById(R.id.xuanzeguige);
            holder.number = (RegionNumberEditText) convertView.findViewById(R.id.number);
            holder.jian = (ImageView) convertView.findViewById(R.id.jian);
            holder.jia = (ImageView) convertView.findViewById(R.id.jia);
            holder.money = (TextView) convertView.findViewById(R.id.money);
            holder.oldmoney = (TextView) convertView.findViewById(R.id.oldmoney);
            holder.img = (ImageView) convertView.findViewById(R.id.img);
            holder.shoping_car_del = (ImageView) convertView.findViewById(R.id.shoping_car_del);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Everything bound below comes from this product; the listeners capture it, so they act on
        // the product of the latest bind.
        final ShoppingCartBean_prdouct_list item = list.get(position);
        GlideUtil.showImg(context, item.getImage(), holder.img);

        // An empty or "second" active value opens the native details screen with productId; any
        // other value opens the product's web detail page titled with the product name.
        holder.img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(item.getActive()) || "second".equals(item.getActive())) {
                    Intent intent = new Intent(context, CommodityDetails.class);
                    intent.putExtra("productId", item.getProduct_id());
                    context.startActivity(intent);
                } else {
                    Web.startWebActivity(context, "https://shop.example/wap/#/product/detail/" + item.getProduct_id(), item.getProduct_name(), null);
                }
            }
        });

        holder.title.setText(item.getProduct_name());// 商品名称
        holder.guige.setText(item.getSpec_name());// 商品规格
        // Both spec views get the same text; edit mode hides guige, and guiges visibility is not
        // set here.
        holder.guiges.setText(item.getSpec_name());// 商品规格

        // Sell type 2 shows score with the mall_sorce label and adds the cash price only when
        // above zero. Score 100 with price "5.00" gives label+"100 ¥5.00"; with "0" it gives
        // label+"100". Every other type shows sell and market price.
        if (item.getSell_type() == 2) {//积分或者 积分与钱

            holder.money.setText(context.getString(R.string.mall_sorce) + item.getScore());

            // parseDouble throws if sell_price is null or not numeric.
            if (Double.parseDouble(item.getSell_price()) > 0) {
                holder.money.setText(context.getString(R.string.mall_sorce) + item.getScore() + " ¥" + item.getSell_price());
            }

            holder.oldmoney.setText("");
        } else {
            holder.money.setText("¥" + item.getSell_price());// 商品现价格
            holder.oldmoney.setText("¥" + item.getMarket_price());

        }

        // The strike-through flag is OR-ed into the current flags, so repeating it on every bind
        // leaves it set once.
        holder.oldmoney.getPaint().setAntiAlias(true);//抗锯齿
        holder.oldmoney.getPaint().setFlags(holder.oldmoney.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG); //中划线

        // Quantity and checked state always come from the model, overwriting whatever a recycled
        // row showed.
        holder.number.setText(item.getTotal_num());// 商品数量
        holder.xuanze.setChecked(item.isChildIsChecked());// 复选框

        if (isEdit) {
            holder.guige.setVisibility(View.GONE);
            // INVISIBLE keeps the picker's space in edit mode when there are no specs, while
            // non-edit mode uses GONE and frees it.
            if (null == item.getSpec() || item.getSpec().size() == 0) {
                //规格参数为0的时候设置成透明
                holder.xuanzeguige.setVisibility(View.INVISIBLE);
            } else {
                holder.xuanzeguige.setVisibility(View.VISIBLE);
            }
            // The popup is built from the product at this position. setGuige(true) is sent right
            // after show and setGuige(false) on dismiss; the spec list handed to the dismiss
            // callback is not used.
            holder.xuanzeguige.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SpecificationsPop pop = new SpecificationsPop(context, list.get(position), null, false, null);
                    pop.show();
                    pop.setOnDismissListeners(new SpecificationsPop.OnDismissListeners() {
                        @Override
                        public void setOnDismissListeners(List<ProductSpecBean> spec) {
                            myListener.setGuige(false);
                        }
                    });
                    myListener.setGuige(true);
                }
            });
        } else {
            holder.xuanzeguige.setVisibility(View.GONE);
            holder.guige.setVisibility(View.VISIBLE);
        }

        holder.xuanze.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips the product's checked flag before counting, so the count includes this
                // click.
                if (item.isChildIsChecked()) {
                    item.setChildIsChecked(false);
                } else {
                    item.setChildIsChecked(true);
                }

                int count = 0;
                int size = list.size();
                for (int i = 0; i < size; i++) {
                    ShoppingCartBean_prdouct_list product = list.get(i);
                    if (product.isChildIsChecked()) {
                        count++;
                    }
                }
                // The group is checked only when every product is: with 3 products of which 2 are
                // checked, the group flag becomes false.
                if (count == list.size()) {
                    allItem.get(onePosition).setGroupIsChecked(true);
                } else {
                    allItem.get(onePosition).setGroupIsChecked(false);
                }

                myListener.setNotice(position);
            }
        });

        // New handlers on every bind, so a recycled row's buttons act on the position and product
        // it now shows.
        holder.jian.setOnClickListener(new OnClicks(position, holder, item));
        holder.jia.setOnClickListener(new OnClicks(position, holder, item));

        // Marks the row checked before passing its product_ext_id to del.
        holder.shoping_car_del.setOnClickListener(v ->{
            list.get(position).setChildIsChecked(true);
            myListener.del(item.getProduct_ext_id());
        });

        return convertView;
    }
}
