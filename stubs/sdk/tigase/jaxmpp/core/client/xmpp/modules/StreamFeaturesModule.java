// Stand-in for the jaxmpp client library: event of the stream features being received.
package tigase.jaxmpp.core.client.xmpp.modules;

import tigase.jaxmpp.core.client.SessionObject;
import tigase.jaxmpp.core.client.eventbus.Event;
import tigase.jaxmpp.core.client.eventbus.EventHandler;

public final class StreamFeaturesModule {
    private StreamFeaturesModule() {
    }

    public interface StreamFeaturesReceivedHandler extends EventHandler {
        class StreamFeaturesReceivedEvent extends Event<StreamFeaturesReceivedHandler> {
            public StreamFeaturesReceivedEvent(SessionObject sessionObject) {
                super(sessionObject);
            }
        }
    }
}
