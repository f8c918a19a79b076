/*
 * Shows the crowdfunding sort options as a list of text labels, each reporting taps to a
 * host-supplied OnClick. The adapter never changes a bean's choose flag and never redraws by
 * itself. To move the selection, the host must update the beans and notify the adapter.
 */
package com.welvozo.app.base.fragment.mall.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welvozo.app.mall.bean.ZhongCategroysBean;
import com.welvozo.app.shop.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The crowdfunding sort choices (a grid under the category tabs). The entry whose choose flag is
 * 1 is drawn as selected; a tap reports its position.
 */
public class CrowfundingCategotySortAdapter extends RecyclerView.Adapter<CrowfundingCategotySortAdapter.ViewHolder> {
    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView sortName;

        public ViewHolder(View view) {
            super(view);
            sortName = view.findViewById(R.id.crowfunding_sort_name);
        }
    }

    private List<ZhongCategroysBean.SortTypeBean> mData = new ArrayList<>();
    private Context mActivity;

    public CrowfundingCategotySortAdapter(Context activiy) {
        this.mActivity = activiy;
    }

    /**
     * Keeps the caller's list by reference and does not notify.
     */
    public void bind(List<ZhongCategroysBean.SortTypeBean> mDta) {
        // A null list becomes an empty one, so getItemCount never throws. The caller must call
        // notifyDataSetChanged or set the adapter after binding for the change to show.
        this.mData = mDta == null ? new ArrayList<>() : mDta;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_crowfunding_sort, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ZhongCategroysBean.SortTypeBean bean = mData.get(position);
        holder.sortName.setText(bean.getName());
        // The selected state feeds any state-list background on the label. The text color is set
        // separately with explicit colors, so both lines must use the same choose test.
        holder.sortName.setSelected(bean.getChoose() == 1);
        holder.sortName.setTextColor(mActivity.getResources().getColor(bean.getChoose() == 1
                ? R.color.red_FC4343 : R.color.default_text_two_color));
        // Reports the position captured when the row was bound. Nothing happens while no listener
        // is set.
        holder.sortName.setOnClickListener(view -> {
            if (onClick != null) {
                onClick.Click(position);
            }
        });
    }

    /**
     * Public and also settable through setOnClick; it may stay null, which the click handler
     * allows for.
     */
    public OnClick onClick;

    public void setOnClick(OnClick onClick) {
        this.onClick = onClick;
    }

    public interface OnClick {
        void Click(int positon);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }
}
