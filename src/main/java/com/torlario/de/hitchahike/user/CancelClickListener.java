/*
 * Negative-button listener for the date picker in ServiceUserMain; it does nothing, so the button
 * only closes the dialog.
 */
package com.torlario.de.hitchahike.user;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener {
	final ServiceUserMain main;

	CancelClickListener(ServiceUserMain main) {
		this.main = main;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
}
