// Stand-in for the jaxmpp client library: XMPP error conditions (RFC 6120).
package tigase.jaxmpp.core.client;

import tigase.jaxmpp.core.client.exceptions.JaxmppException;

public class XMPPException extends JaxmppException {

    /**
     * Here each condition is only a name. jaxmpp's conditions also carry an error type and a
     * legacy numeric error code, and neither is kept in this stub.
     */
    public enum ErrorCondition {
        bad_request, conflict, feature_not_implemented, forbidden, gone, internal_server_error, item_not_found,
        jid_malformed, not_acceptable, not_allowed, not_authorized, payment_required, policy_violation,
        recipient_unavailable, redirect, registration_required, remote_server_not_found, remote_server_timeout,
        resource_constraint, service_unavailable, subscription_required, undefined_condition, unexpected_request;

        public String getElementName() {
            return name().replace('_', '-');
        }

        public static ErrorCondition byElementName(String name) {
            for (ErrorCondition c : values()) {
                if (c.getElementName().equals(name)) {
                    return c;
                }
            }
            return null;
        }
    }

    private final ErrorCondition condition;

    public XMPPException(ErrorCondition condition) {
        super(condition == null ? null : condition.getElementName());
        this.condition = condition;
    }

    public ErrorCondition getCondition() {
        return condition;
    }
}
