/*
 * On the picker's delete button, asks the owning activity to remove the address at the selected
 * row; without a selection it does nothing.
 */
package com.torlario.de.hitchahike.dialog;

import android.content.DialogInterface;

 class AddressDeleteListener implements DialogInterface.OnClickListener {
	final AddressPickerDialog owner;

	AddressDeleteListener(final AddressPickerDialog owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(final DialogInterface dialog, final int which) {
		if (owner.selectedIndex != -1) {
			owner.activity.removeAddressAt(owner.selectedIndex);
		}
	}
}
