/*
 * Lists search results for the group picker in a ListView, one row per friend showing avatar,
 * nickname and a checkbox. The checkbox reflects whether the friend is in the shared selected
 * list. Row views are recycled through a ViewHolder stored in the view's tag, and the adapter
 * never changes either list itself.
 */
package com.welvozo.app.im.ui.fragment.group.adpater;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welvozo.app.base.view.RoundImageView;
import com.welvozo.app.im.model.entity.Friends;
import com.welvozo.app.im.utils.ShowImageUtils;
import com.welvozo.app.xsyimlibray.R;

import java.util.List;

public class Search4GroupAdapter extends BaseAdapter {

    private List<Friends> mFriendses;
    private List<Friends> mSelected;

    /**
     * Both lists are held by reference, so the caller updates them and calls notifyDataSetChanged
     * to refresh the checks.
     */
    public Search4GroupAdapter(List<Friends> friendses, List<Friends> selected) {
        mFriendses = friendses;
        mSelected = selected;
    }

    @Override
    public int getCount() {

        // A null result list counts as empty.
        return mFriendses == null ? 0 : mFriendses.size();
    }

    @Override
    public Object getItem(int position) {
        return mFriendses.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they do not follow a friend when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        ViewHolder holder;
        // A new row is inflated only when the ListView offers no recycled view; otherwise the
        // cached holder is read back from the tag.
        if (view == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.list_item_search4group, null, false);
            holder.mTVName = (TextView) view.findViewById(R.id.tv_search_friends_name);
            holder.mSelectCk = (CheckBox) view.findViewById(R.id.group_search_ck);
            holder.mIco = (RoundImageView) view.findViewById(R.id.group_search_ico);
            holder.mRelativeLayout = (RelativeLayout) view.findViewById(R.id.search_friends_parent);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        Friends friends = mFriendses.get(position);
        // Selection is tested with List.contains, so it depends on how Friends defines equality.
        boolean checked = mSelected.contains(friends);
        holder.mSelectCk.setChecked(checked);
        // The checkbox is made non-focusable so that a tap on the row reaches the ListView's item
        // click handling instead of being taken by the checkbox.
        holder.mSelectCk.setFocusable(false);
        holder.mSelectCk.setFocusableInTouchMode(false);
        ShowImageUtils.loadAvatar(parent.getContext(), friends.avatar, holder.mIco);
        holder.mTVName.setText(friends.getNickName());
        return view;
    }

    public static class ViewHolder {
        public RoundImageView mIco;
        public TextView mTVName;
        public CheckBox mSelectCk;
        public RelativeLayout mRelativeLayout;
    }

}
