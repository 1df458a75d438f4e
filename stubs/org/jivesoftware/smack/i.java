// Stand-in for the XMPP client library: connection configuration. Only host and port are used
// by the in-process connection; the other settings are kept as given.
package org.jivesoftware.smack;

public class i {
    final String host;
    final int port;
    private boolean flagA, flagB, flagC, flagD;
    private j securityMode = j.enabled;
    private String keystoreType;
    private String truststorePath;

    public i(String host, int port) {
        this.host = host;
        this.port = port;
    }

    public void a(boolean value) { flagA = value; }

    public void b(boolean value) { flagB = value; }

    public void c(boolean value) { flagC = value; }

    public void d(boolean value) { flagD = value; }

    public void a(j mode) { securityMode = mode; }

    /** Keystore type. */
    public void c(String type) { keystoreType = type; }

    /** Truststore path. */
    public void b(String path) { truststorePath = path; }
}
