/*
 * Receives the home address the user entered, stores it as the home entry of the shared address
 * book, then opens the start-address dialog that was waiting for it.
 */
package com.torlario.de.hitchahike.user;

import android.app.AlertDialog;
import android.util.Log;

import com.torlario.de.hitchahike.JsonCallback;
import com.torlario.de.hitchahike.R;
import com.torlario.de.hitchahike.dialog.AddressDialog;
import com.torlario.de.hitchahike.dialog.DialogFactory;
import com.torlario.de.hitchahike.model.Address;

import org.json.JSONException;
import org.json.JSONObject;

class DestinationCallback implements JsonCallback {
	final ServiceUserMain main;
	private final JSONObject request;
	private final AlertDialog dialog;

	DestinationCallback(ServiceUserMain main, JSONObject request,
			AlertDialog dialog) {
		this.main = main;
		this.request = request;
		this.dialog = dialog;
	}

	@Override
	public void run() {
	}

	@Override
	public void onJsonReceived(JSONObject data) {
		try {
			request.put("to", data);

			// The address is saved to preferences at once, so later home-button clicks find a home
			// address and skip this step.
			Address cAddress = new Address(data);
			cAddress.setHome(true);
			main.addressBook.setHomeAddress(cAddress);
			main.saveAddresses();

			dialog.show();

			DialogFactory.tintDialog(dialog,
					main.getResources().getColor(R.color.hah_yellow));
			// Needs request to hold a "from" object, which handleMenuClick puts before creating
			// this callback; otherwise the exception is logged after the dialog is already shown.
			AddressDialog.fillDialog(dialog, request.getJSONObject("from"));

		} catch (JSONException e) {
			Log.e(ServiceUserMain.TAG,e.getMessage());
		}
	}
}
