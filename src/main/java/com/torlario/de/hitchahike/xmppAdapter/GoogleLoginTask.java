/*
 * AsyncTask that runs its owner's checkPlayServices() from doInBackground on a worker thread.
 * runTask holds the work and always returns null.
 */
package com.torlario.de.hitchahike.xmppAdapter;

import android.os.AsyncTask;

class GoogleLoginTask extends AsyncTask<Void, Void, Void> {
	final GoogleLoginCommon owner;
	GoogleLoginTask(GoogleLoginCommon o) {
		owner = o;
	}
	
	protected Void runTask(Void... params) {
		owner.checkPlayServices();
		return null;
	}

	@Override
	protected Void doInBackground(Void... params) {
		return runTask(params);
	}

}
