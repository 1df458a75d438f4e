package com.torlario.de.hitchahike.xmppAdapter;

import android.os.Build;

import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.f.e;
import org.jivesoftware.smack.i;
import org.jivesoftware.smack.j;
import org.jivesoftware.smack.sasl.SASLDigestMD5Mechanism;
import org.jivesoftware.smack.t;

import com.torlario.de.hitchahike.model.UserData;

/**
 * Encapsulates a connection to a XMPP server
 * 
 * 
 */
public class XmppAdapter implements XmppClient {
	private static XmppClient instance = null;

	/**
	 * 5222 is the standard XMPP client port.
	 */
	private static int port = 5222;
	private static String host = "tigase.im";
	static String logTag = "JabberRestAdapter.clazz";
	XMPPConnection connection = null;
	UserData model = null;

	public XmppAdapter(UserData model) {
		this.model = model;
	}

	/**
	 * Returns the stored client if there is one, otherwise a new adapter
	 */
	public static synchronized XmppClient getInstance(UserData model) {
		if (instance == null)
			instance = new XmppAdapter(model);
		return instance;
	}
	
	public static String getHost() {
		return host;
	}
	
	/**
	 * Builds the connection configuration and the connection object
	 */
	private void configure(String host, int port) {
		
		// Every setting must be applied before the connection is built from config below.
		i config = new i(host, port);
		config.b(false);
		config.a(true);
		config.a(j.required);

		config.d(false);

		// Below API 14 the AndroidCAStore keystore type is not available, so a BKS file is used.
		if (Build.VERSION.SDK_INT >= 14) {
			// Android trust store
			config.c("AndroidCAStore");
			// AndroidCAStore is a system keystore with no file, so no path is given.
			config.b(null);
		} else {
			// BKS trust store for older Android versions
			config.c("bks");

			// use the configured trust store, otherwise the platform one under java.home
			String truststorePath = System.getProperty("javax.net.ssl.trustStore");
			if (truststorePath == null) {
				truststorePath = System.getProperty("java.home") + "/" + "etc" + "/" + "security" + "/" + "cacerts.bks";
			}
			config.b(truststorePath);
		}
		config.c(true);

		// Replaces any earlier connection object each time configure runs.
		connection = new e(config);
		
		// set right SASL mechanism
		t.a("DIGEST-MD5", SASLDigestMD5Mechanism.class);
		t.a("DIGEST-MD5", 0);
}

	// connect handler
	@Override
	public void connect() {
		// Each call builds a fresh connection, so the connected check below tests the new object.
		configure(host, port);

		// only connect if not connected yet
		if (connection.f()) return;
		// Connecting runs on its own thread, so connect returns before the link is up;
		// JabberConnectTask polls for it.
		new Thread(new XmppConnectTask(this)).start();
	}

	@Override
	public void disconnect() {
		// disconnect xmppConnection in the background
		new Thread(new XmppDisconnectTask(this)).start();
	}

	@Override
	public XMPPConnection getConnection() {
		return this.connection;
	}

}
