// Stand-in for the XMPP client library: SASL mechanism registry and the authentication step of a
// connection. The in-process server accepts auth packets and does nothing with them.
package org.jivesoftware.smack;

import java.util.LinkedHashMap;
import java.util.Map;

import org.jivesoftware.smack.packet.g;

public class t {
    private static final Map<String, Class<?>> MECHANISMS = new LinkedHashMap<>();
    private static final Map<String, Integer> PREFERENCES = new LinkedHashMap<>();

    private final XMPPConnection connection;

    public t(XMPPConnection connection) {
        this.connection = connection;
    }

    /** Registers a mechanism class under its name. */
    public static synchronized void a(String name, Class<?> mechanismClass) {
        MECHANISMS.put(name, mechanismClass);
    }

    /** Marks a mechanism as supported with the given preference (lower comes first). */
    public static synchronized void a(String name, int preference) {
        PREFERENCES.put(name, preference);
    }

    /** Sends a packet over the connection this authentication belongs to. */
    public void a(g packet) {
        connection.sendPacket(packet);
    }
}
