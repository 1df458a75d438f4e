package com.torlario.de.hitchahike.model;

import android.content.Context;
import android.content.res.Configuration;

import com.torlario.de.hitchahike.xmppAdapter.AesKeyTable;
import com.torlario.de.hitchahike.xmppAdapter.XmppClient;

/**
 * The app's shared state, one per app: the signed-in user, the chat connection, the location API
 * client, the purchase state and the chat key.
 */
public class HAHDataModel {

	private static HAHDataModel	instance	= null;

	/**
	 * The pin the chat key is derived from.
	 */
	private static final int[]	PIN			= new int[16];

	private final Context		context;
	private UserData			userData;
	private XmppClient			xmppClient;
	private com.google.android.gms.common.api.m	apiClient;
	private boolean				showAds			= true;
	private boolean				purchaseEnabled	= true;
	private boolean				admin			= false;
	private final byte[]		encryptionKey	= AesKeyTable.deriveKeyBytes(PIN);

	private HAHDataModel(Context context) {
		this.context = context;
	}

	/**
	 * A new application (a new process) starts with a new model.
	 */
	public static synchronized HAHDataModel getInstance(Context ctx) {
		Context app = ctx.getApplicationContext();
		if (instance == null || instance.context != app)
			instance = new HAHDataModel(app);
		return instance;
	}

	public UserData getUserData() {
		return userData;
	}

	public void setUserData(UserData userData) {
		this.userData = userData;
	}

	public XmppClient getXmppClient() {
		return xmppClient;
	}

	public void setXmppClient(XmppClient xmppClient) {
		this.xmppClient = xmppClient;
	}

	public com.google.android.gms.common.api.m getApiClient() {
		return apiClient;
	}

	public void setApiClient(com.google.android.gms.common.api.m apiClient) {
		this.apiClient = apiClient;
	}

	public void setShowAds(boolean showAds) {
		this.showAds = showAds;
	}

	public void setPurchaseEnabled(boolean purchaseEnabled) {
		this.purchaseEnabled = purchaseEnabled;
	}

	public boolean isPurchaseEnabled() {
		return purchaseEnabled;
	}

	public boolean isAdmin() {
		return admin;
	}

	/**
	 * The AES key every chat message is encrypted with.
	 */
	public byte[] getEncryptionKey() {
		return encryptionKey;
	}

	/**
	 * Large and extra-large screens get the container layouts.
	 */
	public boolean useContainerLayout() {
		int size = context.getResources().getConfiguration().screenLayout
				& Configuration.SCREENLAYOUT_SIZE_MASK;
		return size >= Configuration.SCREENLAYOUT_SIZE_LARGE;
	}

	/**
	 * Disconnects the chat connection, if there is one.
	 */
	public void close() {
		if (xmppClient != null)
			xmppClient.disconnect();
	}
}
