// Stand-in for the jaxmpp client library: stanza matcher of a module.
package tigase.jaxmpp.core.client.criteria;

import tigase.jaxmpp.core.client.xml.Element;
import tigase.jaxmpp.core.client.xml.XMLException;

public interface Criteria {
    boolean match(Element element) throws XMLException;
}
