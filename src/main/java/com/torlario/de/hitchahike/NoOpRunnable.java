/*
 * A Runnable whose run does nothing; the HAHActivity reference is only stored.
 */
package com.torlario.de.hitchahike;

class NoOpRunnable implements Runnable {

	final HAHActivity activity;
	NoOpRunnable(HAHActivity activity){
		super();
		this.activity = activity;
	}

	public void 
	run() {
		
	}

}
