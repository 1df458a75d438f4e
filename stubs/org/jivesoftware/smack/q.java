// Stand-in for the XMPP client library: receives packets.
package org.jivesoftware.smack;

import org.jivesoftware.smack.packet.g;

public interface q {
    void processPacket(g packet);
}
