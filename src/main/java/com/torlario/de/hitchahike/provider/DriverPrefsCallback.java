/*
 * Saves a JSON reply with driver preferences as text in the activity's shared preferences. It
 * replaces the in-memory DriverPreferences with one parsed from the same object, then runs one
 * waiting runnable from the pending queue if present.
 */
package com.torlario.de.hitchahike.provider;

import com.torlario.de.hitchahike.JsonCallback;
import com.torlario.de.hitchahike.model.DriverPreferences;

import org.json.JSONObject;

class DriverPrefsCallback implements JsonCallback {
    final ServiceProviderMain main;

    DriverPrefsCallback(ServiceProviderMain main) {
        this.main = main;
    }

    @Override
    public void run() {
    }

    @Override
    public void onJsonReceived(JSONObject json) {
        String data = json.toString();
        main.prefs.edit().putString("com.torlario.de.hitchahike.prefsdriver", data).apply();
        main.preferencesDriver = new DriverPreferences(json);

        // An empty queue is skipped, and poll removes the runnable before it runs.
        if (main.pendingQueue.peek() != null) {
            Runnable queuedObserver = main.pendingQueue.poll();
            queuedObserver.run();
        }
    }
}
