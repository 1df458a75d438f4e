// Stand-in for the XMPP client library: checked failure to connect or log in.
package org.jivesoftware.smack;

public class y extends Exception {
    public y(String message) {
        super(message);
    }
}
