// Stand-in for the jaxmpp client library: event of the session being established.
package telnolor.jaxmpp.core.client.xmpp.modules;

import telnolor.jaxmpp.core.client.SessionObject;
import telnolor.jaxmpp.core.client.eventbus.Event;
import telnolor.jaxmpp.core.client.eventbus.EventHandler;

public final class SessionEstablishmentModule {
    private SessionEstablishmentModule() {
    }

    public interface SessionEstablishmentSuccessHandler extends EventHandler {
        class SessionEstablishmentSuccessEvent extends Event<SessionEstablishmentSuccessHandler> {
            public SessionEstablishmentSuccessEvent(SessionObject sessionObject) {
                super(sessionObject);
            }
        }
    }
}
