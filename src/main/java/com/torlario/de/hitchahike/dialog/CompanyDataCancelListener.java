/*
 * Handles Cancel in CompanyDataDialog by dismissing the dialog passed at construction, which is
 * the one createDialog stores, rather than the one given to onClick.
 */
package com.torlario.de.hitchahike.dialog;

import android.app.AlertDialog;
import android.content.DialogInterface;

 class CompanyDataCancelListener implements DialogInterface.OnClickListener {
	final CompanyDataDialog owner;
	private final AlertDialog dialog;

	CompanyDataCancelListener(final CompanyDataDialog owner,final AlertDialog dialog) {
		this.owner = owner;
		this.dialog = dialog;
	}

	@Override
	public void onClick(final DialogInterface dialogg, final int which) {
		dialog.dismiss();
	}
}
