/*
 * Stores the bound service, passed through com.a.a.a.b.a, in the owner's billingService field and
 * then has the owner check owned items. On disconnect it clears the field to null.
 */
package com.torlario.de.hitchahike.xmppAdapter;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

class GoogleServiceConnection implements ServiceConnection {
	final GoogleLoginCommon owner;
	GoogleServiceConnection(GoogleLoginCommon o){
		owner = o;
	}
		
		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			owner.billingService = com.a.a.a.b.a(service);
			// This runs after the assignment, so checkOwnedItems sees the new billingService.
			owner.checkOwnedItems();
		}

		@Override
		public void onServiceDisconnected(ComponentName name) {
			owner.billingService = null;
			
		}	
	}
