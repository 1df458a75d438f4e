/*
 * Handles the accept button of the terms dialog that MainActivity builds. It stores acceptance in
 * the given preferences and then runs the network check.
 */
package com.torlario.de.hitchahike;

import android.content.DialogInterface;
import android.content.SharedPreferences;

class AcceptTermsListener implements DialogInterface.OnClickListener {

	final MainActivity activity;

	private final SharedPreferences preferences;
	
	AcceptTermsListener(MainActivity activity, SharedPreferences p) {
		super();
		this.preferences = p;
		this.activity = activity;
		
	}


	public void 
	onClick(DialogInterface dialog, int which) {
		// Saving comes first, so the terms are skipped on the next launch even if the network
		// check then closes the screen.
		activity.saveTermsAccepted(preferences);
		activity.checkConnectivity();
	}

}
