/*
 * Renders one centered notice row in a conversation, choosing among several notice kinds by
 * testing the message in a fixed order. Recognised kinds are group invitations, red-packet
 * receipts, group creation or invitation, recalls, group renames, local and friend-relation
 * messages. Each handler writes text, colour and drawables into the single notice TextView. Some
 * handlers make part of the text a clickable span that navigates through the owning fragment.
 * Others fetch names asynchronously from the data repository, or cache them in the adapter's
 * group-info map. Hiding the row is done by setting the outer LinearLayout to GONE rather than the
 * row itself.
 */
package com.welvozo.app.im.ui.fragment.conversion.adapter.view;

import android.support.v4.app.Fragment;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.welvozo.app.AppApplication;
import com.welvozo.app.Injection;
import com.welvozo.app.im.base.NextSubscriber;
import com.welvozo.app.im.event.Chat;
import com.welvozo.app.im.model.entity.Friends;
import com.welvozo.app.im.model.entity.GroupMember;
import com.welvozo.app.im.model.local.im_friends.ImFriendsImpl;
import com.welvozo.app.im.pojo.NameIco;
import com.welvozo.app.im.ui.fragment.addfriends.AddFriendsFragment;
import com.welvozo.app.im.ui.fragment.conversion.ConversionFragment;
import com.welvozo.app.im.ui.fragment.conversion.ConversionUtils;
import com.welvozo.app.im.ui.fragment.conversion.adapter.ConversionAdapter;
import com.welvozo.app.im.ui.fragment.red_envelopes.detial.RedEnvelopesDetialFragment;
import com.welvozo.app.lg4e.entity.Account;
import com.welvozo.app.utils.LogUtil;
import com.welvozo.app.utils.SpanString;
import com.welvozo.app.xsyimlibray.R;
import com.welvozo.im.XsyIMClient;
import com.welvozo.im.chat.MessageBody;
import com.welvozo.im.chat.XsyImConversation;
import com.welvozo.im.chat.XsyMessage;

/**
 * 通知栏
 */
public class ConRowNotice extends BaseConRow {
    /**
     * Outer container of the notice; handlers set it to GONE to make the row take no visible space
     * while the row view itself stays VISIBLE.
     */
    private LinearLayout mLinearLayout;
    private TextView mNotice;

    private final String TAG = "ConRowNotice";

    public ConRowNotice(Fragment fragment, XsyMessage msg, int position, ConversionAdapter adapter) {
        super(fragment, msg, position, adapter);
    }

    @Override
    protected void onInflateView() {
        mInflater.inflate(R.layout.msg__notification, this);
    }

    @Override
    protected void onFindViewById() {
        mLinearLayout = (LinearLayout) findViewById(R.id.notice_parent);
        mNotice = (TextView) findViewById(R.id.tvNotification);
    }

    @Override
    protected void onUpdateView() {
        // Redrawing is delegated to the adapter's list refresh instead of updating this row in
        // place.
        mAdapter.refershMessage();
    }

    @Override
    protected void onSetUpView() {
        // All three levels are forced visible first because some handlers hide the container, and
        // each setup pass must start from a shown state.
        setVisibility(VISIBLE);
        mLinearLayout.setVisibility(VISIBLE);
        mNotice.setVisibility(VISIBLE);
        // The predicates are tested top to bottom and only the first match runs, so a message
        // satisfying several (for example an unconfirmed invite that is also a local message) is
        // handled by the earliest branch.
        if(ConversionUtils.isInvitatedConfirm(mEMMessage)){//群邀请待确认
            handleinvitate();
        }else if(ConversionUtils.isInvitatedConfirmed(mEMMessage)){//群邀请已确认
            handleinvitated();
        }else if (ConversionUtils.isReadPacketNoice(mEMMessage)){//收领红包的消息
            handleReadpacket();
        }else if(ConversionUtils.isGreateGroup(mEMMessage)){//创建群
            handleGroupCreateOrAdd(0);
        }else if(ConversionUtils.isGroupInvite(mEMMessage)){//邀请群成员
            handleGroupCreateOrAdd(1);
        }else if (ConversionUtils.isRevoke(mEMMessage)){//消息撤回
            revokeMessage();
        }else if(ConversionUtils.isGroupNameChange(mEMMessage))
            commDeal();
        else if(ConversionUtils.isLocalMessage(mEMMessage))
            commDeal();
        else if (ConversionUtils.isFocus(mEMMessage))
            delFocus();
    }

    private void handleinvitated() {
        // Appends the confirmed marker and reuses the same clickable-suffix rendering as the
        // unconfirmed invite; the click handler re-tests the confirmation state when tapped.
        final String notice = ",已确认";
        showInvitateGroupNotice(notice);
    }
    /**
     * flag 0 is group creation, flag 1 is member invitation; special text is only produced when
     * the current user sent the message and the body contains "邀请", every other case falls back to
     * commDeal.
     */
    private void handleGroupCreateOrAdd(int flag){//判断是否是我邀请的群成员
        if(XsyIMClient.getInstance()
                .getCurrentUser().equals(mEMMessage.getFrom())){
            MessageBody messageBody = mEMMessage.getBody();
            if (messageBody != null && !TextUtils.isEmpty(messageBody.getMessage())){
                String str = messageBody.getMessage();
                int index = str.indexOf("邀请");
                if (index != -1){
                    if (flag == 0){
                        mNotice.setText(str);
                    }else {
                        // Replaces whatever precedes "邀请" with "你", e.g. body "A邀请B加入群聊" has index
                        // 1, giving "你邀请B加入群聊".
                        mNotice.setText("你" + str.substring(index));
                    }
                    mNotice.setCompoundDrawables(null,null,null,null);
                    mNotice.setBackgroundResource(R.drawable.shape_msg_notification_bg);
                    mNotice.setTextColor(mActivity.getResources().getColor(R.color.white));
                }else {
                    commDeal();
                }
            }else {
                commDeal();
            }
        }else {
            commDeal();
        }
    }

    /**
     * Recall notices clear any icon left on the reused TextView; group chats name the sender,
     * single chats only distinguish received from sent.
     */
    private void revokeMessage() {
        mNotice.setCompoundDrawables(null, null, null, null);
        if (mAdapter.isGroup()){//群视图
            // Group-info maps sender id to a cached display name; a cache hit formats the name
            // into the recall string immediately.
            if (mAdapter.getGroupInfo().containsKey(mEMMessage.getFrom())){
                String str = mContext.getString(R.string.revoke_group_msg);
                NameIco name = mAdapter.getGroupInfo().get(mEMMessage.getFrom());
                mNotice.setText(String.format(str,name.name));
            }else {
                // Without a cached name a generic recall text is shown, and the view is tagged
                // with the sender id before being passed to the presenter's asynchronous name
                // loader.
                mNotice.setTag(mEMMessage.getFrom());
                mNotice.setText(R.string.revoke_msg);
                //after load,refresh ui
                mAdapter.getPresenter().loadName(mEMMessage.getFrom(),mNotice,mAdapter.getGroupInfo());
            }
        }else {//单聊视图
            if (ConversionUtils.isReceive(mEMMessage)){
                mNotice.setText(R.string.revoke_single_msg);
            }else {
                mNotice.setText(R.string.revoke_single_msg_me);
            }
        }
    }
    /**
     * Shows the message body verbatim on the standard notification background in white, with no
     * icon; used as the fallback by several handlers.
     */
    private void commDeal() {
        MessageBody messageBody = mEMMessage.getBody();
        String name =messageBody.getMessage();
        mNotice.setText(name);
        mNotice.setCompoundDrawables(null, null, null, null);
        mNotice.setBackgroundResource(R.drawable.shape_msg_notification_bg);
        mNotice.setTextColor(mActivity.getResources().getColor(R.color.white));
    }

    /**
     * Three outcomes: the current user sent the invite, which gives plain text; the current user
     * is the GROUP_INVITE_OWNER attribute, which gives a clickable "unconfirmed" suffix; or anyone
     * else, which hides the container.
     */
    private void handleinvitate() {//处理邀请进群的消息
        String userName = XsyIMClient.getInstance().getCurrentUser();
        CharSequence from = mEMMessage.getFrom();
        String userName2 = mEMMessage.getStringAttribute("GROUP_INVITE_OWNER","");
        boolean isShowNotice = userName2.equals(XsyIMClient.getInstance().getCurrentUser());
        if(userName.equals(from)){
            commDeal();
            mLinearLayout.setVisibility(VISIBLE);
        }else if (isShowNotice){
            mLinearLayout.setVisibility(VISIBLE);
            final String notice = ","+ ConversionUtils.getString(R.string.weiqueren);
            showInvitateGroupNotice(notice);
        }else {
            mLinearLayout.setVisibility(GONE);
        }
        // Logs the message id with the row's own visibility, which stays VISIBLE even when the
        // container was hidden.
        Log.d(TAG,mEMMessage.getMsgId()+","+getVisibility());
    }
    /**
     * Appends the given suffix to the body and makes only that suffix a red touchable span.
     */
    private void showInvitateGroupNotice(String notice) {
        String total = mEMMessage.getBody().getMessage()+notice;
        int length = total.length();
        // Span range covers exactly the suffix, e.g. a 6-character body plus ",已确认" (4 characters)
        // gives length 10 and span 6 to 10.
        mNotice.setText(SpanString.getTouchableSpanString(total, length - notice.length(),length,R.color.red_FC4343
                ,R.color.red_FC4343,view -> {
                    String inviteId = mEMMessage.getStringAttribute("GROUP_INVITE_ID","");
                    String inviteOwer = mEMMessage.getStringAttribute("GROUP_INVITE_OWNER","");//受邀群主ID
                    LogUtil.i(TAG,inviteId+"============"+ConversionUtils.isInvitatedConfirm(mEMMessage));
                    // Elapsed time since the message timestamp is compared with 8,640,000 ms (144
                    // minutes); beyond that, a timeout toast is shown and nothing else happens.
                    boolean isOverdue = System.currentTimeMillis()-mEMMessage.getMsgTime()>8640000L?true:false;
                    if (isOverdue){
                        Toast.makeText(mActivity,R.string.confirm_timeout_error,Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // Both conditions are evaluated at click time, so navigation needs a non-empty
                    // invite id, a message still unconfirmed and the current user as the invite
                    // owner.
                    boolean isShowNotice = !TextUtils.isEmpty(inviteId) && ConversionUtils.isInvitatedConfirm(mEMMessage);
                    boolean isNoticeId = inviteOwer.equals(XsyIMClient.getInstance().getCurrentUser());
                    if (isShowNotice&&isNoticeId){//只有群主能确认
                        // Opens ConversionFragment for a chat with id "robot" flagged as a robot
                        // group, which is where the owner confirms the invitation.
                        Chat chat = new Chat(0,"robot","");
                        chat.setIsRobotGroup(1);
                        mFragment.targetFragment4P(ConversionFragment.class.getName(),chat);
                    }
        }));
        mNotice.setCompoundDrawables(null,null,null,null);
        // The fragment configures the TextView so the span receives touches; without it the suffix
        // would render red but not react.
        mFragment.setTouchableSpan(mNotice);
        mNotice.setVisibility(VISIBLE);
    }

    /**
     * 好友关系处理
     */
    private void delFocus() {
        // Received requests show the sender's name and, if not yet related, a prompt to follow
        // back; sent requests show the recipient's name.
        if (ConversionUtils.isReceive(mEMMessage)){//收到好友请求
           final String currentUser =  XsyIMClient.getInstance().getCurrentUser();
            mImDataRepository.getUserInfo(mEMMessage.getFrom(), new NextSubscriber<Friends>() {
                @Override
                public void dealData(Friends friends) {
                    // Display name priority is remark name, then nickname, then user name.
                    String name = "";
                    if (!TextUtils.isEmpty(friends.remarkName))
                        name = friends.remarkName;
                    else if (!TextUtils.isEmpty(friends.nickName))
                        name = friends.nickName;
                    else
                        name = friends.userName;
                    String noticeStr = null; SpannableString string = null;
                    // Relation 1 means no follow-back is needed; any other value renders the
                    // prompt string.
                    if(1 != friends.relation){//需要关注对方
                        noticeStr = String.format(Injection.provideContext()
                                .getString(R.string.focus_some_one1),name);
                        int length = noticeStr.length();
                        // Colours the last 5 characters of the formatted prompt; the span has no
                        // click handler, so taps are taken by the TextView listener below, which
                        // opens the add-friends screen.
                        string =  SpanString.getTouchableSpanString(noticeStr, length-5,length,
                              R.color.red_FC4343,R.color.red_FC4343,null);
                        mNotice.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mContext.startActivity(AddFriendsFragment.getIntent(mContext));
                            }
                        });
                    }else {
                        noticeStr = String.format(Injection.provideContext()
                                .getString(R.string.addnewfriends_some_one),name);
                        // Clears a click listener the follow-back branch may have set, so the
                        // plain notice does not open the add-friends screen.
                        mNotice.setOnClickListener(null);
                        friends.setRelation(1);
                        // Persists the relation for the current user in the local friends store;
                        // both success and error are discarded.
                        new ImFriendsImpl().updateUserInfo(friends, currentUser)
                                .subscribe(result->{},e->{});
                    }
                    if(string != null)
                        mNotice.setText(string);
                    else
                        mNotice.setText(noticeStr);
                    mNotice.setCompoundDrawables(null,null,null,null);
                }
            });
        }else {//对方收到好友请求
            mImDataRepository.getUserInfo(mEMMessage.getTo(), new NextSubscriber<Friends>() {
                @Override
                public void dealData(Friends friends) {
                    // Only remark name then nickname are tried here; user name is not used as a
                    // fallback in this branch.
                    String name = TextUtils.isEmpty(friends.remarkName)?friends.nickName:friends.remarkName;
                    String noticeStr = String.format(Injection.provideContext()
                            .getString(R.string.addfriends_some_one),name);
                    mNotice.setText(noticeStr);
                    mNotice.setCompoundDrawables(null,null,null,null);
                }
            });
        }
    }
    /**
     * Maps relation 0 to 2 and every other value to 1.
     */
    private int getFocusRelation(Friends friends){
        if (friends.getRelation() == 0){
            return 2;
        }
        return 1;
    }

    /**
     * Red-packet receipt notices; messages flagged for deletion are removed from their
     * conversation and hidden instead of being shown.
     */
    private void handleReadpacket() {
        if (ConversionUtils.isneedDelneedDelMsg(mEMMessage)){
            XsyImConversation conversation = XsyIMClient.getInstance().chatManager()
                    .getConversation(mEMMessage.conversationId());
            // With no conversation found it returns before hiding or refreshing, leaving the row
            // as set up.
            if(conversation == null)
                return;
            conversation.removeMessage(mEMMessage.getMsgId());
            if(mLinearLayout!= null)
                mLinearLayout.setVisibility(GONE);
            mAdapter.refershMessage();
            return;
        }
        if(mLinearLayout!= null)
            mLinearLayout.setVisibility(VISIBLE);
        if (mAdapter.isGroup()){
            String content = mEMMessage.getBody().getMessage();
            if (ConversionUtils.isReceive(mEMMessage)){
                // A sender missing from the group-info cache is either dropped, when the packet is
                // not the current user's, or resolved asynchronously and then cached.
                if (mAdapter.getGroupInfo().get(mEMMessage
                        .getFrom())==null){
                    if (!ConversionUtils.isMySendRedPacket(mEMMessage,XsyIMClient.getInstance().getCurrentUser())){
                        // Removal goes through ConversionFragment.delMsg with this row's position;
                        // other fragment types skip it, but the container is hidden either way.
                        if (mFragment instanceof ConversionFragment){
                            ((ConversionFragment)mFragment).delMsg(mPosition,mEMMessage);
                        }
                        mLinearLayout.setVisibility(GONE);
                        return;
                    }
                    // Looks up the sender as a member of the group (the message's recipient); a
                    // member without an account falls through to a plain user lookup.
                    mImDataRepository.getGroupFriend(mEMMessage.getTo(), mEMMessage.getFrom(), new NextSubscriber<GroupMember>() {
                        @Override
                        public void dealData(GroupMember groupMember) {
                            if (groupMember != null && !TextUtils.isEmpty(groupMember.account)){
                                NameIco n = new NameIco();
                                n.ico = groupMember.avatar;
                                n.tag = false;
                                String nick = TextUtils.isEmpty(groupMember.nickName)?groupMember.userName:groupMember.nickName;
                                n.name = nick;
                                // Caching the resolved name means later rows from the same sender
                                // take the synchronous cached branch.
                                mAdapter.getGroupInfo().put(mEMMessage.getFrom(),n);
                                MessageBody messageBody = mEMMessage.getBody();
                                showGroupNotice(nick+messageBody.getMessage());
                            }else {
                                mImDataRepository.getUserInfo(mEMMessage.getFrom(), new NextSubscriber<Friends>() {
                                    @Override
                                    public void dealData(Friends friends) {
                                        if (friends != null){
                                            String name = "";
                                            if (!TextUtils.isEmpty(friends.remarkName)){
                                                name = friends.remarkName;
                                            }else if (TextUtils.isEmpty(friends.nickName)){
                                                name = friends.userName;
                                            }else {
                                                name = friends.nickName;
                                            }
                                            NameIco nameIco = new NameIco();
                                            nameIco.ico = friends.avatar;
                                            nameIco.tag = false;
                                            nameIco.name = name;
                                            mAdapter.getGroupInfo().put(mEMMessage.getFrom(),nameIco);
                                            MessageBody messageBody = mEMMessage.getBody();
                                            showGroupNotice(name+ messageBody.getMessage());
                                        }
                                    }
                                });
                            }
                        }

                        // Lookup errors are swallowed, so the row keeps whatever text it had when
                        // the lookup fails.
                        @Override
                        protected void dealError(Throwable e) {}
                    });

                }else {
                    mLinearLayout.setVisibility(VISIBLE);
                    showGroupNotice(mAdapter.getGroupInfo().get(mEMMessage.getFrom()).name+content);
                }
            }else {
                mLinearLayout.setVisibility(VISIBLE);
                // Packets the current user acted on in a group are prefixed with the localized
                // "you" string.
                showGroupNotice(ConversionUtils.getString(R.string.you)+content);
            }
        }else {
            mLinearLayout.setVisibility(VISIBLE);
            if (ConversionUtils.isReceive(mEMMessage)){
                //other open my redpacket
                showGroupNotice(String.format(mActivity.getString(R.string.read_packet_back),
                        mAdapter.getPersonInfo().name,ConversionUtils.getString(R.string.you)));
            }else {
                //I open other 's redpacket
                showGroupNotice(mEMMessage.getBody().getMessage());
            }
        }
    }
    /**
     * Renders a red-packet notice whose last 2 characters are a red touchable span opening the
     * packet detail screen.
     */
    private void showGroupNotice(String message) {
        //replace own nick name with "you"
        Account account = AppApplication.getInstance().getAccount();
        String tempMsg = message;
        if (account != null&&!TextUtils.isEmpty(account.nickName))
            tempMsg = tempMsg.replace(account.nickName,ConversionUtils.getString(R.string.you));
        int length = tempMsg.length();
        mNotice.setText(SpanString.getTouchableSpanString(tempMsg, length - 2,length,R.color.red_FC4343,R.color.red_FC4343,view -> {
            // Without a CUSTOM_MSG_ID attribute the tap does nothing.
            String packetId = mEMMessage.getStringAttribute("CUSTOM_MSG_ID", "");
            if (!TextUtils.isEmpty(packetId))
                mFragment.targetFragment4S(RedEnvelopesDetialFragment.class.getName(),  packetId);
        }));
        mFragment.setTouchableSpan(mNotice);
        mFragment.setLeftDrawable(mNotice,R.drawable.im_red_packet_ack_message_icon);
        mNotice.setVisibility(VISIBLE);
    }

    /**
     * Bubble clicks do nothing; interaction comes from the spans and listeners installed by the
     * handlers above.
     */
    @Override
    protected void onBubbleClick() {

    }
}
