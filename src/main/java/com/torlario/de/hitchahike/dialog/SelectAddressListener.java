/*
 * Neutral-button handler for AddressDialog that closes the entry dialog and starts an address
 * lookup on the user profile, giving it the same callback the OK button reports to.
 */
package com.torlario.de.hitchahike.dialog;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.torlario.de.hitchahike.JsonCallback;
import com.torlario.de.hitchahike.user.AddressLookupListener;

/**
 * Listener to select an address from user profile
 */
 class SelectAddressListener implements DialogInterface.OnClickListener {
	final AddressDialog owner;
	private final AlertDialog dialog;
	private final AddressLookupListener userProfile;
	private final JsonCallback callback;

	SelectAddressListener(final AddressDialog owner,final AlertDialog dialog,final AddressLookupListener up,final JsonCallback callback) {
		this.owner = owner;
		this.dialog = dialog;
		this.userProfile = up;
		this.callback = callback;
	}

	@Override
	public void onClick(final DialogInterface dialogg, final int which) {
		
		dialog.dismiss();
		// The typed fields are not read here; the lookup's result reaches the callback instead.
		userProfile.startLookup(callback);
    

		
	}
	
}
