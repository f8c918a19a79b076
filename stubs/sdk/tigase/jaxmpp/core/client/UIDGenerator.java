// Stand-in for the jaxmpp client library: makes stanza ids.
package tigase.jaxmpp.core.client;

import java.util.concurrent.atomic.AtomicLong;

public class UIDGenerator {
    private static final AtomicLong COUNTER = new AtomicLong();
    private static final String PREFIX = Long.toString(System.currentTimeMillis(), 36);

    public static String next() {
        return PREFIX + "-" + Long.toString(COUNTER.incrementAndGet(), 36);
    }
}
