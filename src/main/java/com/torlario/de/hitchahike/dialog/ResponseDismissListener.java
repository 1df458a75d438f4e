/*
 * Dismiss-button handler of the driver-response dialog, closing the AlertDialog it was built with
 * without reading the chosen price type.
 */
package com.torlario.de.hitchahike.dialog;

import android.app.AlertDialog;
import android.content.DialogInterface;

class ResponseDismissListener implements DialogInterface.OnClickListener
{
    private final AlertDialog dialog;
    final DialogFactory owner;
    ResponseDismissListener(DialogFactory _owner, AlertDialog _dialog)
    {
        this.owner = _owner;
        this.dialog = _dialog;
    }

    public void onClick(DialogInterface dialogInterface, int i)
    {
        this.dialog.dismiss();
    }
}
