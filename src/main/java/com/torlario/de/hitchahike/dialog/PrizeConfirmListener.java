/*
 * On OK in the prize picker, stores the currency and the formatted entered number in the owner's
 * prizeData, then reports getPrize() to the listener.
 */
package com.torlario.de.hitchahike.dialog;

import android.content.DialogInterface;
import android.util.Log;

import org.json.JSONException;

 class PrizeConfirmListener implements DialogInterface.OnClickListener {
	final PrizePickerDialog owner;

	PrizeConfirmListener(final PrizePickerDialog owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(final DialogInterface dialog, final int which) {
		try {
			this.owner.prizeData.put("currency", this.owner.currency);
			this.owner.prizeData.put("prize", PrizePickerDialog.formatPrize(this.owner.numberPicker.getEnteredNumber()));
			// The two puts come first so both are in place before getPrize is called; if a put
			// fails, no report is made.
			this.owner.listener.onJsonReceived(this.owner.getPrize());
		}
		catch (final JSONException e) {
			Log.e("HAHPrizePicker.clzz", e.getStackTrace().toString());
		}
	}
}
