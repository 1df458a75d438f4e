package com.torlario.de.hitchahike.billing.util;

/**
 * Told once the connection to the store is set up, or failed.
 */
public interface IabSetupListener {

	void onIabSetupFinished(IabResult result);
}
