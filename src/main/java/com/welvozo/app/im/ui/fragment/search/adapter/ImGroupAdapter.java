/*
 * Feeds a ListView of group search results: each row shows the group logo, the name with the query
 * drawn in green, and the member count. setSearchContent stores the query and compiles it as a
 * literal, case-sensitive pattern. getView asks getContent whether the name contains it and, if
 * so, has setSearchText build the coloured HTML. The pattern starts null, so setSearchContent must
 * be called before rows are drawn.
 */
package com.welvozo.app.im.ui.fragment.search.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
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
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ImGroupAdapter extends BaseAdapter {

    /**
     * Held by reference; a null list shows no rows.
     */
    private List<ImGroup> mImGroups;
    private LayoutInflater mInflater;
    private Context mContext;
    /**
     * 搜索的内容。用于高亮
     */
    private String mSearchContent;
    Pattern pattern = null;

    public ImGroupAdapter(Context context, List<ImGroup> imGroups) {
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
        // New rows are inflated with their views cached in a holder; recycled rows read the holder
        // back from the tag.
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
        // The name is highlighted only when it contains the search text.
        if (getContent(groupName)) {
            setSearchText(mSearchItemHolder.tvName, groupName);
        } else {
            // Plain text replaces any colour spans left on a recycled row.
            mSearchItemHolder.tvName.setText(groupName);
        }
        // The int is turned into a string first, since setText with an int is read as a string
        // resource id.
        mSearchItemHolder.tvCount.setText(String.valueOf(imGroup.getMemberCount()));
        return mGroupView;
    }

    /**
     * 设置搜索关键字
     */
    public void setSearchContent(String content) {
        this.mSearchContent = content;
        pattern = Pattern.compile(Pattern.quote(mSearchContent));
    }

    private void setSearchText(TextView tv, String content) {
        final String normalTextColor = "<font color='#43c959'>";
        // Limit -1 keeps trailing empty pieces, so "team a" with query "a" gives "te", "m ", ""
        // and a green "a" before each piece after the first.
        String[] parts = content.split(Pattern.quote(mSearchContent), -1);
        // Every piece and the query are HTML-escaped before the font tags go in, so markup
        // characters in a name stay text.
        StringBuilder builder = new StringBuilder(TextUtils.htmlEncode(parts[0]));
        for (int i = 1; i < parts.length; i++) {
            builder.append(normalTextColor).append(TextUtils.htmlEncode(mSearchContent)).append("</font>").append(TextUtils.htmlEncode(parts[i]));
        }
        tv.setText(Html.fromHtml(builder.toString()));
    }

    private boolean getContent(String content) {
        // A null or empty name is matched as an empty string, never null.
        if (TextUtils.isEmpty(content)) {
            content = "";
        }
        Matcher isNum = pattern.matcher(content);
        return isNum.find();
    }

    public class SearchItemHolder {
        public RoundImageView ivIco;
        public TextView tvName;
        public TextView tvCount;
    }
}
