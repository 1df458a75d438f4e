package com.torlario.de.hitchahike;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.torlario.de.hitchahike.model.GeoPoint;
import com.torlario.de.hitchahike.model.HAHDataModel;
import com.torlario.de.hitchahike.model.UserData;
import com.torlario.de.hitchahike.model.UserRole;
import com.torlario.de.hitchahike.xmppAdapter.CryptoUtil;
import com.torlario.de.hitchahike.xmppAdapter.JabberLoginCommon;
import com.torlario.de.hitchahike.xmppAdapter.XmppAdapter;

import org.jivesoftware.smack.PacketListener;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Packet;
import org.jivesoftware.smackx.muc.MultiUserChat;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part of a run: the device's location, taps and typed text, waiting for the screens
 * the app opens, and the other party as a second connection on the XMPP stand-in.
 */
public final class AppRun {

	private AppRun() {
	}

	public static Application app() {
		return RuntimeEnvironment.getApplication();
	}

	public static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Sets the device's location as its GPS would report it.
	 */
	public static Location deviceAt(double lat, double lon) {
		Location loc = new Location(LocationManager.GPS_PROVIDER);
		loc.setLatitude(lat);
		loc.setLongitude(lon);
		loc.setTime(System.currentTimeMillis());
		LocationManager lm = (LocationManager) app().getSystemService(Context.LOCATION_SERVICE);
		shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		shadowOf(lm).simulateLocation(loc);
		return loc;
	}

	/**
	 * Waits for the next screen the app starts (from any thread) and returns its intent.
	 */
	public static Intent nextStarted() throws InterruptedException {
		Intent next = null;
		for (int i = 0; i < 100 && (next = shadowOf(app()).getNextStartedActivity()) == null; i++) {
			Thread.sleep(100);
			idle();
		}
		return next;
	}

	/**
	 * Signs in at the device's location as the sign-in screen hands over (the user data in the
	 * data model), then logs in on the XMPP screen and returns the role screen it opens.
	 */
	@SuppressWarnings("unchecked")
	public static <T extends Activity> T signedIn(UserRole role, String account, Location at) throws Exception {
		UserData user = new UserData(null, null, null, null, null);
		user.setRole(role);
		user.setUsername(account);
		user.setLocation(new GeoPoint(at));
		HAHDataModel.getInstance(app()).setUserData(user);
		Robolectric.buildActivity(JabberLoginCommon.class).setup();
		Intent next = nextStarted();
		assertNotNull("the XMPP screen opens the role screen", next);
		Class<T> screen = (Class<T>) Class.forName(next.getComponent().getClassName());
		T activity = Robolectric.buildActivity(screen, next).setup().get();
		idle();
		return activity;
	}

	/**
	 * The device's geocoding service: answers every lookup with the address a run sets.
	 */
	@Implements(Geocoder.class)
	public static class DeviceGeocoder {
		public static List<Address> answer = new ArrayList<Address>();

		@Implementation
		protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
			return answer;
		}
	}

	public static AlertDialog dialog() {
		return (AlertDialog) ShadowDialog.getLatestDialog();
	}

	public static String message(AlertDialog dialog) {
		return String.valueOf(shadowOf(dialog).getMessage());
	}

	/** The text a dialog shows: its message, or the TextView of a message dialog. */
	public static String shown(AlertDialog d) {
		View v = shadowOf(d).getView();
		return v instanceof TextView ? ((TextView) v).getText().toString() : message(d);
	}

	public static void type(Dialog dialog, int id, String text) {
		((EditText) dialog.findViewById(id)).setText(text);
	}

	public static void press(AlertDialog dialog, int which) {
		dialog.getButton(which).performClick();
		idle();
	}

	public static String encrypt(String text) throws Exception {
		return CryptoUtil.encrypt(HAHDataModel.getInstance(app()).getEncryptionKey(), text);
	}

	public static String decrypt(Message message) throws Exception {
		return CryptoUtil.decrypt(HAHDataModel.getInstance(app()).getEncryptionKey(), message.e());
	}

	/**
	 * The other party: a second connection on the stand-in server, logged in anonymously. It
	 * keeps the private chat messages it receives.
	 */
	public static final class Peer {
		public final XMPPConnection connection;
		public final List<Message> received = new ArrayList<Message>();

		public Peer() throws Exception {
			connection = new org.jivesoftware.smack.f.e(new org.jivesoftware.smack.i(XmppAdapter.getHost(), 5222));
			connection.h();
			connection.j();
			connection.a(new PacketListener() {
				@Override
				public void processPacket(Packet packet) {
					received.add((Message) packet);
				}
			}, new org.jivesoftware.smack.c.e(org.jivesoftware.smack.packet.f.chat));
		}

		public String jid() {
			return connection.e();
		}

		/**
		 * Joins the area's room, e.g. "lat53lon13", under the local part of the JID.
		 */
		public MultiUserChat join(String area) {
			MultiUserChat room = new MultiUserChat(connection, area + "@muc." + XmppAdapter.getHost());
			room.a(jid().split("@")[0], null, new org.jivesoftware.smackx.muc.b(), 5000);
			return room;
		}

		public void sendToRoom(MultiUserChat room, String text) throws Exception {
			Message message = room.c();
			message.e(encrypt(text));
			room.a(message);
			idle();
		}

		public void sendTo(String jid, String text) throws Exception {
			Message message = new Message();
			message.e(encrypt(text));
			new org.jivesoftware.smack.c_2(connection, jid).a(message);
			idle();
		}

		/**
		 * The messages received with the given subject (null: the plain, encrypted ones).
		 */
		public List<Message> withSubject(String subject) {
			List<Message> found = new ArrayList<Message>();
			for (Message m : received) {
				if (subject == null ? m.c() == null && !"push".equals(m.e()) : subject.equals(m.c()))
					found.add(m);
			}
			return found;
		}
	}
}
