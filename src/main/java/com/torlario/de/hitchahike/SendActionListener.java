/*
 * Click listener that posts a Message to HAHActivity's handler. The message's data bundle has
 * "action" set to 2, and the handler decides what that action does.
 */
package com.torlario.de.hitchahike;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Message;

class SendActionListener implements DialogInterface.OnClickListener {

	final HAHActivity activity;
	
	SendActionListener(HAHActivity activity){
		super();
		this.activity = activity;
	}

	public void 
	onClick(DialogInterface dialog,int whichButton) {	
		Message msgForSend = new Message();
		
		Bundle onClickBundle = new Bundle();
		
		onClickBundle.putInt("action", 2);
		
		msgForSend.setData(onClickBundle);
		activity.handler.sendMessage(msgForSend);
		
	}

}
