// Stand-in for the jaxmpp client library: creates XML elements.
package tigase.jaxmpp.core.client.xml;

public class ElementFactory {
    public static Element create(String name) throws XMLException {
        return new Element(name);
    }

    public static Element create(String name, String value, String xmlns) throws XMLException {
        return new Element(name, value, xmlns);
    }
}
