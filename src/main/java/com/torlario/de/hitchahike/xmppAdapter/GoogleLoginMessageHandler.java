/*
 * Turns handler messages into dialogs, using arg1 as a string resource id that picks both the
 * dialog text and what its button does. A no-location message offers a retry of the Google API
 * connection, a missing-location-services message quits, and any other id shows a panic dialog
 * built from the message's "message" data entry and then quits.
 */
package com.torlario.de.hitchahike.xmppAdapter;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;

import com.torlario.de.hitchahike.Notifications;
import com.torlario.de.hitchahike.R;
import com.torlario.de.hitchahike.dialog.DialogFactory;

class GoogleLoginMessageHandler implements Handler.Callback {
	final GoogleLoginCommon owner;
	GoogleLoginMessageHandler(GoogleLoginCommon o) {
		owner = o;
	}
	@Override
	public boolean handleMessage(Message msg) {
	int textId = msg.arg1;
	AlertDialog dialog;
	AlertDialog panicDialog;
	
	
	// The case labels are resource ids, so any other id, including 0 when arg1 was never set, goes
	// to the panic branch.
	switch (textId) {

		// location services disabled
		case R.string.no_location:
			dialog = Notifications.createTitleDialog(owner,owner.getResources().getString(R.string.no_location));
			dialog.setButton(DialogInterface.BUTTON_POSITIVE, owner.getResources().getString(android.R.string.ok),new GoogleLoginRetryListener(this));
			dialog.show();
			// Each dialog is shown first and tinted afterwards with the yellow colour resource.
			DialogFactory.tintDialog(dialog, owner.getResources().getColor(R.color.hah_yellow));
			break;
			
		// location services might be missing
		case R.string.location_services_missing:
			dialog = Notifications.createTitleDialog(owner, owner.getResources().getString(R.string.location_services_missing));
			dialog.setButton(DialogInterface.BUTTON_POSITIVE, owner.getResources().getString(android.R.string.ok),new GoogleLoginExitListener(this));
			dialog.show();
			DialogFactory.tintDialog(dialog, owner.getResources().getColor(R.color.hah_yellow));
					break;
			
		// something else went horribly wrong
		default:
			panicDialog = (new DialogFactory(owner))
			.createMessageDialog(
					"This is a serious problem! "
							+ msg.getData().getString("message")
							+ "\nWill quit."
					, new GoogleLoginPanicExit(this));
			panicDialog.setTitle(owner.getResources().getString(R.string.panic));
			panicDialog.show();
			DialogFactory.tintDialog(panicDialog, owner.getResources().getColor(R.color.hah_yellow));
	}
	// Returning true marks every message as handled, so the Handler's own handleMessage is not
	// called.
	return true;
	}
	
}
