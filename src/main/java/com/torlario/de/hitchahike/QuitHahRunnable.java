/*
 * Calls finish on the given HAHActivity when run.
 */
package com.torlario.de.hitchahike;

class QuitHahRunnable implements Runnable {
	final HAHActivity activity;

	QuitHahRunnable(HAHActivity activity) {
		this.activity = activity;
	}

	public void run() {
		activity.finish();
	}
}
