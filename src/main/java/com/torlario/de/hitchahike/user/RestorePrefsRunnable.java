/*
 * Confirm-dialog action in ServiceUserMain.onClick: when stored preferences fail to parse, running
 * it opens the personal setup dialog for the same preferences.
 */
package com.torlario.de.hitchahike.user;

import android.content.SharedPreferences;

class RestorePrefsRunnable implements Runnable {
	final ServiceUserMain main;
	private final SharedPreferences prefs;

	RestorePrefsRunnable(ServiceUserMain main, SharedPreferences prefs) {
		this.main = main;
		this.prefs = prefs;
	}

	@Override
	public void run() {
		main.showPersonalSetup(prefs);
	}
}
