/*
 * List adapter that draws one row per group member for the owner transfer screen. It reads from
 * the list it was given, which the presenter refills, and compares each member with the signed-in
 * account fetched once at construction. Rows for that account and for the owner are drawn
 * unclickable. All other rows forward taps to the ItemOnClick set through setOnClick, passing the
 * row's hidden checkbox and the member.
 */
package com.welvozo.app.im.ui.fragment.group.changeowner.adapter;

import android.content.Context;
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

public class ChangeGroupOwnerAdapter extends BaseAdapter {
    private static final String TAG = "DelMemberAdapter";
    private List<GroupMember> mGroupMembers;
    private Context mContext;
    private Account mAccount;
    public ChangeGroupOwnerAdapter(Context context, List<GroupMember> groupMembers) {
        mContext = context;
        mGroupMembers = groupMembers;
        mAccount = AppApplication.getInstance().getAccount();
    }


    @Override
    public int getCount() {
        // A null list counts as empty; getItem has no such check.
        return mGroupMembers != null ? mGroupMembers.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return mGroupMembers.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they change when the list is refilled.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DelViewHolder delViewHolder;
        // New rows are inflated once, and their subviews are cached in a DelViewHolder tag;
        // recycled rows reuse that holder.
        if (convertView == null) {
            delViewHolder = new DelViewHolder();
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.group_manager_add, null, false);
            delViewHolder.mLayout = convertView.findViewById(R.id.group_del_parent);
            delViewHolder.mCk = convertView.findViewById(R.id.del_group_ck);
            delViewHolder.mIco = convertView.findViewById(R.id.iv_group_del_header);
            delViewHolder.mName = convertView.findViewById(R.id.tv_del_friends_name);
            delViewHolder.mTvDelFriendsManagerTips=convertView.findViewById(R.id.tv_del_friends_manager_tips);
            convertView.setTag(delViewHolder);
        } else {
            delViewHolder = (DelViewHolder) convertView.getTag();
        }

        GroupMember groupMember = (GroupMember) getItem(position);
        LogUtil.i(TAG, "account:\t" + mAccount.innerAccount + "\tfriends.account:\t" + groupMember.account);
        boolean dis = false;

        // The current user and the group owner ("0") cannot be chosen as the new owner
        if (groupMember.account.equals(mAccount.innerAccount) || groupMember.role.equals("0")) {
            dis = true;
        }

        // The tip is hidden first because a recycled row may still show one; only role "0" and
        // role "2" get a label text and become visible.
        delViewHolder.mTvDelFriendsManagerTips.setVisibility(View.GONE);
        delViewHolder.mTvDelFriendsManagerTips.setText(TextUtils.equals(groupMember.role, "0") ? "群主":TextUtils.equals(groupMember.role,"2")?"管理员":"");
        if(TextUtils.equals(groupMember.role, "0") ||TextUtils.equals(groupMember.role, "2")){
            delViewHolder.mTvDelFriendsManagerTips.setVisibility(View.VISIBLE);
        }



        if (dis) {
            delViewHolder.mLayout.setBackgroundResource(R.drawable.group_owner_item_2_1);
            // A recycled row may still carry the listener set for an earlier enabled member, which
            // made it clickable, so it must be made unclickable here.
            delViewHolder.mLayout.setClickable(false);
            LogUtil.i(TAG, "=============");
        } else {
            delViewHolder.mLayout.setBackgroundResource(R.drawable.group_owner_item_2_1);
            delViewHolder.mLayout.setClickable(true);
            CheckBox ck = delViewHolder.mCk;
            // The listener reads mOnClick when tapped, so setOnClick must be called before any
            // enabled row is tapped.
            delViewHolder.mLayout.setOnClickListener(v -> mOnClick.onClick(ck, groupMember));
            LogUtil.i(TAG, "+++++++++++");
        }

        // The avatar is loaded on every bind, so recycled rows show the new member's picture.
        ShowImageUtils.loadAvatar(parent.getContext(), groupMember.getAvatar(), delViewHolder.mIco);
        // With remark empty, the name shown is nickName, or userName when nickName is empty.
        String remark = "";
        if (!TextUtils.isEmpty(remark)) {
            delViewHolder.mName.setText(remark);//备注
        } else {
            if (!TextUtils.isEmpty(mGroupMembers.get(position).nickName)) {
                delViewHolder.mName.setText(mGroupMembers.get(position).nickName);
            } else {
                delViewHolder.mName.setText(mGroupMembers.get(position).userName);
            }
        }
        // The checkbox is always hidden; it is only handed to the click callback.
        delViewHolder.mCk.setVisibility(View.GONE);
        return convertView;
    }

    /**
     * Holds one row's subviews so getView finds them without repeated lookups.
     */
    public static class DelViewHolder {
        public RelativeLayout mLayout;
        public CheckBox mCk;
        public RoundImageView mIco;
        public TextView mName;
        public TextView mTvDelFriendsManagerTips;
    }

    private ItemOnClick mOnClick;

    public void setOnClick(ItemOnClick onClick) {
        mOnClick = onClick;
    }

    /**
     * Receives the tapped row's checkbox and its member.
     */
    public interface ItemOnClick {
        void onClick(final CheckBox ck, GroupMember groupMember);
    }
}
