// Stand-in for the XMPP client library: message types.
package org.jivesoftware.smack.packet;

public enum f {
    normal, chat, groupchat
}
