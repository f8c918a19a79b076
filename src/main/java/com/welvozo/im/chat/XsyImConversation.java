package com.welvozo.im.chat;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.welvozo.app.AppApplication;
import com.welvozo.app.xsylog.LogggerUtil;
import com.welvozo.im.XsyIMClient;
import com.welvozo.im.utils.XsyChatUtils;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONObject;
import org.tigase.messenger.jaxmpp.android.chat.MarkAsRead;
import org.tigase.messenger.phone.pro.providers.ChatProvider;

import tigase.jaxmpp.core.client.BareJID;
import tigase.jaxmpp.core.client.JID;
import tigase.jaxmpp.core.client.UIDGenerator;
import tigase.jaxmpp.core.client.xmpp.modules.chat.Chat;
import tigase.jaxmpp.core.client.xmpp.modules.muc.Room;

public class XsyImConversation {
    private static final String TAG = "xuccXsyImConversation";
    private XsyMessage mLastMsg;
    /**
     * -1 marks an unread count that has not been computed.
     */
    private int mUnReadCount = -1;
    private Map<String, String> mAttributeMap = new HashMap<String, String>();
    private boolean isRobotGroup = false;

    /**
     * 设置是否是智能助手群组
     */
    public void setRobotGroup(boolean isRobotGroup) {
        this.isRobotGroup = isRobotGroup;
    }

    public boolean isRobotGroup() {
        return isRobotGroup;
    }

    /**
     * 会话扩展属性
     */
    private static final String ISTOP = "isTop";
    private static final String SETTOPTIME = "setTopTime";

    /**
     * Pinning stores the pin time so pinned conversations can be ordered. Unpinning removes both
     * keys, so getSetTopTime returns -1.
     */
    public void setTop(boolean top) {
        if (top) {
            setAttribute(ISTOP, true);
            setAttribute(SETTOPTIME, System.currentTimeMillis());
        } else {
            removeAttribute(ISTOP);
            removeAttribute(SETTOPTIME);
        }
    }

    public boolean isTop() {
        if (mAttributeMap != null) {
            if (mAttributeMap.containsKey(ISTOP)) {
                return getBooleanAttribute(ISTOP);
            }
        }
        return false;
    }

    public long getSetTopTime() {
        return getLongAttribute(SETTOPTIME, -1);
    }

    public Map<String, String> getAttributes() {
        return mAttributeMap;
    }

    /**
     * The map is kept by reference. The getters tolerate null, but setAttribute and
     * removeAttribute need a non-null map.
     */
    public void setAttributes(Map<String, String> mAttributeMap) {
        this.mAttributeMap = mAttributeMap;
    }

    public void removeAttribute(String aKey) {
        if (TextUtils.isEmpty(aKey)) return;
        if (mAttributeMap.containsKey(aKey)) mAttributeMap.remove(aKey);
    }

    public void setAttribute(String aKey, boolean aValue) {
        if (TextUtils.isEmpty(aKey)) return;
        mAttributeMap.put(aKey, String.valueOf(aValue));
    }

    public void setAttribute(String aKey, int aValue) {
        if (TextUtils.isEmpty(aKey)) return;
        mAttributeMap.put(aKey, String.valueOf(aValue));
    }

    public void setAttribute(String aKey, long aValue) {
        if (TextUtils.isEmpty(aKey)) return;
        mAttributeMap.put(aKey, String.valueOf(aValue));
    }

    public void setAttribute(String aKey, JSONObject aValue) {
        if (TextUtils.isEmpty(aKey) || aValue == null) return;
        mAttributeMap.put(aKey, aValue.toString());
    }

    public void setAttribute(String aKey, JSONArray aValue) {
        if (TextUtils.isEmpty(aKey) || aValue == null) return;
        mAttributeMap.put(aKey, aValue.toString());
    }

    public void setAttribute(String aKey, String aValue) {
        if (TextUtils.isEmpty(aKey) || aValue == null) return;
        mAttributeMap.put(aKey, aValue);
    }

    public boolean getBooleanAttribute(String aKey) {
        return getBooleanAttribute(aKey, false);
    }


    public boolean getBooleanAttribute(String aKey, boolean defaultValue) {
        if (TextUtils.isEmpty(aKey) || null == mAttributeMap || mAttributeMap.isEmpty()) return defaultValue;
        String value = mAttributeMap.get(aKey);
        // Boolean.valueOf never throws. A missing key or any text other than "true" (any case)
        // gives false, not defaultValue. Only an empty key or an empty or null map yields
        // defaultValue.
        try {
            return Boolean.valueOf(value);
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public long getLongAttribute(String aKey, long aDefaultValue) {
        if (TextUtils.isEmpty(aKey) || null == mAttributeMap || mAttributeMap.isEmpty()) return aDefaultValue;
        String value = mAttributeMap.get(aKey);
        // A missing key passes null to Long.valueOf, which throws NumberFormatException, so
        // aDefaultValue is returned.
        try {
            return Long.valueOf(value);
        } catch (NumberFormatException e) {
            return aDefaultValue;
        }
    }

    public enum EMConversationType {
        Chat, GroupChat, ChatRoom, DiscussionGroup, HelpDesk
    }

    public enum EMSearchDirection {
        UP, DOWN
    }

    private Chat mChat;
    private Room mRoom;

    private Cursor mCursor;
    private Uri mUri;
    /**
     * createMessageByCursor reads these columns by name, so the names must match the provider's
     * history columns.
     */
    private final String[] cols = new String[]{"_id", "account",
            "author_jid", "item_type", "author_nickname",
            "body", "data", "jid",
            "state", "thread_id", "content_uri",
            "timestamp", "oob_length", "chat_type",
            "latitude", "longitude", "ext_data",
            "file_name", "file_size", "stanza_id",
            "thumb", "thumb_content", "ext_body",};
    private String mConversationId;
    private EMConversationType mType;
    private long mDbId;
    private final int INIT_PAGE_SIZE = 20;

    public XsyImConversation() {
    }

    /**
     * The type is fixed here and the database id is taken from the chat or room.
     */
    public XsyImConversation(Chat chat) {
        mChat = chat;
        mDbId = chat.getId();
        setType(EMConversationType.Chat);
    }

    public XsyImConversation(Room room) {
        mRoom = room;
        mDbId = room.getId();
        setType(EMConversationType.GroupChat);
    }

    public long getDbId() {
        return mDbId;
    }

    public void setDbId(int dbId) {
        mDbId = dbId;
    }

    private Cursor getCursor(String msgId) {
        LogggerUtil.d(TAG, "getCursor ()" + msgId);
        String jid = this.conversationId();
        String account = XsyIMClient.getInstance().getCurrentUserBarejid();
        LogggerUtil.d(TAG, "getCursor()jid=" + jid);
        if (TextUtils.isEmpty(jid)) {
            return null;
        }
        // The robot conversation has its own query that splits its history into two streams.
        if (XsyChatUtils.getUid(jid).equals("robot")) {
            return getRobotCursor(msgId);
        } else {
            if (isGroup()) {
                LogggerUtil.d(TAG, "isGroup()=" + isGroup());
                jid = XsyChatUtils.getMucBarejid(jid);
                mUri = Uri.parse(ChatProvider.MUC_HISTORY_URI + "/" + account + "/" + jid);
            } else {
                jid = XsyChatUtils.getChatBarejid(jid);
                mUri = Uri.parse(ChatProvider.CHAT_HISTORY_URI + "/" + account + "/" + jid);
            }
        }
        String[] selectArgs;
        String selectClause;
        // With an id, a row matches on either its database _id or its stanza_id. Without one,
        // every row except item_type 5 is returned, newest first.
        if (!TextUtils.isEmpty(msgId)) {
            selectArgs = new String[]{msgId, msgId,};
            selectClause = "_id=? OR stanza_id=? ";
        } else {
            selectArgs = new String[]{"5",};
            selectClause = "item_type!=? ";
        }
        Context ctx = XsyIMClient.getInstance().getContext();
        if (ctx != null) {
            Cursor cursor = ctx.getContentResolver().query(mUri, cols, selectClause, selectArgs,
                    "timestamp DESC");
            return cursor;
        }
        return null;
    }

    private Cursor getCursor(long startMsgId, int pageSize) {
        String jid = this.conversationId();
        if (TextUtils.isEmpty(jid))
            return null;
        String account = XsyIMClient.getInstance().getCurrentUserBarejid();
        if (isGroup()) {
            jid = XsyChatUtils.getMucBarejid(jid);
            mUri = Uri.parse(ChatProvider.MUC_HISTORY_URI + "/" + account + "/" + jid);
        } else {
            jid = XsyChatUtils.getChatBarejid(jid);
            mUri = Uri.parse(ChatProvider.CHAT_HISTORY_URI + "/" + account + "/" + jid);
        }

        Context ctx = XsyIMClient.getInstance().getContext();
        if (ctx != null) {
            // Rows newer than the given timestamp, oldest first. The limit rides in the selection
            // and is bound as the third argument.
            mCursor = ctx.getContentResolver().query(mUri, cols, "item_type !=? AND timestamp>? LIMIT ?",
                    new String[]{"5", startMsgId + "", pageSize + ""},
                    "timestamp ASC");
        }
        return mCursor;
    }

    private Cursor getSearcherCursor(String keyword, EMSearchDirection enumDirection) {
        if (TextUtils.isEmpty(keyword)) {
            return null;
        }
        String jid = this.conversationId();
        if (TextUtils.isEmpty(jid))
            return null;
        String account = XsyIMClient.getInstance().getCurrentUserBarejid();
        if (isGroup()) {
            jid = XsyChatUtils.getMucBarejid(jid);
            mUri = Uri.parse(ChatProvider.MUC_HISTORY_URI + "/" + account + "/" + jid);
        } else {
            jid = XsyChatUtils.getChatBarejid(jid);
            mUri = Uri.parse(ChatProvider.CHAT_HISTORY_URI + "/" + account + "/" + jid);
        }

        String[] selectArgs;
        String selectClause;
        if (!TextUtils.isEmpty(keyword)) {
            // The keyword is wrapped for a substring match, and only item_type 0 rows are
            // searched. % or _ inside the keyword act as wildcards.
            selectArgs = new String[]{"%" + keyword + "%", "0",};
            selectClause = "body LIKE ? AND item_type = ? ";
        } else {
            selectArgs = new String[]{"5",};
            selectClause = "item_type!=? ";
        }
        // DOWN sorts oldest first. UP or null sorts newest first.
        String direction = enumDirection == EMSearchDirection.DOWN ? " ASC" : " DESC";
        Context ctx = XsyIMClient.getInstance().getContext();
        if (ctx != null) {
            mCursor = ctx.getContentResolver().query(mUri, cols, selectClause, selectArgs,
                    "timestamp" + direction);
        }
        return mCursor;
    }

    public Chat getChat() {
        return mChat;
    }

    public void setChat(Chat chat) {
        mChat = chat;
    }

    public void setConversationId(String conversationId) {
        mConversationId = conversationId;
    }

    public String conversationId() {
        return mConversationId;
    }

    /**
     * Returns the local part of a full id, the id itself when it has no "@", and "" when empty.
     */
    public String singleConversationId() {
        if (TextUtils.isEmpty(mConversationId)) {
            return "";
        }
        if (!mConversationId.contains("@")) {
            return mConversationId;
        } else {
            BareJID barejid = BareJID.bareJIDInstance(mConversationId);
            return barejid.getLocalpart();
        }
    }

    public EMConversationType getType() {
        return this.mType;
    }

    public void setType(EMConversationType type) {
        this.mType = type;
    }

    /**
     * 查询未读消息
     */
    private Cursor getUnReadMsgQueryCursor(int type) {
        LogggerUtil.d(TAG, "getUnReadMsgQueryCursor()" + type + "," + this.hashCode());
        String currentUser = XsyIMClient.getInstance().getCurrentUserBarejid();
        String conversayionid = conversationId();
        Uri uri = null;
        // type 0 always reads MUC history, and so does type 2 on a group. type 1 reads chat
        // history. type 2 on a non-group leaves uri null, so the count is 0.
        if ((isGroup() && type == 2) || type == 0) {
            conversayionid = XsyChatUtils.getMucBarejid(conversayionid);
            uri = Uri.parse(ChatProvider.MUC_HISTORY_URI + "/" + currentUser + "/" + conversayionid);
        } else if (type == 0 || type == 1) {
            conversayionid = XsyChatUtils.getChatBarejid(conversayionid);
            uri = Uri.parse(ChatProvider.CHAT_HISTORY_URI + "/" + currentUser + "/" + conversayionid);
        }

        // The robot conversation always lives in chat history, whatever the type.
        if (singleConversationId().equals("robot")) {
            conversayionid = XsyChatUtils.getChatBarejid(conversayionid);
            uri = Uri.parse(ChatProvider.CHAT_HISTORY_URI + "/" + currentUser + "/" + conversayionid);
        }

        LogggerUtil.d(TAG, "getUnReadMsgQueryCursor()" + uri);
        Cursor cursor = null;
        if (uri != null) {
            // Robot rows are split by whether the body contains "groupchat". type 2 counts the
            // group stream, any other type counts the single-chat stream.
            if (singleConversationId().equals("robot")) {
                //添加智能助手群组的逻辑
                if (type == 2) {
                    cursor = XsyIMClient.getInstance().getContext().getContentResolver().query(uri, new String[]{"_id", "state"},
                            "state=? AND item_type!=? AND body LIKE '%groupchat%' ", new String[]{"2", "5"}, null);
                } else {
                    cursor = XsyIMClient.getInstance().getContext().getContentResolver().query(uri, new String[]{"_id", "state"},
                            "state=? AND item_type!=? AND body NOT LIKE '%groupchat%' ", new String[]{"2", "5"}, null);
                }
            } else {
                cursor = XsyIMClient.getInstance().getContext().getContentResolver().query(uri, new String[]{"_id", "state"},
                        "state=? AND item_type!=? ", new String[]{"2", "5"}, null);
            }
        }
        LogggerUtil.d(TAG, "getUnReadMsgQueryCursor()" + cursor);
        return cursor;
    }

    public int getUnreadMsgCount(int type) {
        LogggerUtil.d(TAG,
                "getUnreadMsgCount()type=" + type + "," + this.conversationId() + "," + this.hashCode() + "," + isGroup());
        if (type == 1 && isGroup() && !"robot".equals(singleConversationId()))
            return 0;

        if (type == 2 && !isGroup() && !"robot".equals(singleConversationId()))
            return 0;

        // -1 means not counted yet. Once counted, the value is reused until setUnReadMsgCount
        // changes it. Robot conversations are always counted again.
        if (mUnReadCount != -1 && !"robot".equals(singleConversationId()))
            return mUnReadCount;
        Cursor cursor = getUnReadMsgQueryCursor(type);
        if (cursor != null) {
            mUnReadCount = cursor.getCount();
            LogggerUtil.d(TAG, "unReadCount=" + mUnReadCount);
            cursor.close();

            return mUnReadCount;
        } else
            return 0;

    }

    public void setUnReadMsgCount(int unReadMsgCount) {
        mUnReadCount = unReadMsgCount;
    }

    /**
     * After marking, the conversation list is asked to refresh so unread counts are redrawn.
     */
    public void markAllMessagesAsRead() {
        String conversationId = conversationId();
        if (TextUtils.isEmpty(conversationId))
            return;

        MarkAsRead markAsRead = new MarkAsRead(XsyIMClient.getInstance().getContext());
        String currentUserBareJid = XsyIMClient.getInstance().getCurrentUserBarejid();
        if (this.isGroup()) {
            conversationId = XsyChatUtils.getMucBarejid(conversationId);

            markAsRead.markGroupchatAsRead(mDbId, BareJID.bareJIDInstance(currentUserBareJid),
                    JID.jidInstance(conversationId));
        } else {
            conversationId = XsyChatUtils.getChatBarejid(conversationId);
            markAsRead.markChatAsRead(mDbId, BareJID.bareJIDInstance(currentUserBareJid),
                    JID.jidInstance(conversationId));
        }

        XsyIMClient.getInstance().chatManager().onUpdateConversationList();
    }

    /**
     * This counts all rows except item_type 5. For the robot it counts only the stream chosen by
     * isRobotGroup.
     */
    public int getAllMsgCount() {
        int allCount = 0;
        mCursor = getCursor((String) null);
        if (mCursor != null) {
            allCount = mCursor.getCount();
        }
        LogggerUtil.d(TAG, "getCursor()" + "count=" + allCount);
        if (mCursor != null) {
            mCursor.close();
        }
        return allCount;
    }

    private Cursor getRobotCursor(String msgId) {
        LogggerUtil.d(TAG, "getRobotCursor ()" + msgId + ", " + hashCode() + ",isRobotGroup=" + isRobotGroup);
        String jid = this.conversationId();
        LogggerUtil.d(TAG, "getRobotCursor()jid=" + jid);
        // Robot history needs a logged-in account with an inner account; otherwise no cursor is
        // returned.
        if (TextUtils.isEmpty(jid) || !XsyChatUtils.getUid(jid).equals("robot")
                || AppApplication.getInstance().getAccount() == null
                || AppApplication.getInstance().getAccount().innerAccount == null) {
            return null;
        }
        jid = XsyChatUtils.getChatBarejid(jid);
        mUri = Uri.parse(ChatProvider.CHAT_HISTORY_URI + "/" + XsyIMClient.getInstance().getCurrentUserBarejid() + "/"
                + jid);
        String[] selectArgs;
        String selectClause;
        //添加智能助手群组的逻辑
        if (isRobotGroup) {
            if (!TextUtils.isEmpty(msgId)) {
                selectArgs = new String[]{msgId,};
                selectClause = "_id=? AND body LIKE '%groupchat%' ";
            } else {
                selectArgs = new String[]{"5",};
                selectClause = "item_type!=? AND body LIKE '%groupchat%' ";
            }
        } else {
            if (!TextUtils.isEmpty(msgId)) {
                selectArgs = new String[]{msgId,};
                selectClause = "_id=? AND body NOT LIKE '%groupchat%' ";
            } else {
                selectArgs = new String[]{"5",};
                selectClause = "item_type!=? AND body NOT LIKE '%groupchat%' ";
            }
        }

        Context ctx = XsyIMClient.getInstance().getContext();
        if (ctx != null) {
            return ctx.getContentResolver().query(mUri, cols, selectClause, selectArgs,
                    "timestamp DESC");
        }
        return null;
    }

    public List<XsyMessage> loadMoreMsgFromDB(String startId, int pageSize) {
        LogggerUtil.d(TAG, "getAllMessages()");
        int currentCount = 0;
        if (!getCache().isEmpty()) {
            LogggerUtil.d(TAG, "get AllMessages() from cache");
            String conversationId = conversationId();
            LogggerUtil.d(TAG, "getCursor()jid=" + conversationId);
            if (TextUtils.isEmpty(conversationId))
                return null;
            if (XsyChatUtils.getUid(conversationId).equals("robot")) {
                if (isRobotGroup) {
                    currentCount = getCache().getRobotAllMessages(true).size();
                } else {
                    currentCount = getCache().getRobotAllMessages(false).size();
                }
            } else {
                currentCount = getCache().getAllMessages().size();
            }

        }
        LogggerUtil.d(TAG, "loadMoreMsgFromDB()" + currentCount + "," + pageSize);

        List<XsyMessage> conversationMsgs = null;
        conversationMsgs = new ArrayList<XsyMessage>();
        mCursor = getCursor((String) null);

        if (mCursor != null && mCursor.getCount() > 0) {
            LogggerUtil.d(TAG, "to get msg by cursor" + mCursor.getCount());
            // The cursor is newest first. Skip the currentCount rows already cached, read up to
            // pageSize older rows, and insert each at index 0 so the page comes back oldest first.
            // Example: with 20 cached and pageSize 10, rows 20–29 are read. A pageSize of 0 still
            // returns one row when row currentCount exists.
            if (mCursor.moveToPosition(currentCount)) {
                while (true) {
                    conversationMsgs.add(0, createMessageByCursor(mCursor));
                    if (mCursor.moveToNext()) {
                        if (mCursor.getPosition() < currentCount + pageSize)
                            continue;
                        else
                            break;
                    }
                    break;
                }
            }
            LogggerUtil.d(TAG, "mcursor.position" + mCursor.getPosition());
        } else {
            LogggerUtil.d(TAG, "mCursor == null || mCursour.getCount == 0");
        }
        if (mCursor != null) {
            mCursor.close();
        }
        getCache().addMessages(conversationMsgs);
        return conversationMsgs;
    }

    public XsyMessage getCacheMsg(String msgid) {
        return getCache().getMessage(msgid);
    }

    public XsyMessage getMessage(String msgId, boolean loadFromDB) {
        LogggerUtil.d(TAG, "getMessage() msgid=" + msgId);
        XsyMessage msg = null;
        msg = getCache().getMessage(msgId);

        if (msg != null) {
            return msg;
        }
        mCursor = getCursor(msgId);
        if (mCursor != null && mCursor.getCount() > 0) {
            LogggerUtil.d(TAG, "to get msg by cursor");
            if (mCursor.moveToFirst()) {
                return createMessageByCursor(mCursor);
            }

        }

        if (mCursor != null) {
            mCursor.close();
        }
        // A missing message yields an empty XsyMessage, never null.
        return new XsyMessage();

    }

    @Deprecated
    public List<XsyMessage> loadMessages(List<String> ids) {
        List<XsyMessage> conversationMsgs = new ArrayList<XsyMessage>();
        return conversationMsgs;
    }

    public void markMessageAsRead(String msgId) {
        MarkAsRead markAsRead = new MarkAsRead(XsyIMClient.getInstance().getContext());
        if (isGroup()) {
            // mChat must be set here, also for group conversations.
            markAsRead.markGroupchatAsRead(mChat.getId(), mChat.getSessionObject().getUserBareJid(), mChat.getJid(),
                    msgId);
        } else {
            markAsRead.markChatAsRead(mChat.getId(), mChat.getSessionObject().getUserBareJid(), mChat.getJid(), msgId);
        }
    }

    public XsyMessage createMessage(String dbId, String stanza_Id, String jid, String author, String body, int state,
            long timestamp, int item_type, int oobLength, int chatType, String content_uri, String fileName,
            String fileSize, String ext_data, double latitude, double longitude, String remoteThumb,
            String localThumb, String ext_body) {
        LogggerUtil.d(TAG, "createMessages()" + dbId + ", " + jid + "," + ext_data);

        XsyMessage.Type type = XsyMessage.Type.TXT;
        XsyMessage msg = null;
        MessageBody messageBody = new MessageBody();
        type = XsyChatUtils.getXsyMessageTypeByDbType(item_type);

        messageBody.setBody(body);
        // Location messages keep their address text in the body.
        messageBody.setLocationAddress(body);
        messageBody.setExtBody(ext_body);
        // A null local path is stored as "" so file messages never carry a null path.
        if (content_uri == null) {
            content_uri = "";
        }

        if (type == XsyMessage.Type.IMAGE || type == XsyMessage.Type.VIDEO || type == XsyMessage.Type.VOICE
                || type == XsyMessage.Type.FILE) {
            messageBody.setLength(oobLength);
            messageBody.setFilePath(content_uri);
            messageBody.setLocalUrl(content_uri);
            messageBody.setRemoteUrl(body);
            messageBody.setFileName(fileName);
            messageBody.setFileSize(fileSize);
            messageBody.setLocalThumUrl(localThumb);
            messageBody.setThumUrl(remoteThumb);
        }
        messageBody.setLatitude(latitude);
        messageBody.setLongitude(longitude);

        // state: 0/2 为接收, 1/3/4/5/6 为发送
        switch (state) {
            case 0:
            case 2:
                // In a single chat the sender is the peer jid. In a group the sender is the author
                // nickname, and the recipient is the room's uid.
                if (chatType == 0) {
                    msg = XsyMessage.createReceiveMessage(type, jid);
                } else {
                    msg = XsyMessage.createReceiveMessage(type, author);
                    msg.setTo(XsyChatUtils.getUid(jid));
                }
                break;
            case 1:
            case 3:
            case 4:
            case 5:
            case 6:
                msg = XsyMessage.createSendMessage(type);
                msg.setTo(XsyChatUtils.getUid(jid));
                // State 6 is a sent message the server has acknowledged.
                if (state == 6) {
                    msg.setAcked(true);
                }
                break;
            default:
                break;
        }

        // State 3 is failed and 5 is in progress. Every other state, received ones included,
        // counts as success.
        if (state == 3) {
            msg.setStatus(XsyMessage.Status.FAIL);
        } else if (state == 5) {
            msg.setStatus(XsyMessage.Status.INPROGRESS);
        } else {
            msg.setStatus(XsyMessage.Status.SUCCESS);
        }

        if (!TextUtils.isEmpty(ext_data)) {
            Map<String, String> map = XsyChatUtils.getMessageAttributes(ext_data);
            if (map != null && !map.isEmpty()) {
                LogggerUtil.d(TAG, "attributes not null");
            }
            msg.setAttributes(map);
            LogggerUtil.d(TAG, "message.MstType=" + msg.getStringAttribute("MSG_TYPE"));
        }
        // Only chatType 1 is a group; any other value is treated as a single chat.
        switch (chatType) {
            case 0:
                msg.setChatType(XsyMessage.ChatType.Chat);
                break;
            case 1:
                msg.setChatType(XsyMessage.ChatType.GroupChat);
                break;
            default:
                msg.setChatType(XsyMessage.ChatType.Chat);
                break;
        }
        msg.setType(type);
        msg.addBody(messageBody);
        msg.setMsgTime(timestamp);
        msg.setMsgId(dbId);
        msg.setStanza_id(stanza_Id);
        msg.setConversationId(this.conversationId());
        return msg;
    }

    private XsyMessage createMessageByCursor(Cursor cursor) {
        if (cursor == null || cursor.isClosed() || cursor.getCount() == 0) {
            return null;
        }
        int idIndex = cursor.getColumnIndex("_id");
        int jidIndex = cursor.getColumnIndex("jid");
        int accountIndex = cursor.getColumnIndex("account");
        int bodyIndex = cursor.getColumnIndex("body");
        int messageIdIndex = cursor.getColumnIndex("stanza_id");
        int timeIndex = cursor.getColumnIndex("timestamp");
        int stateIndex = cursor.getColumnIndex("state");
        int itemTypeIndex = cursor.getColumnIndex("item_type");
        int oobLengthIndex = cursor.getColumnIndex("oob_length");
        int chatTypeIndex = cursor.getColumnIndex("chat_type");
        int contentUriIndex = cursor.getColumnIndex("content_uri");
        int authorIndex = cursor.getColumnIndex("author_nickname");
        int extDataIndex = cursor.getColumnIndex("ext_data");
        int fileNameIndex = cursor.getColumnIndex("file_name");
        int fileSizeIndex = cursor.getColumnIndex("file_size");
        int latitudeIndex = cursor.getColumnIndex("latitude");
        int longitudeIndex = cursor.getColumnIndex("longitude");
        int remoteThumbIndex = cursor.getColumnIndex("thumb");
        int localThumbIndex = cursor.getColumnIndex("thumb_content");
        int extBodyIndex = cursor.getColumnIndex("ext_body");

        int rowid = cursor.getInt(idIndex);
        String jid = cursor.getString(jidIndex);
        String account = cursor.getString(accountIndex);
        String body = cursor.getString(bodyIndex);
        String messageId = cursor.getString(messageIdIndex);
        long timestamp = cursor.getLong(timeIndex);
        int state = cursor.getInt(stateIndex);
        int itemType = cursor.getInt(itemTypeIndex);
        // oob_length is read as an int, so lengths beyond int range are cut before the cast below.
        long oobLength = cursor.getInt(oobLengthIndex);
        int chatType = cursor.getInt(chatTypeIndex);
        String contentUri = cursor.getString(contentUriIndex);
        String authorName = cursor.getString(authorIndex);
        String extData = cursor.getString(extDataIndex);
        String fileName = cursor.getString(fileNameIndex);
        String fileSize = cursor.getString(fileSizeIndex);
        double latitude = cursor.getDouble(latitudeIndex);
        double longitude = cursor.getDouble(longitudeIndex);
        String remoteThumb = cursor.getString(remoteThumbIndex);
        String localThumb = cursor.getString(localThumbIndex);
        String extBody = cursor.getString(extBodyIndex);

        return createMessage(rowid + "", messageId, jid, authorName, body, state, timestamp, itemType,
                (int) oobLength, chatType, contentUri, fileName, fileSize, extData, latitude, longitude, remoteThumb,
                localThumb, extBody);
    }

    public synchronized List<XsyMessage> getAllMessages() {
        LogggerUtil.d(TAG, "getAllMessages()" + hashCode() + ",robotGroup" + isRobotGroup);
        String jid = conversationId();
        // A non-empty cache answers directly. For the robot, only a non-empty filtered list is
        // returned; an empty one falls through to the database.
        if (!getCache().isEmpty() && !TextUtils.isEmpty(jid)) {
            LogggerUtil.d(TAG, "get AllMessages() from cache");
            if (XsyChatUtils.getUid(jid).equals("robot")) {
                List<XsyMessage> robotAllmessages = getCache().getRobotAllMessages(isRobotGroup);
                if (robotAllmessages.size() > 0) {
                    return robotAllmessages;
                }
            } else {
                return getCache().getAllMessages();
            }

        }
        List<XsyMessage> conversationMsgs = new ArrayList<XsyMessage>();
        if (mCursor != null) {
            mCursor.close();
        }
        mCursor = getCursor((String) null);
        if (mCursor != null && mCursor.getCount() > 0) {
            LogggerUtil.d(TAG, "to get msg by cursor" + mCursor.getCount());
            if (mCursor.moveToFirst()) {
                do {
                    conversationMsgs.add(0, createMessageByCursor(mCursor));
                } while (mCursor.moveToNext() && mCursor.getPosition() < INIT_PAGE_SIZE);
            }

        } else {
            LogggerUtil.d(TAG, "mCursor == null || mCursour.getCount == 0");
        }
        LogggerUtil.d(TAG, "after getAllMessages()");
        if (mCursor != null) {
            mCursor.close();
        }
        getCache().addMessages(conversationMsgs);
        return conversationMsgs;
    }

    /**
     * Reads every row, oldest first, without paging and without touching the cache.
     */
    public List<XsyMessage> getAllMessagesNoPage() {
        LogggerUtil.d(TAG, "getAllMessages()" + hashCode() + ",robotGroup" + isRobotGroup);
        this.conversationId();
        List<XsyMessage> conversationMsgs = new ArrayList<XsyMessage>();
        Cursor cursor = getCursor((String) null);
        if (cursor != null && cursor.getCount() > 0) {
            LogggerUtil.d(TAG, "to get msg by cursor" + cursor.getCount());
            if (cursor.moveToFirst()) {
                do {
                    conversationMsgs.add(0, createMessageByCursor(cursor));
                } while (cursor.moveToNext());
            }

        } else {
            LogggerUtil.d(TAG, "cursor == null || cursor.getCount == 0");
        }
        LogggerUtil.d(TAG, "after getAllMessages()");
        if (cursor != null) {
            cursor.close();
        }
        return conversationMsgs;
    }

    /**
     * The same id addresses the database row through the URI and the cache entry.
     */
    public void removeMessage(String msgId) {
        LogggerUtil.d(TAG, "removeMessage()" + msgId);
        String jid = this.conversationId();
        LogggerUtil.d(TAG, "getCursor()jid=" + jid);
        if (TextUtils.isEmpty(jid))
            return;
        String account = XsyIMClient.getInstance().getCurrentUserBarejid();
        if (this.isGroup()) {
            LogggerUtil.d(TAG, "isGroup()=" + this.isGroup());
            jid = XsyChatUtils.getMucBarejid(jid);
            mUri = Uri.parse(ChatProvider.MUC_HISTORY_URI + "/" + account + "/" + jid + "/" + msgId);
        } else {
            jid = XsyChatUtils.getChatBarejid(jid);
            mUri = Uri.parse(ChatProvider.CHAT_HISTORY_URI + "/" + account + "/" + jid + "/" + msgId);
        }
        LogggerUtil.d(TAG, "mUri=" + mUri);
        int delCount = XsyIMClient.getInstance().getContext().getContentResolver().delete(mUri, null, null);
        LogggerUtil.d(TAG, "delete count=" + delCount);
        getCache().removeMessage(msgId);
    }

    private void removeAllMessage() {
        LogggerUtil.d(TAG, "removeAllMessage()");
        String jid = this.conversationId();
        if (TextUtils.isEmpty(jid))
            return;
        String account = XsyIMClient.getInstance().getCurrentUserBarejid();
        if (this.isGroup()) {
            LogggerUtil.d(TAG, "isGroup()=" + this.isGroup());
            jid = XsyChatUtils.getMucBarejid(jid);
            mUri = Uri.parse(ChatProvider.MUC_HISTORY_URI + "/" + account + "/" + jid);
        } else {
            jid = XsyChatUtils.getChatBarejid(jid);
            mUri = Uri.parse(ChatProvider.CHAT_HISTORY_URI + "/" + account + "/" + jid);
        }
        XsyIMClient.getInstance().getContext().getContentResolver().delete(mUri, null, null);
    }

    public XsyMessage getLastMessage() {
        String jid = this.conversationId();
        LogggerUtil.d(TAG, "getLastMessage()jid=" + jid);
        // The cache holds both robot streams mixed together, so the robot's last message is always
        // read from the filtered database query.
        if (!TextUtils.isEmpty(jid) && XsyChatUtils.getUid(jid).equals("robot")) {
            return getLastMsgFromDb();
        } else {
            if (mLastMsg != null)
                return mLastMsg;
            if (!getCache().isEmpty())
                return getCache().getLastMessage();
            return getLastMsgFromDb();
        }
    }

    public XsyMessage getLastMsgFromDb() {
        LogggerUtil.d(TAG, "getLastMsgFromDb");
        XsyMessage message = null;
        mCursor = getCursor((String) null);
        if (mCursor != null) {
            if (mCursor.moveToFirst()) {
                // The cursor is newest first, so the first row is the last message; it also
                // refreshes mLastMsg.
                mLastMsg = createMessageByCursor(mCursor);
                message = mLastMsg;
            }
            if (mCursor != null) {
                mCursor.close();
            }
        }
        return message;
    }

    public void setLastMessage(XsyMessage message) {
        mLastMsg = message;
    }

    public void appendMessage(XsyMessage message) {

    }

    public void clear() {
        getCache().clear();
    }

    /**
     * This removes only the open-chat entry; the message history stays in the database.
     */
    public void delConversion() {
        LogggerUtil.d(TAG, "removeAllMessage()");
        String jid = this.conversationId();
        if (TextUtils.isEmpty(jid))
            return;
        String account = XsyIMClient.getInstance().getCurrentUserBarejid();
        if (this.isGroup()) {
            LogggerUtil.d(TAG, "isGroup()=" + this.isGroup());
            jid = XsyChatUtils.getMucBarejid(jid);
        } else {
            jid = XsyChatUtils.getChatBarejid(jid);
        }
        String[] args = new String[]{account, jid};
        XsyIMClient.getInstance().getContext().getContentResolver().delete(ChatProvider.OPEN_CHATS_URI,
                "account=?" + " AND " + "jid=?", args);
    }

    /**
     * Database rows are deleted first, then the cache is cleared.
     */
    public void clearAllMessages() {
        removeAllMessage();
        getCache().clear();
    }

    public String getMessageAttachmentPath() {
        return null;
    }

    public EMConversationType checkType() {
        if (TextUtils.isEmpty(mConversationId)) {
            return null;
        }
        String[] OPEN_CHATS_PROJECTION = new String[]{"_id", "account",
                "jid", "contact_name",
                "unread", "type",
                "contact_presence", "last_message",
                "last_message_timestamp", "last_message_state",};
        // The conversation id is matched against the open-chats _id column. No row gives chat type
        // 0, which is treated as a single chat.
        Cursor cursor = XsyIMClient.getInstance().getContext().getContentResolver().query(ChatProvider.OPEN_CHATS_URI,
                OPEN_CHATS_PROJECTION, "_id =?", new String[]{mConversationId}, null);
        if (cursor != null) {
            int groupFlagIndex = cursor.getColumnIndex("type");
            int chatType = cursor.moveToFirst() ? cursor.getInt(groupFlagIndex) : 0;
            cursor.close();
            if (chatType == 1) {
                return EMConversationType.GroupChat;
            }
            return EMConversationType.Chat;
        }
        return null;
    }

    /**
     * The type is resolved lazily from the open-chats table and stored. If checkType returns null,
     * the type stays null and the lookup runs again on the next call.
     */
    public boolean isGroup() {
        EMConversationType convType = getType();

        if (convType == null) {
            convType = checkType();
        }
        setType(convType);
        return convType == EMConversationType.GroupChat || convType == EMConversationType.ChatRoom;
    }

    private ContentValues getMessageValues(XsyMessage message) {
        if (message == null || message.getBody() == null || message.getType() == null) {
            return null;
        }
        ContentValues values = new ContentValues();
        int type = XsyChatUtils.getDbMsgType(message.getType());
        MessageBody messageBody = message.getBody();

        // _id is written only when the message has an id; updateMessage refuses to update without
        // it.
        if (!TextUtils.isEmpty(message.getMsgId()))
            values.put("_id", message.getMsgId());
        values.put("item_type", type);
        if (message.getAttributes() != null) {
            values.put("ext_data",
                    XsyChatUtils.getExtDataFromAtrributes(message.getAttributes()));
        }

        values.put("body", messageBody.getBody());

        values.put("timestamp", message.getMsgTime());

        switch (message.getType()) {
            case IMAGE:
            case VOICE:
            case VIDEO:
            case FILE:
                values.put("data", messageBody.getRemoteUrl());
                values.put("content_uri", messageBody.getLocalUrl());
                values.put("file_name", messageBody.getFileName());
                values.put("file_size", messageBody.getFileSize());
                values.put("thumb", messageBody.getThumbnailUrl());
                values.put("thumb_content", messageBody.getLocalThumb());
                break;
            case LOCATION:
                values.put("latitude", messageBody.getLatitude());
                values.put("longitude", messageBody.getLongitude());
                break;

            default:
                break;
        }

        String from = message.getFrom();
        String to = message.getTo();
        from = message.getFrom();
        int status = 0;
        // This mirrors the state mapping in createMessage: sent and acked is 6, sent is 1,
        // received is 0.
        if (message.direct() == XsyMessage.Direct.SEND) {
            if (message.isAcked()) {
                status = 6;
            } else {
                status = 1;
            }
        } else {
            status = 0;
        }

        values.put("state", status);

        String jid = "";
        String nickName = "";
        String localBareJid = "";

        if (!TextUtils.isEmpty(message.getStanza_id()))
            values.put("stanza_id", message.getStanza_id());
        if (!TextUtils.isEmpty(message.getThread_id()))
            values.put("thread_id", message.getThread_id());
        // In a single chat, account and author_jid are the current user, and jid is the peer (from
        // when received, to when sent).
        if (message.getChatType() == XsyMessage.ChatType.Chat) {
            String account = XsyIMClient.getInstance().getCurrentUserBarejid();
            String barejid = message.direct() == XsyMessage.Direct.RECEIVE ? message.getFrom() : message.getTo();
            localBareJid = account;
            values.put("chat_type", 0);
            localBareJid = XsyChatUtils.getChatBarejid(localBareJid);
            jid = XsyChatUtils.getChatBarejid(barejid);
            values.put("author_jid", localBareJid);
        } else {
            // In a group, jid is the room taken from to, and author_nickname is from. A sent
            // message stores the sender's bare jid as account.
            String barejid = to;
            values.put("chat_type", 1);
            nickName = from;
            if (message.direct() == XsyMessage.Direct.RECEIVE) {
                localBareJid = XsyIMClient.getInstance().getCurrentUserBarejid();
                jid = XsyChatUtils.getMucBarejid(barejid);
            } else {
                localBareJid = from;
                localBareJid = XsyChatUtils.getChatBarejid(localBareJid);
                jid = XsyChatUtils.getMucBarejid(barejid);
            }
            values.put("author_nickname", nickName);
        }
        values.put("jid", jid);
        values.put("account", localBareJid);
        return values;
    }

    public List<XsyMessage> searchMsgFromDB(String keywords, long timeStamp, int maxCount, String from,
            EMSearchDirection direction) {
        LogggerUtil.d(TAG, "searchMsgFromDB()");
        List<XsyMessage> conversationMsgs = new ArrayList<XsyMessage>();
        mCursor = getSearcherCursor(keywords, direction);
        if (mCursor != null && mCursor.getCount() > 0) {
            LogggerUtil.d(TAG, "to get msg by cursor");
            if (mCursor.moveToFirst()) {
                do {
                    // Results keep the cursor order and are not reversed.
                    conversationMsgs.add(createMessageByCursor(mCursor));
                } while (mCursor.moveToNext());
            }
        }
        if (mCursor != null) {
            mCursor.close();
        }
        return conversationMsgs;
    }

    public void insertMessage(XsyMessage message) {
        String jid = this.conversationId();
        LogggerUtil.d(TAG, "insertMessage()jid=" + jid);
        if (TextUtils.isEmpty(jid))
            return;
        String account = XsyIMClient.getInstance().getCurrentUserBarejid();
        if (this.isGroup()) {
            LogggerUtil.d(TAG, "isGroup()=" + this.isGroup());
            jid = XsyChatUtils.getMucBarejid(jid);
            mUri = Uri.parse(ChatProvider.MUC_HISTORY_URI + "/" + account + "/" + jid);
        } else {
            jid = XsyChatUtils.getChatBarejid(jid);
            mUri = Uri.parse(ChatProvider.CHAT_HISTORY_URI + "/" + account + "/" + jid);
        }
        // Defaults are filled before building values. A zero time would make the cache drop the
        // message.
        if (TextUtils.isEmpty(message.getStanza_id())) {
            message.setStanza_id(UIDGenerator.next());
        }
        if (TextUtils.isEmpty(message.getThread_id()) && this.getChat() != null) {
            message.setThread_id(this.getChat().getThreadId());
        }
        if (message.getMsgTime() == 0) {
            message.setMsgTime(System.currentTimeMillis());
        }
        Context ctx = XsyIMClient.getInstance().getContext();
        ContentValues values = getMessageValues(message);
        if (values != null && ctx != null) {
            Uri uri = ctx.getContentResolver().insert(mUri, values);
            // The provider's new row id becomes the message id. Without an id, addMessage below
            // would ignore the message.
            if (uri != null && uri.getLastPathSegment() != null) {
                message.setMsgId(uri.getLastPathSegment());
            }
            LogggerUtil.d(TAG, "insert msg Start " + message.getBody().getBody());
            getCache().addMessage(message);
            LogggerUtil.d(TAG, "insert msg End");
        }
    }

    public boolean updateMessage(XsyMessage message) {
        String jid = this.conversationId();
        LogggerUtil.d(TAG, "insertMessage()jid=" + jid);
        if (TextUtils.isEmpty(jid))
            return false;
        String account = XsyIMClient.getInstance().getCurrentUserBarejid();
        if (this.isGroup()) {
            LogggerUtil.d(TAG, "isGroup()=" + this.isGroup());
            jid = XsyChatUtils.getMucBarejid(jid);
            mUri = Uri.parse(ChatProvider.MUC_HISTORY_URI + "/" + account + "/" + jid + "/" + message.getMsgId());
        } else {
            jid = XsyChatUtils.getChatBarejid(jid);
            mUri = Uri.parse(ChatProvider.CHAT_HISTORY_URI + "/" + account + "/" + jid + "/" + message.getMsgId());

        }
        LogggerUtil.d(TAG, "updateMessage()");
        Context ctx = XsyIMClient.getInstance().getContext();
        ContentValues values = getMessageValues(message);
        LogggerUtil.d(TAG, "values=" + values);

        // Returns true also when there is no context or no values, since nothing was attempted.
        if (ctx != null && values != null) {
            String msgId = values.getAsString("_id");
            LogggerUtil.d(TAG, "msgid=" + msgId + "," + mUri);
            if (TextUtils.isEmpty(msgId))
                return false;
            // The row is addressed by the id in the URI. Removing these keeps the update from
            // rewriting the row's identity or owner.
            values.remove("_id");
            values.remove("account");
            values.remove("jid");
            int result = ctx.getContentResolver().update(mUri, values, null, null);
            if (result == 0) {
                return false;
            } else {
                getCache().addMessage(message);
            }

            LogggerUtil.d(TAG, "update result=" + result);
        }
        return true;
    }

    /**
     * Any chat type other than GroupChat or ChatRoom maps to Chat.
     */
    public static EMConversationType msgType2ConversationType(String from, XsyMessage.ChatType chatType) {
        EMConversationType type = EMConversationType.Chat;
        if (chatType == XsyMessage.ChatType.Chat) {
            type = EMConversationType.Chat;
        } else if (chatType == XsyMessage.ChatType.GroupChat) {
            type = EMConversationType.GroupChat;
        } else if (chatType == XsyMessage.ChatType.ChatRoom) {
            type = EMConversationType.ChatRoom;
        }
        return type;
    }

    MessageCache getCache() {
        synchronized (XsyIMClient.getInstance().chatManager().caches) {
            String account = XsyIMClient.getInstance().getCurrentUser();
            String conversationId = conversationId();
            // The key is the account and conversation id joined with no separator. The shared
            // caches map is locked so two callers never create two caches for one key.
            String key = account + conversationId;
            LogggerUtil.d(TAG, "getCache key=" + key + ", " + account + "," + conversationId);
            MessageCache cache = XsyIMClient.getInstance().chatManager().caches.get(key);
            if (cache == null) {
                cache = new MessageCache();
                LogggerUtil.d(TAG, conversationId() + " create messageCache =" + cache.hashCode());
                XsyIMClient.getInstance().chatManager().caches.put(key, cache);
            }
            return cache;
        }
    }

    /**
     * sortedMessages, messages and idTimeMap are kept in step. Every add or remove touches all
     * three under this object's lock.
     */
    static class MessageCache {
        TreeMap<Long, XsyMessage> sortedMessages = new TreeMap<Long, XsyMessage>(new MessageComparator());
        Map<String, XsyMessage> messages = new HashMap<String, XsyMessage>();
        Map<String, Long> idTimeMap = new HashMap<String, Long>();
        final boolean sortByServerTime;

        MessageCache() {
            sortByServerTime = true;
        }

        public synchronized XsyMessage getMessage(String msgId) {
            if (msgId == null || msgId.isEmpty())
                return null;
            return messages.get(msgId);
        }

        public synchronized void addMessages(List<XsyMessage> messages) {
            for (XsyMessage msg : messages) {
                addMessage(msg);
            }
        }

        public synchronized void addMessage(XsyMessage msg) {
            // The cache skips messages with time 0 or -1, messages without an id, and CMD
            // messages. Callers must set time and id before adding, or the message never shows up
            // in cached lists.
            if (msg == null || msg.getMsgTime() == 0 || msg.getMsgTime() == -1)
                return;
            String msgId = msg.getMsgId();
            if (msgId == null || msgId.isEmpty())
                return;
            if (msg.getType() == XsyMessage.Type.CMD) {
                return;
            }
            // sortByServerTime is always true, so the key is the message time in milliseconds. Two
            // messages with the same time share one slot in sortedMessages, and the later put
            // replaces the earlier there. Both ids still stay in messages and idTimeMap.
            long time = sortByServerTime ? msg.getMsgTime() : new Long(sortedMessages.size());

            sortedMessages.put(time, msg);
            messages.put(msgId, msg);
            idTimeMap.put(msgId, time);
        }

        public synchronized void removeMessage(String msgId) {
            if (msgId == null || msgId.isEmpty())
                return;
            XsyMessage cacheMsg = messages.get(msgId);
            if (cacheMsg == null)
                return;
            // The time from idTimeMap finds the sorted entry, because sortedMessages is keyed by
            // time, not id.
            Long time = idTimeMap.get(msgId);
            if (time != null) {
                sortedMessages.remove(time);
                idTimeMap.remove(msgId);
            }
            messages.remove(msgId);

        }

        /**
         * Every sent message in the cache is marked acknowledged.
         */
        public synchronized void setReceived() {
            if (sortedMessages == null || sortedMessages.isEmpty())
                return;

            for (Map.Entry<Long, XsyMessage> entry : sortedMessages.entrySet()) {
                if (entry.getValue().direct() == XsyMessage.Direct.SEND) {
                    entry.getValue().setAcked(true);
                }
            }
        }

        public synchronized List<XsyMessage> getAllMessages() {
            List<XsyMessage> msgList = new ArrayList<XsyMessage>();
            msgList.addAll(sortedMessages.values());
            return msgList;
        }

        /**
         * @param isGroupChat true，获取配置群组的消息，false获取和智能助手的单聊消息
         */
        public synchronized List<XsyMessage> getRobotAllMessages(boolean isGroupChat) {
            List<XsyMessage> groupChatMsgs = new ArrayList<XsyMessage>();
            List<XsyMessage> chatMsgs = new ArrayList<XsyMessage>();

            for (XsyMessage msg : sortedMessages.values()) {
                if (msg != null && msg.getBody() != null) {
                    String body = msg.getBody().getBody();

                    if (!TextUtils.isEmpty(body) && body.contains("groupchat"))
                        groupChatMsgs.add(msg);
                    else {
                        chatMsgs.add(msg);
                    }
                }
            }
            return isGroupChat ? groupChatMsgs : chatMsgs;
        }


        public synchronized XsyMessage getLastMessage() {
            return sortedMessages.isEmpty() ? null : sortedMessages.lastEntry().getValue();
        }

        public synchronized void clear() {
            sortedMessages.clear();
            messages.clear();
            idTimeMap.clear();
        }

        public synchronized boolean isEmpty() {
            return sortedMessages.isEmpty();
        }

        class MessageComparator implements Comparator<Long> {
            @Override
            public int compare(Long x, Long y) {
                // Gives ascending key order, so lastEntry() is the newest message.
                long diff = x - y;
                return diff == 0 ? 0 : diff > 0 ? 1 : -1;
            }
        }

    }
}
