package com.welvozo.im.chat;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.welvozo.app.xsylog.LogggerUtil;
import com.welvozo.im.AppExecutors;
import com.welvozo.im.XsyIMClient;
import com.welvozo.im.service.AbstractBindService;
import com.welvozo.im.utils.XsyChatUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.tigase.messenger.phone.pro.providers.ChatProvider;
import org.tigase.messenger.phone.pro.service.FileDownloaderTask;
import org.tigase.messenger.phone.pro.service.FileUploaderTask;
import org.tigase.messenger.phone.pro.service.MessageSender;
import org.tigase.messenger.phone.pro.service.XMPPService;

import tigase.jaxmpp.android.Jaxmpp;
import tigase.jaxmpp.core.client.BareJID;
import tigase.jaxmpp.core.client.JID;
import tigase.jaxmpp.core.client.exceptions.JaxmppException;
import tigase.jaxmpp.core.client.xmpp.modules.chat.Chat;
import tigase.jaxmpp.core.client.xmpp.modules.chat.MessageModule;
import tigase.jaxmpp.core.client.xmpp.modules.muc.MucModule;
import tigase.jaxmpp.core.client.xmpp.modules.muc.Room;

public class XsyChatManager extends AbstractBindService {
    private final String TAG = "xuccXsyChatManager";
    /**
     * Projection for open_chats rows. getXsyImConversationByCursor reads every one of these
     * columns by name, so a column removed here makes getColumnIndex return -1 and that read
     * fails.
     */
    private final String[] open_chat_cols = {"_id", "account", "jid", "contact_name", "unread", "type", "contact_presence", "last_message", "last_message_type", "last_message_timestamp", "last_message_state", "last_message_extdata", "last_message_nickname", "last_message_extbody", "ext_data"};
    /**
     * Per-conversation message caches keyed by the current user string with the conversation id
     * appended and no separator, e.g. user "u1" and conversation "u2@host" give "u1u2@host".
     * onSendMessages, onReadMessages and publishMsgReceiveListener all build the key this way and
     * must stay in step. onLogout empties the map.
     */
    Map<String, XsyImConversation.MessageCache> caches = new Hashtable();
    private List<XsyMessageListener> messageListeners;
    private List<XsyConversationListener> conversationListeners;
    private List<XsyMessageStateListener> msgStateListeners = Collections.synchronizedList(new ArrayList());
    /**
     * One buffer list shared by every dispatch. It is cleared and refilled with a single message
     * while the messageListeners lock is held. Listeners receive this same list instance, so its
     * contents change on the next dispatch; a listener that needs the message later must copy it
     * out.
     */
    private List<XsyMessage> messageBufList = new ArrayList();
    private long lastFreshTime = 0;
    private Map<String, XsyImConversation> conversationsCache = new HashMap();
    private XsyIMClient imClient;
    List<XsyContactSubcribListener> contactSubcreibListeners;
    private AppExecutors mExecutors;

    void onLogout() {
        this.caches.clear();
    }

    public XsyChatManager(XsyIMClient imClient) {
        this.messageListeners = Collections.synchronizedList(new ArrayList());
        this.conversationListeners = Collections.synchronizedList(new ArrayList());
        this.imClient = imClient;
        this.contactSubcreibListeners = Collections.synchronizedList(new ArrayList());
        this.mExecutors = new AppExecutors();
        // Binding starts as soon as the manager is built, so later sends usually find the service
        // ready.
        super.bindService(this.imClient.getContext());
    }

    public void addContactSubcribListener(XsyContactSubcribListener listener) {
        if (this.contactSubcreibListeners != null && !this.contactSubcreibListeners.contains(listener)) {
            this.contactSubcreibListeners.add(listener);
        }

    }

    public void onContactSubcrib(final BareJID jid) {
        if (jid == null) {
            return;
        }

        // Iterating a Collections.synchronizedList needs a manual lock on the list itself. Without
        // it a concurrent add or remove can break the iterator.
        synchronized (this.contactSubcreibListeners) {
            if (this.contactSubcreibListeners != null) {
                // The try wraps the whole loop. A listener that throws stops the listeners after
                // it from being notified.
                try {
                    Iterator iterator = this.contactSubcreibListeners.iterator();

                    while (iterator.hasNext()) {
                        XsyContactSubcribListener listener = (XsyContactSubcribListener) iterator.next();
                        // Listeners receive only the local part of the JID, not the full address.
                        listener.onReceiveSubscribe(jid.getLocalpart());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }
    }

    public void onContactSubscribed(final JID jid) {
        if (jid == null) {
            return;
        }

        synchronized (this.contactSubcreibListeners) {
            if (this.contactSubcreibListeners != null) {
                try {
                    Iterator iterator = this.contactSubcreibListeners.iterator();

                    while (iterator.hasNext()) {
                        XsyContactSubcribListener listener = (XsyContactSubcribListener) iterator.next();
                        listener.onReceiveSubscribed(jid.getLocalpart());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }
    }

    public void onContactUnsubscribed(final BareJID jid) {
        if (this.contactSubcreibListeners != null) {
            try {
                Iterator iterator = this.contactSubcreibListeners.iterator();

                while (iterator.hasNext()) {
                    XsyContactSubcribListener listener = (XsyContactSubcribListener) iterator.next();
                    listener.onSubscribeReject(jid.getLocalpart());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * The message built here only carries the ack target and the stanza id. The ack goes to the
     * uid of the original sender.
     */
    public void ackMessageRead(String msgFrom, String msgId) {
        LogggerUtil.d("xuccXsyChatManager", "ackMessageRead()" + "msgFrom:" + msgFrom + ",msgId:" + msgId);
        String jidRet = XsyChatUtils.getChatBarejid(msgFrom);
        XsyMessage message = XsyMessage.createSendMessage(XsyMessage.Type.TXT);
        message.setTo(XsyChatUtils.getUid(msgFrom));
        message.setStanza_id(msgId);
        this.sendReadAckForMessage(message);
    }

    private void sendReadAckForMessage(final XsyMessage message) {
        LogggerUtil.d("xuccXsyChatManager", "sendReadAckForMessage()");
        Context context = this.imClient.getContext();
        final Intent intent = new Intent(context, XMPPService.class);
        String account = XsyChatUtils.getChatBarejid(message.getFrom());
        intent.putExtra("ACCOUNT", account);
        String to = XsyChatUtils.getChatBarejid(message.getTo());
        intent.setAction("org.tigase.messenger.phone.pro.service.MessageSender.SEND_RECEIVED_MESSAGE_ACTION");
        intent.putExtra("JID", to);
        intent.putExtra("MSG_ID", message.getStanza_id());

        // MessageSender needs the bound XMPPService, so sending is deferred until the binding
        // exists.
        this.startWhenBinded(new Runnable() {
            @Override
            public void run() {
                (new MessageSender(XsyChatManager.this.getServiceConnection().getService())).send(XsyChatManager.this.imClient.getContext(), intent, message);
            }
        }, this.imClient.getContext());
    }

    private XsyImConversation getXsyImConversationByCursor(Cursor cursor) {
        int dbId = cursor.getInt(cursor.getColumnIndex("_id"));
        String conversationId = cursor.getString(cursor.getColumnIndex("jid"));
        String account = cursor.getString(cursor.getColumnIndex("account"));
        int dbType = cursor.getInt(cursor.getColumnIndex("type"));
        String contact_name = cursor.getString(cursor.getColumnIndex("contact_name"));
        String last_message = cursor.getString(cursor.getColumnIndex("last_message"));
        int last_message_type = cursor.getInt(cursor.getColumnIndex("last_message_type"));
        long last_message_timestamp = cursor.getLong(cursor.getColumnIndex("last_message_timestamp"));
        int contact_presence = cursor.getInt(cursor.getColumnIndex("contact_presence"));
        int last_message_state = cursor.getInt(cursor.getColumnIndex("last_message_state"));
        int unread = cursor.getInt(cursor.getColumnIndex("unread"));
        String last_message_extdata = cursor.getString(cursor.getColumnIndex("last_message_extdata"));
        String last_message_nickname = cursor.getString(cursor.getColumnIndex("last_message_nickname"));
        String last_message_extbody = cursor.getString(cursor.getColumnIndex("last_message_extbody"));
        String ext_data = cursor.getString(cursor.getColumnIndex("ext_data"));
        XsyImConversation xsyImConversation = new XsyImConversation();
        // A type of 0 is a one-to-one chat; every other stored value is treated as a group chat.
        // The message chat type below follows the same rule.
        if (dbType == 0) {
            xsyImConversation.setType(XsyImConversation.EMConversationType.Chat);
        } else {
            xsyImConversation.setType(XsyImConversation.EMConversationType.GroupChat);
        }

        xsyImConversation.setDbId(dbId);
        xsyImConversation.setConversationId(conversationId);
        Map attributes;
        if (!TextUtils.isEmpty(ext_data)) {
            attributes = XsyChatUtils.getMessageAttributes(ext_data);
            if (attributes != null && !attributes.isEmpty()) {
                LogggerUtil.d("xuccXsyChatManager", "attributes not null");
            }

            xsyImConversation.setAttributes(attributes);
        }

        // The unread count is left at the XsyImConversation default for the "robot" conversation,
        // so it adds nothing to the unread totals.
        if (!"robot".equals(xsyImConversation.singleConversationId())) {
            xsyImConversation.setUnReadMsgCount(unread);
        }

        XsyMessage.Type msgType = XsyChatUtils.getXsyMessageTypeByDbType(last_message_type);
        XsyMessage.Direct direct = XsyChatUtils.getXsyMessageDirectByDb(last_message_state);
        XsyMessage msg = null;
        // In a one-to-one chat the sender of a received message is the conversation JID. In a
        // group the sender is the stored nickname, because the conversation JID is the room.
        if (direct == XsyMessage.Direct.RECEIVE) {
            if (dbType == 0) {
                msg = XsyMessage.createReceiveMessage(msgType, conversationId);
            } else {
                msg = XsyMessage.createReceiveMessage(msgType, last_message_nickname);
            }
        } else {
            // A sent message is addressed to the uid form of the conversation JID, matching what
            // sendMessage expects in getTo.
            msg = XsyMessage.createSendMessage(msgType);
            msg.setTo(XsyChatUtils.getUid(conversationId));
        }

        MessageBody xsyMessageBody = XsyChatUtils.getTxtMessgeBody(last_message);
        xsyMessageBody.setExtBody(last_message_extbody);
        msg.addBody(xsyMessageBody);
        msg.setDirect(direct);
        msg.setType(msgType);
        msg.setMsgTime(last_message_timestamp);
        Map msgAttributes;
        if (!TextUtils.isEmpty(last_message_extdata)) {
            msgAttributes = XsyChatUtils.getMessageAttributes(last_message_extdata);
            if (msgAttributes != null && !msgAttributes.isEmpty()) {
                LogggerUtil.d("xuccXsyChatManager", "attributes not null");
            }

            msg.setAttributes(msgAttributes);
        }

        if (dbType == 0) {
            msg.setChatType(XsyMessage.ChatType.Chat);
        } else {
            msg.setChatType(XsyMessage.ChatType.GroupChat);
        }

        xsyImConversation.setLastMessage(msg);

        return xsyImConversation;
    }

    public XsyImConversation getConversation(String conversationId) {
        LogggerUtil.d("xuccXsyChatManager", "getConversation() conversationId=" + conversationId);
        if (TextUtils.isEmpty(conversationId)) {
            return null;
        }

        LogggerUtil.d("xuccXsyChatManager", "account=" + this.imClient.getCurrentUserBarejid() + ", jid=" + conversationId);
        // With no signed-in user there is no account to filter on, so nothing is looked up.
        if (TextUtils.isEmpty(this.imClient.getCurrentUserBarejid())) {
            return null;
        }

        // Filtered by the signed-in account, so conversations of other accounts on the device are
        // never returned. The newest-first order makes moveToFirst pick the latest row if more
        // than one matches.
        Cursor cursor = this.imClient.getContext().getContentResolver().query(ChatProvider.OPEN_CHATS_URI, open_chat_cols, "open_chats.account = ? AND open_chats.jid = ?", new String[]{this.imClient.getCurrentUserBarejid(), conversationId}, "last_message_timestamp DESC");
        if (cursor != null && cursor.getCount() != 0) {
            LogggerUtil.d("xuccXsyChatManager", "cursor count=" + cursor.getCount());

            try {
                boolean move = cursor.moveToFirst();
                if (!move) {
                    LogggerUtil.d("xuccXsyChatManager", "getConversation() cursor move to next false");
                    return null;
                } else {
                    XsyImConversation xsyImConversation = this.getXsyImConversationByCursor(cursor);
                    cursor.close();

                    return xsyImConversation;
                }
            } catch (Exception e) {
                LogggerUtil.d("xuccXsyChatManager", "getConversation() " + conversationId + e);
                if (cursor != null) {
                    cursor.close();
                }
            }

            return null;
        } else {
            if (cursor != null) {
                cursor.close();
            }

            return null;
        }
    }

    public XsyImConversation getConversation(String conversationId, XsyImConversation.EMConversationType type, boolean createIfNotExist) throws JaxmppException {
        LogggerUtil.d("xuccXsyChatManager", "getConversation() conversationId:" + conversationId + ", type:" + type);
        String chatBareJid = null;
        if (TextUtils.isEmpty(conversationId)) {
            return null;
        }

        // The id is normalised to a chat or MUC bare JID before lookup, so callers may pass a
        // plain uid. Every type other than Chat, ChatRoom included, is treated as a room.
        if (type == XsyImConversation.EMConversationType.Chat) {
            chatBareJid = XsyChatUtils.getChatBarejid(conversationId);

        } else {
            chatBareJid = XsyChatUtils.getMucBarejid(conversationId);
        }

        XsyImConversation conversation = this.getConversation(chatBareJid);
        if (conversation != null) {
            LogggerUtil.d("xuccXsyChatManager", "has this coversation to return");
            return conversation;
        } else if (TextUtils.isEmpty(this.imClient.getCurrentUserBarejid())) {
            LogggerUtil.d("xuccXsyChatManager", "not login return");
            return null;
        } else {
            if (type == XsyImConversation.EMConversationType.Chat) {
                LogggerUtil.d("xuccXsyChatManager", "create chat ");
                Chat chat = this.doFindOrCreateChat(BareJID.bareJIDInstance(this.imClient.getCurrentUserBarejid()), JID.jidInstance(chatBareJid));
                LogggerUtil.d("xuccXsyChatManager", "chat=" + chat.getId() + ",jid:" + chat.getJid());

                XsyImConversation converse = new XsyImConversation(chat);
                converse.setType(XsyImConversation.EMConversationType.Chat);
                converse.setConversationId("" + chat.getJid().getBareJid());
                return converse;
            } else {
                LogggerUtil.d("xuccXsyChatManager", "create room ");
                // This only returns a room MucModule already holds; it never creates or joins one.
                // A room it does not know leads to a null conversation.
                Room room = this.doFindOrCreateRoom(BareJID.bareJIDInstance(this.imClient.getCurrentUserBarejid()), JID.jidInstance(chatBareJid));
                if (room == null) {
                    LogggerUtil.d("xuccXsyChatManager", "create room == null return");
                    return null;
                } else {
                    XsyImConversation converse = new XsyImConversation(room);
                    converse.setType(XsyImConversation.EMConversationType.GroupChat);
                    converse.setConversationId("" + room.getRoomJid());
                    return converse;
                }
            }
        }
    }

    public int getUnreadMessageCount() {
        Map<String, XsyImConversation> conversationMap = this.getAllConversations();
        int count = 0;
        if (conversationMap != null && conversationMap.size() > 0) {
            Iterator iterator = conversationMap.entrySet().iterator();

            while (iterator.hasNext()) {
                Map.Entry<String, XsyImConversation> entry = (Map.Entry) iterator.next();
                // 0, 1 and 2 select which unread count XsyImConversation reports; the three
                // methods differ only in this argument.
                count += entry.getValue().getUnreadMsgCount(0);
            }
        }

        return count;
    }

    public int getPersonalUnreadMessageCount() {
        Map<String, XsyImConversation> conversationMap = this.getAllConversations();
        int count = 0;
        if (conversationMap != null && conversationMap.size() > 0) {
            Iterator iterator = conversationMap.entrySet().iterator();

            while (iterator.hasNext()) {
                Map.Entry<String, XsyImConversation> entry = (Map.Entry) iterator.next();
                count += entry.getValue().getUnreadMsgCount(1);
            }
        }

        return count;
    }

    public int getGroupUnreadMessageCount() {
        Map<String, XsyImConversation> conversationMap = this.getAllConversations();
        int count = 0;
        if (conversationMap != null && conversationMap.size() > 0) {
            Iterator iterator = conversationMap.entrySet().iterator();

            while (iterator.hasNext()) {
                Map.Entry<String, XsyImConversation> entry = (Map.Entry) iterator.next();
                count += entry.getValue().getUnreadMsgCount(2);
            }
        }

        return count;
    }

    public Map<String, XsyImConversation> getAllConversations() {
        LogggerUtil.d("xuccXsyChatManager", "getAllConversations()");
        Map<String, XsyImConversation> result = new HashMap();
        Cursor cursor = null;

        try {
            cursor = this.imClient.getContext().getContentResolver()
                    .query(ChatProvider.OPEN_CHATS_URI, open_chat_cols,
                            "open_chats.account =? ", new String[]{this.imClient.getCurrentUserBarejid()}, "last_message_timestamp DESC");
            if (cursor != null) {
                LogggerUtil.d("xuccXsyChatManager", "getAllConversations() count=" + cursor.getCount());

                // An exception from any row ends the loop. The rows read so far are still returned
                // and still replace conversationsCache below.
                while (cursor.moveToNext()) {
                    XsyImConversation xsyImConversation = getXsyImConversationByCursor(cursor);
                    JID jid = JID.jidInstance(xsyImConversation.conversationId());
                    result.put(jid.getLocalpart(), xsyImConversation);
                }

                cursor.close();
            } else {
                LogggerUtil.d("xuccXsyChatManager", "getAllConversations() cursor == null");
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogggerUtil.d("xuccXsyChatManager", "getAllConversations()" + e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }

        }

        LogggerUtil.d("xuccXsyChatManager", "getAllConversaions over");
        // The cache is replaced on every call, including after a failed query, which leaves it
        // empty. Each unread-count method below calls this, so every count re-queries the
        // provider.
        this.conversationsCache.clear();
        this.conversationsCache.putAll(result);
        return result;
    }

    public boolean deleteConversation(String conversationId, boolean isDeleteMessage) {
        LogggerUtil.d("xuccXsyChatManager", "deleteConversation()" + conversationId);
        if (TextUtils.isEmpty(conversationId)) {
            return false;
        } else {
            // The id is looked up verbatim, not normalised, so it must already be the stored bare
            // JID. isDeleteMessage=false only calls clear(); true removes the conversation and all
            // its messages. Returns false when no row exists.
            JID jid = JID.jidInstance(conversationId);
            List<String> strings = new ArrayList();
            XsyImConversation xsyImConversation = this.getConversation(conversationId);
            if (xsyImConversation == null) {
                return false;
            } else {
                if (!isDeleteMessage) {
                    xsyImConversation.clear();
                } else {
                    xsyImConversation.delConversion();
                    xsyImConversation.clearAllMessages();
                }

                return true;
            }
        }
    }

    public void downloadAttachment(XsyMessage msg) {
        // Nothing happens without a message, a remote URL and a message id.
        if (msg != null && !TextUtils.isEmpty(msg.getBody().getRemoteUrl()) && msg.getMsgId() != null) {
            // When a local copy exists and a callback is set, success is reported without
            // downloading. A local copy with no callback is downloaded again.
            if (!TextUtils.isEmpty(msg.getBody().getLocalUrl()) && msg.getMessageStatusCallback() != null) {
                msg.getMessageStatusCallback().onSuccess();
            } else {
                String url = msg.getBody().getRemoteUrl();
                Context context = XsyIMClient.getInstance().getContext();
                String mimeType = FileUploaderTask.guessMimeType(url);
                String account = XsyIMClient.getInstance().getCurrentUserBarejid();
                FileDownloaderTask task = new FileDownloaderTask(context, url, mimeType, msg.getType().name().toLowerCase(), msg);
                if (msg.getChatType() == XsyMessage.ChatType.Chat) {
                    // A one-to-one download targets the history row under the sender's bare JID:
                    // CHAT_HISTORY_URI/account/bareJid/msgId. A group download uses the room taken
                    // from getTo instead.
                    String bareJID = XsyChatUtils.getChatBarejid(msg.getFrom());
                    Uri uri = Uri.parse(ChatProvider.CHAT_HISTORY_URI + "/" + account + "/" + bareJID + "/" + msg.getMsgId());
                    LogggerUtil.d("xuccXsyChatManager", "uri=" + uri);
                    if (uri != null) {
                        // Runs on the AppExecutors service executor rather than the default
                        // AsyncTask executor.
                        task.executeOnExecutor(this.mExecutors.exService(), new Uri[]{uri});
                    }
                } else {
                    String bareJID = XsyChatUtils.getMucBarejid(msg.getTo());
                    Uri uri = Uri.parse(ChatProvider.MUC_HISTORY_URI + "/" + account + "/" + bareJID + "/" + msg.getMsgId());
                    LogggerUtil.d("xuccXsyChatManager", "uri=" + uri);
                    if (uri != null) {
                        task.executeOnExecutor(this.mExecutors.exService(), new Uri[]{uri});
                    }
                }

            }
        }
    }

    public void onMessageStateUpdate(final String account) {
        // Listeners are always called on the client's main queue, never on the caller's thread.
        this.imClient.executeOnMainQueue(new Runnable() {
            public void run() {
                synchronized (msgStateListeners) {
                    try {
                        Iterator iterator = msgStateListeners.iterator();

                        while (iterator.hasNext()) {
                            XsyMessageStateListener listener = (XsyMessageStateListener) iterator.next();
                            listener.onMessageStateUpdate(account);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }
        });
    }

    public void addMessageStateListener(XsyMessageStateListener listener) {
        if (!this.msgStateListeners.contains(listener)) {
            this.msgStateListeners.add(listener);
        }
    }

    public void removeMessageStateListener(XsyMessageStateListener listener) {
        if (listener != null) {
            this.msgStateListeners.remove(listener);
        }

    }

    public void onUpdateConversationList() {
        this.imClient.executeOnMainQueue(new Runnable() {
            public void run() {
                synchronized (conversationListeners) {
                    try {
                        Iterator iterator = conversationListeners.iterator();

                        while (iterator.hasNext()) {
                            XsyConversationListener listener = (XsyConversationListener) iterator.next();
                            listener.onCoversationUpdate();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }
        });
    }

    public void addConversationListener(XsyConversationListener listener) {
        if (!this.conversationListeners.contains(listener)) {
            this.conversationListeners.add(listener);
        }
    }

    public void removeConversationListener(XsyConversationListener listener) {
        if (listener != null) {
            this.conversationListeners.remove(listener);
        }
    }

    public void sendAddContactMessage(String uid, String content) {
        LogggerUtil.d("xuccXsyChatManager", "sendAddContactMessage()" + uid + ", " + content);
        if (TextUtils.isEmpty(uid)) {
            return;
        }

        if (this.imClient.getmConfig() == null) {
            return;
        }
        String bareJID = XsyChatUtils.getChatBarejid(uid);
        Jaxmpp jaxmpp = this.imClient.getJaxmpp();
        LogggerUtil.d("xuccXsyChatManager", "sendAddContactMessage()" + "jaxmpp=" + jaxmpp);
        if (jaxmpp != null) {
            AddContactTask sendAddContactTask = new AddContactTask(jaxmpp, BareJID.bareJIDInstance(this.imClient.getCurrentUserBarejid()), BareJID.bareJIDInstance(bareJID), content);
            sendAddContactTask.execute(new Void[0]);
        }
    }

    public void sendAgreeContactMessage(String account, String content) {
        if (TextUtils.isEmpty(account)) {
            return;
        }

        if (this.imClient.getmConfig() == null) {
            return;
        }
        String chatBarejid = XsyChatUtils.getChatBarejid(account);
        Jaxmpp jaxmpp = this.imClient.getJaxmpp();
        if (jaxmpp != null) {
            AgreeContactTask agreeContactTask = new AgreeContactTask(jaxmpp, BareJID.bareJIDInstance(this.imClient.getCurrentUserBarejid()), BareJID.bareJIDInstance(chatBarejid), content);
            agreeContactTask.execute(new Void[0]);
        }
    }

    public void removeMessageListener(XsyMessageListener listener) {
        if (listener != null) {
            this.messageListeners.remove(listener);
        }
    }

    public void sendRemoveContactMessage(String account, String contact) {
        if (TextUtils.isEmpty(account)) {
            return;
        }

        if (this.imClient.getmConfig() == null) {
            return;
        }

        String chatBarejid = XsyChatUtils.getChatBarejid(account);

        Jaxmpp jaxmpp = this.getJaxmpp(this.imClient.getCurrentUserBarejid());
        if (jaxmpp != null) {
            RemoveContactTask removeContactTask = new RemoveContactTask(jaxmpp, BareJID.bareJIDInstance(this.imClient.getCurrentUserBarejid()),
                    BareJID.bareJIDInstance(chatBarejid));
            removeContactTask.execute(new Void[0]);
        }
    }

    public void sendMessage(XsyMessage message) {
        // From and to are both required. A rejected message only gets FAIL status and the 500
        // callback when a callback is set; otherwise it is dropped silently.
        if (message == null || TextUtils.isEmpty(message.getFrom()) || TextUtils.isEmpty(message.getTo())) {
            LogggerUtil.d(TAG, "message error can not send");
            if (message != null && message.getMessageStatusCallback() != null) {
                message.setStatus(XsyMessage.Status.FAIL);
                message.getMessageStatusCallback().onError(500, "message has no from or to");
                return;
            }
            return;
        }
        LogggerUtil.d(TAG, "sendMessage()" + message.getFrom() + " to " + message.getTo());

        MessageBody msgBody = message.getBody();
        if (msgBody != null) {
            String body = msgBody.getBody();
            String extBody = msgBody.getExtBody();
            long tmId = 0L;
            if (!TextUtils.isEmpty(message.getMsgId())) {
                // A non-empty msgId must be a decimal number, or Long.valueOf throws
                // NumberFormatException. An empty id is sent as 0.
                tmId = Long.valueOf(message.getMsgId());
            }

            String stanzaId = message.getStanza_id();

            double latitude = 0.0D;
            double longitude = 0.0D;
            String address = "";
            Uri contentURI = null;
            Uri thumbURI = null;
            String fileSizeOrRes = "";
            String fileName = "";
            switch (message.getType()) {
                case LOCATION:
                    address = msgBody.getAddress();
                    latitude = msgBody.getLatitude();
                    longitude = msgBody.getLongitude();
                    break;
                case VIDEO:
                case IMAGE:
                    LogggerUtil.d(TAG, "msgBody.getLocalThumb()"+ "=" + msgBody.getLocalThumb());
                    if (!TextUtils.isEmpty(msgBody.getLocalThumb())) {
                        thumbURI = Uri.fromFile(new File(msgBody.getLocalThumb()));
                    }
                    // images and videos also carry a file, handled below
                case FILE:
                case VOICE:
                    if (!TextUtils.isEmpty(msgBody.getFilePath()) && !msgBody.getFilePath().startsWith("http")) {
                        contentURI = Uri.fromFile(new File(msgBody.getFilePath()));
                    } else {
                        contentURI = Uri.parse(msgBody.getFilePath());
                    }
                    fileName = msgBody.getFileName();
                    fileSizeOrRes = msgBody.getFileSize();
                    break;
                default:
                    break;
            }


            Map<String, String> attrs = message.getAttributes();
            String extData = "";
            if (attrs != null && !attrs.isEmpty()) {
                LogggerUtil.d(TAG, " to get attributes()" + attrs.toString());
                 extData = XsyChatUtils.getExtDataFromAtrributes(attrs);
            } else {
                LogggerUtil.d(TAG, " to get attributes == null");
            }

            LogggerUtil.d(TAG, " extData =" + extData);

            String to;
            Context context = this.imClient.getContext();
            Intent intent = new Intent(context, XMPPService.class);
            String account = XsyChatUtils.getChatBarejid(message.getFrom());
            intent.putExtra("ACCOUNT", account);
            // Only Chat and GroupChat set an action and a recipient. Any other chat type leaves
            // the intent with neither, and the conversation id is not set.
            if (message.getChatType() == XsyMessage.ChatType.Chat) {
                to = XsyChatUtils.getChatBarejid(message.getTo());
                intent.setAction("org.tigase.messenger.phone.pro.service.MessageSender.SEND_CHAT_MESSAGE");
                intent.putExtra("JID", to);
                message.setConversationId(to);
            } else if (message.getChatType() == XsyMessage.ChatType.GroupChat) {
                to = XsyChatUtils.getMucBarejid(message.getTo());
                intent.setAction("org.tigase.messenger.phone.pro.service.MessageSender.SEND_GROUPCHAT_MESSAGE");
                intent.putExtra("ROOM_JID", to);
                message.setConversationId(to);
            }

            intent.putExtra("BODY", body);
            intent.putExtra("EXT_BODY", extBody);
            if (contentURI != null) {
                intent.putExtra("LOCAL_CONTENT_URI", contentURI);
            }

            LogggerUtil.d(TAG, "send message Type"+message.getType().name());
            intent.putExtra("MSG_TYPE", message.getType().name().toLowerCase());
            long dataLength = message.getBody().getLength();
            LogggerUtil.d(TAG, "dataLength" + "=" + dataLength);
            intent.putExtra("DATA_LENGTH", dataLength);
            intent.putExtra("DISPlAY_NAME", fileName);
            intent.putExtra("FILE_SIZE", fileSizeOrRes);
            if (thumbURI != null) {
                intent.putExtra("LOCAL_THUMB", thumbURI);
            }


            // Extra names are plain strings, and the receiving side looks values up by the exact
            // spelling. Renaming a key here changes what it finds.
            intent.putExtra("EXT_DATA", extData);
            intent.putExtra("ADDRESS", address);
            intent.putExtra("LATITUDE", latitude);
            intent.putExtra("LONGITUDE", longitude);
            intent.putExtra("MSG_ID", tmId);
            intent.putExtra("STANZE_ID", stanzaId);
            XMPPService xmppService = null;
            if (this.getServiceConnection() != null) {
                xmppService = getServiceConnection().getService();
            }

            // The message is handed to MessageSender at once, even when no bound service is
            // available yet and xmppService is null.
            MessageSender messageSender = new MessageSender(xmppService);
            messageSender.send(this.imClient.getContext(), intent, message);

            // Only when no service was available is an empty task queued. Anything this achieves
            // comes from startWhenBinded itself, not from the runnable.
            if (xmppService == null) {
                this.startWhenBinded(new Runnable() {
                    @Override
                    public void run() {
                    }
                }, this.imClient.getContext());
            }

        } else {
            if (message.getMessageStatusCallback() != null) {
                message.setStatus(XsyMessage.Status.FAIL);
                message.getMessageStatusCallback().onError(500, "message has no body");
            }
        }
    }

    /**
     * Writes only ext_data, to the open_chats row addressed by the conversation's dbId. Returns
     * true only when at least one row changed; false when no context is available.
     */
    public boolean updateConversationExtData(XsyImConversation converse) {
        String ext_data = XsyChatUtils.getExtDataFromAtrributes(converse.getAttributes());
        ContentValues values = new ContentValues();
        values.put("ext_data", ext_data);
        Uri uri = Uri.parse(ChatProvider.OPEN_CHATS_URI + "/" + converse.getDbId());
        Context context = XsyIMClient.getInstance().getContext();
        if (context != null) {
            int row = context.getContentResolver().update(uri, values, null, null);
            return row != 0;
        } else {
            return false;
        }
    }

    public boolean updateMessage(XsyMessage message) {
        LogggerUtil.d("xuccXsyChatManager", "updateMessage()" + message.toString());
        XsyImConversation conversation = this.getConversation(message.conversationId());
        conversation.updateMessage(message);
        return true;
    }

    /**
     * An empty msgId means the message has never been stored, so it is inserted; otherwise the
     * stored copy is updated. A JaxmppException while resolving the conversation makes this return
     * false.
     */
    public boolean saveMessage(XsyMessage message) {
        XsyMessage.ChatType chatType = message.getChatType();
        XsyImConversation.EMConversationType type = XsyImConversation.EMConversationType.Chat;
        switch (chatType) {
            case Chat:
                type = XsyImConversation.EMConversationType.Chat;
                break;
            case GroupChat:
                type = XsyImConversation.EMConversationType.GroupChat;
                break;
            case ChatRoom:
                type = XsyImConversation.EMConversationType.ChatRoom;
                break;
            default:
                type = XsyImConversation.EMConversationType.Chat;
        }

        XsyImConversation conversation = null;
        try {
            conversation = this.getConversation(message.conversationId(), type, true);
        } catch (JaxmppException e) {
            e.printStackTrace();
        }
        if (conversation == null) {
            return false;
        } else {
            if (TextUtils.isEmpty(message.getMsgId())) {
                conversation.insertMessage(message);
            } else {
                conversation.updateMessage(message);
            }

            return true;
        }
    }

    public void onSendMessages(XsyMessage message) {
        LogggerUtil.d("xuccXsyChatManager", "onSendMessages()" + message.toString());
        synchronized (this.caches) {
            if (message == null) {
                return;
            }

            String chatId = XsyIMClient.getInstance().getCurrentUser() + message.conversationId();
            XsyImConversation.MessageCache messageCache = this.caches.get(chatId);
            if (messageCache != null) {
                LogggerUtil.d("xuccXsyChatManager", message.conversationId() + " messageCache=" + messageCache.hashCode());
                // CMD messages are never added to the cache but still pass through the listeners.
                if (message.getType() != XsyMessage.Type.CMD) {
                    messageCache.addMessage(message);
                }
            } else {
                LogggerUtil.d("xuccXsyChatManager", message.conversationId() + " messageCache= null");
            }

        }
    }

    public void onReceiveMessages(XsyMessage message) {
        LogggerUtil.d("xuccXsyChatManager", "onReeiveMessages:" + message.toString());
        this.publishMsgReceiveListener(message, false);
    }

    public void onReadMessages(final XsyMessage message) {
        this.imClient.executeOnMainQueue(new Runnable() {
            public void run() {
                if (message != null && !TextUtils.isEmpty(message.conversationId())) {
                    String conversationId = message.conversationId();
                    LogggerUtil.d("xuccXsyChatManager", "onMessageReads: conversationId" + conversationId);
                    synchronized (messageListeners) {
                        messageBufList.clear();
                        messageBufList.add(message);
                        String chatId = XsyIMClient.getInstance().getCurrentUser() + conversationId;
                        XsyImConversation.MessageCache messageCache = caches.get(chatId);
                        if (messageCache != null) {
                            // The cache is marked as received before listeners are told, so they
                            // read the updated state.
                            messageCache.setReceived();
                        } else {
                            LogggerUtil.d("xuccXsyChatManager", message.conversationId() + " messageCache= null");
                        }

                        if (messageListeners != null && messageListeners.size() > 0) {

                            Iterator iterator = messageListeners.iterator();

                            while (iterator.hasNext()) {
                                XsyMessageListener listener = (XsyMessageListener) iterator.next();
                                listener.onMessageRead(messageBufList);
                            }
                        } else {
                            LogggerUtil.d("xuccXsyChatManager", "message Listeners == null");
                        }

                    }
                }
            }
        });
    }

    public void onReceiveCmdMessages(XsyMessage message) {
        this.publishMsgReceiveListener(message, true);
    }

    public void onReceiveMucMessages(XsyMessage message) {
        this.publishMsgReceiveListener(message, false);
    }

    /**
     * isCmdMsg decides which callback fires: onCmdMessageReceived or onMessageReceived. Dispatch
     * always happens on the client's main queue.
     */
    private void publishMsgReceiveListener(final XsyMessage message, final boolean isCmdMsg) {
        this.imClient.executeOnMainQueue(new Runnable() {
            public void run() {
                if (message != null) {
                    LogggerUtil.d("xuccXsyChatManager", "publishMsgReceiveListener:" + message.toString());
                    // Held for the whole dispatch, covering both the synchronized-list iteration
                    // and the shared messageBufList.
                    synchronized (messageListeners) {
                        messageBufList.clear();
                        messageBufList.add(message);
                        String chatId = XsyIMClient.getInstance().getCurrentUser() + message.conversationId();
                        XsyImConversation.MessageCache messageCache = caches.get(chatId);
                        if (messageCache != null) {
                            LogggerUtil.d("xuccXsyChatManager", message.conversationId() + " messageCache=" + messageCache.hashCode());
                            if (message.getType() != XsyMessage.Type.CMD) {
                                messageCache.addMessage(message);
                            }
                        } else {
                            LogggerUtil.d("xuccXsyChatManager", message.conversationId() + " messageCache= null");
                        }

                        LogggerUtil.d("xuccXsyChatManager", "iscmd Msg:" + isCmdMsg);
                        if (messageListeners != null && messageListeners.size() > 0) {

                            Iterator iterator = messageListeners.iterator();

                            while (iterator.hasNext()) {
                                XsyMessageListener listener = (XsyMessageListener) iterator.next();
                                if (isCmdMsg) {
                                    listener.onCmdMessageReceived(messageBufList);
                                } else {
                                    listener.onMessageReceived(messageBufList);
                                }
                            }
                        } else {
                            LogggerUtil.d("xuccXsyChatManager", "message Listeners == null");
                        }

                    }
                }
            }
        });
    }

    public void addMessageListener(XsyMessageListener listener) {
        if (listener != null && !this.messageListeners.contains(listener)) {
            this.messageListeners.add(listener);
        }
    }

    /**
     * Binds the service lazily when it is not bound yet. If binding still yields no service, the
     * callback gets null. A disconnect never invokes the callback.
     */
    private void findOrCreateChat(final BareJID account, final JID jid, final XsyChatManager.FindOrCreateChatCallback callback) {
        if (this.getServiceConnection().getService() == null) {
            this.bindService(this.imClient.getContext(), new XmppServiceBindCallBack() {
                public void onXMPPServiceConnected() {
                    if (getServiceConnection().getService() == null) {
                        callback.onFindOrCreate(null);
                    } else {
                        callback.onFindOrCreate(doFindOrCreateChat(account, jid));
                    }

                }

                public void onXMPPServiceDisconnected() {
                }
            });
        } else {
            callback.onFindOrCreate(this.doFindOrCreateChat(account, jid));
        }

    }

    /**
     * Matches an existing chat on bare JID alone, so a chat with any resource of that contact is
     * reused. Only when none exists is a new chat created with the full JID passed in.
     */
    private Chat doFindOrCreateChat(BareJID account, JID jid) {
        try {
            Jaxmpp jaxmpp = this.getServiceConnection().getService().getJaxmpp(account);
            final BareJID jid2 = jid.getBareJid();
            if (jaxmpp == null) {
                return null;
            } else {
                Chat existChat = null;
                Iterator iterator = jaxmpp.getModule(MessageModule.class).getChats().iterator();

                while (iterator.hasNext()) {
                    Chat chat = (Chat) iterator.next();
                    if (chat.getJid().getBareJid().equals(jid2)) {
                        existChat = chat;
                        break;
                    }
                }

                if (existChat == null) {
                    return jaxmpp.getModule(MessageModule.class).createChat(jid);
                }

                return existChat;
            }
        } catch (JaxmppException e) {
            e.printStackTrace();
            throw new RuntimeException("Cannot get Chat instance");
        }
    }

    private Room doFindOrCreateRoom(BareJID account, JID jid) throws JaxmppException {
        LogggerUtil.d("xuccXsyChatManager", "doFindOrCreateRoom()" + account + "," + jid);
        Jaxmpp jaxmpp = this.getJaxmpp(account);
        if (jaxmpp == null) {
            LogggerUtil.d("xuccXsyChatManager", "do find room, jaxmpp == null");
            return null;
        } else {
            MucModule mucModule = jaxmpp.getModule(MucModule.class);
            if (mucModule == null) {
                LogggerUtil.d("xuccXsyChatManager", "mucModule == null");
                return null;
            } else {
                if (jid != null) {
                    LogggerUtil.d("xuccXsyChatManager", "the create room" + jid.getBareJid());
                }

                Room room = mucModule.getRoom(jid.getBareJid());
                LogggerUtil.d("xuccXsyChatManager", "the create room" + room);
                return room;
            }
        }
    }

    @Override
    protected void onXMPPServiceConnected() {
    }

    @Override
    protected void onXMPPServiceDisconnected() {
    }

    /**
     * Receives null when no service could be bound.
     */
    interface FindOrCreateChatCallback {
        void onFindOrCreate(Chat chat);
    }
}
