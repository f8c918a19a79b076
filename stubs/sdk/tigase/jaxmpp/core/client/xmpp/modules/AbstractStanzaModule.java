// Stand-in for the jaxmpp client library: base of a module that sends and handles stanzas over
// its connection's Context.
package tigase.jaxmpp.core.client.xmpp.modules;

import tigase.jaxmpp.core.client.AsyncCallback;
import tigase.jaxmpp.core.client.Context;
import tigase.jaxmpp.core.client.criteria.Criteria;
import tigase.jaxmpp.core.client.eventbus.Event;
import tigase.jaxmpp.core.client.exceptions.JaxmppException;
import tigase.jaxmpp.core.client.xmpp.stanzas.Stanza;

public abstract class AbstractStanzaModule<T extends Stanza> {
    protected Context context;

    public void setContext(Context context) {
        this.context = context;
    }

    protected void write(Stanza stanza) throws JaxmppException {
        context.write(stanza, null);
    }

    protected void write(Stanza stanza, AsyncCallback callback) throws JaxmppException {
        context.write(stanza, callback);
    }

    protected void fireEvent(Event<?> event) {
        context.getEventBus().fire(event);
    }

    public abstract Criteria getCriteria();

    public abstract String[] getFeatures();

    public abstract void process(T element) throws JaxmppException;
}
