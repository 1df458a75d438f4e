/*
 * Runnable that XmppAdapter.connect starts on its own thread. It calls a(7000L) and then h() on
 * the adapter's connection, and logs a NullPointerException or the listed failures instead of
 * rethrowing them.
 */
package com.torlario.de.hitchahike.xmppAdapter;

import android.util.Log;

import java.io.IOException;

import org.jivesoftware.smack.al;
import org.jivesoftware.smack.y;

class XmppConnectTask implements Runnable {
	final XmppAdapter owner;
	XmppConnectTask(XmppAdapter o) {
		owner = o;
	}

	@Override
	public void run() {
		try {
			owner.connection.a(7000L);
			owner.connection.h();
		} catch (NullPointerException | y | IOException | al e) {
			// JabberConnectTask sees the connection still down and shows the no-connection dialog.
			Log.e(XmppAdapter.logTag, "connection failed: " + e.getMessage());
		}
	}
}
