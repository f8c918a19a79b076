/*
 * Binds the rows of one conversation tab. For each row, getView first takes the name, avatar and
 * member count from mNameIcos when they are cached, or shows the raw id with the default head. It
 * then asks the presenter to load the name, and fills in the last message, its time and the unread
 * badge. mNameIcos is shared with the presenter, which fills it as loads finish, so later bindings
 * find names without another lookup. mData belongs to the caller; getView changes it only by
 * copying cached names into its entries.
 */
package com.welvozo.app.im.ui.fragment.chat.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.welvozo.app.im.pojo.NameIco;
import com.welvozo.app.im.pojo.RobotNotice;
import com.welvozo.app.im.ui.fragment.chat.ChatContract;
import com.welvozo.app.im.ui.fragment.chat.ChatPresenter;
import com.welvozo.app.im.ui.fragment.chat.pojo.ConversionEntity;
import com.welvozo.app.im.ui.fragment.conversion.ConversionUtils;
import com.welvozo.app.im.ui.view.RoundNumber;
import com.welvozo.app.im.utils.EmotionUtils;
import com.welvozo.app.im.utils.ShowImageUtils;
import com.welvozo.app.im.utils.SpanString;
import com.welvozo.app.utils.GlideUtil;
import com.welvozo.app.utils.TimeUtil;
import com.welvozo.app.xsyimlibray.R;
import com.welvozo.im.XsyIMClient;
import com.welvozo.im.chat.XsyImConversation;
import com.welvozo.im.chat.XsyMessage;

import java.util.Date;
import java.util.List;

/**
 * Rows of a conversation list tab: avatar, name (member count for groups), last message, its
 * time and the unread count. unreadType is the kind of unread count the tab shows
 * (XsyImConversation.getUnreadMsgCount: 1 one-to-one messages, 0 group messages). Names and
 * avatars are fetched through the presenter and cached by conversation id.
 */
public class EMChatAdapter extends BaseAdapter {
    private final Context mContext;
    private final LayoutInflater mInflater;
    private final List<ConversionEntity> mData;
    private final ChatContract.Presenter mPresenter;
    private final int mUnreadType;
    /**
     * Keyed by conversation id for rows and by sender id for revoke notices. It lives as long as
     * the adapter and nothing is ever removed.
     */
    private final ArrayMap<String, NameIco> mNameIcos = new ArrayMap<>();
    private final Gson mGson = new Gson();

    public EMChatAdapter(Fragment fragment, List<ConversionEntity> data, ChatContract.Presenter presenter, int unreadType) {
        // getActivity() must be non-null here. A detached fragment gives a null context, and the
        // inflater lookup then fails.
        mContext = fragment.getActivity();
        mInflater = LayoutInflater.from(mContext);
        mData = data;
        mPresenter = presenter;
        mUnreadType = unreadType;
    }

    @Override
    public int getCount() {
        return mData == null ? 0 : mData.size();
    }

    @Override
    public Object getItem(int position) {
        // An out-of-range position gives null instead of throwing.
        if (position < 0 || position >= getCount()) {
            return null;
        }
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they do not stay with a conversation when the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // New rows cache their child views in a ViewHolder tag, and recycled rows reuse it, which
        // avoids repeated findViewById calls.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_chat_list, parent, false);
            holder = new ViewHolder();
            holder.mIco = (ImageView) convertView.findViewById(R.id.riv_chat_item_ico);
            holder.mName = (TextView) convertView.findViewById(R.id.tv_chat_item_name);
            holder.mCount = (TextView) convertView.findViewById(R.id.tv_chat_item_count);
            holder.mContent = (TextView) convertView.findViewById(R.id.tv_chat_item_content);
            holder.mTime = (TextView) convertView.findViewById(R.id.tv_chat_item_time);
            holder.mUnread = (RoundNumber) convertView.findViewById(R.id.rn_chat_item_unread);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ConversionEntity entity = mData.get(position);
        XsyImConversation conversation = entity.mConversation;
        String id = conversation.singleConversationId();
        // The member count shows only in the group tab (unreadType 0) and only for group
        // conversations. For example, a group listed in tab 1 hides it.
        boolean showCount = mUnreadType == 0 && conversation.isGroup();

        NameIco cached = mNameIcos.get(id);
        // The cache fills an entity only when it has no name yet, so a name already on the entity
        // wins.
        if (entity.mName == null && cached != null) {
            entity.mName = cached.name;
            entity.mIco = cached.ico;
            entity.mCount = cached.memberCount;
        }
        if (entity.mName != null) {
            showName(entity, holder, showCount);
        } else if (!id.equals(holder.mName.getTag())) {
            holder.mName.setText(id);
            holder.mIco.setImageResource(R.drawable.ic_head);
            holder.mCount.setVisibility(View.GONE);
        }
        // Asks for the name once per row binding; the presenter skips a row already tagged with
        // this id.
        mPresenter.loadName(entity, holder.mName, holder.mIco, showCount ? holder.mCount : null, mNameIcos);

        // The last message may be null; then the content and time stay empty.
        XsyMessage last = conversation.getLastMessage();
        showLastMessage(conversation, last, holder.mContent);
        holder.mTime.setText(last == null ? "" : TimeUtil.getTimestampString(new Date(last.getMsgTime())));

        if (ConversionUtils.hasUnreadMessage(last)) {
            // new messages arrived since the count was taken: count again
            conversation.setUnReadMsgCount(-1);
            last.setAttribute("UPDATE_MESSAGE_UNREAD", false);
        }
        int unread = conversation.getUnreadMsgCount(mUnreadType);
        // The badge is capped, so 99 unread shows "99" and 100 shows "99+". Zero or a negative
        // count hides it.
        if (unread > 0) {
            holder.mUnread.setMessage(unread > 99 ? "99+" : String.valueOf(unread));
            holder.mUnread.setVisibility(View.VISIBLE);
        } else {
            holder.mUnread.setVisibility(View.GONE);
        }
        return convertView;
    }

    private void showName(ConversionEntity entity, ViewHolder holder, boolean showCount) {
        String id = entity.mConversation.singleConversationId();
        // The tag marks this row as showing the real name of this conversation, and the
        // placeholder branch in getView reads it.
        holder.mName.setTag(id);
        // ChatPresenter sets the name text itself. Any other presenter gets the plain entity name.
        if (mPresenter instanceof ChatPresenter) {
            ((ChatPresenter) mPresenter).setName(entity, holder.mName);
        } else {
            holder.mName.setText(entity.mName);
        }
        // The "robot" conversation uses a bundled icon instead of loading entity.mIco.
        if ("robot".equals(id)) {
            GlideUtil.showImg(mContext, R.drawable.robot_notice_ico, holder.mIco);
        } else {
            ShowImageUtils.loadAvatar(mContext, entity.mIco, holder.mIco);
        }
        if (showCount) {
            holder.mCount.setVisibility(View.VISIBLE);
            // member_count is a format string that takes the count as text, so an mCount of 12
            // fills it with "12".
            holder.mCount.setText(String.format(mContext.getString(R.string.member_count), String.valueOf(entity.mCount)));
        } else {
            holder.mCount.setVisibility(View.GONE);
        }
    }

    /**
     * The last message in one line: text with its emoji drawn, a label for media and custom
     * kinds, the revoke notice with the name of who revoked.
     */
    private void showLastMessage(XsyImConversation conversation, XsyMessage message, TextView tv) {
        // The tag is set only while a revoke sender's name is loading. Clearing it first keeps a
        // recycled view from carrying an earlier sender id into this row.
        tv.setTag(null);
        if (message == null) {
            tv.setText("");
            return;
        }
        if (ConversionUtils.isRevoke(message)) {
            String from = message.getFrom();
            // The checks run in order: a revoke that is not received, or that comes from the
            // current user, gives the "me" text. A one-to-one revoke gives the plain text, and a
            // group revoke with a cached sender gives the named text. Otherwise the generic text
            // shows while the name loads.
            if (!ConversionUtils.isReceive(message) || TextUtils.equals(from, XsyIMClient.getInstance().getCurrentUser())) {
                tv.setText(R.string.revoke_single_msg_me);
            } else if (!conversation.isGroup()) {
                tv.setText(R.string.revoke_single_msg);
            } else if (mNameIcos.containsKey(from)) {
                tv.setText(String.format(mContext.getString(R.string.revoke_group_msg), mNameIcos.get(from).name));
            } else {
                // The tag records whose name is loading for this view. loadName also fills
                // mNameIcos, so later revoke rows from the same sender show the name at once.
                tv.setTag(from);
                tv.setText(R.string.revoke_msg);
                mPresenter.loadName(from, tv, mNameIcos);
            }
            return;
        }
        // A null type shows empty text, because switching on a null enum would throw a
        // NullPointerException.
        if (message.getType() == null) {
            tv.setText("");
            return;
        }
        // Media types get fixed labels and return. All other types fall through to the checks for
        // custom kinds below.
        switch (message.getType()) {
            case IMAGE:
                tv.setText(R.string.picture);
                return;
            case VOICE:
                tv.setText(R.string.voice_msg);
                return;
            case VIDEO:
                tv.setText(R.string.video);
                return;
            case LOCATION:
                tv.setText(R.string.location_recv);
                return;
            case FILE:
                tv.setText(R.string.file);
                return;
            default:
                break;
        }
        // The first match wins: red packet, then transfer, then share or group ad, then product.
        // Anything else shows its body text.
        if (ConversionUtils.isReadPacket(message)) {
            tv.setText(R.string.last_msg_red_packet);
        } else if (ConversionUtils.isTransfer(message)) {
            tv.setText(R.string.last_msg_transfer);
        } else if (ConversionUtils.isShare(message) || ConversionUtils.isGroupAdvtMsg(message)) {
            tv.setText(R.string.last_msg_share);
        } else if (ConversionUtils.isXsyProduct(message) || ConversionUtils.isXsyProductLocal(message)) {
            tv.setText(R.string.last_msg_goods);
        } else {
            // A null body becomes an empty string, so the emoji conversion always gets text.
            String body = message.getBody() == null ? "" : message.getBody().getMessage();
            if (ConversionUtils.isRobotNoticeMessage(message)) {
                // A robot notice body parsed as JSON with a non-empty title shows that title. A
                // parse failure or an empty title keeps the raw body.
                try {
                    RobotNotice notice = mGson.fromJson(body, RobotNotice.class);
                    if (notice != null && !TextUtils.isEmpty(notice.mTitle)) {
                        body = notice.mTitle;
                    }
                } catch (RuntimeException ignored) {
                    // a plain text notice
                }
            }
            // Emoji are drawn at the view's current text size, so they line up with the text.
            tv.setText(SpanString.getEmotionContent(EmotionUtils.EMOTION_CLASSIC_ALL, mContext, tv.getTextSize(), body));
        }
    }

    static class ViewHolder {
        ImageView mIco;
        TextView mName;
        TextView mCount;
        TextView mContent;
        TextView mTime;
        RoundNumber mUnread;
    }
}
