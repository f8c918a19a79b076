/*
 * Shows a "focus" contact list of Friends in a RecyclerView with three kinds of rows: a search bar
 * at position 0, one row per friend, and a footer that shows the friend count. Friend rows are
 * laid out by pinyin initial, and a letter header is shown only where the initial changes from the
 * row before. Clicks on the search bar and on friend rows go to one OnItemClickListener.
 * needDecoration, from RVNeedDec, tells a divider decoration which rows get a separator.
 */
package com.welvozo.app.im.ui.fragment.contact.item.focus.adapter;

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

public class NewFocusAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements RVNeedDec {
    /**
     * Stored as the item view's tag in onBindViewHolder to record whether a friend row shows its
     * letter header; the first friend row is given neither tag.
     */
    public static final int SHOW_HEADER_VIEW = 1;
    public static final int DISMISS_HEADER_VIEW = 2;

    private static final String TAG = "ContactAdapter";
    public int TYPE_NORMAL = 2;
    public int TYPE_BUTTOM = 3;
    /**
     * Serves both as a view type and as the adapter position of the search bar, because the bar
     * always sits at position 0.
     */
    public static final int TYPE_SEARCHHEADER = 0;
    private ArrayList<Friends> mList;

    private OnItemClickListener onItemClickListener;

    private Context mContext;

    public NewFocusAdapter(ArrayList<Friends> mList, Context mContext) {

        this.mContext = mContext;
        this.mList = mList;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The search check runs first, so position 0 always gets the search layout; any view type
        // other than the search and footer types falls through to the friend row layout.
        if (viewType == TYPE_SEARCHHEADER) return new SearchViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.common_search, parent, false));
        else if(dataEmpty() && viewType == TYPE_BUTTOM )return new ButtomViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.contact_buttom_count, parent, false));
        return new ContactViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_new_friends, parent, false));
    }

    /**
     * Returns true when the list exists and has at least one entry, and this is what decides
     * whether a footer slot exists.
     */
    public boolean dataEmpty(){
        return  mList != null && !mList.isEmpty();
    }

    @Override
    public int getItemViewType(int position) {
        if (position == TYPE_SEARCHHEADER) {
            return TYPE_SEARCHHEADER;
        } else if (dataEmpty() && position == getItemCount() - 1) {
            return TYPE_BUTTOM;
        }
        return TYPE_NORMAL;
    }

    /**
     * Draws a divider only between friends that share an initial, and after the last friend. With
     * initials [A, A, B] (count 5): position 1 compares A with A and returns true, position 2
     * compares A with B and returns false, position 3 returns true, and positions 0 and 4 return
     * false.
     */
    @Override
    public boolean needDecoration(int position) {
        if (position == getItemCount()-1){
            return false;
        }
        if (position == 0){
            return false;
        }
        Friends currentItem = mList.get(position-1);
        // The size check comes first because of short-circuiting, so for the last friend row
        // (position n) mList.get(position) is never evaluated and no out-of-range read happens.
        if (position >= getItemCount() -2 || TextUtils.equals(currentItem.firstPinyin, mList.get(position).firstPinyin)) return true;
        return false;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // Position 0 has the search view type, so this cast matches the holder created in
        // onCreateViewHolder.
        if (position == TYPE_SEARCHHEADER) {
            //搜索框的点击事件
            SearchViewHolder searchViewHolder = (SearchViewHolder) holder;
            searchViewHolder.mTextView.setText(R.string.search_focus);
            // The search bar reports position 0, a null friend and the clicked view, so the
            // listener can find where the bar is on screen.
            searchViewHolder.mTextView.setOnClickListener(v -> onItemClickListener.onItemClick(position, null, v));
        } else if (position == getItemCount()-1){
            ButtomViewHolder buttomViewHolder = (ButtomViewHolder)holder;
            buttomViewHolder.mLocalContact.setText(String.format(mContext.getString(R.string.focus_contact_count),String.valueOf(mList.size())));
        }else {

            ContactViewHolder mContactViewHolder = (ContactViewHolder) holder;

            if (mList != null && mList.size() > 0) {
                // Adapter positions are shifted by one for the search bar, so position p shows
                // mList entry p - 1.
                final Friends mFriends = mList.get(position - 1);
                mContactViewHolder.tvHeader.setText(mFriends.firstPinyin);
                if (!TextUtils.isEmpty(mFriends.remarkName)) {
                    mContactViewHolder.tvName.setText(mFriends.remarkName);
                } else {
                    mContactViewHolder.tvName.setText(mFriends.nickName);
                }
                // The first friend has no previous entry to compare with, so setTopHeader decides
                // whether its header shows.
                if (position -1 == 0) {
                    mContactViewHolder.tvHeader.setText(mFriends.firstPinyin);
                    setTopHeader(mContactViewHolder, mFriends);
                } else if (!TextUtils.equals(mFriends.firstPinyin, mList.get(position-2).firstPinyin)) {//当前首字符和前一个首字符不同 显示
                    mContactViewHolder.tvHeader.setVisibility(View.VISIBLE);
                    mContactViewHolder.tvHeader.setText(mFriends.firstPinyin);
                    mContactViewHolder.itemView.setTag(SHOW_HEADER_VIEW);
                } else {//当前首字符和前一个首字符相同 不显示（已经显示过了）
                    // The visibility is set in both branches because recycled holders keep the
                    // visibility from their last bind.
                    mContactViewHolder.tvHeader.setVisibility(View.GONE);
                    mContactViewHolder.itemView.setTag(DISMISS_HEADER_VIEW);
                }
                // Friend rows pass the friend and a null view, unlike the search bar, which passes
                // a null friend.
                mContactViewHolder.mParent.setOnClickListener(v -> onItemClickListener.onItemClick(position,mFriends,null));
                ShowImageUtils.loadAvatar(mContext,mFriends.avatar,mContactViewHolder.mIvHeader);
                mContactViewHolder.itemView.setContentDescription(mFriends.firstPinyin);
            }
        }
    }

    /**
     * Needs a non-null firstPinyin with at least one non-space character, since charAt(0) runs
     * after trim. The header shows only for an uppercase A–Z initial or '#'.
     */
    private void setTopHeader(ContactViewHolder mContactViewHolder, Friends friends) {
        char tvHeader = friends.firstPinyin.trim().charAt(0);
        if ((tvHeader >= 'A' && tvHeader <= 'Z') || tvHeader == '#') {
            mContactViewHolder.tvHeader.setVisibility(View.VISIBLE);
        } else {
            mContactViewHolder.tvHeader.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        // Two extra slots are added, one for the search bar and one for the footer. When the list
        // is null or empty, only the search bar is counted.
        if (mList != null && mList.size() > 0){
            return mList.size() + 2;
        }else{
            return 1;
        }
    }

    /**
     * The position is the adapter position, so friend rows are shifted by one from list indexes.
     * The friend is null for the search bar.
     */
    public interface OnItemClickListener {
        void onItemClick(int position, Friends friends, View view);
    }

    public static class ContactViewHolder extends RecyclerView.ViewHolder {
        public TextView tvHeader;
        public RoundImageView mIvHeader;
        public TextView tvName;
        public RelativeLayout mParent;

        public ContactViewHolder(View itemView) {
            super(itemView);

            mIvHeader = (RoundImageView) itemView.findViewById(R.id.friends_new_list_item_ico);
            tvHeader = (TextView) itemView.findViewById(R.id.friends_new_header);
            tvName = (TextView) itemView.findViewById(R.id.friends_new_list_item_name);
            mParent = (RelativeLayout)itemView.findViewById(R.id.friends_new_parent);
        }
    }

    public static class SearchViewHolder extends RecyclerView.ViewHolder {

        TextView mTextView;

        public SearchViewHolder(View itemView) {
            super(itemView);
            mTextView = (TextView) itemView.findViewById(R.id.search);
        }
    }

    public static class ButtomViewHolder extends RecyclerView.ViewHolder {

        TextView mLocalContact;

        public ButtomViewHolder(View itemView) {
            super(itemView);
            mLocalContact = (TextView) itemView.findViewById(R.id.contact_buttom_count);
        }
    }
}
