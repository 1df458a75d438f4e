// Stand-in for the store's in-app billing service interface.
package com.android.vending.billing;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

public interface IInAppBillingService extends IInterface {
    /** The binder interface descriptor of the billing service. */
    String DESCRIPTOR = "com.android.vending.billing.IInAppBillingService";

    /**
     * The owned items of a type: RESPONSE_CODE, INAPP_PURCHASE_ITEM_LIST (product ids),
     * INAPP_PURCHASE_DATA_LIST (purchase JSON) and, if more pages follow,
     * INAPP_CONTINUATION_TOKEN.
     */
    Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken)
            throws RemoteException;

    /** Starts buying a product: RESPONSE_CODE and what the purchase needs or gave. */
    Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload)
            throws RemoteException;
}
