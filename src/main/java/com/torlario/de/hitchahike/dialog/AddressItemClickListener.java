/*
 * Records the tapped row as the picker's selection, which the delete and OK handlers read, and
 * marks that row checked in the list.
 */
package com.torlario.de.hitchahike.dialog;

import android.content.DialogInterface;

 class AddressItemClickListener implements DialogInterface.OnClickListener {
	final AddressPickerDialog owner;

	AddressItemClickListener(final AddressPickerDialog owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(final DialogInterface dialog, final int which) {
		owner.setSelectedIndex( which);
		owner.dialog.getListView().setItemChecked(which, true);
	}
}
