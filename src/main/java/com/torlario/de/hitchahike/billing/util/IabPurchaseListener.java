package com.torlario.de.hitchahike.billing.util;

/**
 * Told how a purchase ended; purchase is null unless the store sold the product.
 */
public interface IabPurchaseListener {

	void onIabPurchaseFinished(IabResult result, IabPurchase purchase);
}
