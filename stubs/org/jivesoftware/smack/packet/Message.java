// Stand-in for the XMPP client library: a chat message.
package org.jivesoftware.smack.packet;

import java.util.Collection;
import java.util.Collections;

public class Message extends Packet {
    private f type = f.normal;
    private String subject;
    private String body;

    public Message() {
    }

    public f getType() { return type; }

    public void setType(f type) { this.type = type == null ? f.normal : type; }

    /** The subject, null if none. */
    public String c() { return subject; }

    /** Sets the subject. */
    public void b(String subject) { this.subject = subject; }

    /** The body, empty when there is none. */
    public String e() { return body == null ? "" : body; }

    /** Sets the body. */
    public void e(String body) { this.body = body; }

    /** All bodies of the message. */
    public Collection<d> f() {
        return body == null ? Collections.emptyList() : Collections.singletonList(new d(body));
    }

    /** An independent copy (addresses, type, subject, body, error). */
    public Message copy() {
        Message m = new Message();
        m.j(k());
        m.k(m());
        m.setError(n());
        m.type = type;
        m.subject = subject;
        m.body = body;
        return m;
    }

    @Override
    public CharSequence b() {
        StringBuilder xml = new StringBuilder("<message");
        if (k() != null) xml.append(" to=\"").append(escape(k())).append('"');
        if (m() != null) xml.append(" from=\"").append(escape(m())).append('"');
        xml.append(" type=\"").append(n() != null ? "error" : type.name()).append("\">");
        if (subject != null) xml.append("<subject>").append(escape(subject)).append("</subject>");
        if (body != null) xml.append("<body>").append(escape(body)).append("</body>");
        if (n() != null) xml.append("<error><text>").append(escape(n().b())).append("</text></error>");
        return xml.append("</message>");
    }
}
