/*
 * Handles the confirm click of a date dialog by storing the picked date in the shared Calendar and
 * passing it, with the pending request JSON, to the activity's time picker.
 */
package com.torlario.de.hitchahike.user;

import android.content.DialogInterface;
import android.widget.DatePicker;

import java.util.Calendar;

import org.json.JSONObject;

class DateSetListener implements DialogInterface.OnClickListener {
    
    final ServiceUserMain userMain;
    private final Calendar calendar; 
    private final DatePicker datePicker;
    private final JSONObject request;
    
    DateSetListener(ServiceUserMain obj, Calendar cal, DatePicker picker, JSONObject jObj) {
        userMain = obj;
        calendar = cal;
        datePicker = picker;
        request = jObj;
        
    }
    
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Clearing first resets every field, so no earlier time of day carries over. DatePicker
        // months are zero-based like Calendar's, so they pass through unchanged.
        calendar.clear();
        calendar.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
        userMain.showTimePicker(request, calendar);
    }
    
}
