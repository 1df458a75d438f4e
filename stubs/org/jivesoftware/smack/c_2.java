// Stand-in for the XMPP client library: a one-to-one chat with one participant.
package org.jivesoftware.smack;

import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.f;

public class c_2 {
    private final XMPPConnection connection;
    private final String participant;
    private final q listener;
    private volatile boolean closed;

    /** listener (may be null) receives chat messages from the participant until c() is called. */
    public c_2(XMPPConnection connection, String participant, q listener) {
        this.connection = connection;
        this.participant = participant;
        this.listener = listener == null ? null : packet -> {
            String from = packet.m();
            if (from != null && participant != null
                    && LocalServer.bare(from).equalsIgnoreCase(LocalServer.bare(participant))) {
                listener.processPacket(packet);
            }
        };
        if (this.listener != null) connection.a(this.listener, new org.jivesoftware.smack.c.e(f.chat));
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
        if (listener != null) connection.a(listener);
    }
}
