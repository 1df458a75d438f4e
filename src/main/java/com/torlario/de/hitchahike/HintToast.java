/*
 * Shows a button's hint text as a toast when the button is long-pressed, using the context kept
 * from construction.
 */
package com.torlario.de.hitchahike;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

/**
 * Helper class to show hints as toast.
 */
public class HintToast extends Toast implements View.OnLongClickListener{
	Context context;
	public HintToast(Context ctx) {
		super(ctx);
		context= ctx;
	}
	@Override
	public boolean onLongClick(View v) {
		Button b = (Button) v;
		Notifications.showToast(context, b.getHint().toString());
		// Returning true consumes the long click, so no other long-click handling follows.
		return true;
	}

}
