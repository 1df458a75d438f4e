// Stand-in for the XMPP client library: transport security mode of a connection configuration.
package org.jivesoftware.smack;

public enum j {
    required, enabled, disabled
}
