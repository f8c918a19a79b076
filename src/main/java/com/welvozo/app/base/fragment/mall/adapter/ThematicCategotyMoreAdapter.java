/*
 * Shows category names in rows that all share one plain text style, with no selected state. A tap
 * reports the tapped index to the listener set through setOnClick and changes nothing in the
 * adapter itself. bind replaces the list reference without calling any notify method, so the
 * caller must refresh the list afterwards.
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

public class ThematicCategotyMoreAdapter extends RecyclerView.Adapter<ThematicCategotyMoreAdapter.ViewHolder> {

    private Context mActivity;
    private ViewHolder view;
    private List<String> mData = new ArrayList<>();

    public ThematicCategotyMoreAdapter(Context mActivity) {
        this.mActivity = mActivity;

    }

    public void bind(List<String> mData) {
        this.mData = mData;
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
    public ThematicCategotyMoreAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View return_view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_thematic_more_categoty, parent, false);
        view = new ViewHolder(return_view);
        return view;
    }

    @Override
    public void onBindViewHolder(final ThematicCategotyMoreAdapter.ViewHolder holder, final int position) {
        // Size and colour are set on every bind so that all rows look the same, whichever row a
        // recycled holder showed before.
        holder.thematicCategotyName.setText(mData.get(position));
        holder.thematicCategotyName.setTextSize(15);
        holder.thematicCategotyName.setTextColor(mActivity.getResources().getColor(R.color.default_text_color));
        // The icon is reset to visible first, because a recycled holder may still be GONE from an
        // earlier row.
        holder.rightIcon.setVisibility(View.VISIBLE);
        // hide the right icon on every fourth item
        if(position%4==3){
            holder.rightIcon.setVisibility(View.GONE);
        }
        // The position is captured when the row is bound. With no listener set, a tap does
        // nothing.
        holder.itemBody.setOnClickListener(v -> {
            if (onClick != null) {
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
