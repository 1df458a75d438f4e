package com.torlario.de.hitchahike.user;

import com.torlario.de.hitchahike.JsonCallback;
import com.torlario.de.hitchahike.model.Address2;

import org.json.JSONObject;

/**
 * Builds an address from the received JSON and adds it to the activity's addresses.
 */
class RideCallback implements JsonCallback {

    final ServiceUserMain userMain;
    
    RideCallback(ServiceUserMain act) {
        userMain = act;
    }
    
    @Override
    public void run() {
    }

    @Override
    public void onJsonReceived(JSONObject result) {
        Address2 addr = new Address2(result);
        userMain.addAddress(addr);
    }

}
