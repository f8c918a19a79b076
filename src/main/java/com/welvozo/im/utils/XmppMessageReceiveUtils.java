/*
 * Turns incoming one-to-one and group XMPP message stanzas into rows in the app's chat and
 * group-chat history content providers, then builds a matching XsyMessage and hands it to the
 * client's chat manager. storeChatMessage reads attachment details from a jabber:x:oob child
 * element. storeMucMessage instead reads them from a JSON body parsed by pareGroupBody. Image,
 * voice and video items start a FileDownloaderTask against the newly inserted row's URI, and for
 * some of these the listener callback is left to that download. Delivery receipts are never
 * stored; they are debounced through a main-thread Handler and the static runnable fields, which
 * then mark sent rows as read and notify the chat manager.
 */
package com.welvozo.im.utils;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.welvozo.app.xsylog.LogggerUtil;
import com.welvozo.im.XsyIMClient;
import com.welvozo.im.chat.MessageBody;
import com.welvozo.im.chat.XsyMessage;

import java.math.BigDecimal;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;
import org.tigase.messenger.phone.pro.providers.ChatProvider;
import org.tigase.messenger.phone.pro.service.FileDownloaderTask;
import org.tigase.messenger.phone.pro.service.FileUploaderTask;

import tigase.jaxmpp.core.client.BareJID;
import tigase.jaxmpp.core.client.SessionObject;
import tigase.jaxmpp.core.client.UIDGenerator;
import tigase.jaxmpp.core.client.XMPPException;
import tigase.jaxmpp.core.client.xml.Element;
import tigase.jaxmpp.core.client.xml.XMLException;
import tigase.jaxmpp.core.client.xmpp.modules.chat.Chat;
import tigase.jaxmpp.core.client.xmpp.modules.muc.Room;
import tigase.jaxmpp.core.client.xmpp.stanzas.ErrorElement;
import tigase.jaxmpp.core.client.xmpp.stanzas.Message;
import tigase.jaxmpp.core.client.xmpp.stanzas.StanzaType;

/**
 * 接收XMPP消息并保存到本地的工具类
 */
public class XmppMessageReceiveUtils {

    /**
     * Log tag shared by every method in this class.
     */
    private static final String TAG = "xuccMessageReceiveUtils";

    /**
     * Handler bound to the main looper, so delayed receipt updates run on the UI thread whichever
     * thread delivered the stanza.
     */
    private static Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * The pending receipt update, kept so that a later receipt for the same conversation can
     * remove it before it runs; static state read and written only by updateMsgReadState.
     */
    private static Runnable mRunable = null;
    /**
     * Key "account/jid" of the conversation the pending runnable belongs to; each new receipt
     * compares its own key against it to decide whether to cancel.
     */
    private static String mRunableKey = null;

    /**
     * Stores a one-to-one message and returns the XsyMessage built for it, or null when nothing is
     * stored: a null or error stanza, a delivery receipt, a non-command stanza without body, or a
     * failed insert. Command messages skip the insert but are still built and passed to
     * onReceiveCmdMessages. timestamp must be non-null, since its getTime() goes into both the row
     * and the returned message.
     */
    public static XsyMessage storeChatMessage(Context context, SessionObject sessionObject,
                                              Chat chat, Message message, Date timestamp) throws XMLException {

        if (message == null || message.getType() == StanzaType.error) {
            return null;
        }

        LogggerUtil.d(TAG, "storeChatMessage()" + message.getAsString());
        // Assigning an id here keeps stanza_id in the row and on the returned message from being
        // empty.
        if (TextUtils.isEmpty(message.getId())) { // fix for messages without ID
            message.setId(UIDGenerator.next());
        }

        // A stanza without a from attribute is treated as written by the logged-in account.
        BareJID author = message.getFrom() == null ? sessionObject.getUserBareJid() : message.getFrom()
                .getBareJid();
        String authorJid = author.toString();

        // jid is the peer that names the conversation. For a stanza whose author is our own bare
        // JID (a copy of something we sent), the peer is the recipient; otherwise it is the chat's
        // JID or the author. Example: account a@x receives from b@x with no Chat, so jid is b@x; a
        // copy from a@x to b@x also yields b@x.
        String jid;
        if (chat != null) {
            jid = chat.getJid().getBareJid().toString();
            if (author.equals(sessionObject.getUserBareJid())) {
                jid = message.getTo().getBareJid().toString();
            }
        } else {
            BareJID id = sessionObject.getUserBareJid().equals(author) ? message.getTo().getBareJid() : author;
            jid = id.toString();
        }
        LogggerUtil.d(TAG, "authorJid:" + author + ", jid:" + jid + ", sessionId:" + sessionObject.getUserBareJid() +
                ",chatId:" + (chat == null ? null : chat.getJid().getBareJid()));

        // 接收到了消息发送到达的回执
        Element requestsReceipt = message.getChildrenNS("received", "urn:xmpp:receipts");
        // A receipt carries the id of the acknowledged message; it only schedules the debounced
        // read-state update and is neither stored nor returned to the caller.
        if (requestsReceipt != null) {
            String id = requestsReceipt.getAttribute("id");
            updateMsgReadState(context, jid, sessionObject.getUserBareJid().toString(), id);
            return null;
        }

        LogggerUtil.d(TAG, "is not received");
        ContentValues values = new ContentValues();
        values.put("author_jid", authorJid);
        values.put("jid", jid);

        // The row keeps the time in milliseconds since the epoch.
        values.put("timestamp", timestamp.getTime());

        // Defaults describe a plain text message; each attachment branch below overwrites only the
        // fields it reads, so unused ones reach the row and the MessageBody as empty strings, 0 or
        // 0.0.
        XsyMessage.Type msgType = XsyMessage.Type.TXT;
        String from = author.getLocalpart();
        XsyMessage receivedMsg = null;
        String extData = "";
        String fileName = "";
        String fileSize = "";
        String thumUrl = "";
        int length = 0;
        String mediaUrl = null;
        String extBody = "";
        double latitude = 0.0;
        double longitude = 0.0;
        String locationDesc = "";
        FileDownloaderTask task = null;
        boolean isOffline = false;

        if (message.getType() == StanzaType.error) {
            if (chat == null) {
                LogggerUtil.e(TAG, "Error message from " + jid + " has no Chat. Skipping store.");
                return null;
            }

            ErrorElement errorEl = ErrorElement.extract(message);
            String text = "Error: ";
            if (errorEl != null) {
                if (errorEl.getText() != null) {
                    text = "Error: " + errorEl.getText();
                } else {
                    XMPPException.ErrorCondition errorCondition = errorEl.getCondition();
                    if (errorCondition != null) {
                        text = "Error: " + errorCondition.getElementName();
                    }
                }
            }

            if (message.getBody() != null) {
                text += "\n ------ \n";
                text += message.getBody();
            }

            values.put("body", text);
            values.put("item_type", 5);
        } else {

            values.put("body", message.getBody() == null ? "" : message.getBody());

            message.getChildrenNS("geoloc", "http://jabber.org/protocol/geoloc");

            Element body = message.getChildrenNS("x", "jabber:x:oob");

            // A urn:xmpp:delay child marks the stanza as delivered late, for example from offline
            // storage; the flag is only copied onto the returned message.
            if (message.getChildrenNS("delay", "urn:xmpp:delay") != null) {
                isOffline = true;
            }

            // Attachment metadata lives in the jabber:x:oob element; its type child picks both the
            // XsyMessage type and the stored item_type, and a missing type falls back to text with
            // item_type 0.
            if (body != null) {
                Element musContentType = body.getFirstChild("type");
                if (musContentType != null) {
                    String type = musContentType.getValue();
                    msgType = XsyChatUtils.getXsyMessageTypeByRecive(type);
                    values.put("item_type", XsyChatUtils.getDbTypeByMsgStr(type));
                } else {
                    msgType = XsyMessage.Type.TXT;
                    values.put("item_type", 0);
                }
                LogggerUtil.d(TAG, "msgType=" + msgType);

                switch (msgType) {
                    case VOICE:
                        mediaUrl = message.getBody();
                        Element voiceTime = body.getFirstChild("time");
                        if (voiceTime != null) {
                            try {
                                // BigDecimal accepts decimal durations and intValue drops the
                                // fraction, so a time of "12.8" is stored as 12; text that does
                                // not parse gives 0.
                                BigDecimal bg = new BigDecimal(voiceTime.getValue());
                                length = bg.intValue();
                            } catch (NumberFormatException e) {
                                length = 0;
                            }
                        }
                        Element voiceExtData = body.getFirstChild("voiceContent");
                        if (voiceExtData != null) {
                            extBody = voiceExtData.getValue();
                        }
                        // 生成一个message
                        String type = FileUploaderTask.guessMimeType(mediaUrl);
                        // The message object is created before the row exists because
                        // FileDownloaderTask is given it. A stanza authored by our own account
                        // becomes a sent message addressed to jid; anything else becomes a
                        // received message from the author's localpart.
                        if (!sessionObject.getUserBareJid().equals(author)) {
                            receivedMsg = XsyMessage.createReceiveMessage(msgType, from);
                        } else {
                            receivedMsg = XsyMessage.createSendMessage(msgType, jid);
                        }
                        // The downloader gets the URL, the guessed MIME type and the lowercase
                        // type name "voice"; it only starts after the insert, with the new row's
                        // URI.
                        task = new FileDownloaderTask(context, mediaUrl, type,
                                XsyMessage.Type.VOICE.name().toLowerCase(), receivedMsg);

                        values.put("data", mediaUrl);
                        break;
                    case IMAGE:
                        mediaUrl = message.getBody();

                        // 生成一个message
                        String iType = FileUploaderTask.guessMimeType(mediaUrl);
                        if (!sessionObject.getUserBareJid().equals(author)) {
                            receivedMsg = XsyMessage.createReceiveMessage(msgType, from);
                        } else {
                            receivedMsg = XsyMessage.createSendMessage(msgType, jid);
                        }
                        task = new FileDownloaderTask(context, mediaUrl, iType,
                                XsyMessage.Type.IMAGE.name().toLowerCase(), receivedMsg);

                        values.put("data", mediaUrl);
                        break;
                    case VIDEO:
                        Element thumbPath = null;
                        Element videoTime = body.getFirstChild("time");
                        if (videoTime != null) {
                            try {
                                BigDecimal bg = new BigDecimal(videoTime.getValue());
                                length = bg.intValue();
                            } catch (NumberFormatException e) {
                                length = 0;
                            }
                        }
                        // Video rows store the thumbnail URL in thumb. Only the thumbnail is
                        // queued for download, and only when one was given, so a video without
                        // thumbPath creates no task and no message object here.
                        thumbPath = body.getFirstChild("thumbPath");
                        if (thumbPath != null) {
                            thumUrl = thumbPath.getValue();
                        }
                        values.put("thumb", thumUrl);
                        if (!TextUtils.isEmpty(thumUrl)) {

                            if (!sessionObject.getUserBareJid().equals(author)) {
                                receivedMsg = XsyMessage.createReceiveMessage(msgType, from);
                            } else {
                                receivedMsg = XsyMessage.createSendMessage(msgType, jid);
                            }
                            String type2 = FileUploaderTask.guessMimeType(thumUrl);
                            task = new FileDownloaderTask(context, thumUrl, type2,
                                    XsyMessage.Type.VIDEO.name().toLowerCase(), receivedMsg);
                        }
                        // 视频同样记录文件名、大小和地址
                    case FILE:
                        // Reached for FILE and by fall-through from VIDEO, so for both the body is
                        // the media URL, and displayName and fileSize are copied from the oob
                        // element as text.
                        mediaUrl = message.getBody();
                        Element displayName = body.getFirstChild("displayName");
                        if (displayName != null) {
                            fileName = displayName.getValue();
                        }
                        Element iFileSize = body.getFirstChild("fileSize");
                        if (iFileSize != null) {
                            fileSize = iFileSize.getValue();
                        }
                        values.put("file_name", fileName);
                        values.put("file_size", fileSize);
                        values.put("data", mediaUrl);
                        break;
                    case LOCATION:
                        // For a location the body is the address text; latitude and longitude stay
                        // 0.0 when absent or unparsable.
                        locationDesc = message.getBody();
                        Element location_latitude = body.getFirstChild("latitude");
                        if (location_latitude != null) {
                            try {
                                latitude = Double.valueOf(location_latitude.getValue());
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }
                        }
                        Element location_longitude = body.getFirstChild("longitude");
                        if (location_longitude != null) {
                            try {
                                longitude = Double.valueOf(location_longitude.getValue());
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }
                        }
                        values.put("latitude", latitude);
                        values.put("longitude", longitude);
                        break;
                }

                // The ext child is stored raw in ext_data and later converted into message
                // attributes.
                Element ext = body.getFirstChild("ext");
                if (ext != null) {
                    extData = ext.getValue();
                    LogggerUtil.d(TAG, "extData=" + extData);
                    values.put("ext_data",
                            extData);
                }

            } else {
                // Without an oob element the stanza is plain text.
                values.put("item_type", 0);
                msgType = XsyMessage.Type.TXT;
            }
        }
        // Text, media and location stanzas without a body are dropped here, before any insert;
        // only command messages may lack one.
        if (msgType != XsyMessage.Type.CMD && message.getBody() == null) {
            return null;
        }
        values.put("ext_body", extBody == null ? "" : extBody);
        values.put("oob_length",
                length);
        values.put("stanza_id", message.getId());

        if (chat != null) {
            values.put("thread_id", chat.getThreadId());
        }
        values.put("account", sessionObject.getUserBareJid().toString());
        // State 1 is given only when no attachment branch built a message and the stanza is
        // authored by our own account; those are the rows updateMsgReadState later moves to 6.
        // Everything else is stored with state 2.
        if (receivedMsg == null && sessionObject.getUserBareJid().equals(author)) {
            values.put("state", 1);
            receivedMsg = XsyMessage.createSendMessage(msgType, jid);
        } else {
            values.put("state", 2);
        }

        values.put("chat_type", 0);

        // The history URI carries account and conversation as path segments, e.g.
        // CHAT_HISTORY_URI/a@x/b@x.
        Uri uri = Uri.parse(ChatProvider.CHAT_HISTORY_URI + "/" + sessionObject.getUserBareJid() + "/" + jid);

        Uri insert = null;
        // Command messages are never written to the provider, so insert stays null for them and
        // the failure check below applies only to other types.
        if (msgType.ordinal() != XsyMessage.Type.CMD.ordinal()) {
            insert = context.getContentResolver().insert(uri, values);
        }

        if (msgType.ordinal() != XsyMessage.Type.CMD.ordinal() && insert == null) {
            return null;
        }
        LogggerUtil.d(TAG, "received msg insert uri=" + insert);
        // Observers of this chat's open-chats entry are told that it changed.
        if (chat != null) {
            context.getApplicationContext()
                    .getContentResolver()
                    .notifyChange(
                            ContentUris.withAppendedId(ChatProvider.OPEN_CHATS_URI, chat.getId()), null);
        }

        // 生成接收的消息
        receivedMsg = receivedMsg == null ? XsyMessage.createReceiveMessage(msgType, from) : receivedMsg;
        // The row id, taken from the last segment of the returned URI, becomes the message id so
        // later changes can be matched to the row.
        if (insert != null && insert.getLastPathSegment() != null) {
            receivedMsg.setMsgId(insert.getLastPathSegment());
        }

        receivedMsg.setOffline(isOffline);
        receivedMsg.setStanza_id(message.getId());
        receivedMsg.setChatType(XsyMessage.ChatType.Chat);
        receivedMsg.setConversationId(jid);
        receivedMsg.setMsgTime(timestamp.getTime());
        receivedMsg.setStatus(XsyMessage.Status.SUCCESS);

        MessageBody msgBody = new MessageBody();
        String body1 = message.getBody();
        // 设置附件属性
        if (!TextUtils.isEmpty(extData)) {
            receivedMsg.setAttributes(XsyChatUtils.getMessageAttributes(extData));
        }

        msgBody.setLength(length);
        msgBody.setLocationAddress(locationDesc);
        msgBody.setFileName(fileName);
        msgBody.setFileSize(fileSize);
        msgBody.setThumUrl(thumUrl);
        msgBody.setLatitude(latitude);
        msgBody.setLongitude(longitude);
        msgBody.setExtBody(extBody);
        // The same remote URL is set as both file path and remote URL.
        if (!TextUtils.isEmpty(mediaUrl)) {
            msgBody.setFilePath(mediaUrl);
            msgBody.setRemoteUrl(mediaUrl);
        }

        if (!TextUtils.isEmpty(body1)) {
            msgBody.setBody(body1);
        }
        receivedMsg.addBody(msgBody);

        // 下载文件
        if (task != null && insert != null) {
            // A task exists only for voice, image, or video with a thumbnail, and it runs only
            // when a row was inserted, using the row URI so its result can be tied to that row.
            Log.d(TAG, "receivedMsg=" + receivedMsg.hashCode());
            task.execute(new Uri[]{insert});
        }

        if (msgType == XsyMessage.Type.VOICE || msgType == XsyMessage.Type.VIDEO
                || msgType == XsyMessage.Type.IMAGE) {
            // media messages are delivered later when their download completes
            if (task == null) {
                if (msgType.ordinal() == XsyMessage.Type.CMD.ordinal()) {
                    XsyIMClient.getInstance().chatManager().onReceiveCmdMessages(receivedMsg);
                } else {
                    XsyIMClient.getInstance().chatManager().onReceiveMessages(receivedMsg);
                }
            }
        } else {
            // Text, file, location and command messages are delivered immediately; command
            // messages go to their own callback.
            if (msgType.ordinal() == XsyMessage.Type.CMD.ordinal()) {
                XsyIMClient.getInstance().chatManager().onReceiveCmdMessages(receivedMsg);
            } else {
                XsyIMClient.getInstance().chatManager().onReceiveMessages(receivedMsg);
            }
        }

        LogggerUtil.d(TAG, "return receivedMsg " + receivedMsg.toString());
        // The returned message is the same object that listeners and any download task received.
        return receivedMsg;
    }

    /**
     * 更新消息的阅读回执
     */
    private static void updateMsgReadState(
            final Context context,
            final String jid,
            final String account,
            final String msgId) {
        // msgId is used only for logging; the update below marks every row of this conversation
        // still in state 1, not just the acknowledged message.
        LogggerUtil.d(TAG, "updateMsgReadState()" + msgId);

        // A receipt cancels the previous runnable only when it is for the same account and
        // conversation, so receipts for one conversation arriving within 1000 ms of each other run
        // a single update, on the main thread.
        String runableKey = account + "/" + jid;
        if (mRunable != null && runableKey.equals(mRunableKey)) {
            mHandler.removeCallbacks(mRunable);
            mRunable = null;
        }
        // The key is recorded even when a runnable for another conversation is still pending; that
        // one is not cancelled and still runs.
        mRunableKey = runableKey;

        mRunable = new Runnable() {
            @Override
            public void run() {
                LogggerUtil.d(TAG, "updateMsgReadState()" + account + "," + jid + ", msgId=" + msgId);
                ContentValues updateValues = new ContentValues();
                updateValues.put("state", 6);

                // Rows of this account and peer in state 1, that is our own sent messages as
                // stored by storeChatMessage, become state 6.
                String where = "account=? AND "
                        + "jid=? AND "
                        + "state=? ";
                String[] selectionArgs = new String[]{account, jid, "1"};
                int update = context.getContentResolver().update(ChatProvider.CHAT_HISTORY_URI,
                        updateValues, where, selectionArgs);
                LogggerUtil.d(TAG, "update=" + update);
                // The chat manager hears about it only when at least one row changed; it receives
                // a placeholder text message that carries just the conversation id.
                if (update > 0) {
                    XsyMessage tmpMsg = XsyMessage.createReceiveMessage(XsyMessage.Type.TXT, jid);
                    tmpMsg.setChatType(XsyMessage.ChatType.Chat);
                    tmpMsg.setConversationId(jid);
                    XsyIMClient.getInstance().chatManager().onReadMessages(tmpMsg);
                }
            }
        };

        // The 1000 ms delay is the window in which a further receipt for the same conversation
        // replaces this update.
        mHandler.postDelayed(mRunable, 1000);
    }

    /**
     * Stores a group-chat message in the MUC history provider and, for messages from other
     * occupants, passes a built XsyMessage to the chat manager. Any exception inside, including
     * JSON reads without fallback, is caught and logged, so a bad stanza is skipped without
     * reaching the caller.
     */
    public static void storeMucMessage(Context context, SessionObject sessionObject, Message incomingMessage,
                                       Room room, String nickname, Date timestamp) {
        try {
            // Unlike the one-to-one path, stanzas with an empty body are ignored before anything
            // is stored, so group command messages need a body as well.
            if (incomingMessage == null || TextUtils.isEmpty(incomingMessage.getBody())
                    || incomingMessage.getType() == StanzaType.error) {
                return;
            }
            LogggerUtil.d(TAG, "Received groupchat message: " + incomingMessage.getAsString() + "; room=" + room);

            if (room == null) {
                return;
            }

            if (TextUtils.isEmpty(incomingMessage.getId())) {
                incomingMessage.setId(UIDGenerator.next());
            }

            String message = incomingMessage.getBody();
            ContentValues values = new ContentValues();
            // The room JID identifies the conversation; chat_type 1 marks a group row, against 0
            // for one-to-one rows.
            values.put("jid", room.getRoomJid().toString());
            values.put("author_nickname", nickname);
            values.put("timestamp", timestamp.getTime());
            values.put("stanza_id", incomingMessage.getId());
            values.put("chat_type", 1);

            // Kept for later: its presence sets the offline flag on the delivered message.
            Element delay = incomingMessage.getChildrenNS("delay", "urn:xmpp:delay");

            boolean isIncoming;

            if (incomingMessage.getType() != StanzaType.error) {
                // The sender nickname decides state and delivery. Our own room nickname means an
                // echo of our message (state 4, not delivered); another nickname means an incoming
                // message (state 2, delivered); no nickname gives an item_type 5 row that is
                // stored but not delivered.
                if (nickname != null && room.getNickname().equals(nickname)) {
                    values.put("state", 4);
                    values.put("item_type", 0);
                    isIncoming = false;
                } else if (nickname != null) {
                    values.put("state", 2);
                    values.put("item_type", 0);
                    isIncoming = true;
                } else {
                    values.put("state", 2);
                    values.put("item_type", 5);
                    isIncoming = false;
                }
            } else {
                values.put("state", 0);
                values.put("item_type", 5);

                ErrorElement errorEl = ErrorElement.extract(incomingMessage);
                String text = "Error: ";
                if (errorEl != null) {
                    if (errorEl.getText() != null) {
                        text = "Error: " + errorEl.getText();
                    } else {
                        XMPPException.ErrorCondition errorCondition = errorEl.getCondition();
                        if (errorCondition != null) {
                            text = "Error: " + errorCondition.getElementName();
                        }
                    }
                }

                if (incomingMessage.getBody() != null) {
                    text += "\n ------ \n";
                    text += incomingMessage.getBody();
                    message = text;
                } else {
                    message = text;
                }
                values.put("body", text);
                isIncoming = true;
            }

            XsyMessage receivedMsg = null;
            String fileName = "";
            String fileSize = "";
            String thumbPath = "";
            String mediaUrl = null;
            String bodyStr = "";
            FileDownloaderTask downloadTask = null;
            XsyMessage.Type msgType = XsyMessage.Type.TXT;
            int oobLength = 0;
            String locationDesc = "";
            String extData = "";
            double latitude = 0.0;
            double longitude = 0.0;
            String extBody = "";

            // Only item_type 0 rows are parsed further. Item_type 5 rows skip this block, keep
            // receivedMsg null and msgType TXT, and are inserted without a body key.
            if (values.getAsInteger("item_type") != 5) {
                // Group bodies carry attachments as JSON such as {"type":t,"body":url,"ext":e};
                // each of type, ext and body falls back to an empty string when missing.
                JSONObject msgBodyJson = pareGroupBody(message);
                if (msgBodyJson != null) {
                    String type = "";
                    try {
                        type = msgBodyJson.getString("type");
                    } catch (JSONException e) {
                        type = "";
                    }
                    try {
                        extData = msgBodyJson.getString("ext");
                    } catch (JSONException e) {
                        extData = "";
                    }
                    try {
                        bodyStr = msgBodyJson.getString("body");
                    } catch (JSONException e) {
                        bodyStr = "";
                    }
                    if (!TextUtils.isEmpty(type)) {
                        msgType = XsyChatUtils.getXsyMessageTypeByRecive(type);
                        values.put("item_type",
                                XsyChatUtils.getDbTypeByMsgStr(type));
                    } else {
                        msgType = XsyMessage.Type.TXT;
                        values.put("item_type", 0);
                    }
                    String downloadtype;
                    // Image and voice download bodyStr itself; video downloads only its thumbnail;
                    // file and location start no download.
                    switch (msgType) {
                        case IMAGE:
                            downloadtype = FileUploaderTask.guessMimeType(bodyStr);
                            receivedMsg = XsyMessage.createReceiveMessage(msgType, nickname);
                            downloadTask = new FileDownloaderTask(context, bodyStr, downloadtype,
                                    XsyMessage.Type.IMAGE.name().toLowerCase(), receivedMsg);
                            values.put("data", bodyStr);
                            mediaUrl = bodyStr;
                            break;
                        case VIDEO:
                            // These two keys are read without fallback: a video body lacking time
                            // or thumbPath throws, and the outer catch drops the whole message.
                            oobLength = msgBodyJson.getInt("time");
                            thumbPath = msgBodyJson.getString("thumbPath");

                            values.put("thumb", thumbPath);
                            if (!TextUtils.isEmpty(thumbPath)) {
                                receivedMsg = XsyMessage.createReceiveMessage(msgType, nickname);
                                downloadtype = FileUploaderTask.guessMimeType(thumbPath);
                                downloadTask = new FileDownloaderTask(context, thumbPath, downloadtype,
                                        XsyMessage.Type.VIDEO.name().toLowerCase(), receivedMsg);
                            }
                            // 视频同样记录文件名、大小和地址
                        case FILE:
                            // Reached for FILE and by fall-through from VIDEO. A missing
                            // displayName clears both name and size; a missing fileSize clears
                            // only the size.
                            try {
                                fileName = msgBodyJson.getString("displayName");
                                try {
                                    fileSize = msgBodyJson.getString("fileSize");
                                } catch (Exception e) {
                                    fileSize = "";
                                }
                            } catch (Exception e) {
                                fileName = "";
                                fileSize = "";
                            }
                            values.put("file_name", fileName);
                            values.put("file_size", fileSize);
                            values.put("data", bodyStr);
                            FileUploaderTask.guessMimeType(bodyStr);
                            mediaUrl = bodyStr;
                            break;
                        case LOCATION:
                            // If latitude is missing both coordinates stay 0.0; if only longitude
                            // is missing, the parsed latitude is kept and longitude is 0.0.
                            try {
                                latitude = msgBodyJson.getDouble("latitude");
                                longitude = msgBodyJson.getDouble("longitude");
                            } catch (JSONException e) {
                                longitude = 0.0;
                            }
                            values.put("latitude", latitude);
                            values.put("longitude", longitude);
                            locationDesc = bodyStr;
                            break;
                        case VOICE:
                            try {
                                // The voice length comes as text and is truncated through
                                // BigDecimal, so "7.5" gives 7; a missing or unparsable value
                                // gives 0.
                                oobLength = new BigDecimal(msgBodyJson.getString("strVoiceTime")).intValue();
                            } catch (JSONException | NumberFormatException e) {
                                oobLength = 0;
                            }
                            try {
                                extBody = msgBodyJson.getString("voiceContent");
                            } catch (JSONException e) {
                                extBody = "";
                            }
                            downloadtype = FileUploaderTask.guessMimeType(bodyStr);
                            receivedMsg = XsyMessage.createReceiveMessage(msgType, nickname);
                            downloadTask = new FileDownloaderTask(context, bodyStr, downloadtype,
                                    XsyMessage.Type.VOICE.name().toLowerCase(), receivedMsg);
                            values.put("data", bodyStr);
                            mediaUrl = bodyStr;
                            break;
                    }

                    if (!TextUtils.isEmpty(extData)) {
                        values.put("ext_data", extData);
                    }

                    // The JSON body field replaces the raw stanza text when present; otherwise the
                    // raw text, JSON included, is stored as the body.
                    if (!TextUtils.isEmpty(bodyStr)) {
                        values.put("body", bodyStr);
                    } else {
                        values.put("body", message);
                    }
                } else {
                    // A body that is not a JSON object is stored as plain text with item_type 0.
                    if (TextUtils.isEmpty(message)) {
                        return;
                    }
                    values.put("body", message);
                    values.put("item_type", 0);
                }

                // Types that built no message in the switch (text, file, location, command, and
                // video without thumbnail) get a received message from the sender nickname here.
                if (receivedMsg == null) {
                    receivedMsg = XsyMessage.createReceiveMessage(msgType, nickname);
                }
            }

            values.put("oob_length", oobLength);
            values.put("ext_body", extBody == null ? "" : extBody);
            values.put("account", sessionObject.getUserBareJid().toString());

            // The room JID is URI-encoded so it stays a single path segment, whereas the
            // one-to-one path appends jid as is.
            Uri uri = Uri.parse(ChatProvider.MUC_HISTORY_URI + "/" + sessionObject.getUserBareJid() + "/"
                    + Uri.encode(room.getRoomJid().toString()));

            Uri insert = null;
            // As in the one-to-one path, command messages are never inserted, so the failure check
            // below only concerns other types.
            if (msgType.ordinal() != XsyMessage.Type.CMD.ordinal()) {
                insert = context.getContentResolver().insert(uri, values);
            }

            if (msgType.ordinal() != XsyMessage.Type.CMD.ordinal() && insert == null) {
                return;
            }

            // isContentDownloaded is asked about the new row; a non-empty path means the content
            // is already local, so no download starts and the path becomes the message's local
            // URL.
            String contentPath = null;
            if (insert != null && downloadTask != null) {
                contentPath = FileDownloaderTask.isContentDownloaded(context, insert);
                if (TextUtils.isEmpty(contentPath)) {
                    downloadTask.execute(new Uri[]{insert});
                }
            }

            // Echoes of our own messages and nickname-less rows stop here once stored; they never
            // reach the chat manager.
            if (isIncoming) {
                if (receivedMsg != null) {
                    if (insert != null && insert.getLastPathSegment() != null) {
                        receivedMsg.setMsgId(insert.getLastPathSegment());
                    }

                    // A urn:xmpp:delay child marks the group message as delivered late.
                    receivedMsg.setOffline(delay != null);
                    receivedMsg.setStanza_id(incomingMessage.getId());
                    // The recipient is the uid that getUid derives from the room JID.
                    receivedMsg.setTo(XsyChatUtils.getUid(room.getRoomJid().toString()));
                    receivedMsg.setChatType(XsyMessage.ChatType.GroupChat);
                    receivedMsg.setConversationId(room.getRoomJid().toString());
                    receivedMsg.setMsgTime(timestamp.getTime());
                    receivedMsg.setStatus(XsyMessage.Status.SUCCESS);
                    MessageBody msgBody = new MessageBody();
                    if (!TextUtils.isEmpty(mediaUrl)) {
                        msgBody.setFilePath(mediaUrl);
                        msgBody.setRemoteUrl(mediaUrl);
                    }
                    if (!TextUtils.isEmpty(contentPath)) {
                        msgBody.setLocalUrl(contentPath);
                    }
                    // Same body choice as for the stored row: the JSON body field when present,
                    // else the raw stanza text.
                    if (!TextUtils.isEmpty(bodyStr)) {
                        msgBody.setBody(bodyStr);
                    } else {
                        msgBody.setBody(message);
                    }

                    if (!TextUtils.isEmpty(extData)) {
                        receivedMsg.setAttributes(XsyChatUtils.getMessageAttributes(extData));
                    }

                    msgBody.setLength(oobLength);
                    msgBody.setExtBody(extBody);
                    msgBody.setLocationAddress(locationDesc);
                    msgBody.setFileName(fileName);
                    msgBody.setFileSize(fileSize);
                    msgBody.setThumUrl(thumbPath);
                    msgBody.setLatitude(latitude);
                    msgBody.setLongitude(longitude);
                    receivedMsg.addBody(msgBody);
                    // Images, unlike in the one-to-one path, are delivered right away even while
                    // their download runs; text, file and location are delivered at once too, and
                    // commands go to onReceiveCmdMessages.
                    if (msgType == XsyMessage.Type.VOICE || msgType == XsyMessage.Type.VIDEO) {
                        // 语音和视频在下载完成后再通知
                        if (!TextUtils.isEmpty(contentPath)) {
                            if (msgType.ordinal() == XsyMessage.Type.CMD.ordinal()) {
                                XsyIMClient.getInstance().chatManager().onReceiveCmdMessages(receivedMsg);
                            } else {
                                XsyIMClient.getInstance().chatManager().onReceiveMucMessages(receivedMsg);
                            }
                        }
                    } else {
                        if (msgType.ordinal() == XsyMessage.Type.CMD.ordinal()) {
                            XsyIMClient.getInstance().chatManager().onReceiveCmdMessages(receivedMsg);
                        } else {
                            XsyIMClient.getInstance().chatManager().onReceiveMucMessages(receivedMsg);
                        }
                    }
                }

            }
        } catch (Exception e) {
            // Logged and not rethrown, so the caller never learns that the message was skipped.
            LogggerUtil.e(TAG, "Exception handling received MUC message", e);
        }

    }

    /**
     * 解析消息内容
     */
    public static JSONObject pareGroupBody(String body) {
        // body must be non-null, since contains is called on it before any check.
        JSONObject msgBodyJson = null;
        final String crappy_html_quote = "&quot;";
        // Quotes sent as HTML entities are restored before parsing, so {&quot;type&quot;:1}
        // becomes {"type":1}. The pattern holds no regex metacharacters, so replaceAll matches it
        // literally.
        if (body.contains(crappy_html_quote)) {
            final String new_body = body.replaceAll(crappy_html_quote, "\"");
            body = new_body;
        }

        // Returns null when the text is not a JSON object, e.g. "hello" or "[1,2]";
        // storeMucMessage then treats the body as plain text.
        try {
            msgBodyJson = new JSONObject(body);
        } catch (JSONException e) {
            msgBodyJson = null;
        }
        return msgBodyJson;
    }
}
