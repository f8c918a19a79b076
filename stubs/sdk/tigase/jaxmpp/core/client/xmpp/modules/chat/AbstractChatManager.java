// Stand-in for the jaxmpp client library: keeps the open one-to-one chats of a connection.
package tigase.jaxmpp.core.client.xmpp.modules.chat;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import tigase.jaxmpp.core.client.Context;
import tigase.jaxmpp.core.client.JID;
import tigase.jaxmpp.core.client.exceptions.JaxmppException;

public abstract class AbstractChatManager {
    protected final List<Chat> chats = new CopyOnWriteArrayList<>();
    protected Context context;

    public void setContext(Context context) {
        this.context = context;
    }

    public List<Chat> getChats() {
        return chats;
    }

    /** The chat with that bare JID, or null. */
    public Chat getChat(JID jid) {
        for (Chat c : chats) {
            if (c.getJid().getBareJid().equals(jid.getBareJid())) {
                return c;
            }
        }
        return null;
    }

    public Chat createChat(JID jid, String threadId) throws JaxmppException {
        Chat chat = createChatInstance(jid, threadId);
        chats.add(chat);
        return chat;
    }

    protected abstract Chat createChatInstance(JID jid, String threadId) throws JaxmppException;
}
