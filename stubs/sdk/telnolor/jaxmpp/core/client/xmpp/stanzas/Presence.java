// Stand-in for the jaxmpp client library: a <presence/> stanza.
package telnolor.jaxmpp.core.client.xmpp.stanzas;

import telnolor.jaxmpp.core.client.exceptions.JaxmppException;
import telnolor.jaxmpp.core.client.xml.Element;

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
