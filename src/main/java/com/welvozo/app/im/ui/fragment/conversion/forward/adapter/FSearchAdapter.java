/*
 * Binds search hits to rows that show an avatar, a name and a line naming which field matched,
 * with the query highlighted in that line. setSearchContent must be called before any row is
 * drawn, because getView's match checks use the pattern it builds. Rows reuse their inflated views
 * through the holder stored in each view's tag.
 */
package com.welvozo.app.im.ui.fragment.conversion.forward.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welvozo.app.base.view.RoundImageView;
import com.welvozo.app.im.model.entity.SearchEntity;
import com.welvozo.app.im.utils.ShowImageUtils;
import com.welvozo.app.xsyimlibray.R;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FSearchAdapter extends BaseAdapter {


    private LayoutInflater mInflater;
    private Context mContext;
    /**
     * Supplied by the caller; a null list yields zero rows.
     */
    private List<SearchEntity> mSearchEntities;
    private String mSearchContent;

    public FSearchAdapter(Context context, List<SearchEntity> entity) {
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
        mSearchEntities = entity;
    }

    @Override
    public int getCount() {
        return null != mSearchEntities ? mSearchEntities.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return mSearchEntities.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Null until setSearchContent runs.
     */
    Pattern pattern = null;

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SearchItemHolder holder;
        View view;
        if (convertView == null) {
            holder = new SearchItemHolder();
            view = mInflater.inflate(R.layout.search_list_item, null);
            holder.mRoundImageView = (RoundImageView) view.findViewById(R.id.riv_search_list_item_ico);
            holder.mName = (TextView) view.findViewById(R.id.tv_search_list_item_name);
            holder.mLeft = (TextView) view.findViewById(R.id.tv_search_item_content);
            view.setTag(holder);
        } else {
            holder = (SearchItemHolder) convertView.getTag();
            view = convertView;
        }

        SearchEntity entity = (SearchEntity) getItem(position);

        ShowImageUtils.loadAvatar(mContext, entity.ico, holder.mRoundImageView);

        String nickname = mContext.getString(R.string.search_by_nickName);
        String groupName = mContext.getString(R.string.search_by_groupName);

        // Checks account, name, full pinyin and pinyin initials in that order and reports the
        // first field that contains the query; type 0 gets the nickname label and any other type
        // the group-name label.
        if (getContent(entity.account)) {
            setSearchText(holder.mLeft, String.format(mContext.getString(R.string.search_by_account), entity.account));
        } else if (getContent(entity.name)) {
            setSearchText(holder.mLeft, String.format(entity.type != 0 ? groupName : nickname, entity.name));
        } else if (getContent(entity.pinyin)) {
            setSearchText(holder.mLeft, String.format(entity.type != 0 ? groupName : nickname, entity.name));
        } else if (getContent(entity.pinyinFirst)) {
            setSearchText(holder.mLeft, String.format(entity.type != 0 ? groupName : nickname, entity.name));
        } else {
            // Clears text left over from a recycled row.
            holder.mLeft.setText("");
        }

        holder.mName.setText(entity.name);
        return view;
    }


    public void setSearchContent(String content) {
        mSearchContent = content;
        // match the typed text literally, not as a regular expression
        pattern = Pattern.compile(Pattern.quote(mSearchContent));
    }

    private void setSearchText(TextView textView, String content) {
        // A plain, case-sensitive split that wraps every occurrence of the typed text in a green
        // font tag, with the text itself HTML-encoded, which Html.fromHtml then renders.
        String[] parts = content.split(Pattern.quote(mSearchContent), -1);
        // The -1 limit keeps trailing empty parts, so a match at the very end is still
        // highlighted: abcab split on ab gives empty, c, empty, which rebuilds as highlight, c,
        // highlight.
        String highlight = "<font color='#43c959'>" + TextUtils.htmlEncode(mSearchContent) + "</font>";
        StringBuilder builder = new StringBuilder(TextUtils.htmlEncode(parts[0]));
        for (int i = 1; i < parts.length; i++) {
            builder.append(highlight).append(TextUtils.htmlEncode(parts[i]));
        }
        textView.setText(Html.fromHtml(builder.toString()));
    }

    private boolean getContent(String line) {
        // A null or empty field is matched as an empty string, and find accepts the query anywhere
        // in the field, case-sensitively.
        Matcher matcher = pattern.matcher(TextUtils.isEmpty(line) ? "" : line);
        return matcher.find();
    }


    public class SearchItemHolder {
        public RoundImageView mRoundImageView;
        public TextView mName;
        public TextView mLeft;
    }

}
