/*
 * Cancel-button handler for the driver-data dialog: it dismisses the AlertDialog given at
 * construction rather than the DialogInterface that onClick receives.
 */
package com.torlario.de.hitchahike.dialog;

import android.app.AlertDialog;
import android.content.DialogInterface;

class DataDismissListener implements DialogInterface.OnClickListener
{
    private final AlertDialog dialog;
    final DialogFactory owner;

    DataDismissListener(DialogFactory _owner, AlertDialog _dialog)
    {
        this.owner = _owner;
        this.dialog = _dialog;
    }

    public void onClick(DialogInterface dialogInterface, int i)
    {
        dialog.dismiss();
    }
}
