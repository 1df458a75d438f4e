/*
 * Calls finish on the given HAHActivity when run.
 */
package com.torlario.de.hitchahike;

class ExitHahRunnable implements Runnable {
	final HAHActivity activity;

	ExitHahRunnable(HAHActivity activity) {
		this.activity = activity;
	}

	public void run() {
		activity.finish();
	}
}
