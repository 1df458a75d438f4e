package com.torlario.de.hitchahike.billing.util;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A purchase as the store reports it (its purchase data JSON).
 */
public class IabPurchase {

	private final String	developerPayload;

	public IabPurchase(String purchaseData) throws JSONException {
		this.developerPayload = new JSONObject(purchaseData).optString("developerPayload");
	}

	/**
	 * The payload the app handed to the store when it asked for the purchase.
	 */
	public String getDeveloperPayload() {
		return developerPayload;
	}
}
