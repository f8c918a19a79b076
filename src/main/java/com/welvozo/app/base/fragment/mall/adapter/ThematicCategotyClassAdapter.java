/*
 * Shows a vertical list of special sections, each with its title and a nested two-column grid of
 * that section's products. For every bound row, a new MallNewCategorysItemAdapter is built from
 * bean.getProduct() and installed on the row's inner RecyclerView. bind only swaps the list
 * reference and calls no notify method, so the caller must refresh the list afterwards.
 */
package com.welvozo.app.base.fragment.mall.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welvozo.app.mall.bean.ThematicCategoryBean;
import com.welvozo.app.shop.R;

import java.util.ArrayList;
import java.util.List;

public class ThematicCategotyClassAdapter extends RecyclerView.Adapter<ThematicCategotyClassAdapter.ViewHolder> {

    private Context mActivity;
    private ViewHolder view;
    private List<ThematicCategoryBean.SpecialBean> mData = new ArrayList<>();
    /**
     * Holds only the inner adapter created by the most recent onBindViewHolder call. Each bind
     * replaces it.
     */
    private MallNewCategorysItemAdapter mAdapter;

    public ThematicCategotyClassAdapter(Context mActivity) {
        this.mActivity = mActivity;

    }

    /**
     * The caller's list is stored as given. A null list makes getItemCount throw.
     */
    public void bind(List<ThematicCategoryBean.SpecialBean> mData) {
        this.mData = mData;
    }


    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView thematicTopName;
        RecyclerView categoryList;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }


    @Override
    public ThematicCategotyClassAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View return_view = LayoutInflater.from(parent.getContext()).inflate(R.layout.thematic_categorys_list, parent, false);
        view = new ViewHolder(return_view);
        return view;
    }

    @Override
    public void onBindViewHolder(final ThematicCategotyClassAdapter.ViewHolder holder, final int position) {
        // The row for position n shows mData.get(n). Its inner grid gets a fresh layout manager
        // and adapter on every bind, so a recycled holder never keeps the products of the section
        // it showed before.
        ThematicCategoryBean.SpecialBean bean = mData.get(position);
        holder.thematicTopName.setText(bean.getTitle());

        GridLayoutManager mingGridLayoutManager = new GridLayoutManager(mActivity, 2);
        holder.categoryList.setLayoutManager(mingGridLayoutManager);
        // Nested scrolling is switched on for the inner grid, so its scrolling can work together
        // with the outer scrolling parent.
        holder.categoryList.setNestedScrollingEnabled(true);

        mAdapter = new MallNewCategorysItemAdapter(mActivity);
        mAdapter.bind(bean.getProduct());
        holder.categoryList.setAdapter(mAdapter);
    }

    public interface OnClick {
        void Click(int posizon);
    }

    public OnClick onClick;

    public void setOnClick(OnClick onClick) {
        this.onClick = onClick;
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }
}
