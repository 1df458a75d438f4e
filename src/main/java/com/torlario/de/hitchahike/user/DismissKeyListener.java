/*
 * Key listener that closes the dialog it is attached to.
 */
package com.torlario.de.hitchahike.user;

import android.content.DialogInterface;
import android.view.KeyEvent;

class DismissKeyListener implements DialogInterface.OnKeyListener {

    final MessageHandler messageHandler;
    
    DismissKeyListener(MessageHandler handler) {
        messageHandler = handler;
    }
    
    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Case -1 falls into default, so every key code dismisses the dialog, and returning true
        // marks each event as consumed.
        switch (keyCode) {
        case -1:
        default:
        dialog.dismiss();
        }
        return true;
    }
}
