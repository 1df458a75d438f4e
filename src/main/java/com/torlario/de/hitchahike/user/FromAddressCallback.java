/*
 * Receives the resolved start address of a ride request and stores it in the shared request JSON
 * under "from". If the request already has a "to" address, the whole request is sent at once
 * through prepAndSendMessage. Otherwise an address dialog for the destination opens, and the same
 * request object goes to ToAddressCallback, which adds "to" and sends it later. The three-argument
 * constructor presets "from" before any answer arrives.
 */
package com.torlario.de.hitchahike.user;

import android.app.AlertDialog;
import android.util.Log;
import android.view.ViewGroup;

import com.torlario.de.hitchahike.JsonCallback;
import com.torlario.de.hitchahike.R;
import com.torlario.de.hitchahike.dialog.AddressDialog;
import com.torlario.de.hitchahike.dialog.DialogFactory;

import org.json.JSONException;
import org.json.JSONObject;

class FromAddressCallback implements JsonCallback {
    
    final ServiceUserMain userMain;
    private final JSONObject request;
    
    public FromAddressCallback(ServiceUserMain act, JSONObject jObj) {
        userMain = act;
        request = jObj;
    }
    
    public FromAddressCallback(ServiceUserMain act, JSONObject jObj, JSONObject startAddr) {
        userMain = act;
        request = jObj;
        try {
            // A JSONException here is only logged, and the request keeps whatever "from" it had.
            request.put("from", startAddr);
        } catch (JSONException e) {
            Log.e(ServiceUserMain.TAG, "start address couldn't be resolved");
        }
    }

    @Override
    public void run() {
    }

    @Override
    public void onJsonReceived(JSONObject result) {
        try {
            if (request.opt("from") == null
                    || !request.opt("from").toString().equals(result))
                request.put("from", result);
            
            // With both addresses present, the request is sent now and no dialog is shown.
            if (request.opt("to") != null) {
                userMain.prepAndSendMessage(request.toString());
            } else {             
                // found start address - lookup address and post as 'to'
                AddressDialog dialog = new AddressDialog(userMain);
                // ToAddressCallback gets this same request object, so the "from" set above is
                // still there when the destination arrives. StoreAddressCallback passes each
                // stored address to the activity's addAddress.
                AlertDialog alertDialog = dialog.createDialog(
                        (ViewGroup)userMain.findViewById(R.layout.user_main), 
                        new ToAddressCallback(userMain, request), 
                        new StoreAddressCallback(userMain), 
                        new AddressLookupListener(userMain));
                alertDialog.setTitle(userMain.getResources().getString(R.string.to_address));
                alertDialog.show();
                DialogFactory.tintDialog(alertDialog, userMain.getResources().getColor(
                        R.color.hah_yellow));
            }
        } catch (JSONException e) {
            Log.e(ServiceUserMain.TAG, e.getMessage());
        } catch (Exception e) {
            // ignored
        }
    }

}
