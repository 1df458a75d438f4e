/*
 * Handles OK in AddressDialog: reads the entered address and reports it, and also passes it to the
 * store callback when store_address is ticked.
 */
package com.torlario.de.hitchahike.dialog;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.CheckBox;

import com.torlario.de.hitchahike.JsonCallback;
import com.torlario.de.hitchahike.R;
import com.torlario.de.hitchahike.model.Address;

 class SaveAddressListener implements DialogInterface.OnClickListener {
	final AddressDialog owner;
	private final AlertDialog dialog;
	private final JsonCallback storeCallback;
	private final JsonCallback addressCallback;
	SaveAddressListener(final AddressDialog owner,final AlertDialog dialog,final JsonCallback storecb, final JsonCallback adrcb) {
		this.owner = owner;
		this.dialog = dialog;
		this.storeCallback = storecb;
		this.addressCallback = adrcb;
	}

	@Override
	public void onClick(final DialogInterface dialogg, final int which) {
		// getAddress reads the owner's stored dialog, which is the same dialog held here.
		Address address = owner.getAddress();
	
		if (((CheckBox) dialog.findViewById(R.id.store_address)).isChecked())  {
			storeCallback.onJsonReceived(address.toJson());
		}
		
		// This runs whether or not the address was stored, and always after the store callback.
		addressCallback.onJsonReceived(address.toJson());
    

		
	}
	
}
