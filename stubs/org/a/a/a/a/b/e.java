// Stand-in for the XMPP client library: SASL / login failure.
package org.a.a.a.a.b;

import java.io.IOException;

public class e extends IOException {
    public e(String message) {
        super(message);
    }
}
