/*
 * A Runnable that can also receive a JSONObject through onJsonReceived.
 */
package com.torlario.de.hitchahike;

import org.json.JSONObject;

public interface JsonCallback extends Runnable {
	
	public void onJsonReceived(JSONObject j);
	
}
