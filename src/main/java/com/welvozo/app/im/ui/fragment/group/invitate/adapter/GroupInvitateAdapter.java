/*
 * Supplies the member grid of the invitation screen from a list of invite items set through
 * setGroupMembers. getView inflates rows, reuses recycled ones through their tag, and fills each
 * avatar and nickname. getInviteIds turns the same list into the comma-joined user-id string that
 * the fragment submits.
 */
package com.welvozo.app.im.ui.fragment.group.invitate.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welvozo.app.base.view.RoundImageView;
import com.welvozo.app.im.pojo.GroupInvitateInfo;
import com.welvozo.app.im.utils.ShowImageUtils;
import com.welvozo.app.xsyimlibray.R;

import java.util.List;

public class GroupInvitateAdapter extends BaseAdapter {

    private Context mContext;
    private LayoutInflater mLayoutInflater;
    private List<GroupInvitateInfo.InvitateItemInfo> mGroupMembers;

    /**
     * The list is used as given rather than copied, and the grid is told to redraw.
     */
    public void setGroupMembers(List<GroupInvitateInfo.InvitateItemInfo> itemInfos) {
        mGroupMembers = itemInfos;
        notifyDataSetChanged();
    }

    private static final String TAG = "XGridViewAdapter";

    /**
     * Appends each member's id followed by a comma, then removes the last comma. For example, ids
     * 7 and 9 give "7,9," and then "7,9". A null or empty list gives "".
     */
    public String getInviteIds() {
        if (mGroupMembers == null || mGroupMembers.size() == 0) {
            return "";
        }
        String contactIds = "";
        for (int i = 0; i < mGroupMembers.size(); i++) {
            contactIds += mGroupMembers.get(i).mUserId + ",";
        }
        if (!TextUtils.isEmpty(contactIds) && contactIds.endsWith(",")) {
            contactIds = contactIds.substring(0, contactIds.length() - 1);
        }
        return contactIds;
    }

    public GroupInvitateAdapter(Context context) {
        this.mContext = context;
        mLayoutInflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so getItem and getView are not called before
        // setGroupMembers supplies data.
        return mGroupMembers == null ? 0 : mGroupMembers.size();
    }

    @Override
    public Object getItem(int i) {
        return mGroupMembers.get(i);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GroupInvitateInfo.InvitateItemInfo itemInfo = mGroupMembers.get(position);
        ViewHolder viewHolder;
        // A new row is inflated and bound once; its holder is stored in the tag so that recycled
        // rows skip the view lookups.
        if (convertView == null) {
            convertView = mLayoutInflater.inflate(R.layout.list_group_member, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        ShowImageUtils.loadAvatar(mContext, itemInfo.mUserAvatar, viewHolder.mListGroupMemberIv);
        viewHolder.mListGroupMemberTv.setText(itemInfo.mUserNick);
        return convertView;
    }

    static class ViewHolder {
        RoundImageView mListGroupMemberIv;
        TextView mListGroupMemberTv;
        LinearLayout mCommonTypeItemContent;

        /**
         * ButterKnife fills the three fields through the generated holder binding class.
         */
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

    }
}
