/*
 * Handles the Offer button of the driver-response dialog: it reads the chosen price type from the
 * owning factory, closes the dialog, and either reports the type straight away or, for a fixed
 * price, opens a PrizePickerDialog carrying the type and callback.
 */
package com.torlario.de.hitchahike.dialog;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.torlario.de.hitchahike.JsonCallback;
import com.torlario.de.hitchahike.model.PriceType;

import org.json.JSONException;
import org.json.JSONObject;

class ResponseOfferListener implements DialogInterface.OnClickListener
{
    private final AlertDialog dialog;
    private final JsonCallback listener;
    final DialogFactory owner;

    ResponseOfferListener(DialogFactory _owner, AlertDialog _dialog, JsonCallback _listener)
    {
        this.owner = _owner;
        this.dialog = _dialog;
        this.listener = _listener;
    }

    public void onClick(DialogInterface dialogInterface, int i)
    {
        // Reads the factory's current dialog, which is this one only if no other dialog was built
        // from the same factory in between.
        JSONObject prizeType = owner.readPrizeType();
        dialog.dismiss();

        try
        {
            // {"is_type":"FIX"} opens the picker, which shows itself, so the callback is not
            // called here; TAXI or FREE goes to the callback at once. A missing key throws
            // JSONException, which is only printed.
            if (prizeType.get("is_type").equals(PriceType.FIX.name()))
            {
                PrizePickerDialog pickerDialog = new PrizePickerDialog(owner.context);
                pickerDialog.setListener(listener);
                pickerDialog.setPrize(prizeType);
            }
            else this.listener.onJsonReceived(prizeType);
        }

        catch(JSONException e) { e.printStackTrace(); }
    }
}
