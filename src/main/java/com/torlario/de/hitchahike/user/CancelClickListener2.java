package com.torlario.de.hitchahike.user;

import android.content.DialogInterface;

/**
 * Negative-button handler that does nothing itself; the dialog closes as usual for an AlertDialog
 * button.
 */
class CancelClickListener2 implements DialogInterface.OnClickListener{

    final ServiceUserMain userMain;
    
    CancelClickListener2(ServiceUserMain act) {
        userMain = act;
    }
    
    @Override
    public void onClick(DialogInterface arg0, int arg1) {
    }

}
