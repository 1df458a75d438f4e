/*
 * Builds a non-cancelable message dialog whose buttons run Runnables supplied by the caller.
 */
package com.torlario.de.hitchahike.dialog;

import android.app.AlertDialog;
import android.content.Context;

import com.torlario.de.hitchahike.R;

public class ConfirmDialog extends AlertDialog {
 private Context context;
 public ConfirmDialog(Context context) {
	 super(context);
	 this.context = context;
 }

 public AlertDialog createConfirmDialog(boolean usePositiveActivity,String title,String msg,Runnable positiveActivity,Runnable negativeActivity) {
      AlertDialog.Builder ab = new AlertDialog.Builder(context); 
     ab.setMessage(msg).setTitle(title);
     // With usePositiveActivity there are two buttons, add-to-calendar running positiveActivity
     // and do-not-add running negativeActivity; without it there is a single OK button that runs
     // negativeActivity.
     if (usePositiveActivity) ab.setPositiveButton(context.getResources().getString(R.string.add_to_cal),new PositiveRunnableListener(this,positiveActivity));
     ab.setNegativeButton(usePositiveActivity?context.getResources().getString(R.string.donot_add):context.getResources().getString(android.R.string.ok), new NegativeRunnableListener(this,negativeActivity));
     
     AlertDialog confirmDialog = ab.create();
     // Neither the back key nor a touch outside closes it, so it closes only through a button.
     confirmDialog.setCancelable(false);
     confirmDialog.setCanceledOnTouchOutside(false);
     return confirmDialog;
 }
}
