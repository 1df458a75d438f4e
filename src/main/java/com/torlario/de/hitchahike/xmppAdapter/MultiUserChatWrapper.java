/*
 * Creates a MultiUserChat for a room id on a connection, exposes it, and passes join and leave on
 * to it. Constructing the wrapper only creates the chat object, and joining is a separate call.
 */
package com.torlario.de.hitchahike.xmppAdapter;

import android.util.Log;

import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.x;
import org.jivesoftware.smackx.muc.MultiUserChat;
import org.jivesoftware.smackx.muc.b;

/**
 * Easy to instantiate MultiUserChatWrapper
 * 
 *
 */
public class MultiUserChatWrapper {
	private MultiUserChat chat = null;
	private String tag;

	public MultiUserChatWrapper(XMPPConnection connection,String chatId) {
		// The room address is the id, then "@muc.", then connection.b(), so id "ride7" gives
		// "ride7@muc." followed by that value.
		String roomJid = chatId + "@muc." + connection.b();
		  
		chat = new MultiUserChat(connection, roomJid);

	}
	
	public MultiUserChat getChat() {
		return this.chat;
	}
	
	public void join(String nickname,
			b history) {
		chat.a(nickname, null, history, x.b());
	}

	/**
	 * Leave failures are logged, not thrown, so callers cannot tell whether leaving worked.
	 */
	public void leave() {
		try {
			chat.b();

		} catch (Exception e1) {
			Log.e(tag, "leave failed: " + e1.getMessage());
		}

	}
}
