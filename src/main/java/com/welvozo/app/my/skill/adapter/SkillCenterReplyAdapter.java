/*
 * Feeds a list view from the given list, reusing recycled row views and filling each row's single
 * text view with one formatted line. Any type other than 2 uses the plain comment format.
 */
package com.welvozo.app.my.skill.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welvozo.app.R;
import com.welvozo.app.my.skill.bean.SkillReplyBean;

import java.util.List;

/**
 * The comments under a skill-exchange post: "name：text" for a comment (type 1), "name 回复
 * other：text" for a reply (type 2).
 */
public class SkillCenterReplyAdapter extends BaseAdapter {
    private final Context mContext;
    private final List<SkillReplyBean> mList;

    public SkillCenterReplyAdapter(Context context, List<SkillReplyBean> list) {
        mContext = context;
        // The list is kept by reference, so changes to it show after notifyDataSetChanged; it must
        // not be null, because getCount reads its size.
        mList = list;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // The row is inflated against the parent but not attached, so the list's layout params
            // apply.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.me_text_item, parent, false);
        }
        SkillReplyBean bean = mList.get(position);
        // The reply format takes three arguments (sender, target, text) and the comment format
        // two, in the order passed here.
        String text = bean.type == 2
                ? mContext.getString(R.string.skill_reply_format, bean.nickname, bean.to_nickanme, bean.content)
                : mContext.getString(R.string.skill_comment_format, bean.nickname, bean.content);
        ((TextView) convertView.findViewById(R.id.text)).setText(text);
        return convertView;
    }
}
