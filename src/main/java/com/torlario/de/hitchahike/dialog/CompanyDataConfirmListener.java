/*
 * On OK, reads the company fields through the owner's stored dialog and sends them as JSON to the
 * callback that was given to createDialog.
 */
package com.torlario.de.hitchahike.dialog;

import android.content.DialogInterface;

import com.torlario.de.hitchahike.JsonCallback;
import com.torlario.de.hitchahike.model.CompanyData;

 class CompanyDataConfirmListener implements DialogInterface.OnClickListener {
	final CompanyDataDialog owner;
	private final JsonCallback callback;

	CompanyDataConfirmListener(final CompanyDataDialog owner, final JsonCallback callback) {
		this.owner = owner;
		this.callback = callback;
	}

	@Override
	public void onClick(final DialogInterface dialog, final int which) {
		// The fields are read at click time, so everything typed while the dialog was open is
		// included.
		CompanyData company = owner.getCompany();
		callback.onJsonReceived(company.toJson());
	}
}
