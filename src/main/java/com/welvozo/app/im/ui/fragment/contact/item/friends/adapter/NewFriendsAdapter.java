/*
 * Lays out a RecyclerView of friends as a fixed head of three rows, then one row per Friends entry
 * in list order, then a count row that appears only when the list has at least one entry.
 * getItemViewType maps each position to one of four view types, onCreateViewHolder picks a layout
 * for the type, and onBindViewHolder fills the row, reusing the view holders and click listener
 * type declared in NewFansAdapter. needDecoration tells the list's item decoration which rows get
 * a divider by comparing neighbouring friends' firstPinyin. Taps go through one click helper to
 * the optional listener, with the Friends item for friend rows and null for every other row.
 */
package com.welvozo.app.im.ui.fragment.contact.item.friends.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.welvozo.app.base.base.RVNeedDec;
import com.welvozo.app.im.model.entity.AddNewFriends;
import com.welvozo.app.im.model.entity.Friends;
import com.welvozo.app.im.ui.fragment.contact.item.fans.adapter.NewFansAdapter.ButtomViewHolder;
import com.welvozo.app.im.ui.fragment.contact.item.fans.adapter.NewFansAdapter.ContactViewHolder;
import com.welvozo.app.im.ui.fragment.contact.item.fans.adapter.NewFansAdapter.OnItemClickListener;
import com.welvozo.app.im.ui.fragment.contact.item.fans.adapter.NewFansAdapter.SearchViewHolder;
import com.welvozo.app.im.utils.ShowImageUtils;
import com.welvozo.app.xsyimlibray.R;

import java.util.List;

/**
 * The friend list: the search row (0), two entry rows (1, 2), one row per friend with its letter
 * header, then the friend count. With new-friend requests given, the entry rows are "new friends"
 * (with the unread count) and "phone contacts"; without, "create group" and "add contacts".
 */
public class NewFriendsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements RVNeedDec {

    private static final int TYPE_SEARCHHEADER = 0;
    private static final int TYPE_ENTRY = 1;
    private static final int TYPE_NORMAL = 2;
    private static final int TYPE_BUTTOM = 3;
    /**
     * Rows before the first friend: the search row plus the two entry rows. Everywhere below, a
     * friend's list index is position - HEADER_COUNT.
     */
    private static final int HEADER_COUNT = 3;

    private final Context mContext;
    /**
     * Held as given, not copied, and read again on every count and bind, so changes to this list
     * only show after a notify call.
     */
    private final List<Friends> mList;
    /**
     * Null, as passed by the two-argument constructor, selects the create-group and add-contacts
     * entry rows; any list, even an empty one, selects the new-friends and phone-contacts rows.
     */
    private final List<AddNewFriends> mAddNewFriends;
    private OnItemClickListener onItemClickListener;

    public NewFriendsAdapter(List<Friends> list, List<AddNewFriends> addNewFriends, Context context) {
        mList = list;
        mAddNewFriends = addNewFriends;
        mContext = context;
    }

    public NewFriendsAdapter(List<Friends> list, Context context) {
        this(list, null, context);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * True when there is at least one friend (and so a count row at the end).
     */
    public boolean dataEmpty() {
        return mList != null && !mList.isEmpty();
    }

    @Override
    public int getItemCount() {
        // Example: 5 friends give 3 + 5 + 1 = 9 rows, with friends at positions 3 to 7 and the
        // count row at 8. A null or empty list gives only the 3 head rows.
        return HEADER_COUNT + (dataEmpty() ? mList.size() + 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return TYPE_SEARCHHEADER;
        } else if (position < HEADER_COUNT) {
            return TYPE_ENTRY;
        } else if (dataEmpty() && position == getItemCount() - 1) {
            return TYPE_BUTTOM;
        }
        return TYPE_NORMAL;
    }

    @Override
    public boolean needDecoration(int position) {
        // Excludes the search row, the last friend (count - 2) and the count row (count - 1). With
        // no friends the count is 3, so every position from 1 on is excluded as well.
        if (position == 0 || position >= getItemCount() - 2) {
            return false;
        }
        if (position < HEADER_COUNT) {
            // With friends present, both entry rows always get a divider.
            return true;
        }
        int index = position - HEADER_COUNT;
        // A friend gets a divider only when the next friend has the same letter, so no divider
        // lands above a new letter header. index + 1 stays in range because the last friend was
        // excluded above.
        return TextUtils.equals(mList.get(index).firstPinyin, mList.get(index + 1).firstPinyin);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == TYPE_SEARCHHEADER) {
            return new SearchViewHolder(inflater.inflate(R.layout.common_search, parent, false));
        } else if (viewType == TYPE_BUTTOM) {
            return new ButtomViewHolder(inflater.inflate(R.layout.contact_buttom_count, parent, false));
        }
        return new ContactViewHolder(inflater.inflate(R.layout.list_new_friends, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int type = getItemViewType(position);
        if (type == TYPE_SEARCHHEADER) {
            SearchViewHolder viewHolder = (SearchViewHolder) holder;
            viewHolder.mTextView.setText(R.string.search);
            // The search row reports its tap with a null friend.
            viewHolder.mTextView.setOnClickListener(v -> click(position, null, v));
        } else if (type == TYPE_BUTTOM) {
            ((ButtomViewHolder) holder).mLocalContact.setText(
                    mContext.getString(R.string.friends_contact_count, String.valueOf(mList.size())));
        } else if (type == TYPE_ENTRY) {
            ContactViewHolder viewHolder = (ContactViewHolder) holder;
            // Entry rows reuse the contact layout but never show a letter header.
            viewHolder.tvHeader.setVisibility(View.GONE);
            if (mAddNewFriends != null) {
                if (position == 1) {
                    int unread = 0;
                    for (AddNewFriends friends : mAddNewFriends) {
                        // Counts every request whose isRead is not exactly "1", including null.
                        // Example: three requests with isRead "1", "0" and null show the title
                        // followed by " (2)"; with no unread requests the plain title is shown.
                        if (!"1".equals(friends.isRead)) unread++;
                    }
                    String name = mContext.getString(R.string.im_add_friends_title);
                    viewHolder.tvName.setText(unread > 0 ? name + " (" + unread + ")" : name);
                    viewHolder.mIvHeader.setImageResource(R.drawable.firends_add);
                } else {
                    viewHolder.tvName.setText(R.string.add_local_contact);
                    viewHolder.mIvHeader.setImageResource(R.drawable.invite_lcoal);
                }
            } else {
                if (position == 1) {
                    viewHolder.tvName.setText(R.string.xinjianshequn);
                    viewHolder.mIvHeader.setImageResource(R.drawable.chat_group_add);
                } else {
                    viewHolder.tvName.setText(R.string.add_contact);
                    viewHolder.mIvHeader.setImageResource(R.drawable.firends_add);
                }
            }
            // Entry rows report their tap with a null friend, so the listener has to tell them
            // apart by position.
            viewHolder.mParent.setOnClickListener(v -> click(position, null, v));
        } else {
            ContactViewHolder viewHolder = (ContactViewHolder) holder;
            int index = position - HEADER_COUNT;
            Friends item = mList.get(index);
            // The remark name wins when it is non-empty; otherwise the nick name is shown.
            viewHolder.tvName.setText(!TextUtils.isEmpty(item.remarkName) ? item.remarkName : item.nickName);
            // The header shows for the first friend and wherever firstPinyin changes from the
            // previous friend. Letter groups therefore only look right when the list is already
            // ordered by letter.
            boolean showHeader = index == 0 || !TextUtils.equals(item.firstPinyin, mList.get(index - 1).firstPinyin);
            viewHolder.tvHeader.setVisibility(showHeader ? View.VISIBLE : View.GONE);
            viewHolder.tvHeader.setText(item.firstPinyin);
            ShowImageUtils.loadAvatar(mContext, item.avatar, viewHolder.mIvHeader);
            // The row's letter is also set as its content description.
            viewHolder.itemView.setContentDescription(item.firstPinyin);
            viewHolder.mParent.setOnClickListener(v -> click(position, item, v));
        }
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
