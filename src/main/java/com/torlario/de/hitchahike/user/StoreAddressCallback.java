/*
 * Turns a received address JSON into an Address and stores it through the activity's addAddress;
 * run does nothing.
 */
package com.torlario.de.hitchahike.user;

import com.torlario.de.hitchahike.JsonCallback;
import com.torlario.de.hitchahike.model.Address;

import org.json.JSONObject;

class StoreAddressCallback implements JsonCallback {

    final ServiceUserMain userMain;
    
    StoreAddressCallback(ServiceUserMain act) {
        userMain = act;
    }
    
    @Override
    public void run() {
    }

    @Override
    public void onJsonReceived(JSONObject result) {
        Address addr = new Address(result);
        userMain.addAddress(addr);
    }

}
