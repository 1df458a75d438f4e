// Stand-in for the XMPP client library: listener for delivered packets (all of them are Packets).
package org.jivesoftware.smack;

import org.jivesoftware.smack.packet.Packet;
import org.jivesoftware.smack.packet.g;

public interface PacketListener extends q {
    void processPacket(Packet packet);

    @Override
    default void processPacket(g packet) {
        processPacket((Packet) packet);
    }
}
