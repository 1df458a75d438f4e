/*
 * Logs in on the shared JabberLoginCommon.xmppConnection by calling j() and then polling g() every
 * 500 ms. When g() becomes true, it stores e() as the user's Jabber id, passes xmppHelper to the
 * data model and starts the role activity. Otherwise it shows the owner's no-connection dialog.
 */
package com.torlario.de.hitchahike.xmppAdapter;

import android.util.Log;

import java.io.IOException;

import org.jivesoftware.smack.al;
import org.jivesoftware.smack.y;

class JabberLoginTask implements Runnable {
	final JabberLoginCommon owner;
	JabberLoginTask(JabberLoginCommon o) {
		owner = o;
	}
	public void run() {
		   // give the mobile some time to log in
		  try {
			   int timeout = 7000;
			   try {
				   // Each failure caught here shows the dialog and then still falls through into
				   // the polling loop below.
				   JabberLoginCommon.xmppConnection.j();
			   }
			   catch(org.a.a.a.a.b.e ex) {
					   owner.showNoConnectionDialog(); 
					   ex.printStackTrace();
			   }
			   catch (al ex) {
				   	owner.showNoConnectionDialog(); 

				   	ex.printStackTrace();
			   }
			   catch (y ex) {
				   	owner.showNoConnectionDialog(); 

				   	ex.printStackTrace();
			   }
			   catch (IOException ex) {
				   	owner.showNoConnectionDialog(); 

				   	ex.printStackTrace();
			   }
			   
			   // Polls at timeout 7000 down to 500, which is 14 checks over about 7 s. A success
			   // breaks out with timeout still positive, so the timeout report below is skipped.
			   while (timeout > 0) {
				   if(JabberLoginCommon.xmppConnection.g()) {
					   Log.v(owner.logTag, "successfully logged in");
					   JabberLoginCommon.userInfo.setJabberId(JabberLoginCommon.xmppConnection.e());
					   // will be used by activities which have to manage sending and receiving data
					   owner.dataModel.setXmppClient(JabberLoginCommon.xmppHelper);
					   owner.startRoleActivity();
					   break;
				   }
				   
				   timeout -= 500;
				   try {
					   Thread.sleep(500);
				   } catch (InterruptedException e) {
					   owner.showNoConnectionDialog();
					   Log.e(owner.logTag,"login attempt failed: "+e.getMessage());    			   
				   }
			   }
			   
			   if (timeout <= 0) {
				   owner.showNoConnectionDialog();
				   Log.d(owner.logTag,"login attempt failed: hit timeout");
			   }
		  }
		catch(Exception e) {
			   owner.showNoConnectionDialog(); 
			   Log.e(owner.logTag+".login_Jabber$run", Log.getStackTraceString(e));
			   
		 }

	}
}
