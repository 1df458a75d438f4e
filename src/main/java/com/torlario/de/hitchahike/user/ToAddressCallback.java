/*
 * Completes a ride request with its destination. The received address goes under "to" unless one
 * is already there. The whole request is then sent as a string through prepAndSendMessage and
 * logged.
 */
package com.torlario.de.hitchahike.user;

import android.util.Log;

import com.torlario.de.hitchahike.JsonCallback;

import org.json.JSONException;
import org.json.JSONObject;

class ToAddressCallback implements JsonCallback {

    final ServiceUserMain userMain;
    private final JSONObject request;

    public ToAddressCallback(ServiceUserMain act, JSONObject jObj) {
        userMain = act;
        request = jObj;
    }
 
    
    
    @Override
    public void run() {
    }

    @Override
    public void onJsonReceived(JSONObject result) {
        try {
            // An existing "to" is kept, so a later answer does not replace the destination, yet
            // the request is still sent again.
            if (request.opt("to") == null){
                request.put("to", result);
            }
            userMain.prepAndSendMessage(request.toString());
            Log.d(ServiceUserMain.TAG, request.toString());
        } catch (JSONException ex) {
            Log.e(ServiceUserMain.TAG, ex.getLocalizedMessage());
        } catch (Exception ex) {
            Log.e(ServiceUserMain.TAG, "unknown object passed to prepAndSendMessage");
        }
    } 
}
