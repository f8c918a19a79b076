/*
 * Models one chat message as a parcelable value: its addresses (sender, recipient, conversation),
 * an enum type, chat kind, direction and status, a single MessageBody and a string-to-string
 * attribute map. Static factories build outgoing or incoming messages. They set direction, type
 * and sender or recipient from the current client user, and for content kinds they fill the body
 * with text, file paths, lengths, size text or coordinates. The conversation id is derived lazily
 * from chat kind, direction and the addresses, then cached. Typed attribute setters store every
 * value as text, and writeToParcel and the Parcel constructor move the fields in one fixed order.
 */
package com.welvozo.im.chat;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;

import com.welvozo.im.XsyIMClient;
import com.welvozo.im.XsyImCallBack;
import com.welvozo.im.utils.XsyChatUtils;

import java.io.File;
import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class XsyMessage implements Parcelable, Cloneable {
    public enum Direct {
        SEND, RECEIVE
    }

    public enum Status {
        SUCCESS, FAIL, INPROGRESS, CREATE
    }

    public enum Type {
        TXT,
        IMAGE,
        VIDEO,
        LOCATION,
        VOICE,
        FILE,
        CMD,
    }

    public enum ChatType {
        Chat,
        GroupChat,
        ChatRoom
    }


    private static final String TAG = "xuccXsyMessage";

    private String mMsgId;
    public String mStanza_id, mThread_id;
    private String mConversationId;

    private String mTo = "";
    private String mFrom = "";
    /**
     * New messages start as SUCCESS, so a message built by a factory reports success until
     * setStatus changes it.
     */
    private Status mStaus = Status.SUCCESS;
    private boolean isOffline;
    private boolean acked = false;

    //消息体
    private MessageBody mBody;

    private ChatType mChatType;
    private Type mType;
    private String mFilePath;
    private String mSenderNickName;
    /**
     * Progress number returned by progress() and set by setProcess; no range is enforced.
     */
    private int process;
    /**
     * Starts as an empty HashMap; writeToParcel reads its size directly, so it must not be
     * replaced with null through setAttributes before the message is parceled.
     */
    private Map<String, String> mAttributeMap = new HashMap<>();


    private XsyImCallBack mMessageStatusCallback;
    private Direct mDirect;
    private long msgTime;
    private boolean listened;

    public XsyMessage() {
    }

    /**
     * Rebuilds a message from a Parcel; every read must mirror writeToParcel in order and type, or
     * later fields are read from the wrong bytes.
     */
    protected XsyMessage(Parcel in) {
        mTo = in.readString();
        mFrom = in.readString();
        // The body is read with MessageBody's class loader so the nested parcelable can be
        // instantiated.
        mBody = in.readParcelable(MessageBody.class.getClassLoader());
        mFilePath = in.readString();
        isOffline = in.readByte() != 0;
        int tmpMType = in.readInt();
        // Enums travel as ordinals, with -1 meaning null; the ordinal indexes values(), so
        // reordering or inserting constants changes which constant a written ordinal maps back to.
        mType = tmpMType == -1 ? null : Type.values()[tmpMType];
        int tmpMChatType = in.readInt();
        mChatType = tmpMChatType == -1 ? null : ChatType.values()[tmpMChatType];
        int tmpMStaus = in.readInt();
        mStaus = tmpMStaus == -1 ? null : Status.values()[tmpMStaus];
        int tmpMDirect = in.readInt();
        mDirect = tmpMDirect == -1 ? null : Direct.values()[tmpMDirect];
        mConversationId = in.readString();
        mMsgId = in.readString();
        mStanza_id = in.readString();
        mThread_id = in.readString();
        mSenderNickName = in.readString();
        listened = in.readByte() != 0;
        acked = in.readByte() != 0;
        process = in.readInt();
        msgTime = in.readLong();
        // The attribute map arrives as a count followed by that many key/value string pairs; a
        // count of 0 yields an empty map.
        int size = in.readInt();
        mAttributeMap = new HashMap<>(size);
        for (int i = 0; i < size; i++) {
            String key = in.readString();
            String value = in.readString();
            mAttributeMap.put(key, value);
        }
    }



    public String getSenderNickName() {
        return mSenderNickName;
    }

    public void setSenderNickName(String nickName) {
        this.mSenderNickName = nickName;
    }



    public Status status() {
        return mStaus;
    }

    public void setStatus(Status status) {
        this.mStaus = status;
    }

    public Type getType() {
        return mType;
    }

    public void setType(Type type) {
        this.mType = type;
    }

    public boolean isOffline() {
        return isOffline;
    }

    public void setOffline(boolean offline) {
        isOffline = offline;
    }

    public long getMsgTime() {
        return msgTime;
    }

    public void setMsgTime(long msgTime) {
        this.msgTime = msgTime;
    }

    /**
     * Outgoing message with only type, SEND direction and the current user as sender; the
     * recipient stays at its empty default until setTo is called.
     */
    public static XsyMessage createSendMessage(Type type) {
        XsyMessage message = new XsyMessage();
        message.setType(type);
        message.setDirect(Direct.SEND);
        message.setFrom(self());
        return message;
    }

    /**
     * The recipient is passed through XsyChatUtils.getUid before it is stored, as in every factory
     * that takes a peer.
     */
    public static XsyMessage createSendMessage(XsyMessage.Type type, String to) {
        XsyMessage message = new XsyMessage();
        message.setType(type);
        message.setDirect(XsyMessage.Direct.SEND);
        message.setFrom(self());
        message.setTo(XsyChatUtils.getUid(to));
        return message;
    }

    /**
     * Incoming message addressed to the current user; the sender stays empty unless set.
     */
    public static XsyMessage createReceiveMessage(Type type) {
        XsyMessage message = new XsyMessage();
        message.setType(type);
        message.setTo(self());
        message.setDirect(Direct.RECEIVE);
        return message;
    }

    public static XsyMessage createReceiveMessage(XsyMessage.Type type, String from) {
        XsyMessage message = new XsyMessage();
        message.setType(type);
        message.setTo(self());
        message.setFrom(XsyChatUtils.getUid(from));
        message.setDirect(Direct.RECEIVE);
        return message;
    }


    /**
     * Empty content returns null rather than a message, and null content throws a
     * NullPointerException at length().
     */
    public static XsyMessage createTxtSendMessage(String content, String to) {
        if (content.length() > 0) {
            XsyMessage message = XsyMessage.createSendMessage(Type.TXT);
            message.setTo(XsyChatUtils.getUid(to));
            MessageBody body = new MessageBody();
            body.setBody(content);
            message.addBody(body);
            return message;
        } else {
            return null;
        }
    }


    public static XsyMessage createCmdSendMessage(String content, String to) {
        // Null content becomes an empty string, so unlike the text factory this one always builds
        // a message.
        if (content == null) {
            content = "";
        }
        final String cmd = content;
        XsyMessage message = XsyMessage.createSendMessage(XsyMessage.Type.CMD);
        message.setTo(XsyChatUtils.getUid(to));
        MessageBody body = new MessageBody();
        body.setBody(cmd);
        message.addBody(body);
        return message;
    }


    /**
     * Formats a byte count in 1024 steps with two decimals above 1 KB and the default locale's
     * separator: 500 gives "500bytes", 1536 gives 1536/1024 = 1.5 formatted as "1.50KB", and
     * 2097152 gives "2.00MB"; negative input gives "error". The division goes through float, so
     * very large sizes lose precision.
     */
    public static String getDataSize(long size) {
        DecimalFormat format = new DecimalFormat("###.00");
        return size < 0L ? "error" : (size < 1024L ? size + "bytes" : (size < 1048576L ? format.format((float) size / 1024.0F) + "KB" : (size < 1073741824L ? format.format((float) size / 1024.0F / 1024.0F) + "MB" : format.format((float) size / 1024.0F / 1024.0F / 1024.0F) + "GB")));
    }

    //发送声音消息
    public static XsyMessage createVoiceSendMessage(String filePath, int length, final String to, String extBody) {
        // Returns null when the file is missing, before any message is built.
        File file = new File(filePath);
        if (!file.exists()) {
            return null;
        }
        XsyMessage msg = XsyMessage.createSendMessage(Type.VOICE);
        msg.setTo(XsyChatUtils.getUid(to));
        MessageBody body = new MessageBody();
        body.setFilePath(filePath);
        body.setExtBody(extBody);
        body.setLocalUrl(filePath);
        body.setLength(length);
        // The size text is derived from the length argument, e.g. 2048 gives "2.00KB", not from
        // the file on disk.
        body.setFileSize(getDataSize(length));
        msg.addBody(body);
        return msg;
    }

    /**
     * Same as the four-argument form, but with an empty extension body.
     */
    public static XsyMessage createVoiceSendMessage(String filePath, int length, final String to) {
        File file = new File(filePath);
        if (!file.exists()) {
            return null;
        }
        XsyMessage msg = XsyMessage.createSendMessage(Type.VOICE);
        msg.setTo(XsyChatUtils.getUid(to));
        MessageBody body = new MessageBody();
        body.setFilePath(filePath);
        body.setExtBody("");
        body.setLocalUrl(filePath);
        body.setLength(length);
        body.setFileSize(getDataSize(length));
        msg.addBody(body);
        return msg;
    }

    //发送图片信息
    public static XsyMessage createImageSendMessage(String filePath, boolean sendSrc, final String to) {
        // Only the file's existence is checked; no length or size text is set for images.
        File file = new File(filePath);
        if (!file.exists()) {
            Log.d(TAG, "file Path no exist!");
            return null;
        }
        XsyMessage msg = XsyMessage.createSendMessage(Type.IMAGE);
        msg.setTo(XsyChatUtils.getUid(to));
        MessageBody body = new MessageBody();
        body.setFilePath(filePath);
        body.setLocalUrl(filePath);
        body.setSendSrc(sendSrc);
        msg.addBody(body);
        return msg;
    }


    public static XsyMessage createVideoSendMessage(String filePath, String thumbPath, int length, final String to) {
        File file = new File(filePath);
        if (!file.exists()) {
            return null;
        }
        XsyMessage msg = XsyMessage.createSendMessage(Type.VIDEO);
        msg.setTo(XsyChatUtils.getUid(to));
        MessageBody body = new MessageBody();
        body.setFilePath(filePath);
        body.setLocalUrl(filePath);
        body.setLocalThumUrl(thumbPath);
        body.setLength(length);
        // The length is stored as given, while the size text is measured from the file on disk.
        body.setFileSize(getDataSize(file.length()));
        msg.addBody(body);
        return msg;
    }

    /**
     * No file check; the address becomes both the body text and the location address.
     */
    public static XsyMessage createLocationSendMessage(double latitude, double longitude, String locationAddress, final String to) {
        XsyMessage msg = XsyMessage.createSendMessage(Type.LOCATION);
        msg.setTo(XsyChatUtils.getUid(to));
        MessageBody body = new MessageBody();
        body.setBody(locationAddress);
        body.setLatitude(latitude);
        body.setLongitude(longitude);
        body.setLocationAddress(locationAddress);
        msg.addBody(body);
        return msg;
    }

    public static XsyMessage createFileSendMessage(String filePath, final String to) {
        File file = new File(filePath);
        if (!file.exists()) {
            return null;
        }
        XsyMessage msg = XsyMessage.createSendMessage(Type.FILE);
        msg.setTo(XsyChatUtils.getUid(to));
        MessageBody body = new MessageBody();
        body.setFilePath(filePath);
        body.setLocalUrl(filePath);
        body.setFileName(file.getName());
        // Length and size text both come from file.length(), e.g. a 3000-byte file gives length
        // 3000 and 3000/1024 = 2.93 as "2.93KB".
        body.setLength(file.length());
        body.setFileSize(getDataSize(file.length()));
        msg.addBody(body);
        return msg;
    }

    /**
     * Describes a file already online: an empty or null URL returns null, the URL fills body text,
     * remote URL and file path, the local URL is empty, the length is 0 and size is used as given
     * without formatting.
     */
    public static XsyMessage createUrlFileSendMessage(String remoteUrl, String size, String filename, String to) {
        if (TextUtils.isEmpty(remoteUrl))
            return null;
        XsyMessage msg = XsyMessage.createSendMessage(Type.FILE);
        msg.setTo(XsyChatUtils.getUid(to));
        MessageBody body = new MessageBody();
        body.setBody(remoteUrl);
        body.setRemoteUrl(remoteUrl);
        body.setFilePath(remoteUrl);
        body.setLocalUrl("");
        body.setFileName(filename);
        body.setLength(0);
        body.setFileSize(size);
        msg.addBody(body);
        return msg;
    }

    /**
     * Like the URL file form, but size becomes both the length and its decimal text, e.g. 12 gives
     * length 12 and size text "12".
     */
    public static XsyMessage createUrlVoiceSendMessage(String remoteUrl, int size, String filename, String to) {
        if (TextUtils.isEmpty(remoteUrl))
            return null;
        XsyMessage msg = XsyMessage.createSendMessage(Type.VOICE);
        msg.setTo(XsyChatUtils.getUid(to));
        MessageBody body = new MessageBody();
        body.setBody(remoteUrl);
        body.setRemoteUrl(remoteUrl);
        body.setFilePath(remoteUrl);
        body.setLocalUrl("");
        body.setFileName(filename);
        body.setLength(size);
        body.setFileSize(size + "");
        msg.addBody(body);
        return msg;
    }

    public String getFrom() {
        return mFrom;
    }

    public void setFrom(String from) {
        this.mFrom = from;
    }

    /**
     * 单个Body
     */
    public MessageBody getBody() {
        return mBody;
    }

    /**
     * Replaces any earlier body; a message holds one body only.
     */
    public void addBody(MessageBody mBody) {
        this.mBody = mBody;
    }

    public void setTo(String to) {
        this.mTo = to;
    }

    public String getTo() {
        return mTo;
    }

    public String getMsgId() {
        return mMsgId;
    }

    public String getStanza_id() {
        return mStanza_id;
    }

    public void setStanza_id(String mStanza_id) {
        this.mStanza_id = mStanza_id;
    }

    public String getThread_id() {
        return mThread_id;
    }

    public void setThread_id(String mThread_id) {
        this.mThread_id = mThread_id;
    }

    public void setMsgId(String msgId) {
        this.mMsgId = msgId;
    }


    public synchronized void setMessageStatusCallback(XsyImCallBack statusCallback) {
        this.mMessageStatusCallback = statusCallback;
    }


    public XsyImCallBack getMessageStatusCallback() {
        return mMessageStatusCallback;
    }

    @Override
    public String toString() {
        // Body and local URL print as null when no body is set; calling conversationId() here can
        // compute and cache the id as a side effect.
        String msg = "msg{from:" + getFrom() + ", to:" + getTo() + " body:" + (mBody == null ? null : mBody.getBody()) + ",msgId:" + getMsgId() + ", conversationId:" + conversationId() + ",msgType:" + getType() + ","+(mBody == null ? null : mBody.getLocalUrl());
        return msg;
    }


    public int progress() {
        return process;
    }

    public void setProcess(int process) {
        this.process = process;
    }

    /**
     * Reads the "isListened" attribute, not the listened field that is parceled separately.
     */
    public boolean isListened() {
        return getBooleanAttribute("isListened", false);
    }

    public void setListened(boolean listened) {
        setAttribute("isListened", listened);
    }

    public int describeContents() {
        return 0;
    }

    public Map<String, String> getAttributes() {
        return mAttributeMap;
    }

    public void setAttributes(Map<String, String> attributeMap) {
        mAttributeMap = attributeMap;
    }

    /**
     * Empty or null keys are ignored; values are stored as text, so true becomes "true", and a
     * repeated key overwrites the earlier value.
     */
    public void setAttribute(String key, boolean value) {
        if (TextUtils.isEmpty(key))
            return;
        mAttributeMap.put(key, String.valueOf(value));
    }

    public void setAttribute(String key, int value) {
        if (TextUtils.isEmpty(key))
            return;
        mAttributeMap.put(key, String.valueOf(value));
    }

    public void setAttribute(String key, long value) {
        if (TextUtils.isEmpty(key))
            return;
        mAttributeMap.put(key, String.valueOf(value));
    }

    /**
     * Null JSON values are ignored; the stored form is the toString() output.
     */
    public void setAttribute(String key, JSONObject value) {
        if (TextUtils.isEmpty(key) || value == null)
            return;
        mAttributeMap.put(key, value.toString());
    }

    public void setAttribute(String key, JSONArray value) {
        if (TextUtils.isEmpty(key) || value == null)
            return;
        mAttributeMap.put(key, value.toString());
    }

    public void setAttribute(String key, String value) {
        if (TextUtils.isEmpty(key) || value == null)
            return;
        mAttributeMap.put(key, value);
    }

    public boolean getBooleanAttribute(String key) {
        return getBooleanAttribute(key, false);
    }

    /**
     * The default is returned only when the key is empty or the map is null or empty; otherwise
     * the stored text is parsed, and any text other than "true" in any case, including a missing
     * key, yields false.
     */
    public boolean getBooleanAttribute(String key, boolean defaultValue) {
        if (TextUtils.isEmpty(key) || mAttributeMap == null || mAttributeMap.isEmpty()) {
            return defaultValue;
        }
        String value = mAttributeMap.get(key);
        try {
            return Boolean.valueOf(value);
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public boolean isDelivered() {
        return true;
    }

    public boolean isUnread() {
        return true;
    }

    public int getIntAttribute(String key, int defaultValue) {
        if (key == null || key.equals("")) {
            return defaultValue;
        }
        Object value = new AtomicInteger();
        return ((AtomicInteger) value).intValue();
    }

    public long getLongAttribute(String key, long defaultValue) {
        if (key == null || key.equals("")) {
            return defaultValue;
        }
        Object value = new AtomicLong();
        return ((AtomicLong) value).longValue();
    }

    public int getIntAttribute(String key) {
        if (key == null || key.equals("")) {
            return 0;
        }
        Object value = new AtomicInteger();
        return ((AtomicInteger) value).intValue();
    }

    public long getLongAttribute(String key) {
        if (key == null || key.equals("")) {
            return 0L;
        }
        Object value = new AtomicLong();
        return ((AtomicLong) value).longValue();
    }

    /**
     * An empty key or map gives an empty string, but an absent key gives null from the map.
     */
    public String getStringAttribute(String key) {
        if (TextUtils.isEmpty(key) || mAttributeMap == null || mAttributeMap.isEmpty()) {
            return "";
        }
        return mAttributeMap.get(key);
    }

    /**
     * Also falls back to defaultValue when the stored value is null or empty.
     */
    public String getStringAttribute(String key, String defaultValue) {
        if (TextUtils.isEmpty(key) || mAttributeMap == null || mAttributeMap.isEmpty()) {
            return defaultValue;
        }
        String value = mAttributeMap.get(key);
        if (TextUtils.isEmpty(value))
            return defaultValue;
        return value;
    }

    public JSONObject getJSONObjectAttribute(String key) {
        if (key == null || key.equals(""))
            return null;

        String value = new StringBuilder().toString();
        try {
            return new JSONObject(value);
        } catch (JSONException e) {
        }
        return null;
    }

    public JSONArray getJSONArrayAttribute(String key) {
        if (key == null || key.equals(""))
            return null;

        String value = new StringBuilder().toString();
        try {
            return new JSONArray(value);
        } catch (JSONException e) {
        }
        return null;
    }


    public ChatType getChatType() {
        return mChatType;
    }

    public void setChatType(ChatType chatType) {
        this.mChatType = chatType;
    }


    public Object clone() throws CloneNotSupportedException {
        throw new CloneNotSupportedException();
    }

    public boolean isAcked() {
        return acked;
    }

    public void setAcked(boolean acked) {
        this.acked = acked;
    }

    /**
     * Returns the other party: the recipient when the sender equals the current user's bare JID,
     * otherwise the sender.
     */
    public String getUserName() {
        if ((getFrom() != null) && (getFrom().equals(XsyIMClient.getInstance().getCurrentUserBarejid()))) {
            return getTo();
        }
        return getFrom();
    }

    public void setLocalTime(long localTime) {

    }

    public long localTime() {
        return 0;
    }

    public Direct direct() {
        return this.mDirect;
    }

    public void setDirect(Direct mDirect) {
        this.mDirect = mDirect;
    }


    public void setUnread(boolean unread) {

    }

    public void setDelivered(boolean delivered) {

    }

    public void setDeliverAcked(boolean deliverAcked) {

    }

    /**
     * Setting an id here bypasses derivation in conversationId(); an empty value is derived again
     * on the next read.
     */
    public void setConversationId(String conversationId) {
        this.mConversationId = conversationId;
    }

    /**
     * Computes the id on the first call and caches it, so later changes to addresses, direction or
     * chat kind do not alter it unless setConversationId is used.
     */
    public String conversationId() {
        if (!TextUtils.isEmpty(mConversationId)) {
            return mConversationId;
        }
        mConversationId = getNullConverationId();
        return mConversationId;
    }

    /**
     * One-to-one chats key on the peer, using from for received messages and to otherwise; group
     * chats use a MUC bare JID of to; chat rooms and a null chat kind fall to the last branch,
     * which also uses to.
     */
    private String getNullConverationId() {
        String conversationId;
        String to = getTo();

        if (getChatType() == ChatType.Chat) {
            if (direct() == Direct.RECEIVE)
                conversationId = XsyChatUtils.getChatBarejid(getFrom());
            else {
                conversationId = XsyChatUtils.getChatBarejid(getTo());
            }
        } else if (getChatType() == ChatType.GroupChat) {
            conversationId = XsyChatUtils.getMucBarejid(to);
        } else {
            conversationId = XsyChatUtils.getChatBarejid(to);
        }
        return conversationId;
    }

    /**
     * Current user id from the client singleton; every factory calls this, so the client must be
     * set up before messages are created.
     */
    static String self() {
        return XsyIMClient.getInstance().getCurrentUser();
    }


    /**
     * Writes fields in the exact order the Parcel constructor reads them, with enums as ordinals
     * or -1 for null and booleans as single bytes.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.mTo);
        dest.writeString(this.mFrom);
        dest.writeParcelable(this.mBody, flags);
        dest.writeString(this.mFilePath);
        dest.writeByte(this.isOffline ? (byte) 1 : (byte) 0);
        dest.writeInt(this.mType == null ? -1 : this.mType.ordinal());
        dest.writeInt(this.mChatType == null ? -1 : this.mChatType.ordinal());
        dest.writeInt(this.mStaus == null ? -1 : this.mStaus.ordinal());
        dest.writeInt(this.mDirect == null ? -1 : this.mDirect.ordinal());
        dest.writeString(this.mConversationId);
        dest.writeString(this.mMsgId);
        dest.writeString(this.mStanza_id);
        dest.writeString(this.mThread_id);
        dest.writeString(this.mSenderNickName);
        dest.writeByte(this.listened ? (byte) 1 : (byte) 0);
        dest.writeByte(this.acked ? (byte) 1 : (byte) 0);
        dest.writeInt(this.process);
        dest.writeLong(this.msgTime);
        // The count goes first so the reader knows how many key/value pairs follow.
        dest.writeInt(this.mAttributeMap.size());
        for (Map.Entry<String, String> entry : this.mAttributeMap.entrySet()) {
            dest.writeString(entry.getKey());
            dest.writeString(entry.getValue());
        }
    }

    /**
     * Lets Android rebuild messages from parcels through the protected constructor.
     */
    public static final Creator<XsyMessage> CREATOR = new Creator<XsyMessage>() {
        @Override
        public XsyMessage createFromParcel(Parcel source) {
            return new XsyMessage(source);
        }

        @Override
        public XsyMessage[] newArray(int size) {
            return new XsyMessage[size];
        }
    };

    public Map<String, Object> ext() {
        return null;
    }

}
