/*
 * Finishes the activity reached through the timer's owning StartCountdownRunnable.
 * ServiceCheckTimer hands it to its no-provider dialog.
 */
package com.torlario.de.hitchahike;

class FinishOnTimeoutRunnable implements Runnable {

	final ServiceCheckTimer timer;
	
	FinishOnTimeoutRunnable(ServiceCheckTimer timer){
		this.timer = timer;
		
	}
	public void 
	run() {
		this.timer.owner.activity.finish();
	}

}
