/*
 * Shows categories as rows with single selection driven by each item's choose flag. `bind` hands
 * the adapter the list it reads, and `onBindViewHolder` styles each row from its item's flag. A
 * tap clears the flag on every item, sets it on the tapped position and redraws all rows, so the
 * styles follow the data. The last row also reveals the extra left view. `bind` itself triggers no
 * redraw, so a list swapped in after display needs a separate notify call.
 */
package com.welvozo.app.base.fragment.mall.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welvozo.app.mall.bean.CategoryBean;
import com.welvozo.app.shop.R;

import java.util.ArrayList;
import java.util.List;

public class MallCategoryAdapter extends RecyclerView.Adapter<MallCategoryAdapter.ViewHolder> {
    private List<CategoryBean> mData= new ArrayList<>();

    private Context mActivity;
    public MallCategoryAdapter(Context activity){
        mActivity=activity;

    }
    /**
     * Stores the caller's list reference, not a copy, so the flags changed by taps are changed in
     * the caller's list as well.
     */
    public void bind(List<CategoryBean> pListdata){
        mData=pListdata;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View inflateView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.mall_category_item, viewGroup, false);
        return new ViewHolder(inflateView);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final CategoryBean entity = mData.get(position);
        holder.mEntity=entity;
        // Only the final position shows `leftView`; the else branch matters because recycled
        // holders carry the visibility of whatever row they showed before.
        if(position ==mData.size()-1){
            holder.leftView.setVisibility(View.VISIBLE);

        }else{
            holder.leftView.setVisibility(View.GONE);
        }
        // A flag of exactly 1 gives the chosen style: visible marker, size 20, dark text. Any
        // other value, 0 included, gives the plain style: size 14, grey text. `INVISIBLE` keeps
        // the marker's space, so rows do not shift when selection moves.
        if(entity.getIschoose()==1){
            holder.productChoose.setVisibility(View.VISIBLE);
            holder.categoryName.setTextSize(20);
            holder.categoryName.setTextColor(0xff111111);
        }else{
            holder.productChoose.setVisibility(View.INVISIBLE);
            holder.categoryName.setTextSize(14);
            holder.categoryName.setTextColor(0xff999999);
        }
        holder.categoryName.setText(entity.getCategory_name());
        holder.itemBody.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing every flag first keeps at most one item chosen after a tap, even if the
                // data arrived with several set.
                for(int i=0;i<mData.size();i++){
                    mData.get(i).setIschoose(0);
                }
                // `position` is the one captured when this row was bound; `notifyDataSetChanged`
                // then rebinds every row so both the old and new choice redraw.
                mData.get(position).setIschoose(1);
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.left_view)
        View leftView;
        @BindView(R.id.category_name)
        TextView categoryName;
        @BindView(R.id.product_choose)
        View productChoose;
        @BindView(R.id.item_body)
        View itemBody;
        CategoryBean mEntity;
        public ViewHolder(View itemView) {
            super(itemView);
            // Fills the `@BindView` fields; the marker background set next needs `productChoose`
            // already bound.
            ButterKnife.bind(this, itemView);
            productChoose.setBackgroundResource(R.drawable.bt_bg);

        }
    }
}
