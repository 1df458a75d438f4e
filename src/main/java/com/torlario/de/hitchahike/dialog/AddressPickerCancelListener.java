/*
 * Handles Cancel in the address picker by dismissing the inner dialog that build() created.
 */
package com.torlario.de.hitchahike.dialog;

import android.content.DialogInterface;

 class AddressPickerCancelListener implements DialogInterface.OnClickListener {
	final AddressPickerDialog owner;

	AddressPickerCancelListener(final AddressPickerDialog owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(final DialogInterface dialog, final int which) {
		owner.dialog.dismiss();
	}
}
