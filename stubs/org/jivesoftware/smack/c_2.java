// Stand-in for the XMPP client library: a one-to-one chat with one participant. Answers reach the
// connection's packet listeners.
package org.jivesoftware.smack;

import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.f;

public class c_2 {
    private final XMPPConnection connection;
    private final String participant;
    private volatile boolean closed;

    public c_2(XMPPConnection connection, String participant) {
        this.connection = connection;
        this.participant = participant;
    }

    /** Sends the message to the participant; nothing is sent after c(). */
    public void a(Message message) {
        if (!connection.f()) throw new ac("not connected to " + connection.b());
        if (closed) return;
        message.j(participant);
        message.setType(f.chat);
        message.k(connection.e());
        connection.sendPacket(message);
    }

    /** Sends a message with this body. */
    public void a(String text) {
        Message message = new Message();
        message.e(text);
        a(message);
    }

    /** Closes the chat. */
    public void c() {
        closed = true;
    }
}
