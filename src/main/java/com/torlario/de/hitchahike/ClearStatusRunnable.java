/*
 * Resets HAHActivity's failedRecipient, which ChatMessageListener sets, to an empty string.
 */
package com.torlario.de.hitchahike;

class ClearStatusRunnable implements Runnable {

	final HAHActivity activity;

	ClearStatusRunnable(HAHActivity activity) {
		super();
		this.activity = activity;
	}

	public void run() {
		activity.failedRecipient = "";
	}
}
