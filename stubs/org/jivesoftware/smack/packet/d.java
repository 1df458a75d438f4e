// Stand-in for the XMPP client library: one message body.
package org.jivesoftware.smack.packet;

public class d {
    private final String text;

    d(String text) {
        this.text = text;
    }

    /** The body text. */
    public String b() {
        return text;
    }
}
