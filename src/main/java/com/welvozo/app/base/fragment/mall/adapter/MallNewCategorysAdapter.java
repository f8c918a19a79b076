/*
 * Shows the mall as stacked category sections, each holding its own two-column product grid.
 * Binding a section builds a fresh grid manager and a fresh `MallNewCategorysItemAdapter` fed with
 * that section's `sub_products`. It then inflates a header with the category name and a "more"
 * link. The "more" link opens `CommodityList` with the category id. The outer list is set through
 * `bind`, which keeps the reference and does not refresh.
 */
package com.welvozo.app.base.fragment.mall.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welvozo.app.base.fragment.mall.model.MallBean;
import com.welvozo.app.mall.CommodityList;
import com.welvozo.app.shop.R;
import com.welvozo.app.ui.view.MyRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class MallNewCategorysAdapter extends RecyclerView.Adapter<MallNewCategorysAdapter.ViewHolder> {
    private List<MallBean> mData= new ArrayList<>();
    private ViewHolder view;
    int i=1;
    int kuan=0;
    private Context mActivity;
    /**
     * Refers only to the child adapter made by the most recent bind; each section row owns its own
     * child adapter through its grid.
     */
    private MallNewCategorysItemAdapter mAdapter;
    public MallNewCategorysAdapter(Context activity){
        mActivity=activity;

    }
    public void bind(List<MallBean> pListdata){
        mData=pListdata;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View inflateView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.categorys_new_view_item, viewGroup, false);
        view=new ViewHolder(inflateView);
        return view;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // The manager and adapter are rebuilt on every bind, so a recycled section row drops the
        // previous section's products and gets this one's.
        final GridLayoutManager gridLayoutManager = new GridLayoutManager(mActivity, 2);
        holder.categoryList.setLayoutManager(gridLayoutManager);
        // Nested scrolling stays on, so the inner grid takes part in scrolling with the enclosing
        // scroll view.
        holder.categoryList.setNestedScrollingEnabled(true);
        mAdapter=new MallNewCategorysItemAdapter(mActivity);
        mAdapter.bind(mData.get(position).getSub_products());
        holder.categoryList.setAdapter(mAdapter);
        // The header is inflated against the grid without attaching, so it takes the grid's layout
        // parameters; it is handed over only after its texts and click are set.
        View head= LayoutInflater.from(mActivity).inflate(R.layout.item_louceng_new, holder.categoryList, false);

        TextView item_type_name=(TextView) head.findViewById(R.id.mallitem_type_name);
        TextView more=(TextView) head.findViewById(R.id.more);
        // the header row spans the full width of the grid
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int i) {
                // With two columns, position 0 takes both spans and every later position takes
                // one, so positions 1 and 2 share the first product row.
                return i == 0 ? gridLayoutManager.getSpanCount() : 1;
            }
        });

        item_type_name.setText(mData.get(position).getCategory_name());
        // The lambda captures this bind's `position`, and the click puts the literal "class" under
        // "fromActivity" alongside the category id "cid".
        more.setOnClickListener(v->{
            Intent intent=new Intent(mActivity, CommodityList.class);
            intent.putExtra("fromActivity","class");
            intent.putExtra("cid",mData.get(position).getCategory_id());
            mActivity.startActivity(intent);
        });
        holder.categoryList.addHanderView(head);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.category_list_item)
        MyRecyclerView categoryList;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

        }
    }
}
