// Stand-in for the XMPP client library: library-wide defaults.
package org.jivesoftware.smack;

public final class x {
    private x() {
    }

    /** Default packet reply timeout in milliseconds. */
    public static long b() {
        return 5000L;
    }
}
