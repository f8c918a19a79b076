// Stand-in for the jaxmpp client library: presence subscription requests and answers.
package tigase.jaxmpp.core.client.xmpp.modules.presence;

import tigase.jaxmpp.core.client.Context;
import tigase.jaxmpp.core.client.JID;
import tigase.jaxmpp.core.client.exceptions.JaxmppException;
import tigase.jaxmpp.core.client.xmpp.stanzas.Presence;
import tigase.jaxmpp.core.client.xmpp.stanzas.StanzaType;

/**
 * Only sends subscription presences here; jaxmpp's PresenceModule is a stanza module that also
 * handles incoming presences.
 */
public class PresenceModule {
    private final Context context;

    public PresenceModule(Context context) {
        this.context = context;
    }

    private void send(JID jid, StanzaType type) throws JaxmppException {
        Presence p = Presence.create();
        p.setTo(jid);
        p.setType(type);
        context.write(p, null);
    }

    public void subscribe(JID jid) throws JaxmppException {
        send(jid, StanzaType.subscribe);
    }

    public void subscribed(JID jid) throws JaxmppException {
        send(jid, StanzaType.subscribed);
    }

    public void unsubscribe(JID jid) throws JaxmppException {
        send(jid, StanzaType.unsubscribe);
    }

    public void unsubscribed(JID jid) throws JaxmppException {
        send(jid, StanzaType.unsubscribed);
    }
}
