/*
 * Runnable that calls finish() on its JabberLoginCommon when run.
 */
package com.torlario.de.hitchahike.xmppAdapter;

class JabberFinishTask implements Runnable {
	final JabberLoginCommon owner;
	JabberFinishTask(JabberLoginCommon o) {
		owner = o;
	}
	public void run() {
		owner.finish();
	}
}
