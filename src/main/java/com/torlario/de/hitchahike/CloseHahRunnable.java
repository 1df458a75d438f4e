/*
 * Calls finish on the given HAHActivity when run.
 */
package com.torlario.de.hitchahike;

class CloseHahRunnable implements Runnable {
	final HAHActivity activity;

	CloseHahRunnable(HAHActivity activity) {
		this.activity = activity;
	}

	public void run() {
		activity.finish();
	}
}
