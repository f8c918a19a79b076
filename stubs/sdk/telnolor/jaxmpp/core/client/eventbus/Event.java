// Stand-in for the jaxmpp client library: an event fired on an EventBus.
package telnolor.jaxmpp.core.client.eventbus;

import telnolor.jaxmpp.core.client.SessionObject;

public abstract class Event<H extends EventHandler> {
    protected final SessionObject sessionObject;

    protected Event(SessionObject sessionObject) {
        this.sessionObject = sessionObject;
    }

    public SessionObject getSessionObject() {
        return sessionObject;
    }
}
