// Stand-in for the jaxmpp client library: gives the roster store of a session.
package tigase.jaxmpp.core.client.xmpp.modules.roster;

import tigase.jaxmpp.core.client.SessionObject;

public class RosterModule {
    public static final String ROSTER_STORE_KEY = "RosterModule#ROSTER_STORE";

    public static RosterStore getRosterStore(SessionObject sessionObject) {
        return sessionObject.getProperty(ROSTER_STORE_KEY);
    }
}
