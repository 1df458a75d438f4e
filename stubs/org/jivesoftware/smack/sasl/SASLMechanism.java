// Stand-in for the XMPP client library: base of SASL mechanisms.
package org.jivesoftware.smack.sasl;

import org.jivesoftware.smack.t;

public abstract class SASLMechanism {
    /** Authentication id (user). */
    protected String b;
    /** Password or token. */
    protected String c_3;

    private final t authentication;

    public SASLMechanism(t authentication) {
        this.authentication = authentication;
    }

    /** Authenticates by sending the mechanism's packets through c(). */
    protected abstract void a();

    /** The mechanism name. */
    protected abstract String b();

    protected t c() {
        return authentication;
    }
}
