// Stand-in for the jaxmpp client library: event of SASL authentication starting.
package tigase.jaxmpp.core.client.xmpp.modules.auth;

import tigase.jaxmpp.core.client.SessionObject;
import tigase.jaxmpp.core.client.eventbus.Event;
import tigase.jaxmpp.core.client.eventbus.EventHandler;

/**
 * Only an event here; jaxmpp's SaslModule runs the SASL exchange itself.
 */
public final class SaslModule {
    private SaslModule() {
    }

    public interface SaslAuthStartHandler extends EventHandler {
        class SaslAuthStartEvent extends Event<SaslAuthStartHandler> {
            public SaslAuthStartEvent(SessionObject sessionObject) {
                super(sessionObject);
            }
        }
    }
}
