/*
 * Calls finish on the given HAHActivity when run.
 */
package com.torlario.de.hitchahike;

class FinishHahRunnable implements Runnable {
	final HAHActivity activity;

	FinishHahRunnable(HAHActivity activity) {
		this.activity = activity;
	}

	public void run() {
		activity.finish();
	}
}
