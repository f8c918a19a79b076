// Stand-in for the messenger's sender of stored media messages (org.tigase.messenger.phone.pro.service.SendUnsentMessages):
// uploads the local content of a one-to-one history row, sends the message with its address and
// marks the row sent (1) or failed (3). The work runs on its own thread.
package org.tigase.messenger.phone.pro.service;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.welvozo.im.XsyIMClient;
import com.welvozo.im.chat.XsyMessage;
import com.welvozo.im.utils.XmppMessageSendUitls;

import tigase.jaxmpp.android.Jaxmpp;
import tigase.jaxmpp.core.client.JID;
import tigase.jaxmpp.core.client.xmpp.modules.chat.MessageModule;
import tigase.jaxmpp.core.client.xmpp.stanzas.Message;

public class SendUnsentMessages {
    private static final String[] COLS = {"jid", "content_uri", "item_type", "stanza_id", "file_name", "file_size",
            "oob_length", "thumb_content", "ext_body", "thread_id"};
    protected final Context context;
    protected final Jaxmpp jaxmpp;
    protected final XsyMessage xsyMessage;

    public SendUnsentMessages(Context context, Jaxmpp jaxmpp, XsyMessage xsyMessage) {
        this.context = context;
        this.jaxmpp = jaxmpp;
        this.xsyMessage = xsyMessage;
    }

    public void run(final Uri row) {
        new Thread(() -> {
            int state = 3;
            String error = null;
            String url = null;
            try {
                Cursor c = context.getContentResolver().query(row, COLS, null, null, null);
                if (c == null || !c.moveToFirst()) {
                    throw new IllegalStateException("no row " + row);
                }
                String jid = c.getString(0);
                Uri content = Uri.parse(c.getString(1));
                int itemType = c.getInt(2);
                String stanzaId = c.getString(3);
                String fileName = c.getString(4);
                String fileSize = c.getString(5);
                int length = c.getInt(6);
                String thumb = c.getString(7);
                String extBody = c.getString(8);
                String thread = c.getString(9);
                c.close();
                String uploadUrl = XsyIMClient.getInstance().getmConfig().getUploadUrl();
                url = FileUploaderTask.upload(context, content, uploadUrl);
                String thumbUrl = thumb == null ? null : FileUploaderTask.upload(context, Uri.parse(thumb), uploadUrl);
                send(jid, thread, stanzaId, itemType, url, thumbUrl, fileName, fileSize, length, extBody);
                state = 1;
            } catch (Exception e) {
                error = String.valueOf(e);
            }
            ContentValues v = new ContentValues();
            v.put("state", state);
            if (url != null) {
                v.put("data", url);
            }
            context.getContentResolver().update(row, v, null, null);
            if (xsyMessage != null) {
                if (url != null && xsyMessage.getBody() != null) {
                    xsyMessage.getBody().setRemoteUrl(url);
                }
                xsyMessage.setStatus(state == 1 ? XsyMessage.Status.SUCCESS : XsyMessage.Status.FAIL);
                if (xsyMessage.getMessageStatusCallback() != null) {
                    if (state == 1) {
                        xsyMessage.getMessageStatusCallback().onSuccess();
                    } else {
                        xsyMessage.getMessageStatusCallback().onError(3, error);
                    }
                }
            }
        }, "im-send-media").start();
    }

    protected void send(String jid, String thread, String stanzaId, int itemType, String url, String thumbUrl,
                        String fileName, String fileSize, int length, String extBody) throws Exception {
        MessageModule module = jaxmpp.getModule(MessageModule.class);
        Message msg = module.getOrCreateChat(JID.jidInstance(jid), thread).createMessage(null);
        if (stanzaId != null) {
            msg.setId(stanzaId);
        }
        switch (itemType) {
            case 3:
                XmppMessageSendUitls.getImageMessage(msg, url);
                break;
            case 6:
                XmppMessageSendUitls.getVoiceMessage(msg, url, length, extBody);
                break;
            case 4:
                XmppMessageSendUitls.getVideoMessage(msg, url, thumbUrl, fileName, fileSize, length);
                break;
            default:
                XmppMessageSendUitls.getFileMessage(msg, url, fileName, fileSize);
        }
        XmppMessageSendUitls.addRequestRecieved(msg);
        module.sendMessage(msg);
    }
}
