// Stand-in for the jaxmpp client library: changes the server-side roster (RFC 6121 roster sets).
package telnolor.jaxmpp.core.client.xmpp.modules.roster;

import telnolor.jaxmpp.core.client.AsyncCallback;
import telnolor.jaxmpp.core.client.BareJID;
import telnolor.jaxmpp.core.client.Context;
import telnolor.jaxmpp.core.client.exceptions.JaxmppException;
import telnolor.jaxmpp.core.client.xml.Element;
import telnolor.jaxmpp.core.client.xmpp.stanzas.IQ;
import telnolor.jaxmpp.core.client.xmpp.stanzas.StanzaType;

public class RosterStore {
    private final Context context;

    public RosterStore(Context context) {
        this.context = context;
    }

    private void set(Element item, AsyncCallback callback) throws JaxmppException {
        IQ iq = IQ.create();
        iq.setType(StanzaType.set);
        Element query = new Element("query", null, "jabber:iq:roster");
        query.addChild(item);
        iq.addChild(query);
        context.write(iq, callback);
    }

    public void add(BareJID jid, String name, AsyncCallback callback) throws JaxmppException {
        Element item = new Element("item");
        item.setAttribute("jid", jid.toString());
        item.setAttribute("name", name);
        set(item, callback);
    }

    public void remove(BareJID jid) throws JaxmppException {
        Element item = new Element("item");
        item.setAttribute("jid", jid.toString());
        item.setAttribute("subscription", "remove");
        set(item, null);
    }
}
