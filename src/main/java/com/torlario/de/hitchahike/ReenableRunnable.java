/*
 * Turns purchasing back on in the data model of the HAHInAppPurchase reached through the listener.
 * The failure dialog in PurchaseFinishedListener runs it.
 */
package com.torlario.de.hitchahike;

class ReenableRunnable implements Runnable {

	/** The listener. */
	final PurchaseFinishedListener listener;

	/**
	 * Constructor.
	 *
	 * @param listener the listener
	 */
	ReenableRunnable(PurchaseFinishedListener listener) {
		this.listener = listener;
	}

	@Override
	public void run() {
		this.listener.purchase.dataModel.setPurchaseEnabled(true);
	}

}
