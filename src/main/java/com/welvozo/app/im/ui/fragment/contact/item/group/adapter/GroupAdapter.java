/*
 * Backs a list of groups where each row shows the group logo, the group name, the member count in
 * parentheses, and an owner marker. The marker appears only when the signed-in account's
 * innerAccount equals the group's owner. Rows are recycled: a holder with the four looked-up views
 * is stored in each inflated row's tag, so findViewById runs only when a new row is inflated. The
 * list is kept by reference, so whoever changes it must then notify the adapter.
 */
package com.welvozo.app.im.ui.fragment.contact.item.group.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welvozo.app.AppApplication;
import com.welvozo.app.base.view.RoundImageView;
import com.welvozo.app.im.model.entity.ImGroup;
import com.welvozo.app.im.ui.fragment.contact.item.group.GroupContract;
import com.welvozo.app.im.utils.ShowImageUtils;
import com.welvozo.app.xsyimlibray.R;

import java.util.List;

/*
 * <br>desc:群组Adapter
 */

public class GroupAdapter extends BaseAdapter {

    private static final String TAG = "GroupAdapter";
    private Context mContext;
    private LayoutInflater mInflater;
    private List<ImGroup> mGroups;
    private GroupContract.Presenter mPresenter;

    public GroupAdapter(Context context, List<ImGroup> groups, GroupContract.Presenter presenter) {
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
        mGroups = groups;
        mPresenter = presenter;
    }

    @Override
    public int getCount() {
        // A null list shows as zero rows rather than failing.
        return mGroups != null ? mGroups.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // No null or range check here; the list view only asks for positions below getCount.
        return mGroups.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so they shift whenever the list order changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GroupHolder holder = null;
        if (convertView == null) {
            holder = new GroupHolder();
            convertView = mInflater.inflate(R.layout.contact_group, null);
            holder.ivIco = (RoundImageView) convertView.findViewById(R.id.riv_group_list_item_ico);
            holder.tvName = (TextView) convertView.findViewById(R.id.tv_group_list_item_name);
            holder.tvCount = (TextView) convertView.findViewById(R.id.tv_group_item_count);
            holder.tvOwner = (TextView) convertView.findViewById(R.id.tv_group_owner);
            // The holder is kept on the row so that a recycled convertView can reuse its views in
            // the else branch.
            convertView.setTag(holder);
        } else {
            holder = (GroupHolder) convertView.getTag();
        }

        ImGroup group = (ImGroup) getItem(position);
        ShowImageUtils.loadAvatar(mContext, group.groupLogo, holder.ivIco);
        holder.tvName.setText(group.groupName);
        // The count is wrapped in parentheses, e.g. 5 members shows as "(5)".
        holder.tvCount.setText("(" + String.valueOf(group.mMemberCount) + ")");
        // The equals call is made on the account's innerAccount, so a group with no owner simply
        // counts as not owned.
        if (AppApplication.getInstance().getAccount().innerAccount.equals(group.getGroupOwner())) {
            holder.tvOwner.setVisibility(View.VISIBLE);
        } else {
            // Both branches are needed because a recycled row may still show the marker from an
            // earlier group.
            holder.tvOwner.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * Caches one row's views so they are looked up once per inflated row.
     */
    public class GroupHolder {
        public RoundImageView ivIco;
        public TextView tvName;
        public TextView tvCount;
        public TextView tvOwner;
    }
}
