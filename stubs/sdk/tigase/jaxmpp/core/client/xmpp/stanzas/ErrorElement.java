// Stand-in for the jaxmpp client library: the <error/> child of a stanza.
package tigase.jaxmpp.core.client.xmpp.stanzas;

import tigase.jaxmpp.core.client.XMPPException;
import tigase.jaxmpp.core.client.xml.Element;
import tigase.jaxmpp.core.client.xml.XMLException;

public class ErrorElement {
    private static final String STANZAS_NS = "urn:ietf:params:xml:ns:xmpp-stanzas";
    private final Element error;

    private ErrorElement(Element error) {
        this.error = error;
    }

    public static ErrorElement extract(Element stanza) throws XMLException {
        Element e = stanza.getFirstChild("error");
        return e == null ? null : new ErrorElement(e);
    }

    public String getText() throws XMLException {
        Element t = error.getChildrenNS("text", STANZAS_NS);
        return t == null ? null : t.getValue();
    }

    public XMPPException.ErrorCondition getCondition() throws XMLException {
        for (Element c : error.getChildren()) {
            if (STANZAS_NS.equals(c.getXMLNS()) && !"text".equals(c.getName())) {
                return XMPPException.ErrorCondition.byElementName(c.getName());
            }
        }
        return null;
    }
}
