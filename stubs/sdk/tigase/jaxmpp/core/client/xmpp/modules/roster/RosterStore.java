// Stand-in for the jaxmpp client library: changes the server-side roster (RFC 6121 roster sets).
package tigase.jaxmpp.core.client.xmpp.modules.roster;

import tigase.jaxmpp.core.client.AsyncCallback;
import tigase.jaxmpp.core.client.BareJID;
import tigase.jaxmpp.core.client.Context;
import tigase.jaxmpp.core.client.exceptions.JaxmppException;
import tigase.jaxmpp.core.client.xml.Element;
import tigase.jaxmpp.core.client.xmpp.stanzas.IQ;
import tigase.jaxmpp.core.client.xmpp.stanzas.StanzaType;

/**
 * Keeps no roster items here and only sends roster sets; jaxmpp's RosterStore also holds the
 * roster's items.
 */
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
