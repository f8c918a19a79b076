// Stand-in for the jaxmpp client library: fluent builder of XML elements.
package tigase.jaxmpp.core.client.xml;

public class ElementBuilder {
    private final Element root;
    private Element current;

    private ElementBuilder(Element root) {
        this.root = root;
        this.current = root;
    }

    public static ElementBuilder create(String name) {
        return new ElementBuilder(new Element(name));
    }

    public static ElementBuilder create(String name, String xmlns) {
        return new ElementBuilder(new Element(name, null, xmlns));
    }

    /**
     * The cursor stays on the new child, and this stub has no up() as jaxmpp's builder does, so
     * every later call in the chain acts on the deepest element.
     */
    public ElementBuilder child(String name) throws XMLException {
        current = current.addChild(new Element(name));
        return this;
    }

    public ElementBuilder setValue(String value) throws XMLException {
        current.setValue(value);
        return this;
    }

    public ElementBuilder setAttribute(String name, String value) throws XMLException {
        current.setAttribute(name, value);
        return this;
    }

    public Element getElement() {
        return root;
    }
}
