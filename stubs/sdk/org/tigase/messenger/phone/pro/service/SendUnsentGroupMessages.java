// Stand-in for the messenger's sender of stored group media messages (org.tigase.messenger.phone.pro.service.SendUnsentGroupMessages):
// as SendUnsentMessages, but the room gets a JSON body naming the uploaded file.
package org.tigase.messenger.phone.pro.service;

import android.content.Context;

import com.welvozo.im.chat.XsyMessage;
import com.welvozo.im.utils.XmppMessageSendUitls;

import tigase.jaxmpp.android.Jaxmpp;
import tigase.jaxmpp.core.client.xmpp.modules.muc.Room;
import tigase.jaxmpp.core.client.xmpp.stanzas.Message;

public class SendUnsentGroupMessages extends SendUnsentMessages {
    private final Room room;

    public SendUnsentGroupMessages(Context context, Jaxmpp jaxmpp, Room room, XsyMessage xsyMessage) {
        super(context, jaxmpp, xsyMessage);
        this.room = room;
    }

    @Override
    protected void send(String jid, String thread, String stanzaId, int itemType, String url, String thumbUrl,
                        String fileName, String fileSize, int length, String extBody) throws Exception {
        String body;
        switch (itemType) {
            case 3:
                body = XmppMessageSendUitls.getGroupImageMessage(url);
                break;
            case 6:
                body = XmppMessageSendUitls.getGroupVoiceMessage(url, length, extBody);
                break;
            case 4:
                body = XmppMessageSendUitls.getGroupVideoMessage(url, thumbUrl, fileName, fileSize, length);
                break;
            default:
                body = XmppMessageSendUitls.getGroupFileMessage(url, fileName, fileSize);
        }
        Message msg = room.createMessage(body);
        if (stanzaId != null) {
            msg.setId(stanzaId);
        }
        room.sendMessage(msg);
    }
}
