// Stand-in for the XMPP client library: a packet delivered by the server.
package org.jivesoftware.smack.packet;

public abstract class Packet extends g {
}
