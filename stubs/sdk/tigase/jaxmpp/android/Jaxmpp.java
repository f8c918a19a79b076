// Stand-in for the jaxmpp client library (tigase.jaxmpp.android.Jaxmpp): one XMPP account's
// connection. The protocol work is done by Smack's XMPPTCPConnection; stanzas built by the app are
// written out as they are, and every stanza received is handed on as an element tree.
package tigase.jaxmpp.android;

import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentHashMap;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.packet.Nonza;
import org.jivesoftware.smack.packet.XmlEnvironment;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.jivesoftware.smack.tcp.XMPPTCPConnectionConfiguration;

import tigase.jaxmpp.core.client.AsyncCallback;
import tigase.jaxmpp.core.client.BareJID;
import tigase.jaxmpp.core.client.Context;
import tigase.jaxmpp.core.client.SessionObject;
import tigase.jaxmpp.core.client.XMPPException;
import tigase.jaxmpp.core.client.eventbus.EventBus;
import tigase.jaxmpp.core.client.exceptions.JaxmppException;
import tigase.jaxmpp.core.client.xml.Element;
import tigase.jaxmpp.core.client.xmpp.modules.AbstractStanzaModule;
import tigase.jaxmpp.core.client.xmpp.modules.roster.RosterModule;
import tigase.jaxmpp.core.client.xmpp.modules.roster.RosterStore;
import tigase.jaxmpp.core.client.xmpp.stanzas.ErrorElement;
import tigase.jaxmpp.core.client.xmpp.stanzas.Stanza;
import tigase.jaxmpp.core.client.xmpp.stanzas.StanzaType;

public class Jaxmpp implements Context {
    public static final String SESSION_ESTABLISHED = "jaxmpp#sessionEstablished";
    private static final long IQ_TIMEOUT = 30000;
    private static final Timer TIMER = new Timer("jaxmpp-iq-timeout", true);

    /** Receives every stanza that is not the answer to a request of ours. */
    public interface StanzaHandler {
        void onStanza(Jaxmpp jaxmpp, Stanza stanza);
    }

    private final SessionObject sessionObject;
    private final EventBus eventBus = new EventBus();
    private final Map<Class<?>, Object> modules = new ConcurrentHashMap<>();
    private final Map<String, AsyncCallback> pending = new ConcurrentHashMap<>();
    private final String password;
    private final String host;
    private final int port;
    private final String resource;
    private volatile XMPPTCPConnection connection;
    private StanzaHandler stanzaHandler;

    public Jaxmpp(BareJID user, String password, String host, int port, String resource) {
        this.sessionObject = new SessionObject(user);
        this.password = password;
        this.host = host;
        this.port = port;
        this.resource = resource;
        sessionObject.setProperty(RosterModule.ROSTER_STORE_KEY, new RosterStore(this));
    }

    public void setStanzaHandler(StanzaHandler stanzaHandler) {
        this.stanzaHandler = stanzaHandler;
    }

    public <T> T registerModule(T module) {
        if (module instanceof AbstractStanzaModule) {
            ((AbstractStanzaModule<?>) module).setContext(this);
        }
        modules.put(module.getClass(), module);
        return module;
    }

    @SuppressWarnings("unchecked")
    public <T> T getModule(Class<T> moduleClass) {
        return (T) modules.get(moduleClass);
    }

    @Override
    public SessionObject getSessionObject() {
        return sessionObject;
    }

    @Override
    public EventBus getEventBus() {
        return eventBus;
    }

    public XMPPTCPConnection getConnection() {
        return connection;
    }

    public String getPassword() {
        return password;
    }

    public String getHost() {
        return host;
    }

    public boolean isConnected() {
        XMPPTCPConnection c = connection;
        return c != null && c.isConnected() && c.isAuthenticated();
    }

    /** Builds the Smack connection (first call only); it is not opened here. */
    public synchronized XMPPTCPConnection prepareConnection() throws Exception {
        if (connection == null) {
            BareJID user = sessionObject.getUserBareJid();
            XMPPTCPConnectionConfiguration.Builder b = XMPPTCPConnectionConfiguration.builder()
                    .setXmppDomain(user.getDomain())
                    .setUsernameAndPassword(user.getLocalpart(), password)
                    .setSecurityMode(ConnectionConfiguration.SecurityMode.disabled)
                    .setSendPresence(true)
                    .setConnectTimeout(10000);
            if (host != null && !host.isEmpty()) {
                b.setHost(host);
            }
            b.setPort(port);
            if (resource != null && !resource.isEmpty()) {
                b.setResource(resource);
            }
            XMPPTCPConnection c = new XMPPTCPConnection(b.build());
            c.setUseStreamManagement(false);
            c.addSyncStanzaListener(stanza -> {
                try {
                    onReceived(Stanza.create(Element.parse(stanza.toXML())));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }, stanza -> true);
            connection = c;
        }
        return connection;
    }

    /** Opens the socket and logs in (blocking). */
    public void login() throws Exception {
        XMPPTCPConnection c = prepareConnection();
        if (!c.isConnected()) {
            c.connect();
        }
        if (!c.isAuthenticated()) {
            c.login();
        }
    }

    public void disconnect() {
        XMPPTCPConnection c = connection;
        sessionObject.setProperty(SESSION_ESTABLISHED, false);
        if (c != null && c.isConnected()) {
            c.disconnect();
        }
    }

    private void onReceived(Stanza stanza) throws JaxmppException {
        String id = stanza.getId();
        StanzaType type = stanza.getType();
        if ("iq".equals(stanza.getName()) && id != null && (type == StanzaType.result || type == StanzaType.error)) {
            AsyncCallback cb = pending.remove(id);
            if (cb != null) {
                if (type == StanzaType.result) {
                    cb.onSuccess(stanza);
                } else {
                    ErrorElement err = ErrorElement.extract(stanza);
                    cb.onError(stanza, err == null ? XMPPException.ErrorCondition.undefined_condition : err.getCondition());
                }
                return;
            }
        }
        if (stanzaHandler != null) {
            stanzaHandler.onStanza(this, stanza);
        }
    }

    /** Writes the stanza as it is; an answer to it (same id) goes to the callback, or onTimeout after 30 s. */
    @Override
    public void write(Stanza stanza, AsyncCallback callback) throws JaxmppException {
        XMPPTCPConnection c = connection;
        if (c == null || !c.isConnected() || !c.isAuthenticated()) {
            throw new JaxmppException("Not connected");
        }
        final String xml = stanza.getAsString();
        final String id = stanza.getId();
        // A callback is kept only when the stanza already has an id, so with no id it is dropped
        // and never called; jaxmpp's own response handling instead gives such a stanza a fresh id
        // from UIDGenerator.
        if (callback != null && id != null) {
            pending.put(id, callback);
            TIMER.schedule(new TimerTask() {
                @Override
                public void run() {
                    AsyncCallback cb = pending.remove(id);
                    if (cb != null) {
                        try {
                            cb.onTimeout();
                        } catch (JaxmppException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }, IQ_TIMEOUT);
        }
        try {
            c.sendNonza(new Nonza() {
                @Override
                public String getNamespace() {
                    return "jabber:client";
                }

                @Override
                public String getElementName() {
                    return "stanza";
                }

                @Override
                public CharSequence toXML(XmlEnvironment env) {
                    return xml;
                }
            });
        } catch (Exception e) {
            if (id != null) {
                pending.remove(id);
            }
            throw new JaxmppException(e);
        }
    }
}
