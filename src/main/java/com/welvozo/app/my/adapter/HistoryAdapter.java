/*
 * Renders a mixed list of product and store entries as rows grouped under time headers, where an
 * entry whose type is "0" is shown as a product and any other type as a store. The list passed to
 * the constructor is kept by reference: getView reads it for each row, and the checkbox listeners
 * write the check flags straight into its entries before calling notifyDataSetChanged so every
 * visible row is rebound. setVisibilitys switches selection mode on or off, and a later
 * notifyDataSetChanged is needed for rows already on screen to show or hide their checkboxes.
 * Tapping a row or its button opens a native detail screen or a web page for that entry.
 */
package com.welvozo.app.my.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvozo.app.mall.CommodityDetails;
import com.welvozo.app.mall.StoreDetails;
import com.welvozo.app.my.Web;
import com.welvozo.app.my.beans.HistoryproductsBean_data;
import com.welvozo.app.shop.R;
import com.welvozo.app.utils.GlideUtil;

import java.util.List;

public class HistoryAdapter extends BaseAdapter {
    private List<HistoryproductsBean_data> list;
    private Context context;
    /**
     * Selection mode flag read by getView: when true each row shows its item checkbox and group
     * checkbox, when false both are hidden.
     */
    private boolean pd=false;

    public HistoryAdapter(Context context, List<HistoryproductsBean_data> list) {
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
        return i;
    }
    public void setVisibilitys(boolean pd){
        this.pd = pd;
    }
    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // Recycled views already carry their ViewHolder in the tag, so the lookups run only when a
        // row is first inflated.
        if (view == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.history_item, viewGroup, false);
            holder.oldmoney =  view.findViewById(R.id.oldmoney);
            holder.time =  view.findViewById(R.id.time);
            holder.xuanze =  view.findViewById(R.id.xuanze);
            holder.img =  view.findViewById(R.id.img);
            holder.title = (TextView) view.findViewById(R.id.title);
            holder.context =  view.findViewById(R.id.context);
            holder.newmoney =  view.findViewById(R.id.newmoney);
            holder.go =  view.findViewById(R.id.go);
            holder.imgtop =  view.findViewById(R.id.imgtop);
            holder.allon =  view.findViewById(R.id.allon);
            holder.titleLinearLayout =  view.findViewById(R.id.titleLinearLayout);
            holder.groupCheckBox = (CheckBox) view.findViewById(R.id.groupCheckBox);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        final HistoryproductsBean_data item = list.get(i);

        // Uses "0".equals so a null type falls to the store branch instead of throwing.
        if("0".equals(item.getType())){
            GlideUtil.showImg(context,item.getProduct_image(),holder.img);
            holder.imgtop.setImageResource(R.mipmap.topchanpin);
            holder.title.setText(item.getProduct_name());
            holder.context.setText(item.getProduct_supply_name());
            holder.context.setVisibility(View.VISIBLE);
            holder.newmoney.setVisibility(View.VISIBLE);
            holder.newmoney.setText("¥"+item.getProduct_price());
            holder.oldmoney.setVisibility(View.VISIBLE);
            holder.oldmoney.getPaint().setAntiAlias(true);//抗锯齿
            // ORs the strike-through bit into the current paint flags so anti-aliasing and any
            // other flags already set stay on.
            holder.oldmoney.getPaint().setFlags (holder.oldmoney.getPaint().getFlags() | Paint. STRIKE_THRU_TEXT_FLAG); //中划线
            holder.oldmoney.setText("¥"+item.getProduct_price());
            // Listeners are set again on every bind because a recycled view would otherwise keep
            // the listener of the entry it showed before, with the wrong captured item.
            holder.go.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // An empty or null active value, or "second", opens the native detail screen
                    // with the data id; any other value opens the web product page with the same
                    // id and the product name as title.
                    if(TextUtils.isEmpty(item.getActive())||"second".equals(item.getActive())){
                        Intent intent=new Intent(context, CommodityDetails.class);
                        intent.putExtra("productId",item.getData_id());
                        context.startActivity(intent);
                    }else{
                        Web.startWebActivity(context,"https://shop.example/wap/#/product/detail/" + item.getData_id(), item.getProduct_name(),null);
                    }

                }
            });
            // The whole row gets the same routing as the go button, so tapping anywhere on it
            // behaves the same.
            holder.allon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(TextUtils.isEmpty(item.getActive())||"second".equals(item.getActive())){
                        Intent intent=new Intent(context, CommodityDetails.class);
                        intent.putExtra("productId",item.getData_id());
                        context.startActivity(intent);
                    }else{
                        Web.startWebActivity(context,"https://shop.example/wap/#/product/detail/" + item.getData_id(), item.getProduct_name(),null);
                    }

                }
            });
        }else{
            GlideUtil.showImg(context,item.getSupply_logo(),holder.img);
            holder.imgtop.setImageResource(R.mipmap.topdianpu);
            holder.title.setText(item.getSupply_name());
            holder.context.setVisibility(View.GONE);
            holder.newmoney.setVisibility(View.GONE);
            // INVISIBLE rather than GONE keeps the old-price view's space, while the description
            // and new price collapse fully.
            holder.oldmoney.setVisibility(View.INVISIBLE);
            holder.go.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent=new Intent(context, StoreDetails.class);
                    intent.putExtra("shopId",item.getSupply_id());
                    context.startActivity(intent);
                }
            });
            holder.allon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent=new Intent(context, StoreDetails.class);
                    intent.putExtra("shopId",item.getSupply_id());
                    context.startActivity(intent);
                }
            });
        }
        if(pd){
            holder.groupCheckBox.setVisibility(View.VISIBLE);
            // Toggles this entry, then copies its new state to every entry with an equal W_time,
            // so one tap selects or clears a whole time group; with times A, A, B, tapping row 0
            // sets rows 0 and 1 and leaves row 2.
            holder.groupCheckBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    list.get(i).setCheck(!list.get(i).isCheck());
                    int len = list.size();
                    for (int a=0;a<len;a++){
                        // The comparison calls equals on the tapped entry's W_time, so that value
                        // must be non-null.
                        if(list.get(i).getW_time().equals(list.get(a).getW_time())){
                            list.get(a).setCheck(list.get(i).isCheck());
                        }
                    }
                    notifyDataSetChanged();
                }
            });
            holder.xuanze.setVisibility(View.VISIBLE);
            holder.xuanze.setChecked(item.isCheck());
            // The group checkbox reflects only this entry's own flag, not whether its whole group
            // is checked.
            holder.groupCheckBox.setChecked(item.isCheck());
            holder.xuanze.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Unlike the group checkbox, this changes only the one entry; rebinding then
                    // refreshes both boxes from the flag.
                    list.get(i).setCheck(!item.isCheck());
                    notifyDataSetChanged();
                }
            });
        }else{
            holder.groupCheckBox.setVisibility(View.GONE);
            holder.xuanze.setVisibility(View.GONE);
        }
        // A header is shown only on the first row of each run of equal W_time, so entries must
        // already be ordered with equal times next to each other; with times A, A, B the headers
        // appear on rows 0 and 2.
        if (i == 0)// 第一个显示出来
        {
            holder.titleLinearLayout.setVisibility(View.VISIBLE);
            holder.time.setText(item.getW_time());
        } else if (i < getCount() && !item.getW_time().equals(list.get(i - 1).getW_time())) {
            holder.titleLinearLayout.setVisibility(View.VISIBLE);
            holder.time.setText(item.getW_time());
        } else {
            holder.titleLinearLayout.setVisibility(View.GONE);
        }
        return view;
    }

    private class ViewHolder {
        private TextView oldmoney;
        private TextView time;
        private CheckBox xuanze;
        private ImageView img;
        private TextView context;
        private TextView title;
        private TextView newmoney;
        private Button go;
        private ImageView imgtop;
        private LinearLayout allon,titleLinearLayout;
        private CheckBox groupCheckBox;
    }
}
