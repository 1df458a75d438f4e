/*
 * Click handler for PrizePickerDialog that does nothing, so its button only closes the dialog.
 */
package com.torlario.de.hitchahike.dialog;

import android.content.DialogInterface;

 class NoOpClickListener implements DialogInterface.OnClickListener {
	final PrizePickerDialog owner;

	NoOpClickListener(final PrizePickerDialog owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(final DialogInterface dialog, final int which) {
	}
}
