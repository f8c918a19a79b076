/*
 * Shows NavBean entries in a RecyclerView as menu tiles, each with a logo loaded through GlideUtil
 * and a name. A tap on the tile body passes that entry to AdClickUtil.adclick. bind only replaces
 * the list reference, so the caller has to refresh the RecyclerView afterwards.
 */
package com.welvozo.app.base.fragment.mall;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welvozo.app.base.fragment.mall.model.NavBean;
import com.welvozo.app.common.R;
import com.welvozo.app.utils.AdClickUtil;
import com.welvozo.app.utils.GlideUtil;

import java.util.ArrayList;
import java.util.List;

public class MallmenuRecAdapter extends RecyclerView.Adapter<MallmenuRecAdapter.ViewHolder> {
    /**
     * Starts empty, so getItemCount is 0 until bind is called.
     */
    private List<NavBean> mData = new ArrayList<>();
    private Context mContext;

    public MallmenuRecAdapter(Context context) {
        mContext = context;
    }

    public void bind(List<NavBean> data) {
        // The list is stored as given, so changes the caller later makes to it show up on the next
        // refresh.
        mData = data;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.mall_menu_item, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Declared final so that the click listener keeps the entry for this position.
        final NavBean mEntity = mData.get(position);
        GlideUtil.showImg(mContext, mEntity.getLogo(), holder.menuLogo);
        holder.menuName.setText(mEntity.getName());
        holder.menuBody.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AdClickUtil.adclick(mContext, mEntity);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Throws if bind was given null, since the size is read without a check.
        return mData.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView menuLogo;
        TextView menuName;
        LinearLayout menuBody;

        public ViewHolder(View itemView) {
            super(itemView);
            // Fills menuLogo, menuName and menuBody from the item view through the matching
            // binding class.
            ButterKnife.bind(this, itemView);
        }
    }
}
