// Stand-in for the XMPP client library: no response arrived in time (unchecked).
package org.jivesoftware.smack;

public class ab extends RuntimeException {
    public ab(String message) {
        super(message);
    }
}
