/*
 * Finishes MainActivity when run. checkConnectivity passes it to the no-network dialog.
 */
package com.torlario.de.hitchahike;

class FinishActivityRunnable implements Runnable {
	final MainActivity activity;

	FinishActivityRunnable(MainActivity activity) {
		this.activity = activity;
	}

	public void run() {
		activity.finish();
	}
}
