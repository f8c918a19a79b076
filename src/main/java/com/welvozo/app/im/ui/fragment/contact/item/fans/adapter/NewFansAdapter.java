/*
 * Shows a contact list as RecyclerView rows: a search header at position 0, one row per Friends
 * entry at positions 1..n, and, when the list has entries, a footer showing the count.
 * getItemCount and getItemViewType define that layout, onCreateViewHolder inflates the matching
 * layout, and onBindViewHolder maps a row back to mList by subtracting one. A row shows its letter
 * header only where its firstPinyin differs from the previous entry, and needDecoration compares
 * neighbouring entries the same way to place dividers. The list is held by reference, so callers
 * change it in place and then notify the adapter.
 */
package com.welvozo.app.im.ui.fragment.contact.item.fans.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welvozo.app.base.base.RVNeedDec;
import com.welvozo.app.base.view.RoundImageView;
import com.welvozo.app.im.model.entity.Friends;
import com.welvozo.app.im.utils.ShowImageUtils;
import com.welvozo.app.xsyimlibray.R;

import java.util.ArrayList;

public class NewFansAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements RVNeedDec {

    private static final String TAG = "ContactAdapter";
    private Context mContext;
    private ArrayList<Friends> mList;
    /**
     * Both the position and the view type of the search header; onBindViewHolder also compares the
     * raw position against it.
     */
    public static final int TYPE_SEARCHHEADER = 0;
    /**
     * Values stored as a contact row's tag: SHOW_HEADER_VIEW when the row starts a new letter
     * group, DISMISS_HEADER_VIEW when it continues the previous one.
     */
    public static final int SHOW_HEADER_VIEW = 1;
    public static final int DISMISS_HEADER_VIEW = 2;
    /**
     * TYPE_NORMAL has the same value 2 as DISMISS_HEADER_VIEW, but one is returned as a view type
     * and the other is set as a row tag.
     */
    public int TYPE_NORMAL = 2;
    public int TYPE_BUTTOM = 3;
    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public NewFansAdapter(ArrayList<Friends> mList, Context context) {
        mContext = context;
        this.mList = mList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The footer layout is inflated only when the list has entries and the type is
        // TYPE_BUTTOM; every other non-header type gets a contact row.
        if (viewType == TYPE_SEARCHHEADER) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.common_search, parent, false);
            return new SearchViewHolder(view);
        } else {
            if (dataEmpty() && viewType == TYPE_BUTTOM) {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.contact_buttom_count, parent, false);
                return new ButtomViewHolder(view);
            } else {
                RecyclerView.ViewHolder holder;
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_new_friends, parent, false);
                holder = new ContactViewHolder(view);
                return holder;
            }
        }
    }

    /**
     * Returns true when mList holds at least one friend, which is the only case in which a footer
     * row exists.
     */
    public boolean dataEmpty() {
        return mList != null && !mList.isEmpty();
    }

    @Override
    public int getItemViewType(int position) {
        // With 3 friends getItemCount is 5, so position 4 is the footer and positions 1 to 3 are
        // contacts.
        if (position == TYPE_SEARCHHEADER) {
            return TYPE_SEARCHHEADER;
        } else if (dataEmpty() && position == getItemCount() - 1) {
            return TYPE_BUTTOM;
        } else {
            return TYPE_NORMAL;
        }
    }

    @Override
    public boolean needDecoration(int position) {
        // No divider is drawn under the footer or under the search header.
        if (position == getItemCount() - 1) {
            return false;
        }
        if (position == 0) {
            return false;
        }
        // friend is the entry on this row and mList.get(position) is the entry on the next row.
        // The last contact row returns true through position >= count - 2 before
        // mList.get(position) runs, and other rows return true only when the next row has the same
        // letter. Example with 3 friends and count 5: position 3 returns true without reading
        // mList.get(3), and position 1 compares mList[0] with mList[1].
        Friends friend = mList.get(position - 1);
        return position >= getItemCount() - 2 || TextUtils.equals(friend.firstPinyin, mList.get(position).firstPinyin);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (position == TYPE_SEARCHHEADER) {
            SearchViewHolder viewHolder = (SearchViewHolder) holder;
            viewHolder.mTextView.setText(R.string.search_fans);
            viewHolder.mTextView.setOnClickListener(view -> onItemClickListener.onItemClick(position, null,view));
        } else if (position == getItemCount() - 1) {
            // An empty list gives a count of 1, so position 0 is taken by the header branch and
            // this branch only binds the footer of a non-empty list.
            ButtomViewHolder viewHolder = (ButtomViewHolder) holder;
            viewHolder.mLocalContact.setText(String.format(mContext.getString(R.string.fans_contact_count), String.valueOf(mList.size())));
        } else {
            ContactViewHolder viewHolder = (ContactViewHolder) holder;
            if (mList != null && mList.size() > 0) {
                // Row positions are offset by the search header, so row 1 shows mList[0].
                final Friends item = mList.get(position - 1);
                viewHolder.tvHeader.setText(item.firstPinyin);
                // A non-empty remark name is shown instead of the nickname.
                if (!TextUtils.isEmpty(item.remarkName)) {
                    viewHolder.tvName.setText(item.remarkName);
                } else {
                    viewHolder.tvName.setText(item.nickName);
                }
                // The first contact has no previous entry to compare with, so setTopHeader decides
                // from the letter itself.
                if (position == 1) {
                    viewHolder.tvHeader.setText(item.firstPinyin);
                    setTopHeader(viewHolder, item);
                } else {
                    String s1 = item.firstPinyin;
                    // position - 2 is the previous friend; row 3 compares mList[2] with mList[1].
                    String s2 = mList.get(position - 2).firstPinyin;
                    if (!TextUtils.equals(s1, s2)) {
                        viewHolder.tvHeader.setVisibility(View.VISIBLE);
                        viewHolder.tvHeader.setText(item.firstPinyin);
                        viewHolder.itemView.setTag(SHOW_HEADER_VIEW);
                    } else {
                        viewHolder.tvHeader.setVisibility(View.GONE);
                        viewHolder.itemView.setTag(DISMISS_HEADER_VIEW);
                    }
                }
                // onItemClickListener must be set before a row is clicked; the search header
                // passes a null friend and its view, while contact rows pass the friend and a null
                // view.
                viewHolder.mParent.setOnClickListener(view -> onItemClickListener.onItemClick(position, item,null));
                ShowImageUtils.loadAvatar(mContext, item.avatar, viewHolder.mIvHeader);
                viewHolder.itemView.setContentDescription(item.firstPinyin);
            }
        }
    }

    private void setTopHeader(ContactViewHolder viewHolder, Friends item) {
        // firstPinyin must be non-null with at least one non-space character; the header stays
        // visible for an uppercase A–Z letter or '#', and any other first character hides it.
        char header = item.firstPinyin.trim().charAt(0);
        if ((header >= 'A' && header <= 'Z') || header == '#') {
            viewHolder.tvHeader.setVisibility(View.VISIBLE);
        } else {
            viewHolder.tvHeader.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        // One row for the search header, plus the friends and one footer when the list has
        // entries: 0 friends give 1, 3 friends give 5.
        int count = 1;
        if (mList != null && mList.size() > 0) {
            count += mList.size() + 1;
        }
        return count;
    }

    /**
     * Holds the avatar, letter header, name and clickable parent of one list_new_friends row.
     */
    public static class ContactViewHolder extends RecyclerView.ViewHolder {
        public RoundImageView mIvHeader;
        public TextView tvHeader;
        public TextView tvName;
        public RelativeLayout mParent;

        public ContactViewHolder(View itemView) {
            super(itemView);
            mIvHeader = itemView.findViewById(R.id.friends_new_list_item_ico);
            tvHeader = itemView.findViewById(R.id.friends_new_header);
            tvName = itemView.findViewById(R.id.friends_new_list_item_name);
            mParent = itemView.findViewById(R.id.friends_new_parent);
        }
    }

    public static class SearchViewHolder extends RecyclerView.ViewHolder {
        public TextView mTextView;

        public SearchViewHolder(View itemView) {
            super(itemView);
            mTextView = itemView.findViewById(R.id.search);
        }
    }

    public static class ButtomViewHolder extends RecyclerView.ViewHolder {
        public TextView mLocalContact;

        public ButtomViewHolder(View itemView) {
            super(itemView);
            mLocalContact = itemView.findViewById(R.id.contact_buttom_count);
        }
    }

    /**
     * Receives row clicks; position 0 is the search header.
     */
    public interface OnItemClickListener {
        void onItemClick(int position, Friends friend, View view);
    }
}
