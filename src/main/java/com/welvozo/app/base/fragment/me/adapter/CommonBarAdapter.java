/*
 * Shows one RecyclerView row per entry in the names array, taking each row's icon from the same
 * position in the icons array and its text size from setTextSize. Taps go to the optional listener
 * with the row's current position.
 */
package com.welvozo.app.base.fragment.me.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvozo.app.R;

/**
 * A row of entries, each an icon over (or beside) its name, from two parallel arrays; a tap
 * reports the entry's position.
 */
public class CommonBarAdapter extends RecyclerView.Adapter<CommonBarAdapter.ViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    private final Context mContext;
    private final String[] mNames;
    private final int[] mIcons;
    private final OnItemClickListener mListener;
    /**
     * Zero, the starting value, keeps the layout's own text size, because binding applies only
     * positive values.
     */
    private int mTextSize;

    public CommonBarAdapter(Context context, String[] names, int[] icons, OnItemClickListener listener) {
        mContext = context;
        mNames = names;
        mIcons = icons;
        mListener = listener;
    }

    /** The names' text size in pixels. */
    public void setTextSize(int px) {
        mTextSize = px;
        // Rebinds every row so that rows already on screen take the new size.
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.me_common_bar_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.name.setText(mNames[position]);
        if (mTextSize > 0) {
            holder.name.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize);
        }
        // The icons array may be shorter than the names array; rows past its end clear the image
        // so a recycled view does not keep a previous row's icon.
        if (position < mIcons.length) {
            holder.icon.setImageResource(mIcons[position]);
        } else {
            holder.icon.setImageDrawable(null);
        }
        holder.itemView.setOnClickListener(v -> {
            if (mListener != null) {
                // Reading the position at tap time, not at bind time, reports where the row is
                // after items have moved.
                mListener.onItemClick(v, holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        // The names alone set the row count, so null names give an empty list.
        return mNames == null ? 0 : mNames.length;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView name;

        ViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.bar_icon);
            name = itemView.findViewById(R.id.bar_name);
        }
    }
}
