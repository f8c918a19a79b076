// Stand-in for the jaxmpp client library: hands each fired event to the listeners.
package tigase.jaxmpp.core.client.eventbus;

import java.util.concurrent.CopyOnWriteArrayList;

public class EventBus {
    private final CopyOnWriteArrayList<EventListener> listeners = new CopyOnWriteArrayList<>();

    public void addListener(EventListener listener) {
        listeners.addIfAbsent(listener);
    }

    public void fire(Event<? extends EventHandler> event) {
        for (EventListener l : listeners) {
            l.onEvent(event);
        }
    }
}
