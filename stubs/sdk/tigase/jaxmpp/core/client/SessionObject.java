// Stand-in for the jaxmpp client library: per-connection state (user JID and properties).
package tigase.jaxmpp.core.client;

import java.util.concurrent.ConcurrentHashMap;

public class SessionObject {
    private final BareJID userBareJid;
    private final ConcurrentHashMap<String, Object> properties = new ConcurrentHashMap<>();

    public SessionObject(BareJID userBareJid) {
        this.userBareJid = userBareJid;
    }

    /**
     * The user JID is fixed when the object is built. jaxmpp reads it from a session property, so
     * setting that property changes it there but not here.
     */
    public BareJID getUserBareJid() {
        return userBareJid;
    }

    @SuppressWarnings("unchecked")
    public <T> T getProperty(String key) {
        return (T) properties.get(key);
    }

    public void setProperty(String key, Object value) {
        if (value == null) {
            properties.remove(key);
        } else {
            properties.put(key, value);
        }
    }
}
