package com.torlario.de.hitchahike.dialog;

import android.app.AlertDialog;
import android.content.DialogInterface;

/**
 * Cancel button of the preferences dialog: closes it without parsing the fields.
 */
class PrefsDismissListener implements DialogInterface.OnClickListener
{
    private final AlertDialog dialog;
    final DialogFactory owner;
    PrefsDismissListener(DialogFactory _owner, AlertDialog _dialog)
    {
        this.owner = _owner;
        this.dialog = _dialog;
    }

    public void onClick(DialogInterface dialogInterface, int i)
    {
        dialog.dismiss();
    }
}
