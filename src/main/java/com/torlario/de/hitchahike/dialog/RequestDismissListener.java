/*
 * OK-button handler of the ride-request details dialog: it dismisses the AlertDialog handed over
 * by RequestDetailsDialog when the button was set up.
 */
package com.torlario.de.hitchahike.dialog;

import android.app.AlertDialog;
import android.content.DialogInterface;

class RequestDismissListener implements DialogInterface.OnClickListener
{
    private final AlertDialog dialog;
    final RequestDetailsDialog owner;
    RequestDismissListener(RequestDetailsDialog _owner, AlertDialog _dialog)
    {
        this.owner = _owner;
        this.dialog = _dialog;
    }

    public void onClick(DialogInterface dialogInterface, int i)
    {
        this.dialog.dismiss();
    }
}
