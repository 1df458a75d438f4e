// Stand-in for the XMPP client library: filter accepting messages of one type.
package org.jivesoftware.smack.c;

import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.f;
import org.jivesoftware.smack.packet.g;

public class e {
    private final f type;

    public e(f type) {
        this.type = type;
    }

    /** True when the packet is a message of this filter's type. */
    public boolean a(g packet) {
        return packet instanceof Message && ((Message) packet).getType() == type;
    }
}
