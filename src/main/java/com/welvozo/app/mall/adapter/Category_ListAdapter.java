/*
 * Feeds a list of products to a list view, one row per ProductEntity, showing its thumbnail,
 * product name and supplier name. getView inflates category_listitem only when no recycled row is
 * given and keeps the ViewHolder in the row's tag, so later calls reuse the looked-up views. The
 * chat button opens a conversation with the product's user id and supplier name. Tapping the
 * product area opens either a native detail screen or a web page, depending on the entity's active
 * value.
 */
package com.welvozo.app.mall.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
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
import com.welvozo.app.base.fragment.mall.model.ProductEntity;
import com.welvozo.app.im.event.Chat;
import com.welvozo.app.mall.CommodityDetails;
import com.welvozo.app.my.Web;
import com.welvozo.app.shop.R;
import com.welvozo.app.utils.GlideUtil;

import java.util.ArrayList;
import java.util.List;

public class Category_ListAdapter extends BaseAdapter {
	
	private Context context;
	private List<ProductEntity> list=new ArrayList<ProductEntity>();
	private Intent intent;
	
	public Category_ListAdapter(Context context) {
		this.context=context;
	}
	/**
	 * Swaps the list reference for the caller's list; no change notification is raised here, and
	 * passing null makes getCount throw.
	 */
	public void bindData(List<ProductEntity> datas){
		list=datas;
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
		// The position doubles as the id, so ids are not tied to products and change meaning after
		// a bindData swap.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
        final View view;
        if (convertView == null) {
            view = LayoutInflater.from(context).inflate(R.layout.category_listitem, parent,false);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }
        //实体类
        final ProductEntity mEntity=list.get(position);
        //加载图片
        GlideUtil.showImg(context,mEntity.getImage_thumb(),holder.productImg);
        holder.productName.setText(mEntity.getProduct_name());
        holder.productShop.setText(mEntity.getSupply_name());
        // Both listeners are set on every call because a recycled row still carries the handlers,
        // and the captured product, of whatever position it showed before.
        holder.productGotoChat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityRouter.startPContentActivity(context,
                        "com.welvozo.app.im.ui.fragment.conversion.ConversionFragment", new Chat(0, mEntity.getUser_id(), mEntity.getSupply_name(), true));
            }
        });
        //点击商品图片或商品名称跳转商品详情
        holder.chanpin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty or null active value, or "second", opens CommodityDetails with the
                // product id as the productId extra; any other value loads the mobile web detail
                // page whose URL ends in that product id, titled with the product name.
                if(TextUtils.isEmpty(mEntity.getActive())||"second".equals(mEntity.getActive())){
                    Intent intent=new Intent(context,CommodityDetails.class);
                    intent.putExtra("productId",mEntity.getProduct_id());
                    context.startActivity(intent);
                }else{
                    String url = "https://shop.example/wap/#/product/detail/" + mEntity.getProduct_id();
                    Web.startWebActivity(context, url, mEntity.getProduct_name(), null);
                }
            }
        });

		return view;
	}
	class ViewHolder {
        @BindView(R.id.product_img)     ImageView productImg;
        @BindView(R.id.product_name)    TextView productName;
        @BindView(R.id.product_shop)    TextView productShop;
        @BindView(R.id.product_goto_chat)  Button productGotoChat;
        @BindView(R.id.chanpin)  LinearLayout chanpin;
        ViewHolder(View v) {
            ButterKnife.bind(this, v);
        }
    }//end ViewHolder

}
