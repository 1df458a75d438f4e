/*
 * Completes a JSON object it receives into an offer. It adds the request's departure date as
 * pickup_time, lets the activity attach the offer to the request, and sends the result to the
 * request identity's jabber id. A JSONException instead shows an error dialog through the
 * activity's handler with code 1114146.
 */
package com.torlario.de.hitchahike.provider;

import com.torlario.de.hitchahike.JsonCallback;
import com.torlario.de.hitchahike.model.RideRequest;

import org.json.JSONException;
import org.json.JSONObject;

class PickupTimeCallback implements JsonCallback {
    final ServiceProviderMain main;
    private RideRequest request;

    public PickupTimeCallback(ServiceProviderMain main, RideRequest request) {
        this.main = main;
        this.request = request;
    }

    @Override
    public void run() {
    }

    @Override
    public void onJsonReceived(JSONObject json) {
        try {
            // put replaces any existing pickup_time. In the departure flow this date was set by
            // DepartureCallback before the dialog opened.
            json.put("pickup_time", request.getDepartureDate());

            RideRequest offer = main.attachOffer(json, request);

            main.sendToRecipient(offer, request.getIdentity().getJabberId());
        } catch (JSONException e) {
            main.showErrorDialog(main.handler, 1114146);
        }
    }
}
