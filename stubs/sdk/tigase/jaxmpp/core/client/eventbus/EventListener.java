// Stand-in for the jaxmpp client library: listener of every event of a bus.
package tigase.jaxmpp.core.client.eventbus;

public interface EventListener extends EventHandler {
    void onEvent(Event<? extends EventHandler> event);
}
