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
		String t = chatId + "@muc." + connection.b();
		  
		// chat is set only here, so it is never null once the constructor returns.
		chat = new MultiUserChat(connection, t);

	}
	
	public MultiUserChat getChat() {
		return this.chat;
	}
	
	public void sendMessage(String body,
			b listener) {
		chat.a(body, null, listener, x.b());
	}

	/**
	 * Join failures are logged, not thrown, so callers cannot tell whether the join worked.
	 */
	public void join() {
		try {
			chat.b();

		} catch (Exception e1) {
			Log.e(tag, "join failed: " + e1.getMessage());
		}

	}
}
