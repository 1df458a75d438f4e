// Stand-in for the XMPP client library: the concrete connection (in-process, no socket).
package org.jivesoftware.smack.f;

import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.i;

public class e extends XMPPConnection {
    public e(i config) {
        super(config);
    }
}
