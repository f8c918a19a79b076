// Stand-in for the jaxmpp client library: a <message/> stanza.
package tigase.jaxmpp.core.client.xmpp.stanzas;

import tigase.jaxmpp.core.client.exceptions.JaxmppException;
import tigase.jaxmpp.core.client.xml.Element;
import tigase.jaxmpp.core.client.xml.XMLException;

public class Message extends Stanza {

    Message(Element source) {
        super(source);
    }

    private Message() {
        super("message");
    }

    public static Message create() throws JaxmppException {
        return new Message();
    }

    public String getBody() throws XMLException {
        Element b = getFirstChild("body");
        return b == null ? null : b.getValue();
    }

    public void setBody(String body) throws XMLException {
        Element b = getFirstChild("body");
        if (b == null) {
            b = addChild(new Element("body"));
        }
        b.setValue(body);
    }

    public String getThread() throws XMLException {
        Element t = getFirstChild("thread");
        return t == null ? null : t.getValue();
    }

    public void setThread(String thread) throws XMLException {
        if (thread == null) {
            return;
        }
        Element t = getFirstChild("thread");
        if (t == null) {
            t = addChild(new Element("thread"));
        }
        t.setValue(thread);
    }
}
