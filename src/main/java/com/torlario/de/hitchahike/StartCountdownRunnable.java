/*
 * Starts a ServiceCheckTimer lasting 3000 ms that ticks about once a second before onFinish.
 */
package com.torlario.de.hitchahike;

class StartCountdownRunnable implements Runnable {
	final HAHActivity activity;

	StartCountdownRunnable(HAHActivity activity) {
		this.activity = activity;
	}

	public void run() {
		final ServiceCheckTimer t = new ServiceCheckTimer(
				this,
				3000L,
				1000L);
		t.start();
	}
}
