// Stand-in for the XMPP client library: a connection to the in-process server (no socket is opened).
package org.jivesoftware.smack;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.jivesoftware.smack.c.e;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.g;

public abstract class XMPPConnection {
    private static final String RESOURCE = "mobile";

    private final i config;
    private final List<Object[]> listeners = new CopyOnWriteArrayList<>(); // {q, e-or-null}
    private volatile boolean connected;
    private volatile String jid;

    protected XMPPConnection(i config) {
        this.config = config;
    }

    /** The service name (configured host). */
    public String b() {
        return config.host;
    }

    /** Sets the packet reply timeout in milliseconds: in-process packets need none. */
    public void a(long timeout) {
    }

    /** Connects; fails when the device has no connected network. */
    public void h() throws y, IOException {
        if (connected) return;
        u.requireNetwork();
        connected = true;
        LocalServer.register(this);
    }

    /** isConnected. */
    public boolean f() {
        return connected;
    }

    /** isAuthenticated. */
    public boolean g() {
        return connected && jid != null;
    }

    /** Anonymous login: the server assigns this connection its own JID. */
    public synchronized void j() throws org.a.a.a.a.b.e, al, y, IOException {
        if (!connected) throw new y("not connected to " + b());
        if (jid != null) return;
        jid = LocalServer.newLocalPart() + "@" + b() + "/" + RESOURCE;
    }

    /** Full JID of the logged-in user, null before login. */
    public String e() {
        return connected ? jid : null;
    }

    /** Disconnects: leaves all rooms and receives nothing afterwards. */
    public void s() throws ac {
        synchronized (this) {
            if (!connected) return;
            connected = false;
            jid = null;
        }
        LocalServer.unregister(this);
    }

    /** Adds a packet listener that receives packets accepted by the filter (all if null). */
    public void a(q listener, e filter) {
        if (listener != null) listeners.add(new Object[] {listener, filter});
    }

    /** Removes a packet listener. */
    public void a(q listener) {
        listeners.removeIf(entry -> entry[0] == listener);
    }

    /** Sends a packet; messages need a logged-in connection. */
    public void sendPacket(g packet) {
        if (!connected) throw new ac("not connected to " + b());
        if (packet instanceof Message && !g()) throw new ac("not logged in to " + b());
        LocalServer.route(this, packet);
    }

    /** Hands a packet from the server to the listeners whose filter accepts it. */
    void deliver(g packet) {
        if (!connected) return;
        for (Object[] entry : listeners) {
            e filter = (e) entry[1];
            if (filter == null || filter.a(packet)) ((q) entry[0]).processPacket(packet);
        }
    }
}
