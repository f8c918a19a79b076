// Stand-in for the jaxmpp client library: event of the session being established.
package tigase.jaxmpp.core.client.xmpp.modules;

import tigase.jaxmpp.core.client.SessionObject;
import tigase.jaxmpp.core.client.eventbus.Event;
import tigase.jaxmpp.core.client.eventbus.EventHandler;

/**
 * Only the success event here; in jaxmpp this class is the module that establishes the session.
 */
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
