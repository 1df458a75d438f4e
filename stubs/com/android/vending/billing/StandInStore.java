// Stand-in for the store's billing service on devices without the store: nothing is bought and
// payments are refused, unless a test's own call records a purchase.
package com.android.vending.billing;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public final class StandInStore extends Binder implements IInAppBillingService {
    /** Billing response code: success. */
    public static final int RESULT_OK = 0;
    /** Billing response code: billing unavailable. */
    public static final int RESULT_BILLING_UNAVAILABLE = 3;

    private static final String NO_PAYMENTS =
            "This store stand-in cannot take payments here: no store is available on this device.";

    /** Purchased product id to its developer payload, shared by the whole process. */
    private static final Map<String, String> PURCHASES = new LinkedHashMap<>();
    private static StandInStore shared;

    private StandInStore() {
        attachInterface(this, DESCRIPTOR);
    }

    /** The one store of this process. */
    public static synchronized StandInStore get() {
        if (shared == null) {
            shared = new StandInStore();
        }
        return shared;
    }

    /** Records the product as bought with the developer payload (for tests only). */
    public static void setPurchase(String sku, String developerPayload) {
        synchronized (PURCHASES) {
            PURCHASES.put(sku, developerPayload == null ? "" : developerPayload);
        }
    }

    /** Forgets every recorded purchase. */
    public static void reset() {
        synchronized (PURCHASES) {
            PURCHASES.clear();
        }
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    public Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) {
        ArrayList<String> items = new ArrayList<>();
        ArrayList<String> data = new ArrayList<>();
        synchronized (PURCHASES) {
            for (Map.Entry<String, String> purchase : PURCHASES.entrySet()) {
                items.add(purchase.getKey());
                data.add(purchaseJson(purchase.getValue()));
            }
        }
        Bundle answer = new Bundle();
        answer.putInt("RESPONSE_CODE", RESULT_OK);
        answer.putStringArrayList("INAPP_PURCHASE_ITEM_LIST", items);
        answer.putStringArrayList("INAPP_PURCHASE_DATA_LIST", data);
        return answer;
    }

    @Override
    public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type,
            String developerPayload) {
        String payload;
        synchronized (PURCHASES) {
            payload = PURCHASES.get(sku);
        }
        Bundle answer = new Bundle();
        if (payload == null) {
            answer.putInt("RESPONSE_CODE", RESULT_BILLING_UNAVAILABLE);
            answer.putString("DEBUG_MESSAGE", NO_PAYMENTS);
        } else {
            answer.putInt("RESPONSE_CODE", RESULT_OK);
            answer.putString("INAPP_PURCHASE_DATA", purchaseJson(payload));
        }
        return answer;
    }

    private static String purchaseJson(String developerPayload) {
        try {
            JSONObject json = new JSONObject();
            json.put("developerPayload", developerPayload);
            return json.toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
