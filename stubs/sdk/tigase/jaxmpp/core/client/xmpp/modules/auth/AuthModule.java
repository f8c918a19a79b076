// Stand-in for the jaxmpp client library: events of authentication success and failure.
package tigase.jaxmpp.core.client.xmpp.modules.auth;

import tigase.jaxmpp.core.client.SessionObject;
import tigase.jaxmpp.core.client.eventbus.Event;
import tigase.jaxmpp.core.client.eventbus.EventHandler;

/**
 * Only events here; in jaxmpp AuthModule is the module that logs the account in.
 */
public final class AuthModule {
    private AuthModule() {
    }

    public interface AuthSuccessHandler extends EventHandler {
        class AuthSuccessEvent extends Event<AuthSuccessHandler> {
            public AuthSuccessEvent(SessionObject sessionObject) {
                super(sessionObject);
            }
        }
    }

    public interface AuthFailedHandler extends EventHandler {
        class AuthFailedEvent extends Event<AuthFailedHandler> {
            public AuthFailedEvent(SessionObject sessionObject) {
                super(sessionObject);
            }
        }
    }
}
