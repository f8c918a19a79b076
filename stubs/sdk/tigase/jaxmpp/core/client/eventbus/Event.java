// Stand-in for the jaxmpp client library: an event fired on an EventBus.
package tigase.jaxmpp.core.client.eventbus;

import tigase.jaxmpp.core.client.SessionObject;

public abstract class Event<H extends EventHandler> {
    protected final SessionObject sessionObject;

    protected Event(SessionObject sessionObject) {
        this.sessionObject = sessionObject;
    }

    public SessionObject getSessionObject() {
        return sessionObject;
    }
}
