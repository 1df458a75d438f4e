/*
 * Runnable given to the panic dialog, which calls finish() on the message handler's owner.
 */
package com.torlario.de.hitchahike.xmppAdapter;

class GoogleLoginPanicExit implements Runnable {
	final GoogleLoginMessageHandler owner;
	GoogleLoginPanicExit(GoogleLoginMessageHandler o){
		owner = o;
	}
	
	public void run()  {
		owner.owner.finish();
	}

}
