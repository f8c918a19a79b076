/*
 * Binds a list of followed stores (Collection2Bean_data) to rows with a logo, a name, a five-star
 * rating row and a remove icon. Each bind sets the stars from the item's eva string. The stars are
 * first reset so that a recycled row never shows stars from an earlier store. A tap on remone
 * reports only the row position through NoticeListener.setDelete, and the host updates the list. A
 * tap on the row opens the store, either as an offline web page or as the native StoreDetails
 * screen, depending on the type value read at click time.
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

import com.welvozo.app.base.model.http.config.HttpMethods;
import com.welvozo.app.mall.PaymentOptions;
import com.welvozo.app.mall.StoreDetails;
import com.welvozo.app.my.Web;
import com.welvozo.app.my.beans.Collection2Bean_data;
import com.welvozo.app.my.interfaces.NoticeListener;
import com.welvozo.app.shop.R;
import com.welvozo.app.utils.GlideUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CollectionFragment2Adapter extends BaseAdapter {

    private Context context;

    private List<Collection2Bean_data> list;

    /**
     * Must be set before remone is tapped, because the listener calls setDelete on it without a
     * check.
     */
    private NoticeListener notice;

    /**
     * A value of 1 sends row taps to the offline supply web page. Any other value, including the
     * default 0, opens StoreDetails.
     */
    private int type;

    public void setNotice(NoticeListener notice) {
        this.notice = notice;
    }

    public void setType(int type) {
        this.type = type;
    }

    public CollectionFragment2Adapter(Context context, List<Collection2Bean_data> list) {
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

        // A recycled row reuses the ViewHolder kept in its tag. Only a new row is inflated and
        // looked up.
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.collectionfragment2_item, parent, false);
            holder.img = convertView.findViewById(R.id.img);
            holder.title = convertView.findViewById(R.id.title);
            holder.img1 = convertView.findViewById(R.id.img1);
            holder.img2 = convertView.findViewById(R.id.img2);
            holder.img3 = convertView.findViewById(R.id.img3);
            holder.img4 = convertView.findViewById(R.id.img4);
            holder.img5 = convertView.findViewById(R.id.img5);
            holder.remone = convertView.findViewById(R.id.remone);
            holder.itemLinearLayout = convertView.findViewById(R.id.item);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final Collection2Bean_data item = list.get(position);

        String logo = item.getLogo();
        GlideUtil.showImg(context, logo, holder.img);
        holder.title.setText(item.getName());
        // eva must be a decimal integer string, because Integer.parseInt throws
        // NumberFormatException otherwise.
        final int eva = Integer.parseInt(item.getEva());
        // All five stars are reset to collection_star before filling. Without this, a recycled row
        // from a 5-star store would keep stars 3 to 5 filled when it shows a 2-star store.
        holder.img1.setImageResource(R.mipmap.collection_star);
        holder.img2.setImageResource(R.mipmap.collection_star);
        holder.img3.setImageResource(R.mipmap.collection_star);
        holder.img4.setImageResource(R.mipmap.collection_star);
        holder.img5.setImageResource(R.mipmap.collection_star);
        // The first eva stars become pingfen. For eva 3, img1 to img3 are filled and img4 and img5
        // stay collection_star. Case 0 and any value outside 0 to 5 match nothing here, so all
        // five stay empty.
        switch (eva) {
            case 0:
                break;
            case 1:
                holder.img1.setImageResource(R.mipmap.pingfen);

                break;
            case 2:
                holder.img1.setImageResource(R.mipmap.pingfen);
                holder.img2.setImageResource(R.mipmap.pingfen);

                break;
            case 3:

                holder.img1.setImageResource(R.mipmap.pingfen);
                holder.img2.setImageResource(R.mipmap.pingfen);
                holder.img3.setImageResource(R.mipmap.pingfen);
                break;
            case 4:

                holder.img1.setImageResource(R.mipmap.pingfen);
                holder.img2.setImageResource(R.mipmap.pingfen);
                holder.img3.setImageResource(R.mipmap.pingfen);
                holder.img4.setImageResource(R.mipmap.pingfen);
                break;
            case 5:

                holder.img1.setImageResource(R.mipmap.pingfen);
                holder.img2.setImageResource(R.mipmap.pingfen);
                holder.img3.setImageResource(R.mipmap.pingfen);
                holder.img4.setImageResource(R.mipmap.pingfen);
                holder.img5.setImageResource(R.mipmap.pingfen);
                break;
        }
        // This is rebound on every call so that a recycled row reports its current position.
        holder.remone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the index is passed. The host looks up the store in its own list.
                notice.setDelete(position);
            }
        });
        holder.itemLinearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The offline branch builds the supply page URL from BASE_SITE and the store's
                // user_id, with from taken from PaymentOptions.FROM_PAGE_OFFLINE.
                if (type == 1) {
                    Map<String, String> map = new HashMap<>();
                    map.put("from", PaymentOptions.FROM_PAGE_OFFLINE);
                    Web.startWebActivity(context, HttpMethods.BASE_SITE + "/wap/#/offline/supplydetail/" + item.getUser_id(),
                            item.getName(), map);

                } else {
                    // The native store screen receives user_id under the "shopId" key.
                    Intent intent = new Intent(context, StoreDetails.class);
                    intent.putExtra("shopId", item.getUser_id());
                    context.startActivity(intent);

                }
            }
        });
        return convertView;
    }

    /**
     * Caches the logo, name, five star images, the remove icon and the clickable container for a
     * recycled row.
     */
    private class ViewHolder {
        private ImageView img;
        private TextView title;
        private ImageView img1;
        private ImageView img2;
        private ImageView img3;
        private ImageView img4;
        private ImageView img5;
        private ImageView remone;
        private LinearLayout itemLinearLayout;
    }

}
