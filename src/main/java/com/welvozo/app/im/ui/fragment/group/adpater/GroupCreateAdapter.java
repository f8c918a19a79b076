/*
 * Backs the friend picker for creating a group: a RecyclerView adapter that shows one row per
 * friend followed by a single footer row. A non-empty list of n friends gives n+1 items, and an
 * empty or null list gives none. A row starts a new letter section when its first pinyin differs
 * from the previous row's, and the same comparison drives needDecoration for the host's item
 * decoration. Accounts already in the group (setMemberSId) are shown checked and locked. Other
 * rows show whether the friend is in the shared selected list and report taps to the click
 * listener.
 */
package com.welvozo.app.im.ui.fragment.group.adpater;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welvozo.app.base.base.RVNeedDec;
import com.welvozo.app.im.model.entity.Friends;
import com.welvozo.app.im.utils.ShowImageUtils;
import com.welvozo.app.xsyimlibray.R;

import java.util.List;

/**
 * 创建聊天室：需要浮动的列表
 *
 */

public class GroupCreateAdapter
        extends RecyclerView.Adapter<RecyclerView.ViewHolder>
        implements RVNeedDec {

private static final String TAG = "GroupCreateAdapter";
    private List<Friends> mFriendses;
    private Context mContext;
    /**
     * The adapter only reads this list through contains, so after a rebind a row's checkbox comes
     * from whatever the caller has put in it, not from earlier taps.
     */
    private List<Friends> mSelected;
    private OnItemClickListener onItemClickListener;


    /**
     * Both lists are kept by reference; changes the caller makes to them show up once the adapter
     * is notified.
     */
    public GroupCreateAdapter(List<Friends> friendses, Context context, List<Friends> selected) {
        mFriendses = friendses;
        mContext = context;
        mSelected = selected;
    }

    /**
     * 列表显示样式
     */
    public static final int CONTACT_DATA = 0;
    /**
     * 用在列表底部,显示有多少联系人
     */
    public static final int CONTACT_EMPTY = 1;

    /**
     * Only the last position of a non-empty list is the footer; e.g. with 3 friends, position 3 is
     * CONTACT_EMPTY and positions 0 to 2 are CONTACT_DATA.
     */
    @Override
    public int getItemViewType(int position) {
        if (dataEmpty() && position == getItemCount() - 1) {
            return CONTACT_EMPTY; // 列表最后一行，显示数量
        } else {
            return CONTACT_DATA;
        }
    }

    /**
     * True when the friend list exists and has at least one entry, which is exactly when the
     * footer row exists.
     */
    private boolean dataEmpty() {
        return mFriendses != null && !mFriendses.isEmpty();
    }

    /**
     * Holder for the footer row inflated from contact_buttom_count.
     */
    public static class ButtomViewHolder
            extends RecyclerView.ViewHolder {

        TextView mLocalContact;

        public ButtomViewHolder(View itemView) {
            super(itemView);
            mLocalContact = (TextView) itemView.findViewById(R.id.contact_buttom_count);
        }
    }

    /**
     * Accounts of existing group members; null means no row is locked. They are matched against
     * Friends.account, not against the Friends object.
     */
    private List<String> mMemberSId;

    public void setMemberSId(List<String> memberSId) {
        mMemberSId = memberSId;
    }

    /**
     * Receives the row's layout position and its friend; the row's checkbox is flipped after this
     * returns.
     */
    public interface OnItemClickListener {
        void onItemClick(int position, Friends friends);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    /**
     * The holder class depends only on the view type, while onBindViewHolder casts by position, so
     * both must agree that only the last position is the footer.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (dataEmpty() && CONTACT_EMPTY == viewType) {
            return new ButtomViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.contact_buttom_count, parent, false));
        } else {
            return new ContactViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.list_group_item, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // With an empty or null list getItemCount is 0, so nothing should reach here; this returns
        // before any cast.
        if (mFriendses == null || mFriendses.size() <= 0) {
            return;
        }
        // Footer: no text is set; its height is set to 5 and then its layout height to 3 pixels,
        // so it stays a thin strip at the bottom.
        if (position == getItemCount() - 1) {
            ButtomViewHolder viewHolder = (ButtomViewHolder) holder;
            viewHolder.mLocalContact.setHeight(5);
            ViewGroup.LayoutParams layoutParams = viewHolder.mLocalContact.getLayoutParams();
            layoutParams.height = 3;
            viewHolder.mLocalContact.setLayoutParams(layoutParams);
            return;
        }
        final Friends friends = mFriendses.get(position);
        final ContactViewHolder con = (ContactViewHolder) holder;
        con.tvHeader.setText(friends.getFirstPinyin());
        // The display name falls back from remark name to nickname to user name, taking the first
        // non-empty one.
        if (!TextUtils.isEmpty(friends.getRemarkName()))
            con.tvName.setText(friends.getRemarkName());
        else if (!TextUtils.isEmpty(friends.getNickName()))
            con.tvName.setText(friends.getNickName());
        else
            con.tvName.setText(friends.getUserName());
        ShowImageUtils.loadAvatar(mContext, friends.getAvatar(), con.mIvHeader);

        // 群创建成员显示不能选择
        if (mMemberSId != null && mMemberSId.contains(friends.account)) {
            con.mLayout.setBackgroundColor(ContextCompat.getColor(mContext, R.color.del_member_owner));
            con.mLayout.setClickable(false);
            con.mFriendsItemLayout.setBackgroundColor(ContextCompat.getColor(mContext, R.color.del_member_owner));
            con.ckChoice.setChecked(true);
            con.ckChoice.setEnabled(false);
        } else {
            // Selectable rows must undo the locked styling, because a recycled holder may last
            // have shown an existing member.
            con.ckChoice.setEnabled(true);
            con.mLayout.setClickable(true);
            con.mLayout.setBackgroundResource(R.drawable.group_name_selector);
            con.mFriendsItemLayout.setBackgroundResource(R.drawable.list_item_bg_selector);
            if (mSelected.contains(friends)) {
                con.ckChoice.setChecked(true);
            } else {
                con.ckChoice.setChecked(false);
            }
            // The listener is called with no null check, so setOnItemClickListener must be called
            // before a selectable row is tapped.
            con.mLayout.setOnClickListener(v -> {
                onItemClickListener.onItemClick(con.getLayoutPosition(), friends);
                con.ckChoice.setChecked(!con.ckChoice.isChecked());
            });
        }
        // A header is shown on the first row and wherever the first pinyin changes; e.g. A, A, B
        // shows headers at positions 0 and 2 and hides the one at 1.
        if (position == 0) {
            con.tvHeader.setText(friends.getFirstPinyin());
            con.tvHeader.setVisibility(View.VISIBLE);
        } else {
            String headerViewName = friends.getFirstPinyin();
            String lastHeaderViewName = mFriendses.get(position - 1).getFirstPinyin();
            if (!TextUtils.equals(headerViewName, lastHeaderViewName)) { // 相等才表示分组相同
                con.tvHeader.setVisibility(View.VISIBLE);
                con.tvHeader.setText(friends.getFirstPinyin());
                con.itemView.setTag(SHOW_HEADER_VIEW);
            } else {
                con.tvHeader.setVisibility(View.GONE);
                con.itemView.setTag(DISMISS_HEADER_VIEW);
            }
        }
        con.itemView.setContentDescription(friends.getFirstPinyin());
    }

    /**
     * Tag values that onBindViewHolder puts on a data row's itemView to record whether that row's
     * letter header is visible.
     */
    public static final int SHOW_HEADER_VIEW = 1;
    public static final int DISMISS_HEADER_VIEW = 2;

    /**
     * True only when the next row is a data row in the same section; e.g. A, A, B gives 4 items:
     * position 0 is true, position 1 is false (A vs B), position 2 is false (2 < 2 fails), and
     * footer 3 is false.
     */
    @Override
    public boolean needDecoration(int position) {
        if (position == getItemCount() - 1) {
            return false;
        }
        Friends friends = mFriendses.get(position);
        return position < (getItemCount() - 2)
                && TextUtils.equals(friends.getFirstPinyin(),
                mFriendses.get(position + 1).getFirstPinyin());
    }

    /**
     * Adds one slot for the footer, but only when there is at least one friend.
     */
    @Override
    public int getItemCount() {
        return (mFriendses != null && mFriendses.size() > 0) ? mFriendses.size() + 1 : 0;
    }

    /**
     * Caches the views of one list_group_item row; mLayout takes the clicks and mFriendsItemLayout
     * carries the inner background.
     */
    public static class ContactViewHolder
            extends RecyclerView.ViewHolder {
        public ImageView mIvHeader;
        public LinearLayout mLayout;
        public RelativeLayout mFriendsItemLayout;
        public TextView tvHeader;
        public TextView tvName;
        public CheckBox ckChoice;

        public ContactViewHolder(View v) {
            super(v);
            mLayout = (LinearLayout) v.findViewById(R.id.create_group_parent);
            mIvHeader = (ImageView) v.findViewById(R.id.iv_group_header);
            tvHeader = (TextView) v.findViewById(R.id.group_header);
            tvName = (TextView) v.findViewById(R.id.tv_friends_name);
            ckChoice = (CheckBox) v.findViewById(R.id.group_ck);
            mFriendsItemLayout = (RelativeLayout) v.findViewById(R.id.friends_new_parent);
        }
    }

}
