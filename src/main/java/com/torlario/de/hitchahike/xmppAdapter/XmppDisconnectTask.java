/*
 * Runnable that XmppAdapter.disconnect starts on its own thread. It calls s() on the adapter's
 * connection when one exists and logs an ac failure.
 */
package com.torlario.de.hitchahike.xmppAdapter;

import android.util.Log;

import org.jivesoftware.smack.ac;

class XmppDisconnectTask implements Runnable {
	final XmppAdapter owner;
	XmppDisconnectTask(XmppAdapter o) {
		owner = o;
	}

	@Override
	public void run() {
		if (owner.connection != null) {
			try {
				owner.connection.s();
			} catch (ac e) {
				Log.e(XmppAdapter.logTag, "disconnect failed: " + e.getLocalizedMessage());
			}
		}
	}
}
