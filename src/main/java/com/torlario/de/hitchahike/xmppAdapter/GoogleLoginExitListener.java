/*
 * Dialog button listener that calls finish() on the GoogleLoginCommon held by the given message
 * handler, whichever button was pressed.
 */
package com.torlario.de.hitchahike.xmppAdapter;

import android.content.DialogInterface;

class GoogleLoginExitListener implements DialogInterface.OnClickListener {
	final GoogleLoginMessageHandler owner;
	GoogleLoginExitListener(GoogleLoginMessageHandler o) {
		owner = o;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		owner.owner.finish();
	}

}
