/*
 * Finishes the given activity when run; HaHMapFragment hands it to the message dialog it shows
 * when setting the camera position fails.
 */
package com.torlario.de.hitchahike.user;

class FinishActivityRunnable implements Runnable {
	final HaHMapFragment fragment;
	private final ServiceUserMain main;

	FinishActivityRunnable(HaHMapFragment haHMapFragment, ServiceUserMain main) {

		this.fragment = haHMapFragment;
		this.main = main;
	}

	@Override
	public void run() {
		this.main.finish();

	}
}
