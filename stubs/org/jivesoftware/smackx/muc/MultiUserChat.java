// Stand-in for the XMPP client library: a chat room on the in-process server.
package org.jivesoftware.smackx.muc;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.jivesoftware.smack.LocalServer;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.ac;
import org.jivesoftware.smack.al;
import org.jivesoftware.smack.c_2;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.f;
import org.jivesoftware.smack.q;

public class MultiUserChat {
    private final XMPPConnection connection;
    private final String room;
    private final List<q> listeners = new CopyOnWriteArrayList<>();
    private final q sink = packet -> {
        for (q listener : listeners) listener.processPacket(packet);
    };

    public MultiUserChat(XMPPConnection connection, String room) {
        this.connection = connection;
        this.room = room;
    }

    /** Joins the room under the nickname. */
    public void a(String nickname, String password, b history, long timeout) {
        requireConnected();
        if (!connection.g()) throw new al("not-authorized: log in before joining " + room);
        LocalServer.join(room, nickname, connection, this, sink);
    }

    /** isJoined. */
    public boolean a() {
        return LocalServer.isJoined(this);
    }

    /** Leaves the room. */
    public void b() {
        requireConnected();
        LocalServer.leave(this);
    }

    /** A new message addressed to the room. */
    public Message c() {
        Message message = new Message();
        message.j(room);
        message.setType(f.groupchat);
        return message;
    }

    /** Sends a message to the room. */
    public void a(Message message) {
        requireConnected();
        if (!connection.g()) throw new ac("not logged in to " + connection.b());
        message.j(room);
        message.setType(f.groupchat);
        LocalServer.sendToRoom(this, message);
    }

    /** Adds a room message listener. */
    public void a(q listener) {
        if (listener != null && !listeners.contains(listener)) listeners.add(listener);
    }

    /** Removes a room message listener. */
    public void b(q listener) {
        listeners.remove(listener);
    }

    /** A private chat with an occupant JID; the app hands no listener, answers reach the connection's. */
    public c_2 a(String occupantJid, q listener) {
        return new c_2(connection, occupantJid);
    }

    /** Checks that the connection is still there. */
    public void refresh() {
        requireConnected();
    }

    private void requireConnected() {
        if (!connection.f()) throw new ac("not connected to " + connection.b());
    }
}
