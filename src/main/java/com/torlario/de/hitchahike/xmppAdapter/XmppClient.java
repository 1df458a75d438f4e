package com.torlario.de.hitchahike.xmppAdapter;

import org.jivesoftware.smack.XMPPConnection;

/**
 * Encapsulates a connection to a XMPP server
 */
public interface XmppClient {

	/**
	 * In XmppAdapter this returns before the link is up; poll getConnection for the result.
	 */
	public void connect();

	public void disconnect();

	public XMPPConnection getConnection();

}
