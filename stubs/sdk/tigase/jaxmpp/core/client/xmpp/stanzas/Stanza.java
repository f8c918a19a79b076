// Stand-in for the jaxmpp client library: base of message, presence and iq stanzas.
package tigase.jaxmpp.core.client.xmpp.stanzas;

import tigase.jaxmpp.core.client.JID;
import tigase.jaxmpp.core.client.xml.Element;
import tigase.jaxmpp.core.client.xml.XMLException;

public abstract class Stanza extends Element {

    protected Stanza(String name) {
        super(name);
    }

    protected Stanza(Element source) {
        super(source);
    }

    /** Wraps a parsed element as the stanza its name says. */
    public static Stanza create(Element element) throws XMLException {
        String n = element.getName();
        if ("message".equals(n)) {
            return new Message(element);
        } else if ("presence".equals(n)) {
            return new Presence(element);
        } else if ("iq".equals(n)) {
            return new IQ(element);
        }
        throw new XMLException("Not a stanza: " + n);
    }

    public String getId() throws XMLException {
        return getAttribute("id");
    }

    public void setId(String id) throws XMLException {
        setAttribute("id", id);
    }

    public JID getFrom() throws XMLException {
        String f = getAttribute("from");
        return f == null ? null : JID.jidInstance(f);
    }

    public void setFrom(JID from) throws XMLException {
        setAttribute("from", from == null ? null : from.toString());
    }

    public JID getTo() throws XMLException {
        String t = getAttribute("to");
        return t == null ? null : JID.jidInstance(t);
    }

    public void setTo(JID to) throws XMLException {
        setAttribute("to", to == null ? null : to.toString());
    }

    public StanzaType getType() throws XMLException {
        String t = getAttribute("type");
        if (t == null) {
            return null;
        }
        try {
            return StanzaType.valueOf(t);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    public void setType(StanzaType type) throws XMLException {
        setAttribute("type", type == null ? null : type.name());
    }
}
