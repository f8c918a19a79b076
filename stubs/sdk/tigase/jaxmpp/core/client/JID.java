// Stand-in for the jaxmpp client library: a full XMPP address, bare JID plus optional resource.
package tigase.jaxmpp.core.client;

public class JID implements Comparable<JID> {
    private final BareJID bareJid;
    private final String resource;

    private JID(BareJID bareJid, String resource) {
        this.bareJid = bareJid;
        this.resource = resource == null || resource.isEmpty() ? null : resource;
    }

    public static JID jidInstance(String jid) {
        int slash = jid.indexOf('/');
        return new JID(BareJID.bareJIDInstance(jid), slash >= 0 ? jid.substring(slash + 1) : null);
    }

    public static JID jidInstance(BareJID bareJid) {
        return new JID(bareJid, null);
    }

    public static JID jidInstance(BareJID bareJid, String resource) {
        return new JID(bareJid, resource);
    }

    public BareJID getBareJid() {
        return bareJid;
    }

    public String getLocalpart() {
        return bareJid.getLocalpart();
    }

    public String getDomain() {
        return bareJid.getDomain();
    }

    public String getResource() {
        return resource;
    }

    @Override
    public String toString() {
        return resource == null ? bareJid.toString() : bareJid + "/" + resource;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof JID && toString().equals(o.toString());
    }

    @Override
    public int hashCode() {
        return toString().hashCode();
    }

    @Override
    public int compareTo(JID o) {
        return toString().compareTo(o.toString());
    }
}
