/*
 * OK-button handler of message dialogs, running the stored Runnable once per click, directly on
 * the UI thread that delivers it.
 */
package com.torlario.de.hitchahike.dialog;

import android.content.DialogInterface;

class RunnableOkListener implements DialogInterface.OnClickListener
{
    private final Runnable action;
    final DialogFactory owner;

    RunnableOkListener(DialogFactory _owner, Runnable action)
    {
        this.owner = _owner;
        this.action = action;
    }

    public void onClick(DialogInterface dialogInterface, int i)
    {
        this.action.run();
    }
}
