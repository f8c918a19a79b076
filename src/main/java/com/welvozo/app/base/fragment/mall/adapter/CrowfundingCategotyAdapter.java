/*
 * Shows a list of category entries as rows with a name and a marker, and only the chosen entry
 * gets a visible marker, larger text and a darker color. The caller passes the list through bind
 * and a tap callback through setOnClick. A tap on a row reports only its position, so the caller
 * must change the choose flags, rebind the list and refresh the view to move the selection.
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

import com.welvozo.app.mall.bean.ZhongCategroysBean;
import com.welvozo.app.shop.R;

import java.util.ArrayList;
import java.util.List;

public class CrowfundingCategotyAdapter extends RecyclerView.Adapter<CrowfundingCategotyAdapter.ViewHolder> {
    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.crowfunding_categoty_name)
        TextView crowfundingCategotyName;
        @BindView(R.id.crowfunding_categoty_choose)
        View crowfundingCategotyChoose;
        @BindView(R.id.item_body)
        View itemBody;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }


    private ViewHolder view;
    private List<ZhongCategroysBean.CollCategoryBean> mData = new ArrayList<>();
    private Context mActivity;

    public CrowfundingCategotyAdapter(Context activiy) {
        this.mActivity = activiy;
    }

    /**
     * Keeps the caller's list itself and triggers no redraw, so call notifyDataSetChanged after
     * it.
     */
    public void bind(List<ZhongCategroysBean.CollCategoryBean> mDta) {
        this.mData = mDta;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_crowfunding_categoty, parent, false);
        view = new ViewHolder(v);
        return view;
    }


    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final ZhongCategroysBean.CollCategoryBean bean = mData.get(position);
        holder.crowfundingCategotyName.setText(bean.getName());
        // Only a choose value of 1 counts as selected, and every other value is drawn unselected.
        // Both branches set the marker, size and color, so a recycled holder never keeps the
        // previous row's look.
        if (bean.getChoose() == 1) {
            holder.crowfundingCategotyChoose.setVisibility(View.VISIBLE);
            holder.crowfundingCategotyName.setTextSize(18);
            holder.crowfundingCategotyName.setTextColor(mActivity.getResources().getColor(R.color.default_text_color));

        } else {
            // INVISIBLE keeps the marker's space in the layout, so the name does not shift when
            // the selection moves.
            holder.crowfundingCategotyChoose.setVisibility(View.INVISIBLE);
            holder.crowfundingCategotyName.setTextSize(16);
            holder.crowfundingCategotyName.setTextColor(mActivity.getResources().getColor(R.color.default_text_two_color));
        }

        // The lambda captures the position given to this bind call, and it reads onClick only at
        // tap time. A callback set after binding still fires, and with no callback the tap does
        // nothing.
        holder.itemBody.setOnClickListener(view->{
            if (onClick != null) {
                onClick.Click(position);
            }
        });
    }

    public OnClick onClick;

    public void setOnClick(OnClick onClick) {
        this.onClick = onClick;
    }

    /**
     * Receives the adapter position of the tapped row.
     */
    public interface OnClick {
        void Click(int positon);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }
}
