// Stand-in for the XMPP client library: the server answered with an XMPP error (unchecked).
package org.jivesoftware.smack;

public class al extends RuntimeException {
    public al(String message) {
        super(message);
    }
}
