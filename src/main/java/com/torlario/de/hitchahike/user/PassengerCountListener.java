/*
 * On confirming the passenger picker, writes the entered count into the request JSON and hands the
 * request and the anchor view back to handleMenuClick.
 */
package com.torlario.de.hitchahike.user;

import android.content.DialogInterface;
import android.util.Log;
import android.view.View;

import com.doomonafireball.betterpickers.numberpicker.NumberPicker;

import org.json.JSONException;
import org.json.JSONObject;

class PassengerCountListener implements DialogInterface.OnClickListener {

    final ServiceUserMain userMain;
    private final NumberPicker picker;
    private final JSONObject passengerRequest;
    private final View anchorView;
    
    PassengerCountListener(ServiceUserMain act,  NumberPicker npickr, JSONObject jobj, View v) {
        userMain = act;
        picker = npickr;
        passengerRequest = jobj;
        anchorView = v;
    }
    
    @Override
    public void onClick(DialogInterface dialog, int which) {
        try {
            // Only a count above zero is stored. For example, entering 0 leaves any existing
            // "nbpassengers" untouched, but handleMenuClick is still called.
            if (picker.getEnteredNumber() > 0)
                passengerRequest.put("nbpassengers", picker.getEnteredNumber());
            userMain.handleMenuClick(anchorView, passengerRequest);
        } catch (JSONException ex) {
            Log.e(ServiceUserMain.TAG, ex.getStackTrace().toString());}
        
    }

}
