package com.torlario.de.hitchahike.billing.util;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.RemoteException;
import android.util.Log;

import com.torlario.de.hitchahike.billing.BillingService;

import org.json.JSONException;

/**
 * Sets up the store connection and buys products through it.
 */
public class BillingHelper {

	/**
	 * The store's answer when no store can be bound.
	 */
	private static final int		BILLING_UNAVAILABLE	= 3;
	/**
	 * The store's answer for an error while talking to it.
	 */
	private static final int		BILLING_ERROR		= 6;

	private final Context			context;
	private final BillingService	service;
	private IabSetupListener		listener			= null;
	private IabResult				setupResult			= null;
	private boolean					debug				= false;
	private String					tag					= "BillingHelper";

	public BillingHelper(Context context, BillingService service) {
		this.context = context;
		this.service = service;
	}

	public Context getContext() {
		return context;
	}

	/**
	 * Binds to the store. The outcome reaches the setup listener, whether it is set before or
	 * after this call.
	 */
	public void setup(boolean debug, String tag) {
		this.debug = debug;
		this.tag = tag;
		if (!service.bind(this))
			finishSetup(new IabResult(BILLING_UNAVAILABLE, "Billing service unavailable on device."));
	}

	public void setListener(IabSetupListener listener) {
		this.listener = listener;
		if (setupResult != null)
			listener.onIabSetupFinished(setupResult);
	}

	/**
	 * Called by the service once the store is connected.
	 */
	public void onStoreConnected() {
		finishSetup(new IabResult(0, "Setup successful."));
	}

	private void finishSetup(IabResult result) {
		if (debug)
			Log.d(tag, "billing setup finished: " + result);
		setupResult = result;
		if (listener != null)
			listener.onIabSetupFinished(result);
	}

	/**
	 * Asks the store to sell the subscription sku with the given payload. The store's refusal or
	 * the purchase it made reaches the listener.
	 */
	public void launchPurchase(Activity activity, String sku, int requestCode,
			IabPurchaseListener listener, String payload) {
		if (debug)
			Log.d(tag, "purchase " + sku + ", request " + requestCode);
		try {
			Bundle answer = service.getStore().getBuyIntent(3, activity.getPackageName(), sku,
					"subs", payload);
			int response = answer.getInt("RESPONSE_CODE");
			if (response != 0) {
				listener.onIabPurchaseFinished(
						new IabResult(response, answer.getString("DEBUG_MESSAGE")), null);
			} else {
				listener.onIabPurchaseFinished(new IabResult(0, "Purchase successful."),
						new IabPurchase(answer.getString("INAPP_PURCHASE_DATA")));
			}
		} catch (RemoteException | JSONException e) {
			listener.onIabPurchaseFinished(new IabResult(BILLING_ERROR, e.getMessage()), null);
		}
	}
}
