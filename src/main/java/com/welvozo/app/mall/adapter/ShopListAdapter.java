/*
 * Adapts BusinessBean shop entries into list rows showing logo, name, distance and a collection
 * label. Each row has three actions: opening StoreDetails for the shop, sending a collection
 * request through the hosting ShopList's presenter, and opening a chat via ActivityRouter. Data
 * arrives through bindData, which only swaps the list reference, and every click listener is
 * rebuilt in getView around the entry the row now shows.
 */
package com.welvozo.app.mall.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welvozo.app.ActivityRouter;
import com.welvozo.app.im.event.Chat;
import com.welvozo.app.mall.ShopList;
import com.welvozo.app.mall.StoreDetails;
import com.welvozo.app.mall.bean.BusinessBean;
import com.welvozo.app.shop.R;
import com.welvozo.app.utils.GlideUtil;

import java.util.ArrayList;
import java.util.List;

public class ShopListAdapter extends BaseAdapter {
    /**
     * The list starts empty, so getCount is 0 before bindData is called.
     */
    private List<BusinessBean.ListBean.DataBean> list = new ArrayList<>();


    private Context context;

    public ShopListAdapter(Context context) {
        this.context = context;
    }

    /**
     * This does not call notifyDataSetChanged, so the list view keeps its old rows until the
     * caller triggers a redraw.
     */
    public void bindData(List<BusinessBean.ListBean.DataBean> list) {
        this.list = list;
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
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        ViewHolder holder;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.shoplist_item, parent, false);
            holder = new ViewHolder(view);
            view.setTag(holder);
        }else {
            holder =(ViewHolder) view.getTag();
        }
        final BusinessBean.ListBean.DataBean mEntity = list.get(position);
        GlideUtil.showImg(context, mEntity.getLogo(), holder.businessLogo);
        holder.businessName.setText(mEntity.getName());
        // A non-empty distance is shown with a metre suffix, so "350" becomes "350m". A null or
        // empty distance clears the text, so a recycled row keeps no old value.
        if (mEntity.getDistance() != null && mEntity.getDistance().length() > 0) {
            holder.busineeDistance.setText(mEntity.getDistance() + "m");
        } else {
            holder.busineeDistance.setText("");
        }

        // An isFav of 0 selects mall_89; any other value selects mall_90.
        if (mEntity.getIsFav() == 0) {
            holder.businessCollection.setText(context.getString(R.string.mall_89));
        } else {
            holder.businessCollection.setText(context.getString(R.string.mall_90));
        }

        holder.dianpu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, StoreDetails.class);
                // The shop id travels as a string extra under the key shopId.
                intent.putExtra("shopId", mEntity.getId()+"");
                context.startActivity(intent);

            }
        });

        // Requires the context to be a ShopList activity, or this cast throws when the label is
        // tapped. The current isFav, the row position and the shop id are passed to the presenter.
        holder.businessCollection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((ShopList) context).mPresenter.collection(mEntity.getIsFav(), position, mEntity.getId());
            }
        });
        holder.businessConversation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the conversation fragment by its class name, passing a Chat built from the
                // shop's id and name.
                ActivityRouter.startPContentActivity(context, "com.welvozo.app.im.ui.fragment.conversion.ConversionFragment", new Chat(0, mEntity.getId()+"", mEntity.getName(),true));
            }
        });
        return view;
    }


    class ViewHolder {
        @BindView(R.id.business_logo)
        ImageView businessLogo;
        @BindView(R.id.business_name)
        TextView businessName;
        @BindView(R.id.business_collection)
        TextView businessCollection;
        @BindView(R.id.businee_distance)
        TextView busineeDistance;
        @BindView(R.id.business_conversation)
        Button businessConversation;
        @BindView(R.id.dianpu)
        LinearLayout dianpu;
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
