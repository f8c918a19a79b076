/*
 * Feeds a RecyclerView from a list of menu entries, inflating the list item layout once per holder
 * and filling its icon and label from resource ids held by each entry. The caller supplies the
 * list through bind and may register one click listener, and a tap on an item's body passes that
 * entry to it. bind only swaps the list reference and makes no notify call.
 */
package com.welvozo.app.base.fragment.me;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welvozo.app.R;
import com.welvozo.app.my.beans.MeMenuBean;

import java.util.ArrayList;
import java.util.List;

public class MeMenuListAdapter extends RecyclerView.Adapter<MeMenuListAdapter.ViewHolder> {


    public interface OnItemClickListener {
        void onItemClick(MeMenuBean bean);
    }
    /**
     * Starts empty so the count is 0 before bind; after bind this is the caller's own list, and
     * passing null makes getItemCount throw.
     */
    private List<MeMenuBean> mData = new ArrayList<>();
    private OnItemClickListener mListener;
    private Context mActivity;

    public MeMenuListAdapter(Context activity) {
        mActivity = activity;
    }

    public void bind(List<MeMenuBean> posts) {
        mData = posts;
    }

    @Override
    public MeMenuListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the view itself; parent still
        // supplies layout params.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.me_menu_list_item, parent, false);
        return new MeMenuListAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MeMenuListAdapter.ViewHolder holder, int position) {
        final MeMenuBean mEntity = mData.get(position);
        holder.menuLogo.setImageResource(mEntity.getLogo());
        // getTitle is a string resource id resolved through the stored context.
        holder.menuName.setText(mActivity.getString(mEntity.getTitle()));
        // A new listener replaces the one from this holder's earlier position. It captures the
        // entry rather than the position, and it reads mListener only at tap time.
        holder.menuBody.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onItemClick(mEntity);
                }
            }
        });
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mListener = listener;
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView menuLogo;
        TextView menuName;
        LinearLayout menuBody;

        public ViewHolder(View itemView) {
            super(itemView);
            // Fills the three view fields; the returned Unbinder is dropped, so they stay set for
            // the holder's life.
            ButterKnife.bind(this, itemView);
        }
    }
}
