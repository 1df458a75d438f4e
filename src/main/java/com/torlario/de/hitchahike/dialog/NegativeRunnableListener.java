/*
 * Runs the action given at construction when the confirm dialog's negative button is pressed; the
 * action must not be null.
 */
package com.torlario.de.hitchahike.dialog;

import android.content.DialogInterface;

 class NegativeRunnableListener implements DialogInterface.OnClickListener {
	final ConfirmDialog owner;
	private final Runnable action;

	NegativeRunnableListener(final ConfirmDialog owner,final Runnable action) {
		this.owner = owner;
		this.action = action;
	}

	@Override
	public void onClick(final DialogInterface dialog, final int which) {
		this.action.run();
	}
}
