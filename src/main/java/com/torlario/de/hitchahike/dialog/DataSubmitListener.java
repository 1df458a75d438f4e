/*
 * OK-button handler for the driver-data dialog: it has the owning DialogFactory read the form and
 * passes the result, as JSON, to the callback.
 */
package com.torlario.de.hitchahike.dialog;

import android.content.DialogInterface;

import com.torlario.de.hitchahike.JsonCallback;
import com.torlario.de.hitchahike.model.CompanyData;

class DataSubmitListener implements DialogInterface.OnClickListener
{
    private final JsonCallback listener;
    final DialogFactory owner;
    DataSubmitListener(DialogFactory _owner, JsonCallback listener)
    {
        this.owner = _owner;
        this.listener = listener;
    }

    public void onClick(DialogInterface dialogInterface, int i)
    {
        // Reads the factory's most recently created dialog, not the dialogInterface argument.
        CompanyData result = owner.readDriverData();
        this.listener.onJsonReceived(result.toJson());
    }

}
