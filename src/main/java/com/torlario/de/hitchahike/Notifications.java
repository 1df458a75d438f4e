/*
 * Static helpers that build a title-only AlertDialog, build a plain Dialog showing one line of
 * text, and show a long toast.
 */
package com.torlario.de.hitchahike;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.TextView;
import android.widget.Toast;

/**
 * Helpers for simple dialogs and toasts.
 *
 */
public final class Notifications extends Toast {

	/**
	 * The dialog has a title but no buttons. It is returned unshown, so the caller must show and
	 * dismiss it.
	 */
	public static AlertDialog createTitleDialog(Context ctx, String msg) {
		AlertDialog.Builder b = new AlertDialog.Builder(ctx);
		final AlertDialog waitDialog = b.setTitle(msg).create();
		return waitDialog;
		
	}
	
	public static Dialog createTextDialog(Context ctx, String title, String msg, DialogInterface.OnKeyListener listener) {
		Dialog errDialog = new Dialog(ctx);
		// Uses the platform layout select_dialog_item, whose text1 view shows the message. The key
		// listener lets the caller react to keys such as back.
		errDialog.setContentView(android.R.layout.select_dialog_item);
		errDialog.setTitle(title);
		TextView tv = (TextView) errDialog.findViewById(android.R.id.text1);
		tv.setText(msg);
		errDialog.setOnKeyListener(listener);
		return errDialog;
	}
	public static void showToast(Context ctx, String msg) {
		Toast.makeText(ctx, msg, Toast.LENGTH_LONG).show();
	}
	
	/**
	 * Passes a null context to Toast; the helpers above are static and do not need an instance.
	 */
	protected Notifications(){ 
		super(null);
		
	}
}
