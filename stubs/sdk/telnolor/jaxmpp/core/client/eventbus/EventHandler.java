// Stand-in for the jaxmpp client library: marker of event handler types.
package telnolor.jaxmpp.core.client.eventbus;

public interface EventHandler {
}
