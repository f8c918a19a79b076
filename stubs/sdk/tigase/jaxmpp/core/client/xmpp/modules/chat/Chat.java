// Stand-in for the jaxmpp client library: a one-to-one conversation; its id is the row id the
// chat manager gave it.
package tigase.jaxmpp.core.client.xmpp.modules.chat;

import tigase.jaxmpp.core.client.Context;
import tigase.jaxmpp.core.client.JID;
import tigase.jaxmpp.core.client.SessionObject;
import tigase.jaxmpp.core.client.UIDGenerator;
import tigase.jaxmpp.core.client.exceptions.JaxmppException;
import tigase.jaxmpp.core.client.xmpp.stanzas.Message;
import tigase.jaxmpp.core.client.xmpp.stanzas.StanzaType;

public class Chat {
    private final long id;
    private final Context context;
    private JID jid;
    private final String threadId;

    public Chat(long id, Context context, JID jid, String threadId) {
        this.id = id;
        this.context = context;
        this.jid = jid;
        this.threadId = threadId;
    }

    public long getId() {
        return id;
    }

    public JID getJid() {
        return jid;
    }

    public void setJid(JID jid) {
        this.jid = jid;
    }

    public String getThreadId() {
        return threadId;
    }

    public SessionObject getSessionObject() {
        return context.getSessionObject();
    }

    public Message createMessage(String body) throws JaxmppException {
        Message msg = Message.create();
        msg.setType(StanzaType.chat);
        msg.setTo(jid);
        msg.setId(UIDGenerator.next());
        msg.setThread(threadId);
        if (body != null) {
            msg.setBody(body);
        }
        return msg;
    }
}
