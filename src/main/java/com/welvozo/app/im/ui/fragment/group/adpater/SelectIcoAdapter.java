/*
 * Shows the avatars of the currently selected friends in a RecyclerView, one item per entry of the
 * list passed in. A tap on an avatar is reported with the view, position and friend. The list is
 * held by reference and only read, so the caller changes it and notifies the adapter.
 */
package com.welvozo.app.im.ui.fragment.group.adpater;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.welvozo.app.base.view.RoundImageView;
import com.welvozo.app.im.model.entity.Friends;
import com.welvozo.app.im.utils.ShowImageUtils;
import com.welvozo.app.xsyimlibray.R;

import java.util.List;

public class SelectIcoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<Friends> mFriendsSelected;
    private Context mContext;
    private OnItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public SelectIcoAdapter(Context context, List<Friends> friendsSelected) {
        mFriendsSelected = friendsSelected;
        mContext = context;
    }


    /**
     * Receives the tapped avatar view, the position captured when the item was bound, and that
     * friend.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position, Friends friends);

    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new IcoViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.select_member_ico, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        IcoViewHolder ico = (IcoViewHolder) holder;
        final Friends friends = mFriendsSelected.get(position);
        ShowImageUtils.loadAvatar(mContext, friends.avatar, ico.mIco);
        // A click handler is attached only if a listener is already set when the item is bound, so
        // setOnItemClickListener must come before binding. The position used is the one captured
        // at bind time, so it does not track later moves until the item is bound again.
        if (mOnItemClickListener != null)
            ico.mIco.setOnClickListener(v -> mOnItemClickListener.onItemClick(v, position, friends));
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return mFriendsSelected != null ? mFriendsSelected.size() : 0;
    }

    /**
     * Holds the round avatar view of one select_member_ico item.
     */
    public static class IcoViewHolder
            extends RecyclerView.ViewHolder {
        public RoundImageView mIco;

        public IcoViewHolder(View v) {
            super(v);
            mIco = (RoundImageView) v.findViewById(R.id.select_member_ico_item);
        }
    }

    public class ViewHolder
            extends RecyclerView.ViewHolder {
        public ViewHolder(View v) {
            super(v);
        }
    }
}
