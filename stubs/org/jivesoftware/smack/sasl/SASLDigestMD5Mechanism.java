// Stand-in for the XMPP client library: the DIGEST-MD5 mechanism. The app only registers its
// class, and the in-process server needs no authentication.
package org.jivesoftware.smack.sasl;

public class SASLDigestMD5Mechanism {
}
