// Stand-in for the XMPP client library: base of all packets (addressing, error, XML form).
package org.jivesoftware.smack.packet;

public abstract class g {
    private String to;
    private String from;
    private XMPPError error;

    /** The XML form of this packet. */
    public abstract CharSequence b();

    /** Sets the recipient. */
    public void j(String to) { this.to = to; }

    /** Sets the sender. */
    public void k(String from) { this.from = from; }

    /** The recipient. */
    public String k() { return to; }

    /** The sender. */
    public String m() { return from; }

    /** The error, null when this packet is not an error. */
    public XMPPError n() { return error; }

    public void setError(XMPPError error) { this.error = error; }

    protected static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
                .replace("\"", "&quot;").replace("'", "&apos;");
    }
}
