// Stand-in for the jaxmpp client library: event of the resource being bound.
package tigase.jaxmpp.core.client.xmpp.modules;

import tigase.jaxmpp.core.client.SessionObject;
import tigase.jaxmpp.core.client.eventbus.Event;
import tigase.jaxmpp.core.client.eventbus.EventHandler;

public final class ResourceBinderModule {
    private ResourceBinderModule() {
    }

    public interface ResourceBindSuccessHandler extends EventHandler {
        class ResourceBindSuccessEvent extends Event<ResourceBindSuccessHandler> {
            public ResourceBindSuccessEvent(SessionObject sessionObject) {
                super(sessionObject);
            }
        }
    }
}
