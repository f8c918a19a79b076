// Stand-in for the messenger's read marker (org.tigase.messenger.jaxmpp.android.chat.MarkAsRead):
// turns unread history rows (state 2) of a conversation into read ones (state 0).
package org.tigase.messenger.jaxmpp.android.chat;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;

import org.tigase.messenger.phone.pro.providers.ChatProvider;

import tigase.jaxmpp.core.client.BareJID;
import tigase.jaxmpp.core.client.JID;

public class MarkAsRead {
    private final Context context;

    public MarkAsRead(Context context) {
        this.context = context;
    }

    private void mark(Uri history, BareJID account, JID jid, String msgId) {
        Uri uri = Uri.parse(history + "/" + account + "/" + Uri.encode(jid.getBareJid().toString()));
        ContentValues values = new ContentValues();
        values.put("state", 0);
        if (msgId == null) {
            context.getContentResolver().update(uri, values, "state=?", new String[]{"2"});
        } else {
            context.getContentResolver().update(uri, values, "state=? AND (stanza_id=? OR _id=?)",
                    new String[]{"2", msgId, msgId});
        }
    }

    public void markChatAsRead(long chatId, BareJID account, JID jid) {
        mark(ChatProvider.CHAT_HISTORY_URI, account, jid, null);
    }

    public void markChatAsRead(long chatId, BareJID account, JID jid, String msgId) {
        mark(ChatProvider.CHAT_HISTORY_URI, account, jid, msgId);
    }

    public void markGroupchatAsRead(long roomId, BareJID account, JID roomJid) {
        mark(ChatProvider.MUC_HISTORY_URI, account, roomJid, null);
    }

    public void markGroupchatAsRead(long roomId, BareJID account, JID roomJid, String msgId) {
        mark(ChatProvider.MUC_HISTORY_URI, account, roomJid, msgId);
    }
}
