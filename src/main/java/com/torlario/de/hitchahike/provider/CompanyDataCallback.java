/*
 * Handles a JSON reply with company data. It logs the reply, saves its text under a preference key
 * and replaces the activity's CompanyData. It then runs at most one runnable waiting in the
 * activity's pending queue.
 */
package com.torlario.de.hitchahike.provider;

import android.util.Log;

import com.torlario.de.hitchahike.JsonCallback;
import com.torlario.de.hitchahike.model.CompanyData;

import org.json.JSONObject;

class CompanyDataCallback implements JsonCallback {
    final ServiceProviderMain main;

    CompanyDataCallback(ServiceProviderMain main) {
        this.main = main;
    }

    @Override
    public void run() {
    }

    @Override
    public void onJsonReceived(JSONObject json) {
        Log.d(ServiceProviderMain.logTag, json.toString());
        main.prefs.edit().putString("com.torlario.de.hitchahike.companydata", json.toString()).apply();
        main.companyData = new CompanyData(json);

        // peek guards against an empty queue. Only one runnable is taken per reply, and any
        // further entries stay queued.
        if (main.pendingQueue.peek() != null) {
            Runnable queuedObserver = main.pendingQueue.poll();
            queuedObserver.run();
        }
    }
}
