/*
 * Shows one conversation and lets the user act on its messages. getBundleData turns the launch
 * parameter into a Chat. initViews then builds the presenter, the top bar and the message adapter,
 * adds the EmojiFragment input panel when isRobot is false, and on a first start sends the opening
 * messages. The presenter reports back through the ConversionContract.View methods (redraws,
 * contact and group info, red packets, errors), while the adapter calls back through IToButtom and
 * MessageItemClickListener. A long press opens the ContextMenu activity, and its result code
 * selects the action in onActivityResult.
 */
package com.welvozo.app.im.ui.fragment.conversion;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.welvozo.app.RxBus;
import com.welvozo.app.base.base.BaseFragment;
import com.welvozo.app.base.view.TopBackBar;
import com.welvozo.app.im.event.Chat;
import com.welvozo.app.im.model.entity.Friends;
import com.welvozo.app.im.model.entity.ImGroup;
import com.welvozo.app.im.model.entity.ImPic;
import com.welvozo.app.im.pojo.DelXsyMsg;
import com.welvozo.app.im.pojo.GoodsSend;
import com.welvozo.app.im.pojo.NameIco;
import com.welvozo.app.im.pojo.redpacket.RedPacketInfo;
import com.welvozo.app.im.ui.dialog.conmenu.ContextMenu;
import com.welvozo.app.im.ui.dialog.readpacket.DrawRedPacketDialog;
import com.welvozo.app.im.ui.fragment.conversion.adapter.ConversionAdapter;
import com.welvozo.app.im.ui.fragment.conversion.forward.ForwardFragment;
import com.welvozo.app.im.ui.fragment.detial.group.GDetialFragment;
import com.welvozo.app.im.ui.fragment.detial.single.DetailFragment;
import com.welvozo.app.im.ui.fragment.emoji.EmojiFragment;
import com.welvozo.app.im.ui.fragment.group.circle.GroupCircleFragment;
import com.welvozo.app.im.ui.fragment.red_envelopes.detial.RedEnvelopesDetialFragment;
import com.welvozo.app.im.utils.EmotionUtils;
import com.welvozo.app.xsyimlibray.R;
import com.welvozo.im.XsyIMClient;
import com.welvozo.im.chat.MessageBody;
import com.welvozo.im.chat.XsyImConversation;
import com.welvozo.im.chat.XsyMessage;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

/**
 * The chat window of one conversation (one-to-one, group or the system notices): the message list
 * (ConversionAdapter, pull down for older messages) above the input panel (EmojiFragment). Takes a
 * Chat, or a GoodsSend when a buyer opens a chat with the seller of a product.
 */
public class ConversionFragment extends BaseFragment<ConversionContract.Presenter> implements ConversionContract.View,
        ConversionAdapter.IToButtom, ConversionAdapter.MessageItemClickListener {
    /**
     * Request code of the message long-press menu (ContextMenu).
     */
    public static final int REQUEST_CODE_MENU = 3;
    /**
     * Result codes that ContextMenu returns, matched in onActivityResult. None is 0, the value of
     * RESULT_CANCELED, which is ignored there. MENU_FORWARD shares the value 3 with
     * REQUEST_CODE_MENU without clashing, because one is a result code and the other a request
     * code.
     */
    private static final int MENU_COPY = 1;
    private static final int MENU_DELETE = 2;
    private static final int MENU_FORWARD = 3;
    private static final int MENU_DOWNLOAD = 5;
    private static final int MENU_REVOKE = 8;

    ListView mLvConList;
    FrameLayout mFrameEmojiContainer;
    TopBackBar mConversionTopbar;
    PtrClassicFrameLayout mConPtrRefersh;
    LinearLayout mConListParent;
    LinearLayout mChatBlockParent;
    LinearLayout xiaoxi;
    LinearLayout pengyouquan;
    LinearLayout groupMenuLin;

    private Chat mChat;
    private GoodsSend mGoodsSend;
    private ConversionAdapter mAdapter;
    private EmojiFragment mEmojiFragment;
    /**
     * Copied from getBundleData so that initViews sends the opening messages only when isFirst was
     * true.
     */
    private boolean mIsFirst;

    public static Intent getNoramlIntent(Context context, String id, String name) {
        return getParIntent(context, new Chat(Chat.CHATTYPE_SINGLE, id, name), ConversionFragment.class.getName());
    }

    public static Intent getGroupIntent(Context context, String id, String name) {
        return getParIntent(context, new Chat(Chat.CHATTYPE_GROUP, id, name), ConversionFragment.class.getName());
    }

    /**
     * The system notices of the group tab.
     */
    public static Intent getRobotGroupIntent(Context context, String id, String name) {
        Chat chat = new Chat(Chat.CHATTYPE_SINGLE, id, name);
        // A single-type Chat flagged with setIsRobotGroup(1) rather than a group chat.
        chat.setIsRobotGroup(1);
        return getParIntent(context, chat, ConversionFragment.class.getName());
    }

    @Override
    protected void getBundleData(boolean isFirst) {
        super.getBundleData(isFirst);
        mIsFirst = isFirst;
        // Any other kind of parameter leaves mChat null, which initViews treats as nothing to
        // show.
        if (mParamData instanceof Chat) {
            mChat = (Chat) mParamData;
        } else if (mParamData instanceof GoodsSend) {
            mGoodsSend = (GoodsSend) mParamData;
            // A product chat is a single chat with the seller's account and nick name. mGoodsSend
            // is kept for the product card sent in sendOpeningMessages.
            mChat = new Chat(Chat.CHATTYPE_SINGLE, mGoodsSend.account, mGoodsSend.nickName, true);
        }
    }

    @Override
    protected boolean isNeedLogin() {
        return true;
    }

    @Override
    public boolean needAutoHide() {
        return false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_conversion, container, false);
        mUnbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void initViews() {
        if (mChat == null) {
            // No usable chat arrived, so the activity is closed and the rest of setup is skipped.
            mActivity.finish();
            return;
        }
        // Order matters here: the presenter must exist before setChat, subscribe and the adapter
        // constructor, all of which use mPresenter.
        new ConversionPresenter(this);
        mPresenter.setChat(mChat);
        mPresenter.subscribe();

        boolean isRobot = !ConversionUtils.isRobotChat(mChat);
        // With isRobot true, the title is the system-notice string. Otherwise it is the chat
        // title, or the chat id when the title is empty.
        String title = isRobot ? getString(R.string.system_notice)
                : (TextUtils.isEmpty(mChat.getTitle()) ? mChat.getId() : mChat.getTitle());
        mConversionTopbar.setLeftTv(v -> mActivity.finish())
                .setMiddleTv(title, R.color.default_titlebar_title_color);
        if (!isRobot) {
            // The detail button is added only when isRobot is false.
            mConversionTopbar.setRighterDrawableListener(R.drawable.con_detail_more, R.drawable.con_detail_more, v -> toDetail());
        }
        // The group menu (group circle and back-to-messages links) is shown only for group chats.
        groupMenuLin.setVisibility(mChat.isGroup() ? View.VISIBLE : View.GONE);

        // The adapter gets this fragment twice: once as the scroll callback and, on the next line,
        // as the item click listener.
        mAdapter = new ConversionAdapter(this, mPresenter, mChat, this);
        mAdapter.setItemClickListener(this);
        mLvConList.setAdapter(mAdapter);

        if (isRobot) {
            // nobody answers the system notices
            mChatBlockParent.setVisibility(View.GONE);
        } else {
            mPresenter.getContact(mChat.getId(), mChat.isGroup());
            // The input panel is built for the chat kind and bound to the content and list views
            // before it is committed into frame_emoji_container.
            mEmojiFragment = EmojiFragment.getInstance(mChat.isGroup() ? EmojiFragment.GROUP : EmojiFragment.CHAT, mChat.getId());
            mEmojiFragment.setChat(mChat);
            mEmojiFragment.bindToContentView(mConListParent);
            mEmojiFragment.bindToListView(mLvConList);
            getChildFragmentManager().beginTransaction().replace(R.id.frame_emoji_container, mEmojiFragment).commit();
        }
        if (mIsFirst) {
            sendOpeningMessages();
        }
    }

    /**
     * What the opener asked to be said when the chat opens: the product card of a "chat with the
     * seller", or the group notice of a group just created, joined or changed.
     */
    private void sendOpeningMessages() {
        if (mGoodsSend != null) {
            // A product chat sends its card first, before any group tips.
            mPresenter.sendProduct(mChat.getId(), mGoodsSend, true);
        }
        String tips = mChat.getGroup_tips_content();
        // Without tips text there is no group notice to send.
        if (TextUtils.isEmpty(tips)) {
            return;
        }
        switch (mChat.getgTipsType()) {
            case Chat.CREATE_GROUP:
                mPresenter.sendCreateGroup(Chat.CHATTYPE_GROUP, mChat.getId(), tips);
                break;
            // Both invite kinds, by hand or by QR code, share this branch; the presence of an
            // invitation id decides between the owner-confirm notice and the plain member notice.
            case Chat.ADD_GROUP_MEMBER:
            case Chat.ADD_GROUP_MEMBER_QR:
                if (!TextUtils.isEmpty(mChat.getInvitateId())) {
                    // the owner has to confirm: the notice carries the invitation and the owner
                    mPresenter.sendInvitateGroupConfim(mChat.getId(), mChat.getInvitateId(), mChat.getGroupOwner(), tips);
                } else {
                    mPresenter.sendInvateMember(Chat.CHATTYPE_GROUP, mChat.getId(), tips);
                }
                break;
            case Chat.DEL_GROUP_MEMBER:
                mPresenter.sendDelMember(Chat.CHATTYPE_GROUP, mChat.getId(), tips);
                break;
            default:
                break;
        }
    }

    @Override
    protected void initEvents() {
        if (mChat == null) {
            return;
        }
        mConPtrRefersh.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // The pull indicator is closed as soon as loadMore returns.
                mAdapter.loadMore();
                frame.refreshComplete();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A pull only starts when the ListView is scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, mLvConList, header);
            }
        });
        // The group circle opens with this chat's id, and the messages link jumps to the newest
        // message.
        pengyouquan.setOnClickListener(v -> targetFragment4S(GroupCircleFragment.class.getName(), mChat.getId()));
        xiaoxi.setOnClickListener(v -> scrollToBottom());
    }

    private void toDetail() {
        if (mChat.isGroup()) {
            // Group chats open the group detail page; all other chats open the single-chat detail
            // page, each with the Chat as parameter.
            targetFragment4P(GDetialFragment.class.getName(), mChat);
        } else {
            targetFragment4P(DetailFragment.class.getName(), mChat);
        }
    }

    private void scrollToBottom() {
        // Posting defers the jump until the list has handled pending changes. The checks cover the
        // list or adapter being gone by the time the runnable runs.
        mLvConList.post(() -> {
            if (mLvConList != null && mAdapter != null) {
                // getCount() - 1 is the newest, bottom row.
                mLvConList.setSelection(mAdapter.getCount() - 1);
            }
        });
    }

    @Override
    public void onBackPressed() {
        // When the input panel takes the back press, the fragment stays open.
        if (mEmojiFragment != null && mEmojiFragment.isAdded() && mEmojiFragment.isInterceptBackPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onDestroyView() {
        // BaseFragment.onDestroyView unsubscribes the presenter
        super.onDestroyView();
        // The binder is released once and then nulled, so a second call does nothing.
        if (mUnbinder != null) {
            mUnbinder.unbind();
            mUnbinder = null;
        }
    }

    // ---- ConversionContract.View

    @Override
    public void updateView() {
        if (mAdapter != null) {
            mAdapter.refershMessage();
        }
    }

    @Override
    public void refershView() {
        if (mAdapter == null) {
            return;
        }
        // Icon data is reset and the contact is requested again before the list redraws.
        mAdapter.initIcoData();
        mPresenter.getContact(mChat.getId(), mChat.isGroup());
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void setFirendsInfo(Friends friends) {
        // The check skips updates arriving after the view is gone or without a friend.
        if (friends == null || mConversionTopbar == null) {
            return;
        }
        NameIco nameIco = new NameIco();
        nameIco.tag = false;
        // One name feeds both the adapter's bubbles and the top-bar title.
        nameIco.name = ConversionUtils.getFriendsShowName(friends);
        nameIco.ico = friends.avatar;
        mAdapter.setPersonInfo(nameIco);
        mConversionTopbar.setMiddleTv(nameIco.name, R.color.default_titlebar_title_color);
        if (mEmojiFragment != null) {
            mEmojiFragment.setFriends(friends);
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void setGroupInfo(ImGroup group) {
        if (group == null || mConversionTopbar == null) {
            return;
        }
        // Example: group "Team" with 5 members shows "Team(5)". An empty name falls back to the
        // chat id, and a count of 0 adds no suffix.
        String name = TextUtils.isEmpty(group.groupName) ? mChat.getId() : group.groupName;
        if (group.mMemberCount > 0) {
            name = name + "(" + group.mMemberCount + ")";
        }
        mConversionTopbar.setMiddleTv(name, R.color.default_titlebar_title_color);
        if (mEmojiFragment != null) {
            mEmojiFragment.setImGroup(group);
        }
    }

    @Override
    public void showYwDelMsg(XsyMessage message, boolean isShowLocalMsg) {
        updateView();
        scrollToBottom();
    }

    /**
     * A packet still open to the user is opened in the draw dialog, any other goes to its details.
     * A successful draw tells the chat who took whose packet.
     */
    @Override
    public void toRedPacketDetial(XsyMessage message, String id, RedPacketInfo info) {
        // Only mIsRec == 1 opens the draw dialog. A null info or any other value goes straight to
        // the details page.
        if (info == null || info.mIsRec != 1) {
            targetFragment4S(RedEnvelopesDetialFragment.class.getName(), id);
            return;
        }
        DrawRedPacketDialog dialog = DrawRedPacketDialog.getInstance(id, info, mChat.isGroup());
        // The details page opens after the draw whatever the outcome; only a successful draw sends
        // the taken notice.
        dialog.setDraw(success -> {
            if (success) {
                sendPacketTaken(message, id, info);
            }
            targetFragment4S(RedEnvelopesDetialFragment.class.getName(), id);
        });
        dialog.show(getChildFragmentManager(), DrawRedPacketDialog.class.getSimpleName());
    }

    private void sendPacketTaken(XsyMessage message, String id, RedPacketInfo info) {
        String sender = message.getFrom();
        String senderName = info.mNickname;
        // The sender's name falls back from the packet's nickname to the adapter's cached name
        // (the group member map keyed by sender account, or the single chat's person info), and
        // last of all to the account itself.
        if (TextUtils.isEmpty(senderName)) {
            NameIco nameIco = mChat.isGroup() ? mAdapter.getGroupInfo().get(sender) : mAdapter.getPersonInfo();
            senderName = nameIco != null && !TextUtils.isEmpty(nameIco.name) ? nameIco.name : sender;
        }
        if (mChat.isGroup()) {
            // the row puts the taker's name in front
            String body = String.format(getString(R.string.read_packet_back), "", senderName);
            // The group notice also carries the packet id and the sender's account.
            mPresenter.sendGroupReadPacketReceive(Chat.CHATTYPE_GROUP, mChat.getId(), body, id, sender);
        } else {
            // In a single chat, the first slot of the text is filled with the "you" string.
            String body = String.format(getString(R.string.read_packet_back), getString(R.string.you), senderName);
            mPresenter.sendReadPacketReceive(Chat.CHATTYPE_SINGLE, mChat.getId(), body, id);
        }
    }

    @Override
    public void onGroupInfoError(String s, String account) {
        if (mChatBlockParent == null) {
            return;
        }
        // The input block is hidden so nothing can be sent. The server's text is shown, or
        // not_in_group when that text is empty.
        mChatBlockParent.setVisibility(View.GONE);
        showMsg(TextUtils.isEmpty(s) ? getString(R.string.not_in_group) : s);
    }

    // ---- ConversionAdapter.IToButtom

    @Override
    public void toButtom(XsyImConversation emChatManager) {
        scrollToBottom();
    }

    // ---- ConversionAdapter.MessageItemClickListener

    @Override
    public void onUserAvatarClick(String username) {
        // Any avatar opens the single-chat detail page for that user, with an empty title.
        targetFragment4P(DetailFragment.class.getName(), new Chat(Chat.CHATTYPE_SINGLE, username, ""));
    }

    @Override
    public void onUserAvatarLongClick(String username) {
    }

    @Override
    public void onResendClick(XsyMessage message, int resendType) {
        // The status is reset to INPROGRESS before resending, and the redraw below shows the row
        // in that state.
        message.setStatus(XsyMessage.Status.INPROGRESS);
        XsyIMClient.getInstance().chatManager().sendMessage(message);
        updateView();
    }

    @Override
    public boolean onBubbleClick(XsyMessage message) {
        return false;
    }

    /**
     * Opens the menu of the message (text, location, picture, voice); other kinds have none.
     */
    @Override
    public void onBubbleLongClick(XsyMessage message, int position) {
        XsyMessage.Type type = message.getType();
        // Only text, location, picture and voice messages get a menu.
        if (type != XsyMessage.Type.TXT && type != XsyMessage.Type.LOCATION
                && type != XsyMessage.Type.IMAGE && type != XsyMessage.Type.VOICE) {
            return;
        }
        Bundle bundle;
        if (type == XsyMessage.Type.TXT) {
            String body = message.getBody() == null ? null : message.getBody().getMessage();
            // A text whose whole body names a classic emoji image (id above 0) is flagged as an
            // emoji for the menu.
            boolean isEmoji = EmotionUtils.getImgByName(EmotionUtils.EMOTION_CLASSIC_DM_TYPE, body) > 0;
            // type.ordinal() is how the menu learns the message type, so reordering
            // XsyMessage.Type changes what the menu receives.
            bundle = ContextMenu.getBundle(position, type.ordinal(), ConversionUtils.isReceive(message), isEmoji);
        } else {
            bundle = ContextMenu.getBundle(position, type.ordinal(), ConversionUtils.isReceive(message));
        }
        startActivityForResult(new Intent(mActivity, ContextMenu.class).putExtras(bundle), REQUEST_CODE_MENU);
    }

    /**
     * Results of the message menu: copy, delete, forward, save the picture, revoke.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results from other requests, results without data and cancelled menus are ignored.
        if (requestCode != REQUEST_CODE_MENU || data == null || resultCode == Activity.RESULT_CANCELED) {
            return;
        }
        // The menu sends back the position under MSG_POSITION, with -1 when it is absent. The
        // position is checked against the current count before the message is read.
        int position = data.getIntExtra("MSG_POSITION", -1);
        if (position < 0 || position >= mAdapter.getCount()) {
            return;
        }
        XsyMessage message = (XsyMessage) mAdapter.getItem(position);
        switch (resultCode) {
            case MENU_COPY:
                MessageBody body = message.getBody();
                ClipboardManager clipboard = (ClipboardManager) mActivity.getSystemService(Context.CLIPBOARD_SERVICE);
                // A null body copies an empty string.
                clipboard.setPrimaryClip(ClipData.newPlainText(null, body == null ? "" : body.getMessage()));
                showMsg(R.string.copy_success);
                break;
            case MENU_DELETE:
                delMsg(position, message);
                break;
            case MENU_FORWARD:
                targetFragment4P(ForwardFragment.class.getName(), message);
                break;
            case MENU_DOWNLOAD:
                savePic(message);
                break;
            case MENU_REVOKE:
                // The message is revoked by its id, with the current user passed as the one
                // revoking it.
                mPresenter.revokeMsg(mChat.getType(), mChat.getId(), message.getMsgId(), XsyIMClient.getInstance().getCurrentUser());
                break;
            default:
                break;
        }
    }

    private void savePic(XsyMessage message) {
        MessageBody body = message.getBody();
        if (body == null) {
            return;
        }
        ImPic pic = new ImPic();
        pic.chatId = mAdapter.getEMConversationId();
        // The local file is preferred over the remote URL, and remoteUrl is stored either way.
        pic.url = TextUtils.isEmpty(body.getLocalUrl()) ? body.getRemoteUrl() : body.getLocalUrl();
        pic.remoteUrl = body.getRemoteUrl();
        pic.rDate = message.getMsgTime();
        mPresenter.savePic(pic, message);
    }

    /**
     * Deletes the message from the store (the chat service does it on the bus) and redraws.
     */
    public void delMsg(int position, XsyMessage message) {
        // Falls back to the chat's bare JID when the adapter has no conversation.
        String conversationId = mAdapter.getEMConversation() == null ? mChat.getBareJid() : mAdapter.getEMConversationId();
        RxBus.getInstance().post(new DelXsyMsg(message, conversationId, mChat.isGroup()));
        // The list is redrawn right after the delete event is posted.
        updateView();
    }
}
