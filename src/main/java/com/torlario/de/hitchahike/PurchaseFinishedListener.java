/*
 * Handles the end of a purchase flow. A successful result whose developer payload equals
 * hashString(jid) turns purchasing off and lets the owning HAHInAppPurchase start. Any other
 * outcome shows a confirm dialog with the result message.
 */
package com.torlario.de.hitchahike;

import com.torlario.de.hitchahike.billing.util.IabPurchase;
import com.torlario.de.hitchahike.billing.util.IabPurchaseListener;
import com.torlario.de.hitchahike.billing.util.IabResult;
import com.torlario.de.hitchahike.dialog.DialogFactory;

class PurchaseFinishedListener implements IabPurchaseListener {

	final HAHInAppPurchase purchase;

	PurchaseFinishedListener(HAHInAppPurchase purchase) {
		this.purchase = purchase;
	}

	@Override
	public void onIabPurchaseFinished(IabResult result, IabPurchase purchase) {
		// The payload must match the hash of this user's jid. A mismatch counts as failure even
		// when the result reports success.
		if (result.isSuccess()
				&& HAHInAppPurchase.hashString(this.purchase.jid).equals(
						purchase.getDeveloperPayload())) {
			this.purchase.dataModel.setPurchaseEnabled(false);
			this.purchase.setShouldStart(true);
		} else {
			// Confirming runs ReenableRunnable, which turns purchasing back on.
			new DialogFactory(this.purchase)
					.createConfirmDialog(result.getMessage(), new ReenableRunnable(this))
					.show();
		}

	}

}
