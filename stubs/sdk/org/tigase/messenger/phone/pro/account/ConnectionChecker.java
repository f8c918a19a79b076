// Stand-in for the messenger's login check (org.tigase.messenger.phone.pro.account.ConnectionChecker):
// connects and logs in once with Smack, telling the stages on an event bus, then disconnects.
package org.tigase.messenger.phone.pro.account;

import android.content.Context;

import org.jivesoftware.smack.ConnectionListener;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.sasl.SASLErrorException;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;

import tigase.jaxmpp.android.Jaxmpp;
import tigase.jaxmpp.core.client.BareJID;
import tigase.jaxmpp.core.client.xmpp.modules.ResourceBinderModule;
import tigase.jaxmpp.core.client.xmpp.modules.StreamFeaturesModule;
import tigase.jaxmpp.core.client.xmpp.modules.auth.AuthModule;
import tigase.jaxmpp.core.client.xmpp.modules.auth.SaslModule;

public class ConnectionChecker {
    private final Jaxmpp contact;
    private Exception exception;
    private boolean passwordInvalid;

    public ConnectionChecker(String jid, String password, String host) {
        contact = new Jaxmpp(BareJID.bareJIDInstance(jid), password, host, 5222, null);
    }

    public Jaxmpp getContact() {
        return contact;
    }

    public Exception getException() {
        return exception;
    }

    public boolean isPasswordInvalid() {
        return passwordInvalid;
    }

    public boolean check(Context context) {
        exception = null;
        passwordInvalid = false;
        try {
            XMPPTCPConnection c = contact.prepareConnection();
            c.addConnectionListener(new ConnectionListener() {
                @Override
                public void connected(XMPPConnection connection) {
                    contact.getEventBus().fire(new StreamFeaturesModule.StreamFeaturesReceivedHandler
                            .StreamFeaturesReceivedEvent(contact.getSessionObject()));
                    contact.getEventBus().fire(new SaslModule.SaslAuthStartHandler.SaslAuthStartEvent(contact.getSessionObject()));
                }

                @Override
                public void authenticated(XMPPConnection connection, boolean resumed) {
                    contact.getEventBus().fire(new AuthModule.AuthSuccessHandler.AuthSuccessEvent(contact.getSessionObject()));
                    contact.getEventBus().fire(new ResourceBinderModule.ResourceBindSuccessHandler
                            .ResourceBindSuccessEvent(contact.getSessionObject()));
                }
            });
            contact.login();
            return true;
        } catch (SASLErrorException e) {
            passwordInvalid = true;
            exception = e;
            contact.getEventBus().fire(new AuthModule.AuthFailedHandler.AuthFailedEvent(contact.getSessionObject()));
            return false;
        } catch (Exception e) {
            exception = e;
            return false;
        } finally {
            contact.disconnect();
        }
    }
}
