/*
 * Feeds a ListView of friend search results: each row shows an avatar, a display name and one
 * detail line with the query drawn in green. setSearchContent stores the query and compiles it as
 * a literal, case-sensitive pattern. getView then uses getContent to pick the matching field and
 * setSearchText to build the coloured HTML. setSearchContent must run before any row is drawn,
 * because the pattern starts null.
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
import com.welvozo.app.im.model.entity.Friends;
import com.welvozo.app.im.utils.ShowImageUtils;
import com.welvozo.app.xsyimlibray.R;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FriendsAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * Held by reference, not copied; a null list gives a count of zero.
     */
    private List<Friends> mFriendsList;
    private LayoutInflater mInflater;
    /**
     * 搜索的内容。用于高亮
     */
    private String mSearchContent;
    /**
     * Null until setSearchContent; quoting makes regex symbols in the query match themselves.
     */
    Pattern pattern = null;

    public FriendsAdapter(Context context, List<Friends> friendsList) {
        this.mContext = context;
        mInflater = LayoutInflater.from(mContext);
        mFriendsList = friendsList;
    }

    @Override
    public int getCount() {
        return mFriendsList != null ? mFriendsList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return mFriendsList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View mGroupView;
        SearchItemHolder mSearchItemHolder;
        // A row is inflated and its views cached in a holder only when no recycled view is passed
        // in; otherwise the holder comes back from the tag.
        if (convertView == null) {
            mSearchItemHolder = new SearchItemHolder();
            mGroupView = mInflater.inflate(R.layout.search_list_item, null);
            mSearchItemHolder.mRoundImageView = (RoundImageView) mGroupView.findViewById(R.id.riv_search_list_item_ico);
            mSearchItemHolder.mName = (TextView) mGroupView.findViewById(R.id.tv_search_list_item_name);
            mSearchItemHolder.mLeft = (TextView) mGroupView.findViewById(R.id.tv_search_item_content);
            mGroupView.setTag(mSearchItemHolder);
        } else {
            mGroupView = convertView;
            mSearchItemHolder = (SearchItemHolder) convertView.getTag();
        }

        final Friends friends = (Friends) getItem(position);
        String avatar = friends.getAvatar();
        //设置ico头像
        ShowImageUtils.loadAvatar(mContext, avatar, mSearchItemHolder.mRoundImageView);

        // The detail line takes the first field that contains the query, checked as account,
        // mobile, nickname, then remark name. With no match it is cleared, so a recycled row keeps
        // no old text.
        if (getContent(friends.account)) {
            setSearchText(mSearchItemHolder.mLeft, String.format(mContext.getString(R.string.search_by_account), friends.account));
        } else if (getContent(friends.mobile)) {
            setSearchText(mSearchItemHolder.mLeft, String.format(mContext.getString(R.string.search_by_phone), friends.mobile));
        } else if (getContent(friends.nickName)) {
            setSearchText(mSearchItemHolder.mLeft, String.format(mContext.getString(R.string.search_by_nickName), friends.nickName));
        } else if (getContent(friends.remarkName)) {
            setSearchText(mSearchItemHolder.mLeft, String.format(mContext.getString(R.string.search_by_remarkName), friends.remarkName));
        } else {
            mSearchItemHolder.mLeft.setText("");
        }

        // The title prefers a non-empty remark name over the nickname.
        if (!TextUtils.isEmpty(friends.remarkName)) {
            mSearchItemHolder.mName.setText(friends.remarkName);
        } else {
            mSearchItemHolder.mName.setText(friends.nickName);
        }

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
        // Limit -1 keeps trailing empty pieces: for "ab ab" and query "ab" the parts are "", " ",
        // "", and a green "ab" goes before each piece after the first. Matches in the label text
        // from the string resource are coloured too.
        String[] parts = content.split(Pattern.quote(mSearchContent), -1);
        // Pieces and query are HTML-escaped before the font tags are added, so < or & in a name
        // stays text.
        StringBuilder builder = new StringBuilder(TextUtils.htmlEncode(parts[0]));
        for (int i = 1; i < parts.length; i++) {
            builder.append(normalTextColor).append(TextUtils.htmlEncode(mSearchContent)).append("</font>").append(TextUtils.htmlEncode(parts[i]));
        }
        tv.setText(Html.fromHtml(builder.toString()));
    }

    private boolean getContent(String content) {
        // A null or empty field is matched as an empty string, so the matcher never gets null.
        if (TextUtils.isEmpty(content)) {
            content = "";
        }
        Matcher isNum = pattern.matcher(content);
        return isNum.find();
    }

    public class SearchItemHolder {
        public RoundImageView mRoundImageView;
        public TextView mName;
        public TextView mLeft;
    }
}
