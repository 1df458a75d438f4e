/*
 * Receives the result of in-app billing setup and logs it. Only on success does it tell the owning
 * HAHInAppPurchase that it should start; a failure leaves that flag as it was.
 */
package com.torlario.de.hitchahike;

import android.util.Log;

import com.torlario.de.hitchahike.billing.util.IabResult;
import com.torlario.de.hitchahike.billing.util.IabSetupListener;

class BillingSetupListener implements IabSetupListener {

	final HAHInAppPurchase purchase;

	BillingSetupListener(HAHInAppPurchase purchase) {
		super();
		this.purchase = purchase;

	}

	@Override
	public void onIabSetupFinished(IabResult result) {
		if (!result.isSuccess()) {
			Log.d("HAHInAppPurchase.clzz",
					"In-app Billing setup failed: " + result);
		} else {
			Log.d("HAHInAppPurchase.clzz",
					"In-app Billing is set up OK");
			this.purchase.setShouldStart(true);
		}

	}

}
