// Stand-in for the XMPP client library: room history options for joining (no history is replayed).
package org.jivesoftware.smackx.muc;

public class b {
    private int seconds = -1;

    public b() {
    }

    /** Seconds of history requested. */
    public void a(int seconds) {
        this.seconds = seconds;
    }
}
