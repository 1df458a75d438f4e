// Stand-in for the XMPP client library: the DIGEST-MD5 mechanism (sends the initial auth element).
package org.jivesoftware.smack.sasl;

import org.jivesoftware.smack.packet.g;
import org.jivesoftware.smack.t;

public class SASLDigestMD5Mechanism extends SASLMechanism {
    public SASLDigestMD5Mechanism(t authentication) {
        super(authentication);
    }

    @Override
    protected void a() {
        final String xml = "<auth xmlns=\"urn:ietf:params:xml:ns:xmpp-sasl\" mechanism=\"" + b() + "\"/>";
        c().a(new g() {
            @Override
            public CharSequence b() {
                return xml;
            }
        });
    }

    @Override
    protected String b() {
        return "DIGEST-MD5";
    }
}
