/*
 * Shows a search row at position 0 followed by one row per Friends entry, so the contact at index
 * i sits at position i + 1. The view holders and the click listener type come from NewFansAdapter,
 * the same ones the friend list uses. Divider decisions and letter headers both compare
 * neighbouring firstPinyin values, and every tap goes to the optional listener.
 */
package com.welvozo.app.im.ui.fragment.contact.item.friends.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.welvozo.app.base.base.RVNeedDec;
import com.welvozo.app.im.model.entity.Friends;
import com.welvozo.app.im.ui.fragment.contact.item.fans.adapter.NewFansAdapter;
import com.welvozo.app.im.utils.ShowImageUtils;
import com.welvozo.app.xsyimlibray.R;

import java.util.List;

/**
 * The contact list used while forwarding: the search row (0), then one row per contact with its
 * letter header. A tap reports the contact (null for the search row).
 */
public class SearchFriendsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements RVNeedDec {

    private static final int TYPE_SEARCHHEADER = 0;
    private static final int TYPE_NORMAL = 1;

    private final Context mContext;
    /**
     * Held as given and read on every count and bind.
     */
    private final List<Friends> mList;
    private NewFansAdapter.OnItemClickListener onItemClickListener;

    public SearchFriendsAdapter(List<Friends> list, Context context) {
        mList = list;
        mContext = context;
    }

    public void setOnItemClickListener(NewFansAdapter.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public int getItemCount() {
        // A null list still yields the search row, for a count of 1.
        return 1 + (mList == null ? 0 : mList.size());
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? TYPE_SEARCHHEADER : TYPE_NORMAL;
    }

    @Override
    public boolean needDecoration(int position) {
        // position is the row's list index plus one, so mList.get(position - 1) is this row's
        // contact and mList.get(position) is the next one. Example with 3 contacts (count 4):
        // positions 1 and 2 are compared, and the last contact at position 3 never gets a divider.
        return position > 0 && position < getItemCount() - 1
                && TextUtils.equals(mList.get(position - 1).firstPinyin, mList.get(position).firstPinyin);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == TYPE_SEARCHHEADER) {
            return new NewFansAdapter.SearchViewHolder(inflater.inflate(R.layout.common_search, parent, false));
        }
        return new NewFansAdapter.ContactViewHolder(inflater.inflate(R.layout.list_new_friends, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (position == 0) {
            NewFansAdapter.SearchViewHolder viewHolder = (NewFansAdapter.SearchViewHolder) holder;
            viewHolder.mTextView.setText(R.string.search);
            viewHolder.mTextView.setOnClickListener(v -> click(position, null, v));
            // Returning here keeps the search row out of the contact code below, which would
            // otherwise read mList at index -1.
            return;
        }
        NewFansAdapter.ContactViewHolder viewHolder = (NewFansAdapter.ContactViewHolder) holder;
        Friends item = mList.get(position - 1);
        // The remark name wins when non-empty; otherwise the nick name is shown.
        viewHolder.tvName.setText(!TextUtils.isEmpty(item.remarkName) ? item.remarkName : item.nickName);
        // position - 2 is the previous contact's index. Position 1 holds the first contact, which
        // always shows its header.
        boolean showHeader = position == 1 || !TextUtils.equals(item.firstPinyin, mList.get(position - 2).firstPinyin);
        viewHolder.tvHeader.setVisibility(showHeader ? View.VISIBLE : View.GONE);
        viewHolder.tvHeader.setText(item.firstPinyin);
        ShowImageUtils.loadAvatar(mContext, item.avatar, viewHolder.mIvHeader);
        viewHolder.mParent.setOnClickListener(v -> click(position, item, v));
    }

    /**
     * Taps are dropped while no listener is set.
     */
    private void click(int position, Friends friends, View view) {
        if (onItemClickListener != null) {
            onItemClickListener.onItemClick(position, friends, view);
        }
    }
}
