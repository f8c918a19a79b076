/*
 * Feeds a ListView of groups, showing each row's logo and plain name in the group search row
 * layout with no search highlighting. Rows are recycled through a holder kept in the view tag, and
 * the member count view is hidden on every row.
 */
package com.welvozo.app.im.ui.fragment.search.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welvozo.app.base.view.RoundImageView;
import com.welvozo.app.im.model.entity.ImGroup;
import com.welvozo.app.im.utils.ShowImageUtils;
import com.welvozo.app.xsyimlibray.R;

import java.util.List;
import java.util.regex.Pattern;

public class ImNewGroupAdapter extends BaseAdapter {
    /**
     * Held by reference; a null list shows no rows.
     */
    private List<ImGroup> mImGroups;
    private LayoutInflater mInflater;
    private Context mContext;

    Pattern pattern = null;

    public ImNewGroupAdapter(Context context, List<ImGroup> imGroups) {
        this.mContext = context;
        mInflater = LayoutInflater.from(mContext);
        mImGroups = imGroups;
    }

    @Override
    public int getCount() {
        return mImGroups != null ? mImGroups.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return mImGroups.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View mGroupView;
        SearchItemHolder mSearchItemHolder;
        // A fresh row is inflated and its views cached in a holder only when no recycled view is
        // given; otherwise the holder comes back from the tag.
        if (convertView == null) {
            mSearchItemHolder = new SearchItemHolder();
            mGroupView = mInflater.inflate(R.layout.search_list_group, null);

            mSearchItemHolder.ivIco = (RoundImageView) mGroupView.findViewById(R.id.search_group_list_item_ico);
            mSearchItemHolder.tvName = (TextView) mGroupView.findViewById(R.id.search_group_list_item_name);
            mSearchItemHolder.tvCount = (TextView) mGroupView.findViewById(R.id.search_group_item_count);
            mGroupView.setTag(mSearchItemHolder);
        } else {
            mGroupView = convertView;
            mSearchItemHolder = (SearchItemHolder) convertView.getTag();
        }
        final ImGroup imGroup = (ImGroup) getItem(position);
        String snapShot = imGroup.groupLogo;
        //设置ico头像
        ShowImageUtils.loadAvatar(mContext, snapShot, mSearchItemHolder.ivIco);

        String groupName = imGroup.getGroupName();
        // The name is shown as-is; no search text is kept here, so nothing is coloured.
        mSearchItemHolder.tvName.setText(groupName);
        // Hidden on every row, because this layout is shared with the search adapter that shows
        // the count; the text below is still filled but never displayed.
        mSearchItemHolder.tvCount.setVisibility(View.GONE);
        mSearchItemHolder.tvCount.setText(String.valueOf(imGroup.getMemberCount()));
        return mGroupView;
    }

    public class SearchItemHolder {
        public RoundImageView ivIco;
        public TextView tvName;
        public TextView tvCount;
    }
}
