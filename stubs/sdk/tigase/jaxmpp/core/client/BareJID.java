// Stand-in for the jaxmpp client library: a bare XMPP address, local@domain.
package tigase.jaxmpp.core.client;

public class BareJID implements Comparable<BareJID> {
    private final String localpart;
    private final String domain;
    private final String asString;

    private BareJID(String localpart, String domain) {
        this.localpart = localpart;
        this.domain = domain;
        this.asString = localpart == null ? domain : localpart + "@" + domain;
    }

    /** A resource after '/' is dropped; local part and domain are lower-cased as XMPP compares them. */
    public static BareJID bareJIDInstance(String jid) {
        String s = jid;
        int slash = s.indexOf('/');
        if (slash >= 0) {
            s = s.substring(0, slash);
        }
        int at = s.indexOf('@');
        if (at >= 0) {
            return new BareJID(s.substring(0, at).toLowerCase(), s.substring(at + 1).toLowerCase());
        }
        return new BareJID(null, s.toLowerCase());
    }

    public static BareJID bareJIDInstance(String localpart, String domain) {
        return new BareJID(localpart == null ? null : localpart.toLowerCase(), domain.toLowerCase());
    }

    public String getLocalpart() {
        return localpart;
    }

    public String getDomain() {
        return domain;
    }

    @Override
    public String toString() {
        return asString;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof BareJID && asString.equals(((BareJID) o).asString);
    }

    @Override
    public int hashCode() {
        return asString.hashCode();
    }

    @Override
    public int compareTo(BareJID o) {
        return asString.compareTo(o.asString);
    }
}
