/*
 * Saves a JSON reply with driver details under its preference key and rebuilds the activity's
 * DriverDetails from it. It then runs the next runnable from the pending queue, if there is one.
 */
package com.torlario.de.hitchahike.provider;

import com.torlario.de.hitchahike.JsonCallback;
import com.torlario.de.hitchahike.model.DriverDetails;

import org.json.JSONObject;

class DriverDetailsCallback implements JsonCallback {
    final ServiceProviderMain main;

    DriverDetailsCallback(ServiceProviderMain main) {
        this.main = main;
    }

    @Override
    public void run() {
    }

    @Override
    public void onJsonReceived(JSONObject json) {
        main.prefs.edit().putString("com.torlario.de.hitchahike.driverdetails", json.toString()).apply();
        main.driverDetails = new DriverDetails(json);

        // As in the other data callbacks, each reply releases at most one queued runnable.
        if (main.pendingQueue.peek() != null) {
            Runnable queuedObserver = main.pendingQueue.poll();
            queuedObserver.run();
        }
    }
}
