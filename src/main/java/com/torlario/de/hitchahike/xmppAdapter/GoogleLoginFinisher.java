/*
 * Runnable that calls finish() on its GoogleLoginCommon when run.
 */
package com.torlario.de.hitchahike.xmppAdapter;

class GoogleLoginFinisher implements Runnable {
	final GoogleLoginCommon owner;
	GoogleLoginFinisher(GoogleLoginCommon o) {
		owner = o;
	}
	public void run() {
		owner.finish();
	}
}
