package com.torlario.de.hitchahike.billing;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.android.vending.billing.IInAppBillingService;
import com.torlario.de.hitchahike.billing.util.BillingHelper;

/**
 * The app's connection to the store's billing service, one per app. A BillingHelper binds it and
 * is told once the store is there.
 */
public class BillingService implements ServiceConnection {

	private static BillingService	instance	= null;

	private IInAppBillingService	store		= null;
	private BillingHelper			client		= null;

	public static synchronized BillingService getInstance() {
		if (instance == null)
			instance = new BillingService();
		return instance;
	}

	/**
	 * Binds to the store for the helper; false when the device has no store to bind to.
	 */
	public boolean bind(BillingHelper helper) {
		this.client = helper;
		Intent intent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
		intent.setPackage("com.android.vending");
		return helper.getContext().bindService(intent, this, Context.BIND_AUTO_CREATE);
	}

	/**
	 * Releases the store the helper bound. A helper that bound nothing is left alone.
	 */
	public static void unbind(BillingHelper helper) {
		BillingService service = getInstance();
		if (service.client == helper) {
			helper.getContext().unbindService(service);
			service.client = null;
			service.store = null;
		}
	}

	/**
	 * Null until the store is connected.
	 */
	public IInAppBillingService getStore() {
		return store;
	}

	@Override
	public void onServiceConnected(ComponentName name, IBinder binder) {
		store = com.a.a.a.b.a(binder);
		if (client != null)
			client.onStoreConnected();
	}

	@Override
	public void onServiceDisconnected(ComponentName name) {
		store = null;
	}
}
