/*
 * Handles Cancel in AddressDialog by dismissing the dialog it was built with, which is the one
 * createDialog stores.
 */
package com.torlario.de.hitchahike.dialog;

import android.app.AlertDialog;
import android.content.DialogInterface;

 class AddressCancelListener implements DialogInterface.OnClickListener {
	final AddressDialog owner;
	private final AlertDialog dialog;

	AddressCancelListener(final AddressDialog owner,final AlertDialog dialog) {
		this.owner = owner;
		this.dialog = dialog;
	}

	@Override
	public void onClick(final DialogInterface dialog, final int which) {
		this.dialog.dismiss();
	}
}
