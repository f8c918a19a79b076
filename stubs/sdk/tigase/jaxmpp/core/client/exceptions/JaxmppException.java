// Stand-in for the jaxmpp client library (tigase.jaxmpp): checked error of the XMPP client.
package tigase.jaxmpp.core.client.exceptions;

public class JaxmppException extends Exception {
    public JaxmppException() {
    }

    public JaxmppException(String message) {
        super(message);
    }

    public JaxmppException(Throwable cause) {
        super(cause);
    }

    public JaxmppException(String message, Throwable cause) {
        super(message, cause);
    }
}
