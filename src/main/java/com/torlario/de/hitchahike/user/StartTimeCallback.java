/*
 * Receives the chosen start time as JSON, copies the passenger count, identity and preferences
 * from the earlier request into it, and opens the start-address dialog with the merged object.
 */
package com.torlario.de.hitchahike.user;

import android.util.Log;

import com.torlario.de.hitchahike.JsonCallback;

import org.json.JSONException;
import org.json.JSONObject;

class StartTimeCallback implements JsonCallback {
	final ServiceUserMain main;
	private final JSONObject request;

	StartTimeCallback(ServiceUserMain main, JSONObject request) {
		this.main = main;
		this.request = request;
	}

	@Override
	public void run() {
	}

	@Override
	public void onJsonReceived(JSONObject data) {
		try {

			// A missing key throws here, skipping the later copies, yet the address dialog below
			// still opens.
			data.put("nbpassengers", request.getInt("nbpassengers"));
			data.put("identity", request.get("identity"));
			data.put("preferences", request.get("preferences"));
		} catch (JSONException e) {
			Log.e(ServiceUserMain.TAG+".determineStartTime$DataRunnable$run", e.getMessage());
		}
		main.showAddressDialog(data);

	}
}
