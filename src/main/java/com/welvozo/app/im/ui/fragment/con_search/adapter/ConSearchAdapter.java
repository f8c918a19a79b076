/*
 * Binds a list of XsyMessage search results to rows that show the sender's avatar and name, a
 * timestamp and a content preview. Each row keeps a ConSearchHolder in its view tag, so recycled
 * rows skip the child-view lookups. Names and avatars come from three places: a per-adapter map of
 * NameIco entries, the logged-in account when the sender matches it, or the presenter's
 * showNameIco, which receives the target views and the map.
 */
package com.welvozo.app.im.ui.fragment.con_search.adapter;

import android.content.Context;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welvozo.app.AppApplication;
import com.welvozo.app.base.view.RoundImageView;
import com.welvozo.app.im.pojo.NameIco;
import com.welvozo.app.im.ui.fragment.con_search.ConversionSearchContract;
import com.welvozo.app.im.utils.ShowImageUtils;
import com.welvozo.app.im.utils.SpanString;
import com.welvozo.app.lg4e.entity.Account;
import com.welvozo.app.utils.TimeUtil;
import com.welvozo.app.xsyimlibray.R;
import com.welvozo.im.chat.MessageBody;
import com.welvozo.im.chat.XsyMessage;

import java.util.Date;
import java.util.List;

public class ConSearchAdapter extends BaseAdapter {

    /**
     * Backing list; getCount treats null as empty.
     */
    private List<XsyMessage> mEMMessages;

    private Context mContext;

    private LayoutInflater mLayoutInflater;

    /**
     * Name and avatar map. getView looks it up by message id, it is handed to the presenter, and
     * entries for the user's own account are stored under the sender id.
     */
    private ArrayMap<String, NameIco> mNameIco;

    private ConversionSearchContract.Presenter mPresenter;

    /**
     * Logged-in account, read once at construction; when it is null the own-account branch is
     * skipped.
     */
    private Account mAccount;

    public ConSearchAdapter(List<XsyMessage> emMessages, Context context, ConversionSearchContract.Presenter presenter) {
        mEMMessages = emMessages;
        mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
        mNameIco = new ArrayMap<>();
        mPresenter = presenter;
        mAccount = AppApplication.getInstance().getAccount();
    }

    @Override
    public int getCount() {

        return mEMMessages == null ? 0 : mEMMessages.size();
    }

    @Override
    public Object getItem(int position) {
        return mEMMessages.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are row positions.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ConSearchHolder holder;
        // Child views are inflated and looked up only for a new row; a recycled row reuses the
        // holder stored in its tag.
        if (null == convertView) {
            holder = new ConSearchHolder();
            convertView = mLayoutInflater.inflate(R.layout.row_search_message, null);
            holder.mImageView = (RoundImageView) convertView.findViewById(R.id.con_search_item_avatar);
            holder.mName = (TextView) convertView.findViewById(R.id.con_search_item_name);
            holder.mTime = (TextView) convertView.findViewById(R.id.con_search_item_time);
            holder.mContent = (TextView) convertView.findViewById(R.id.con_search_item_message);
            convertView.setTag(holder);
        } else {
            holder = (ConSearchHolder) convertView.getTag();
        }


        XsyMessage emMessage = (XsyMessage) getItem(position);

        // A cached entry for this message id is applied directly. The name view's tag is cleared
        // so that a later request for another message is not suppressed.
        if (mNameIco.containsKey(emMessage.getMsgId())) {
            NameIco nameIco = mNameIco.get(emMessage.getMsgId());
            ShowImageUtils.loadAvatar(mContext, nameIco.ico, holder.mImageView);
            holder.mName.setText(nameIco.name);
            holder.mName.setTag(null);
        } else {
            // When the sender is the logged-in account, a non-empty nickname wins over the user
            // name. For example, userName "a" with nickName "b" shows "b".
            if (mAccount != null && emMessage.getFrom().equals(mAccount.innerAccount)) {// 自己的账号
                NameIco nameIco = new NameIco();
                nameIco.name = mAccount.userName;
                if (!TextUtils.isEmpty(mAccount.nickName)) {
                    nameIco.name = mAccount.nickName;
                }
                nameIco.ico = mAccount.ico;
                ShowImageUtils.loadAvatar(mContext, nameIco.ico, holder.mImageView);
                holder.mName.setText(nameIco.name);
                holder.mName.setTag(null);
                mNameIco.put(emMessage.getFrom(), nameIco);
            } else if (!emMessage.getMsgId().equals(holder.mName.getTag())) {
                holder.mName.setText(emMessage.getMsgId());
                holder.mName.setTag(emMessage.getMsgId());
                mPresenter.showNameIco(holder.mName, holder.mImageView, emMessage, mNameIco);
            }
        }

        String str = TimeUtil.getTimestampString(new Date(emMessage.getMsgTime()));
        // Only text and file messages get a preview. Text goes through SpanString for emotion
        // content sized to the view's font. Every other type clears the field, so recycled rows
        // show no stale text.
        switch (emMessage.getType()) {

            case TXT:
                MessageBody textMessageBody = emMessage.getBody();
                holder.mContent.setText(SpanString.getEmotionContent(1, mContext.getApplicationContext(), holder.mContent.getTextSize(), textMessageBody.getMessage()));
                break;
            case FILE:
                holder.mContent.setText("[文件]");
                break;
            default:
                holder.mContent.setText("");
        }
        holder.mTime.setText(str);
        return convertView;
    }

    /**
     * View holder kept in each row's tag.
     */
    public static class ConSearchHolder {

        TextView mName;

        RoundImageView mImageView;

        TextView mTime;

        TextView mContent;

    }
}
