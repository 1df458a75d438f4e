// Stand-in for the XMPP client library: the error carried by an error packet.
package org.jivesoftware.smack.packet;

public class XMPPError {
    private final String condition;
    private final String text;

    public XMPPError(String condition, String text) {
        this.condition = condition;
        this.text = text;
    }

    /** Readable text naming the failure, e.g. "recipient-unavailable: a@host/r". */
    public String b() {
        return text == null ? condition : condition + ": " + text;
    }

    @Override
    public String toString() {
        return "XMPPError(" + condition + ")";
    }
}
