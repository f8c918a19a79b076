// Stand-in for the jaxmpp client library: an <iq/> stanza.
package tigase.jaxmpp.core.client.xmpp.stanzas;

import tigase.jaxmpp.core.client.UIDGenerator;
import tigase.jaxmpp.core.client.exceptions.JaxmppException;
import tigase.jaxmpp.core.client.xml.Element;

public class IQ extends Stanza {

    IQ(Element source) {
        super(source);
    }

    private IQ() {
        super("iq");
    }

    /** Every request gets an id, so its answer can be matched. */
    public static IQ create() throws JaxmppException {
        IQ iq = new IQ();
        iq.setId(UIDGenerator.next());
        return iq;
    }
}
