// Stand-in for the jaxmpp client library: sends messages and hands out chats.
package tigase.jaxmpp.core.client.xmpp.modules.chat;

import java.util.Collection;

import tigase.jaxmpp.core.client.Context;
import tigase.jaxmpp.core.client.JID;
import tigase.jaxmpp.core.client.exceptions.JaxmppException;
import tigase.jaxmpp.core.client.xmpp.stanzas.Message;

/**
 * Only sends and hands out chats here; jaxmpp's MessageModule is a stanza module that also takes
 * incoming messages and fires events for them.
 */
public class MessageModule {
    private final Context context;
    private final AbstractChatManager chatManager;

    public MessageModule(Context context, AbstractChatManager chatManager) {
        this.context = context;
        this.chatManager = chatManager;
        chatManager.setContext(context);
    }

    public AbstractChatManager getChatManager() {
        return chatManager;
    }

    public Collection<Chat> getChats() {
        return chatManager.getChats();
    }

    public Chat createChat(JID jid) throws JaxmppException {
        return chatManager.createChat(jid, null);
    }

    /** The open chat with that JID, made when there is none. */
    public Chat getOrCreateChat(JID jid, String threadId) throws JaxmppException {
        Chat chat = chatManager.getChat(jid);
        return chat != null ? chat : chatManager.createChat(JID.jidInstance(jid.getBareJid()), threadId);
    }

    public void sendMessage(Message message) throws JaxmppException {
        context.write(message, null);
    }
}
