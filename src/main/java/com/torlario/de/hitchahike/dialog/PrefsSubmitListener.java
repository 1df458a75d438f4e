package com.torlario.de.hitchahike.dialog;

import android.content.DialogInterface;

import com.torlario.de.hitchahike.JsonCallback;
import com.torlario.de.hitchahike.model.DriverPreferences;

/**
 * OK button of the preferences dialog: a parse failure in readDriverPrefs throws here before the
 * listener is called.
 */
class PrefsSubmitListener implements DialogInterface.OnClickListener
{
    private final JsonCallback listener;
    final DialogFactory owner;
    PrefsSubmitListener(DialogFactory _owner, JsonCallback listener)
    {
        this.owner = _owner;
        this.listener = listener;
    }

    public void onClick(DialogInterface dialogInterface, int i)
    {
        DriverPreferences result = owner.readDriverPrefs();
        this.listener.onJsonReceived(result.toJson());
    }
}
