/*
 * Dialog click listener that takes no action on click and leaves the request and the activity
 * unchanged.
 */
package com.torlario.de.hitchahike.user;

import android.content.DialogInterface;

class PassengerPickerCancelListener implements DialogInterface.OnClickListener{

    final ServiceUserMain userMain;
    
    PassengerPickerCancelListener(ServiceUserMain act) {
        userMain = act;
    }
    
    @Override
    public void onClick(DialogInterface dialog, int which) {
    }

}
