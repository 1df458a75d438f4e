// Stand-in for the XMPP client library: the in-process server. It keeps the live connections per
// host and the room occupants, and routes messages synchronously on the sending thread.
package org.jivesoftware.smack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.XMPPError;
import org.jivesoftware.smack.packet.f;
import org.jivesoftware.smack.packet.g;

public final class LocalServer {
    private static final Object LOCK = new Object();
    private static final Map<String, List<XMPPConnection>> CONNECTIONS = new HashMap<>();
    private static final List<Occupant> OCCUPANTS = new ArrayList<>();
    private static final AtomicLong NEXT_ID = new AtomicLong(1);

    private static final class Occupant {
        final String room;
        final String nick;
        final XMPPConnection connection;
        final Object key;
        final q sink;

        Occupant(String room, String nick, XMPPConnection connection, Object key, q sink) {
            this.room = room;
            this.nick = nick;
            this.connection = connection;
            this.key = key;
            this.sink = sink;
        }
    }

    private LocalServer() {
    }

    static String newLocalPart() {
        return "guest" + NEXT_ID.getAndIncrement();
    }

    static String bare(String jid) {
        int slash = jid.indexOf('/');
        return slash < 0 ? jid : jid.substring(0, slash);
    }

    static void register(XMPPConnection connection) {
        synchronized (LOCK) {
            CONNECTIONS.computeIfAbsent(connection.b().toLowerCase(), h -> new ArrayList<>()).add(connection);
        }
    }

    static void unregister(XMPPConnection connection) {
        synchronized (LOCK) {
            List<XMPPConnection> list = CONNECTIONS.get(connection.b().toLowerCase());
            if (list != null) list.remove(connection);
            OCCUPANTS.removeIf(o -> o.connection == connection);
        }
    }

    /** Enters a room under the nickname. */
    public static void join(String room, String nick, XMPPConnection connection, Object key, q sink) {
        synchronized (LOCK) {
            OCCUPANTS.removeIf(o -> o.key == key);
            OCCUPANTS.add(new Occupant(room, nick, connection, key, sink));
        }
    }

    public static void leave(Object key) {
        synchronized (LOCK) {
            OCCUPANTS.removeIf(o -> o.key == key);
        }
    }

    public static boolean isJoined(Object key) {
        synchronized (LOCK) {
            for (Occupant o : OCCUPANTS) {
                if (o.key == key) return true;
            }
            return false;
        }
    }

    /** Delivers a room message to every occupant of the sender's room, the sender included. */
    public static void sendToRoom(Object key, Message message) {
        Occupant sender = null;
        List<Occupant> targets = new ArrayList<>();
        synchronized (LOCK) {
            for (Occupant o : OCCUPANTS) {
                if (o.key == key) sender = o;
            }
            // Unlike a real XMPP server, which would answer a non-occupant's room message with an
            // error stanza, this stub throws al on the sender's thread.
            if (sender == null) throw new al("not-acceptable: not an occupant of " + message.k());
            for (Occupant o : OCCUPANTS) {
                if (o.room.equalsIgnoreCase(sender.room)) targets.add(o);
            }
        }
        // Each occupant's sink runs on the sending thread after the lock is released, whereas the
        // real library hands incoming packets to listeners on its own threads.
        for (Occupant o : targets) {
            Message copy = message.copy();
            copy.k(sender.room + "/" + sender.nick);
            copy.j(o.connection.e());
            copy.setType(f.groupchat);
            o.sink.processPacket(copy);
        }
    }

    /** Routes a packet sent by a connection; non-message packets are accepted and dropped. */
    static void route(XMPPConnection sender, g packet) {
        if (!(packet instanceof Message)) return;
        Message message = (Message) packet;
        String to = message.k();
        if (to == null) return; // addressed to the server itself
        String from = sender.e();
        List<XMPPConnection> targets = new ArrayList<>();
        synchronized (LOCK) {
            // Only connections configured with the same host, ignoring case, can reach each other
            // here; there is no delivery between servers as in real XMPP.
            List<XMPPConnection> list = CONNECTIONS.get(sender.b().toLowerCase());
            if (list != null) {
                for (XMPPConnection c : list) {
                    String jid = c.e();
                    if (jid != null && (jid.equalsIgnoreCase(to)
                            || (to.indexOf('/') < 0 && bare(jid).equalsIgnoreCase(to)))) {
                        targets.add(c);
                    }
                }
            }
        }
        if (targets.isEmpty()) {
            Message error = message.copy();
            error.k(to);
            error.j(from);
            error.setError(new XMPPError("recipient-unavailable", to));
            sender.deliver(error);
            return;
        }
        for (XMPPConnection target : targets) {
            Message copy = message.copy();
            copy.k(from);
            target.deliver(copy);
        }
    }
}
