// Stand-in for the XMPP client library: the connection is not connected or not logged in (unchecked).
package org.jivesoftware.smack;

public class ac extends RuntimeException {
    public ac(String message) {
        super(message);
    }
}
