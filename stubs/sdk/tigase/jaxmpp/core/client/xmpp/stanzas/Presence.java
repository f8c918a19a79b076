// Stand-in for the jaxmpp client library: a <presence/> stanza.
package tigase.jaxmpp.core.client.xmpp.stanzas;

import tigase.jaxmpp.core.client.exceptions.JaxmppException;
import tigase.jaxmpp.core.client.xml.Element;

public class Presence extends Stanza {

    Presence(Element source) {
        super(source);
    }

    private Presence() {
        super("presence");
    }

    public static Presence create() throws JaxmppException {
        return new Presence();
    }
}
