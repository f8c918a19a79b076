// Stand-in for the jaxmpp client library: an XML element tree (name, xmlns, attributes, text,
// children), written out as a string and read from Smack's XML parser.
package tigase.jaxmpp.core.client.xml;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.jivesoftware.smack.util.PacketParserUtils;
import org.jivesoftware.smack.xml.XmlPullParser;

/**
 * This is a concrete class with no parent link. jaxmpp's Element is an interface whose elements
 * can report their parent.
 */
public class Element {
    private final String name;
    private String value;
    private final LinkedHashMap<String, String> attributes = new LinkedHashMap<>();
    private final List<Element> children = new ArrayList<>();

    public Element(String name) {
        this.name = name;
    }

    public Element(String name, String value, String xmlns) {
        this.name = name;
        this.value = value;
        if (xmlns != null) {
            attributes.put("xmlns", xmlns);
        }
    }

    /** Copies name, attributes, text and children of another element (used to turn a parsed tree into a stanza). */
    protected Element(Element source) {
        this.name = source.name;
        this.value = source.value;
        this.attributes.putAll(source.attributes);
        this.children.addAll(source.children);
    }

    public String getName() throws XMLException {
        return name;
    }

    public String getXMLNS() throws XMLException {
        return attributes.get("xmlns");
    }

    public Element addChild(Element child) throws XMLException {
        children.add(child);
        return child;
    }

    public void removeChild(Element child) throws XMLException {
        children.remove(child);
    }

    public String getAttribute(String attName) throws XMLException {
        return attributes.get(attName);
    }

    public void setAttribute(String attName, String attValue) throws XMLException {
        if (attValue == null) {
            attributes.remove(attName);
        } else {
            attributes.put(attName, attValue);
        }
    }

    public Map<String, String> getAttributes() throws XMLException {
        return attributes;
    }

    public List<Element> getChildren() throws XMLException {
        return children;
    }

    public List<Element> getChildren(String childName) throws XMLException {
        List<Element> r = new ArrayList<>();
        for (Element c : children) {
            if (c.name.equals(childName)) {
                r.add(c);
            }
        }
        return r;
    }

    /** First child with that name and namespace, or null. */
    public Element getChildrenNS(String childName, String xmlns) throws XMLException {
        for (Element c : children) {
            // Only the child's own xmlns attribute is compared. Unlike jaxmpp, which falls back to
            // the parent's namespace, a child built with new Element(name) inside a namespaced
            // parent never matches here. Parsed trees still match, because read stores the
            // parser's resolved namespace on every element.
            if (c.name.equals(childName) && xmlns.equals(c.attributes.get("xmlns"))) {
                return c;
            }
        }
        return null;
    }

    public Element getFirstChild() throws XMLException {
        return children.isEmpty() ? null : children.get(0);
    }

    public Element getFirstChild(String childName) throws XMLException {
        for (Element c : children) {
            if (c.name.equals(childName)) {
                return c;
            }
        }
        return null;
    }

    public String getValue() throws XMLException {
        return value;
    }

    public void setValue(String value) throws XMLException {
        this.value = value;
    }

    public String getAsString() throws XMLException {
        StringBuilder sb = new StringBuilder();
        write(sb);
        return sb.toString();
    }

    private void write(StringBuilder sb) {
        sb.append('<').append(name);
        for (Map.Entry<String, String> a : attributes.entrySet()) {
            sb.append(' ').append(a.getKey()).append("=\"").append(escape(a.getValue())).append('"');
        }
        if (value == null && children.isEmpty()) {
            sb.append("/>");
            return;
        }
        sb.append('>');
        if (value != null) {
            sb.append(escape(value));
        }
        for (Element c : children) {
            c.write(sb);
        }
        sb.append("</").append(name).append('>');
    }

    private static String escape(String s) {
        StringBuilder sb = new StringBuilder(s.length());
        for (int i = 0; i < s.length(); i++) {
            char ch = s.charAt(i);
            switch (ch) {
                case '<': sb.append("&lt;"); break;
                case '>': sb.append("&gt;"); break;
                case '&': sb.append("&amp;"); break;
                case '"': sb.append("&quot;"); break;
                case '\'': sb.append("&apos;"); break;
                default: sb.append(ch);
            }
        }
        return sb.toString();
    }

    /** Reads one element (and its subtree) from XML text. */
    public static Element parse(CharSequence xml) throws XMLException {
        try {
            XmlPullParser p = PacketParserUtils.getParserFor(xml.toString());
            return read(p);
        } catch (Exception e) {
            throw new XMLException("Cannot parse " + xml, e);
        }
    }

    private static Element read(XmlPullParser p) throws Exception {
        Element e = new Element(p.getName());
        String ns = p.getNamespace();
        if (ns != null && !ns.isEmpty()) {
            e.attributes.put("xmlns", ns);
        }
        for (int i = 0; i < p.getAttributeCount(); i++) {
            String prefix = p.getAttributePrefix(i);
            String an = prefix == null || prefix.isEmpty() ? p.getAttributeName(i) : prefix + ":" + p.getAttributeName(i);
            e.attributes.put(an, p.getAttributeValue(i));
        }
        StringBuilder text = null;
        while (true) {
            XmlPullParser.Event ev = p.next();
            if (ev == XmlPullParser.Event.START_ELEMENT) {
                e.children.add(read(p));
            } else if (ev == XmlPullParser.Event.TEXT_CHARACTERS) {
                if (text == null) {
                    text = new StringBuilder();
                }
                text.append(p.getText());
            } else if (ev == XmlPullParser.Event.END_ELEMENT || ev == XmlPullParser.Event.END_DOCUMENT) {
                break;
            }
        }
        if (text != null && (e.children.isEmpty() || text.toString().trim().length() > 0)) {
            e.value = text.toString();
        }
        return e;
    }
}
