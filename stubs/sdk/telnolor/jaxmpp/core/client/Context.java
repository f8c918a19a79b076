// Stand-in for the jaxmpp client library: what a module sees of its connection.
package telnolor.jaxmpp.core.client;

import telnolor.jaxmpp.core.client.eventbus.EventBus;
import telnolor.jaxmpp.core.client.exceptions.JaxmppException;
import telnolor.jaxmpp.core.client.xmpp.stanzas.Stanza;

public interface Context {
    SessionObject getSessionObject();

    EventBus getEventBus();

    void write(Stanza stanza, AsyncCallback callback) throws JaxmppException;
}
