/*
 * Writes the JSON from the personal setup dialog to SharedPreferences under the userPref key,
 * which showPersonalSetup and ServiceUserMain.onClick read back. apply updates memory at once and
 * writes to disk in the background.
 */
package com.torlario.de.hitchahike.user;

import android.content.SharedPreferences;

import com.torlario.de.hitchahike.JsonCallback;

import org.json.JSONObject;

class SavePrefsCallback implements JsonCallback {
	final ServiceUserMain main;
	private final SharedPreferences prefs;

	SavePrefsCallback(ServiceUserMain main, SharedPreferences prefs) {
		this.main = main;
		this.prefs = prefs;
	}

	@Override
	public void run() {
	}

	@Override
	public void onJsonReceived(JSONObject prefData) {

		prefs.edit()
				.putString("com.torlario.de.hitchahike.userPref",
						prefData.toString()).apply();
	}
}
