// Stand-in for the jaxmpp client library: the type attribute of a stanza.
package tigase.jaxmpp.core.client.xmpp.stanzas;

public enum StanzaType {
    chat, error, get, groupchat, headline, normal, probe, result, set, subscribe, subscribed, unavailable,
    unsubscribe, unsubscribed
}
