/*
 * Finishes MainActivity when the terms are rejected. Nothing is saved, so the dialog appears again
 * on the next launch.
 */
package com.torlario.de.hitchahike;

import android.content.DialogInterface;

class RejectTermsListener implements DialogInterface.OnClickListener {

	final MainActivity activity;

	RejectTermsListener(MainActivity activity) {
		super();
		this.activity = activity;
	}

	public void 
	onClick(DialogInterface dialog, int which) {
		activity.finish();
	}

}
