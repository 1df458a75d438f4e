/*
 * Plays the default notification sound once through RingtoneManager, using the application
 * context. Any exception is caught and printed, including the one from play when getRingtone
 * returns null, so run never throws to its caller.
 */
package com.torlario.de.hitchahike;

import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;

class PlayNotificationSound implements Runnable {
	final HAHActivity activity;

	PlayNotificationSound(HAHActivity activity) {
		this.activity = activity;
	}

	public void
	run() {
		try {
			Uri notification = RingtoneManager
					.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
			Ringtone r = RingtoneManager.getRingtone(
					activity.getApplicationContext(),
					notification);
			r.play();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
