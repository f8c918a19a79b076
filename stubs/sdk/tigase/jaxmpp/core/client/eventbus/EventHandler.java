// Stand-in for the jaxmpp client library: marker of event handler types.
package tigase.jaxmpp.core.client.eventbus;

public interface EventHandler {
}
