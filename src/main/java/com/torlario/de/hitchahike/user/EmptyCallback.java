/*
 * A JsonCallback whose methods do nothing; the home-address dialog in ServiceUserMain uses it
 * where other address dialogs pass StoreAddressCallback.
 */
package com.torlario.de.hitchahike.user;

import com.torlario.de.hitchahike.JsonCallback;

import org.json.JSONObject;

class EmptyCallback implements JsonCallback {
	final ServiceUserMain main;

	EmptyCallback(ServiceUserMain main) {
		this.main = main;
	}

	@Override
	public void run() {
	}

	@Override
	public void onJsonReceived(JSONObject data) {
	}
}
