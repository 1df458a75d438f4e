// Stand-in for the XMPP client library: connection configuration. Only the host is used
// by the in-process connection; the other settings are taken and dropped.
package org.jivesoftware.smack;

public class i {
    final String host;

    public i(String host, int port) {
        this.host = host;
    }

    public void a(boolean value) { }

    public void b(boolean value) { }

    public void c(boolean value) { }

    public void d(boolean value) { }

    public void a(j mode) { }

    /** Keystore type. */
    public void c(String type) { }

    /** Truststore path. */
    public void b(String path) { }
}
