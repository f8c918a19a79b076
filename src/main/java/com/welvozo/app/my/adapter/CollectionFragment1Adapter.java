/*
 * Binds a list of Collection1Bean_data to rows showing an image, product name, price, supplier
 * name and time, and routes taps on each row. The host passes the list to the constructor and
 * calls setNotice and setType before any row is tapped. The click handlers read type when the tap
 * happens, not when the row is bound, so a later setType changes where rows already on screen
 * navigate. A delete tap only reports the row position and product id through Notice, and the host
 * changes the list. Taps on img and goumai open the same destination, chosen by type and by the
 * item's active field.
 */
package com.welvozo.app.my.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvozo.app.base.model.http.config.HttpMethods;
import com.welvozo.app.mall.CommodityDetails;
import com.welvozo.app.mall.PaymentOptions;
import com.welvozo.app.my.Web;
import com.welvozo.app.my.beans.Collection1Bean_data;
import com.welvozo.app.shop.R;
import com.welvozo.app.utils.AllUtils;
import com.welvozo.app.utils.GlideUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 描述：收藏的商品列表
 */
public class CollectionFragment1Adapter extends BaseAdapter {

    /**
     * Used to inflate rows, read string resources and start activities.
     */
    private Context context;

    /**
     * The constructor keeps the caller's list by reference, so the host's changes show once the
     * adapter is told its data changed.
     */
    private List<Collection1Bean_data> list;

    /**
     * Must be set before a delete button is tapped, because the listener calls it directly.
     */
    private Notice notice;

    /**
     * A value of 1 sends taps to the offline web product page. Any other value, including the
     * default 0, chooses by the item's active field.
     */
    private int type ;

    public void setNotice(Notice notice) {
        this.notice = notice;
    }

    public void setType(int type) {
        this.type = type;
    }

    public CollectionFragment1Adapter(Context context, List<Collection1Bean_data> list) {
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

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A row is inflated only when there is no recycled view. A recycled view carries its
        // ViewHolder in its tag, so no findViewById is repeated.
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.collectionfragment1_item, parent, false);
            holder.img = convertView.findViewById(R.id.img);
            holder.title = convertView.findViewById(R.id.title);
            holder.money = convertView.findViewById(R.id.money);
            holder.delete = convertView.findViewById(R.id.delete);
            holder.goumai = convertView.findViewById(R.id.goumai);
            holder.name = convertView.findViewById(R.id.name);
            holder.time = convertView.findViewById(R.id.time);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The item is final so the click listeners below can capture the item bound to this row.
        final Collection1Bean_data item = list.get(position);
        String image = item.getImage();
        GlideUtil.showImg(context, image, holder.img);
        holder.title.setText(item.getProduct_name());
        // For sell_type 2 the price shows the score label plus the score, and the cash price is
        // added only when it is above zero. Score 100 with sell_price "0" gives label+"100", and
        // with "9.9" gives label+"100¥9.9". Here sell_price must parse as a double.
        if (item.getSell_type() == 2) {
            holder.money.setText(context.getString(R.string.mall_sorce) + item.getScore());
            if (Double.parseDouble(item.getSell_price()) > 0) {
                holder.money.setText(context.getString(R.string.mall_sorce) + item.getScore() + "¥" + item.getSell_price());
            }
        } else {
            // Every other sell_type shows only the cash price, and the text is not parsed.
            holder.money.setText("¥" + item.getSell_price());
        }
        holder.name.setText(item.getSupply_name());
        holder.time.setText(AllUtils.times(item.getW_time()));
        // Listeners are replaced on every bind so that a recycled row reports its current position
        // and item, not those of an earlier row.
        holder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                notice.delete(position, item.getProduct_id());
            }
        });
        holder.img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The offline branch builds the detail URL from HttpMethods.BASE_SITE and the
                // product id, and passes from=offlinePage as an extra parameter.
                if (type == 1) {
                    Map<String, String> map = new HashMap<>();
                    map.put("from", "offlinePage");
                    Web.startWebActivity(context, HttpMethods.BASE_SITE + "/wap/#/offline/productdetail/" + item.getProduct_id(),
                        item.getProduct_name(), map);
                } else {
                    // TextUtils.isEmpty is true for both null and "", so a missing active value
                    // and "second" open the native CommodityDetails screen. Any other active value
                    // opens the web product page with no extra map.
                    if (TextUtils.isEmpty(item.getActive()) || "second".equals(item.getActive())) {
                        Intent intent = new Intent(context, CommodityDetails.class);
                        intent.putExtra("productId", item.getProduct_id());
                        context.startActivity(intent);
                    } else {
                        Web.startWebActivity(context, "https://www.mall.example/wap/#/product/detail/" + item.getProduct_id(),
                            item.getProduct_name(), null);
                    }

                }
            }
        });
        holder.goumai.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This is the same routing as the image tap, except that the offline branch takes
                // its from value from PaymentOptions.FROM_PAGE_OFFLINE instead of a literal.
                if (type == 1) {
                    Map<String, String> map = new HashMap<>();
                    map.put("from", PaymentOptions.FROM_PAGE_OFFLINE);
                    Web.startWebActivity(context, HttpMethods.BASE_SITE + "/wap/#/offline/productdetail/" + item.getProduct_id(),
                            item.getProduct_name(), map);
                } else {
                    if (TextUtils.isEmpty(item.getActive()) || "second".equals(item.getActive())) {
                        Intent intent = new Intent(context, CommodityDetails.class);
                        intent.putExtra("productId", item.getProduct_id());
                        context.startActivity(intent);
                    } else {
                        Web.startWebActivity(context, "https://www.mall.example/wap/#/product/detail/" + item.getProduct_id(),
                                item.getProduct_name(), null);
                    }

                }
            }
        });
        return convertView;
    }

    /**
     * Caches the row's seven child views and is stored in the row's tag.
     */
    private class ViewHolder {
        private ImageView img;
        private TextView title;
        private TextView money;
        private Button delete;
        private Button goumai;
        private TextView name;
        private TextView time;
    }

    /**
     * Implemented by the host. The position is the index in the list when the row was bound.
     */
    public interface Notice{
        void delete(int position, String productId);
    }
}
