/*
 * Starts xmppHelper's connect, stores its connection in the shared static
 * JabberLoginCommon.xmppConnection, and then polls f() every 500 ms. On timeout, an interrupt or
 * any exception, it shows the owner's no-connection dialog and logs the failure.
 */
package com.torlario.de.hitchahike.xmppAdapter;

import android.util.Log;

class JabberConnectTask implements Runnable {
	final JabberLoginCommon owner;
	JabberConnectTask(JabberLoginCommon o) {
		owner = o;
	}
	public void run() {
		  try {
			   // give the mobile some time to establish the xmppConnection
			   int timeout = 7000;
			   JabberLoginCommon.xmppHelper.connect();
			   JabberLoginCommon.xmppConnection = JabberLoginCommon.xmppHelper.getConnection();
			   // Polls at timeout 7000, 6500 and so on down to 0, which gives up to 15 checks over
			   // about 7.5 s.
			   while (timeout >= 0) {
				   if (JabberLoginCommon.xmppConnection.f()) return;
				   timeout -= 500;
				   try {
					   Thread.sleep(500);
				   } catch (InterruptedException e) {
					   owner.showNoConnectionDialog();
					   Log.e(owner.logTag,"connection attempt failed: "+e.getMessage());
					   return;
				   }
			   }
			   owner.showNoConnectionDialog();
			   Log.d(owner.logTag, "connection attempt failed: hit timeout");
		  }
		  catch(Exception e) {
				   owner.showNoConnectionDialog();
				   Log.e(owner.logTag, "connection attempt failed: " + e.getMessage());
		 }
	}
}
