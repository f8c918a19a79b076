// Stand-in for the messenger's chat manager (org.tigase.messenger.jaxmpp.android.chat.AndroidChatManager):
// each chat is one open_chats row of ChatProvider, and the row id is the chat id.
package org.tigase.messenger.jaxmpp.android.chat;

import android.content.Context;

import org.tigase.messenger.phone.pro.providers.ChatProvider;

import tigase.jaxmpp.core.client.JID;
import tigase.jaxmpp.core.client.xmpp.modules.chat.AbstractChatManager;
import tigase.jaxmpp.core.client.xmpp.modules.chat.Chat;

public class AndroidChatManager extends AbstractChatManager {
    private final Context androidContext;

    public AndroidChatManager(Context androidContext) {
        this.androidContext = androidContext;
    }

    public Chat getChat(int chatId) {
        for (Chat c : chats) {
            if (c.getId() == chatId) {
                return c;
            }
        }
        return null;
    }

    @Override
    protected Chat createChatInstance(JID jid, String threadId) {
        String account = context.getSessionObject().getUserBareJid().toString();
        long id = ChatProvider.openChatId(androidContext, account, jid.getBareJid().toString(), 0);
        return new Chat(id, context, jid, threadId);
    }
}
