/*
 * Opens an address picker dialog and, when the dialog reports a result string, parses it as JSON
 * and passes it to the callback given to startLookup.
 */
package com.torlario.de.hitchahike.user;

import android.content.Context;

import com.torlario.de.hitchahike.JsonCallback;
import com.torlario.de.hitchahike.dialog.AddressPickerDialog;
import com.torlario.de.hitchahike.dialog.StringCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * AddressLookupListener - Listener for Addresses
 * 
 * 
 */
public class AddressLookupListener implements StringCallback, Runnable {
	private Context context;
	AddressPickerDialog dialog;
	JsonCallback callback;

	public AddressLookupListener(Context context) {
		this.context = context;
	}

	public void startLookup(JsonCallback callback) {
		this.dialog = new AddressPickerDialog(context).build();
		dialog.setListener(this);
		dialog.getDialog().show();
		this.callback = callback;
	}

	@Override
	public void onResult(String results) {
		// A result that is not valid JSON only prints a stack trace; the callback is not called.
		try {
			JSONObject result = new JSONObject(results);
			callback.onJsonReceived(result);

		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	@Override
	public void run() {

	}
}
