/*
 * Fills a list of group members for choosing who to remove, one row per member with avatar,
 * display name and checkbox. Each row's tick is read from the caller's selection list, which the
 * adapter itself never changes. Taps go to the ItemOnClick callback set through setOnClick, and
 * that callback must update both the checkbox and the selection. The row whose account equals the
 * signed-in user's innerAccount is tinted and made unclickable, so it cannot be picked.
 */
package com.welvozo.app.im.ui.fragment.detial.group.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welvozo.app.AppApplication;
import com.welvozo.app.base.view.RoundImageView;
import com.welvozo.app.im.model.entity.GroupMember;
import com.welvozo.app.im.utils.ShowImageUtils;
import com.welvozo.app.lg4e.entity.Account;
import com.welvozo.app.utils.LogUtil;
import com.welvozo.app.xsyimlibray.R;

import java.util.List;

public class DelMemberAdapter extends BaseAdapter {

    private static final String TAG = "DelMemberAdapter";
    /**
     * Held by reference, so the caller refills this same list and then calls notifyDataSetChanged.
     */
    private List<GroupMember> mGroupMembers;
    private Context mContext;
    /**
     * Read once at construction; when it is null, no row is treated as the signed-in user.
     */
    private Account mAccount;
    private ItemOnClick mOnClick;
    private List<GroupMember> mSelected;

    /** selected is the caller's list of ticked members; each row's checkbox is set from it. */
    public DelMemberAdapter(Context context, List<GroupMember> friendsList, List<GroupMember> selected) {
        mContext = context;
        mGroupMembers = friendsList;
        mSelected = selected;
        mAccount = AppApplication.getInstance().getAccount();
    }


    @Override
    public int getCount() {
        // A null member list gives zero rows.
        return mGroupMembers != null ? mGroupMembers.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return mGroupMembers.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, final ViewGroup parent) {

        final DelViewHolder holder;
        if (convertView == null) {
            holder = new DelViewHolder();
            // The holder is cached in the view's tag, so recycled rows skip the findViewById
            // lookups.
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.group_list_del, null, false);
            holder.mLayout = (RelativeLayout) convertView.findViewById(R.id.group_del_parent);
            holder.mCk = (CheckBox) convertView.findViewById(R.id.del_group_ck);
            holder.mIco = (RoundImageView) convertView.findViewById(R.id.iv_group_del_header);
            holder.mName = (TextView) convertView.findViewById(R.id.tv_del_friends_name);
            convertView.setTag(holder);
        } else {
            holder = (DelViewHolder) convertView.getTag();
        }

        final GroupMember friends = (GroupMember) getItem(position);
        // A recycled row's tick is reset from the selection, matched by account because a search
        // reloads the members as new objects; a ticked row hands its entry in the selection over.
        GroupMember ticked = null;
        for (GroupMember m : mSelected) if (TextUtils.equals(m.account, friends.account)) ticked = m;
        holder.mCk.setChecked(ticked != null);
        // The object handed to the callback: the selection's own entry when ticked, else this
        // row's member.
        final GroupMember picked = ticked != null ? ticked : friends;

        LogUtil.i(TAG, "account:\t" + (mAccount != null ? mAccount.innerAccount : null) + "\tfriends.account:\t" + friends.account);
        // Compares the signed-in innerAccount with the member's account; a null innerAccount never
        // matches.
        if (mAccount != null && mAccount.innerAccount != null && mAccount.innerAccount.equals(friends.account)) {
            holder.mLayout.setBackgroundColor(ContextCompat.getColor(mContext,R.color.del_member_owner));
            holder.mLayout.setClickable(false);
            LogUtil.i(TAG, "=============");
        } else {
            holder.mLayout.setBackgroundResource(R.drawable.group_name_selector);
            holder.mLayout.setClickable(true);
            final CheckBox mCb = holder.mCk;
            // Rebound on every getView because recycled rows change member; setOnClick must have
            // been called before the first tap.
            holder.mLayout.setOnClickListener(view -> mOnClick.onClick(mCb, picked));
            LogUtil.i(TAG, "+++++++++++");
        }
        ShowImageUtils.loadAvatar(parent.getContext(), friends.getAvatar(), holder.mIco);
        String noteName = "";

        if (!TextUtils.isEmpty(noteName)) {
            holder.mName.setText(noteName);
        } else {
            // The name falls back from nickName to userName when nickName is empty or null.
            if (!TextUtils.isEmpty(mGroupMembers.get(position).nickName))
                holder.mName.setText(mGroupMembers.get(position).nickName);
            else
                holder.mName.setText(mGroupMembers.get(position).userName);
        }
        return convertView;
    }

    public void setOnClick(ItemOnClick onClick) {
        this.mOnClick = onClick;
    }

    /**
     * Receives the row's checkbox and the member to add or drop; the receiver flips the checkbox
     * itself.
     */
    public interface ItemOnClick {
        void onClick(CheckBox mCb, GroupMember mGroupMember);
    }

    /**
     * viewholder class
     */
    public static class DelViewHolder {
        public CheckBox mCk;
        public RoundImageView mIco;
        public RelativeLayout mLayout;
        public TextView mName;
    }


}
