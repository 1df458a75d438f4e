// Stand-in for the XMPP client library: SASL mechanism registry and the authentication step of a
// connection. The in-process server needs no mechanism and accepts auth packets, doing nothing
// with them.
package org.jivesoftware.smack;

import org.jivesoftware.smack.packet.g;

public class t {
    private final XMPPConnection connection;

    public t(XMPPConnection connection) {
        this.connection = connection;
    }

    /** Registers a mechanism class under its name. */
    public static void a(String name, Class<?> mechanismClass) {
    }

    /** Marks a mechanism as supported with the given preference (lower comes first). */
    public static void a(String name, int preference) {
    }

    /** Sends a packet over the connection this authentication belongs to. */
    public void a(g packet) {
        connection.sendPacket(packet);
    }
}
