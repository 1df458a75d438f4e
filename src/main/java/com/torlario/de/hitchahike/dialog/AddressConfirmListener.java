/*
 * On OK in the address picker, hands the chosen saved address to the picker's listener as a JSON
 * string.
 */
package com.torlario.de.hitchahike.dialog;

import android.content.DialogInterface;

import com.torlario.de.hitchahike.model.Address;
import com.torlario.de.hitchahike.user.ServiceUserMain;

 class AddressConfirmListener implements DialogInterface.OnClickListener {
	final AddressPickerDialog owner;

	AddressConfirmListener(final AddressPickerDialog owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(final DialogInterface dialog, final int which) {
		// -1 means no row was picked; then nothing is reported and the button only closes the
		// dialog.
		if (owner.selectedIndex != -1) {
			
			owner.listener.onResult( ((Address) ServiceUserMain.getAddressList().get(owner.selectedIndex)).toJson().toString()); 

		}
	}
}
