/*
 * Feeds a grid of group member avatars followed by action cells: an add cell for everyone and, for
 * the group owner, a delete cell after it. getCount reserves these cells, and getView chooses
 * member or action by comparing the position with getCount. For action cells getItem returns the
 * Integer position instead of a member. Ownership is set by comparing the signed-in account with
 * ownerId in the three-argument constructor, or later through setOwner; the two-argument
 * constructor leaves it false.
 */
package com.welvozo.app.im.ui.fragment.detial.group.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvozo.app.AppApplication;
import com.welvozo.app.im.model.entity.GroupMember;
import com.welvozo.app.im.utils.ShowImageUtils;
import com.welvozo.app.utils.GlideUtil;
import com.welvozo.app.utils.LogUtil;
import com.welvozo.app.xsyimlibray.R;

import java.util.List;

/**
 * Xgridview adapter
 */
public class GroupMemberAdapter extends BaseAdapter {


    private static final String TAG = "XGridViewAdapter";
    private List<GroupMember> mGroupMembers;
    private Context mContext;
    private LayoutInflater mLayoutInflater;
    /**
     * Drives both the cell count and the choice of cell; after setOwner the layout changes only
     * when the grid next asks for count and views.
     */
    private boolean isOwner;

    public void setOwner(boolean owner) {
        isOwner = owner;
    }

    public GroupMemberAdapter(Context context, List<GroupMember> list, String ownerId) {
        mContext = context;
        mGroupMembers = list;
        mLayoutInflater = LayoutInflater.from(mContext);
        //判断是不是群主
        isOwner = AppApplication.getInstance().getAccount().innerAccount.equals(ownerId);
    }

    public GroupMemberAdapter(Context context, List<GroupMember> list) {
        mContext = context;
        mGroupMembers = list;
        mLayoutInflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        LogUtil.i(TAG,"" + (mGroupMembers != null ? mGroupMembers.size():0));

        int count = mGroupMembers != null ? mGroupMembers.size():0;
        // Example: 5 members as owner gives 7 cells (0–4 members, 5 add, 6 delete); as non-owner
        // it gives 6, with 5 as add. An empty or null list gives 0, so no action cells appear.
        if (isOwner && count > 0){
            count += 2;
        }else if (count > 0){
            count += 1;
        }
        return count;
    }

    @Override
    public Object getItem(int position) {
        // Positions past the members return the position as an Integer, so callers must check the
        // type before casting to GroupMember.
        if (mGroupMembers.size() > position) {
            return mGroupMembers.get(position);
        } else {
            return position;
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, final ViewGroup parent) {

        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mLayoutInflater.inflate(R.layout.list_group_member, null);
            holder.mIv = (ImageView) convertView.findViewById(R.id.list_group_member_iv);
            holder.mName = (TextView) convertView.findViewById(R.id.list_group_member_tv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        if (isOwner) {

            // For the owner, every position below the last two is a member.
            if (position < getCount() - 2) {

                GroupMember friends = mGroupMembers.get(position);


                ShowImageUtils.loadAvatar(parent.getContext(),friends.getAvatar(), holder.mIv);
                String noteName = "";
                if (!TextUtils.isEmpty(noteName)) {
                    holder.mName.setText(noteName);
                } else{
                    if (!TextUtils.isEmpty(mGroupMembers.get(position).nickName))
                        holder.mName.setText(mGroupMembers.get(position).nickName);
                    else
                        holder.mName.setText(mGroupMembers.get(position).userName);
                }
                LogUtil.i(TAG,"=================" + position);
            } else if (position == getCount() - 2) {


                // The second-to-last cell is the add cell.
                GlideUtil.showImg(mContext, R.drawable.chat_group_add, holder.mIv);
                // Cleared because a recycled view may still carry a member's name.
                holder.mName.setText("");

                LogUtil.i(TAG,"+++++++++++++++++++" + position);
            } else {


                // The last cell is the delete cell.
                GlideUtil.showImg(mContext, R.drawable.chat_group_del, holder.mIv);
                holder.mName.setText("");
                LogUtil.i(TAG,"----------------" + position);
            }
        } else {
            // For a non-owner only the last cell is an action, the add cell.
            if (position < getCount() - 1) {
                GroupMember friends = mGroupMembers.get(position);
                ShowImageUtils.loadAvatar(parent.getContext(), friends.getAvatar(), holder.mIv);
                String noteName = "";
                if (!TextUtils.isEmpty(noteName)) {
                    holder.mName.setText(noteName);
                } else{
                    if (!TextUtils.isEmpty(mGroupMembers.get(position).nickName))
                        holder.mName.setText(mGroupMembers.get(position).nickName);
                    else
                        holder.mName.setText(mGroupMembers.get(position).userName);
                }
            } else {
                // The image and empty name set here replace whatever a recycled member cell
                // showed.
                GlideUtil.showImg(mContext, R.drawable.chat_group_add, holder.mIv);
                holder.mName.setText("");
            }

        }
        return convertView;

    }

    /**
     * Stored in each view's tag so recycled cells reuse their looked-up views.
     */
    private class ViewHolder {
        ImageView mIv;
        TextView mName;
        TextView mDelete;
    }

}
