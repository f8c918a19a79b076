/*
 * Shows a horizontal-style list of category names, one of which is highlighted as chosen. The
 * caller supplies the names and the chosen index through bind, or moves only the index through
 * bindPosition. A tap on a row moves the highlight to that row, rebinds every row and then reports
 * the tapped index to the listener set with setOnClick. Neither bind nor bindPosition calls any
 * notify method, so the caller must refresh the list after changing data or selection.
 */
package com.welvozo.app.base.fragment.mall.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welvozo.app.shop.R;

import java.util.ArrayList;
import java.util.List;

public class ThematicCategotyAdapter extends RecyclerView.Adapter<ThematicCategotyAdapter.ViewHolder> {

    private Context mActivity;
    private ViewHolder view;
    private List<String> mData = new ArrayList<>();
    /**
     * Index of the highlighted row. It starts at the first row and is changed by bind,
     * bindPosition or a tap.
     */
    private int choosePosition = 0;

    public ThematicCategotyAdapter(Context mActivity) {
        this.mActivity = mActivity;

    }

    public void bind(List<String> mData, int position) {
        // The caller's list is kept by reference, so later changes to it show on the next rebind.
        // A null list makes getItemCount throw.
        this.mData = mData;
        this.choosePosition = position;
    }

    public void bindPosition(int position) {
        this.choosePosition = position;
    }


    static class ViewHolder extends RecyclerView.ViewHolder {

        TextView thematicCategotyName;
        View rightIcon;
        View itemBody;


        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }


    @Override
    public ThematicCategotyAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View return_view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_thematic_categoty, parent, false);
        view = new ViewHolder(return_view);
        return view;
    }

    @Override
    public void onBindViewHolder(final ThematicCategotyAdapter.ViewHolder holder, final int position) {
        holder.thematicCategotyName.setText(mData.get(position));

        // Every bound row is set to either the chosen or the plain style, because a recycled
        // holder keeps the style of its last row. For example, with choosePosition 2, row 2 gets
        // size 18 and the accent colour, and rows 0, 1 and 3 get size 15 and the default text
        // colour.
        if (choosePosition == position) {
            holder.thematicCategotyName.setTextSize(18);
            holder.thematicCategotyName.setTextColor(mActivity.getResources().getColor(R.color.color_d0392a));
        } else {
            holder.thematicCategotyName.setTextSize(15);
            holder.thematicCategotyName.setTextColor(mActivity.getResources().getColor(R.color.default_text_color));

        }

        // The icon is made visible again before the check because recycled holders may carry GONE
        // from an earlier last row. With four names, only row 3 hides it.
        holder.rightIcon.setVisibility(View.VISIBLE);
        if (position == mData.size() - 1) {
            holder.rightIcon.setVisibility(View.GONE);
        }


        // The lambda captures the position from bind time. The tapped row is recorded and all rows
        // are redrawn, so the old highlight goes back to the plain style before the listener hears
        // the index. With no listener set, a tap changes nothing.
        holder.itemBody.setOnClickListener(v -> {
            if (onClick != null) {
                choosePosition = position;
                notifyDataSetChanged();
                onClick.Click(position);
            }
        });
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
