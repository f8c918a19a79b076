// Stand-in for the jaxmpp client library: stanza matcher of a module.
package telnolor.jaxmpp.core.client.criteria;

import telnolor.jaxmpp.core.client.xml.Element;
import telnolor.jaxmpp.core.client.xml.XMLException;

public interface Criteria {
    boolean match(Element element) throws XMLException;
}
