/*
 * Positive-button handler of confirm dialogs: each click runs the stored Runnable directly, on the
 * UI thread that delivers dialog clicks.
 */
package com.torlario.de.hitchahike.dialog;

import android.content.DialogInterface;

class RunnableClickListener implements DialogInterface.OnClickListener
{
    private final Runnable action;
    final DialogFactory owner;
    RunnableClickListener(DialogFactory _owner, Runnable action)
    {
        this.owner = _owner;
        this.action = action;
    }

    public void onClick(DialogInterface dialogInterface, int i)
    {
        this.action.run();
    }
}
