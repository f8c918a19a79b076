// Stand-in for the jaxmpp client library: what a module sees of its connection.
package tigase.jaxmpp.core.client;

import tigase.jaxmpp.core.client.eventbus.EventBus;
import tigase.jaxmpp.core.client.exceptions.JaxmppException;
import tigase.jaxmpp.core.client.xmpp.stanzas.Stanza;

public interface Context {
    SessionObject getSessionObject();

    EventBus getEventBus();

    void write(Stanza stanza, AsyncCallback callback) throws JaxmppException;
}
