/*
 * Handles a JSON reply carrying a departure time. It stores that time on the ride request and
 * opens the driver-response dialog, giving it a PickupTimeCallback for the same request. A reply
 * without a numeric departure field only prints a stack trace, and no dialog appears.
 */
package com.torlario.de.hitchahike.provider;

import android.app.AlertDialog;
import android.view.ViewGroup;

import com.torlario.de.hitchahike.JsonCallback;
import com.torlario.de.hitchahike.R;
import com.torlario.de.hitchahike.dialog.DialogFactory;
import com.torlario.de.hitchahike.model.RideRequest;

import org.json.JSONException;
import org.json.JSONObject;

class DepartureCallback implements JsonCallback {
    final ServiceProviderMain main;
    private final RideRequest request;

    DepartureCallback(ServiceProviderMain main, RideRequest request) {
        this.main = main;
        this.request = request;
    }

    @Override
    public void run() {
    }

    @Override
    public void onJsonReceived(JSONObject json) {
        PickupTimeCallback pickupTimeCallback = new PickupTimeCallback(main, request);
        try {
            long departure = json.getLong("departure");

            // This must happen before the dialog opens, because PickupTimeCallback later copies
            // this date into its JSON as pickup_time.
            request.setDepartureDate(departure);

            DialogFactory dialogFactory = new DialogFactory(main);
            AlertDialog alertDialog =
                    dialogFactory.createDriverResponseDialog((ViewGroup) main.findViewById(
                                    R.layout.provider_main),
                            pickupTimeCallback);
            if (!alertDialog.isShowing())
                alertDialog.show();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
