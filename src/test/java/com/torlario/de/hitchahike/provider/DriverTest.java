/*
 * Drives the driver screen with a Peer as the passenger on a second connection and checks
 * first-start setup, listening in an area room, offering a pickup time and price kind, accept and
 * reject replies, the to-do list kept across starts, and the isAcceptable rules. The helpers build
 * on one another: driver() fills the three setup dialogs, listening() taps listen and joins the
 * peer to the area's room, offer() runs tapRequest(), then the time or scheduled dialog, then
 * priced(), which returns the last subject-less message the peer received, decrypted. answer()
 * replies privately to the driver. Each test uses its own latitude, so each joins a differently
 * named room.
 */
package com.torlario.de.hitchahike.provider;

import android.app.AlertDialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.provider.CalendarContract;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.torlario.de.hitchahike.AppRun;
import com.torlario.de.hitchahike.AppRun.Peer;
import com.torlario.de.hitchahike.DateTimeFormat;
import com.torlario.de.hitchahike.IntervalTimePickerDialog;
import com.torlario.de.hitchahike.R;
import com.torlario.de.hitchahike.dialog.TimePickerFragment;
import com.torlario.de.hitchahike.model.DriverPreferences;
import com.torlario.de.hitchahike.model.RideRequest;
import com.torlario.de.hitchahike.model.UserRole;

import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smackx.muc.MultiUserChat;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;
import java.util.Currency;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;

import static android.content.DialogInterface.BUTTON_NEGATIVE;
import static android.content.DialogInterface.BUTTON_POSITIVE;
import static com.torlario.de.hitchahike.AppRun.app;
import static com.torlario.de.hitchahike.AppRun.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The driver's jobs 14-18 on ServiceProviderMain, with a passenger as a second connection, and
 * the rules the listen and setup jobs rest on. Each test uses its own area (latitude 30-36).
 */
@RunWith(RobolectricTestRunner.class)
public class DriverTest {

	/** A ride request as the passenger screen sends it (from Main St 1, 12345 Oldtown). */
	public static String request(String jid, double lat, double lon, int seats, boolean smokerDontCare, long departure) {
		// Built by string concatenation without escaping, so jid and names must not contain
		// quotes; lat 31.2 and lon 10.2 give "position":{"lat":31.2,"lon":10.2}.
		return "{\"identity\":{\"jabber_id\":\"" + jid + "\",\"name\":\"Paul\",\"position\":{\"lat\":" + lat + ",\"lon\":" + lon
				+ "}},\"preferences\":{\"name\":\"Paul P\",\"email\":\"\",\"phone\":\"0179\",\"smoker_dont_care\":" + smokerDontCare
				+ "},\"nbpassengers\":" + seats + ",\"departure\":" + departure
				+ ",\"from\":{\"street\":\"Main St\",\"nr\":\"1\",\"zip\":\"12345\",\"city\":\"Oldtown\"},"
				+ "\"to\":{\"street\":\"High St\",\"nr\":\"2\",\"zip\":\"12346\",\"city\":\"Newtown\"}}";
	}

	/**
	 * String.valueOf turns a missing title into "null", so the comparison fails instead of
	 * throwing.
	 */
	static String title(AlertDialog d) {
		return String.valueOf(shadowOf(d).getTitle());
	}

	private static String text(int id) {
		// Reads from whichever dialog was shown last, so a call only makes sense while the
		// expected dialog is on top.
		return ((TextView) AppRun.dialog().findViewById(id)).getText().toString();
	}

	/** Checks the showing setup dialog's title, types the texts (id, text, ...) and presses OK. */
	private static void fill(int title, Object... idsAndTexts) {
		AlertDialog d = AppRun.dialog();
		assertTrue(d.isShowing());
		assertEquals(app().getString(title), title(d));
		// The pairs are read two at a time; an odd count of arguments throws
		// ArrayIndexOutOfBoundsException on the last id.
		for (int i = 0; i < idsAndTexts.length; i += 2)
			AppRun.type(d, (Integer) idsAndTexts[i], (String) idsAndTexts[i + 1]);
		// OK saves the dialog's values and lets the screen show its next setup dialog.
		AppRun.press(d, BUTTON_POSITIVE);
	}

	private static ServiceProviderMain signedIn(double lat, double lon) throws Exception {
		return AppRun.signedIn(UserRole.DRIVER, "dora@example.org", AppRun.deviceAt(lat, lon));
	}

	/** A driver through the first start's setup: 10 km, 3 seats, non-smoker. */
	private static ServiceProviderMain driver(double lat, double lon) throws Exception {
		// The three fills must come in the order the screen shows them, because fill checks each
		// dialog's title.
		ServiceProviderMain main = signedIn(lat, lon);
		fill(R.string.company_setup, R.id.editText_company_name, "Cab Co", R.id.editText_telno, "0301");
		fill(R.string.preferences_setup, R.id.driver_prefs_distance, "10", R.id.driver_prefs_seats, "3");
		fill(R.string.personal_setup, R.id.drivers_name, "Dora D");
		return main;
	}

	/** Taps listen and lets the passenger join the same area's room. */
	private static MultiUserChat listening(ServiceProviderMain main, Peer peer, String area) {
		// imageButton4 toggles listening; a second tap stops it.
		main.findViewById(R.id.imageButton4).performClick();
		idle();
		// Callers pass the room name of the driver's area, for example "lat31lon10" for a driver
		// at 31.2, 10.2.
		return peer.join(area);
	}

	private static JSONObject lastPlain(Peer peer) throws Exception {
		// Only subject-less messages are offers and replies; echoes carry the subject "echo". The
		// newest one is last, and the list must not be empty.
		List<Message> got = peer.withSubject(null);
		return new JSONObject(AppRun.decrypt(got.get(got.size() - 1)));
	}

	private static int rows(int listId, View in) {
		ListView list = (ListView) in.findViewById(listId);
		return list.getAdapter().getCount();
	}

	/**
	 * The passenger near the driver asks for 2 seats; the driver taps the request, takes the
	 * offered pickup time (soon) or sees the scheduled one, picks the price kind (and the price)
	 * and offers. Returns the offer the passenger receives.
	 */
	private static JSONObject offer(ServiceProviderMain main, Peer peer, MultiUserChat room, long departure, int kind,
			String price) throws Exception {
		tapRequest(main, peer, room, departure);
		AlertDialog d = AppRun.dialog();
		// A departure less than 5 minutes (300000 ms) away counts as immediate and opens a time
		// picker; a departure an hour ahead shows the scheduled message instead.
		if (departure < System.currentTimeMillis() + 300000L) {
			assertTrue(d instanceof IntervalTimePickerDialog);
			// Accepting the picker's time moves on to the price-kind dialog, which becomes the
			// latest dialog.
			AppRun.press(d, BUTTON_POSITIVE);
			d = AppRun.dialog();
		} else {
			assertEquals(app().getString(R.string.scheduled_alert_resp_message, DateTimeFormat.formatDateTime(departure)),
					AppRun.message(d));
		}
		return priced(peer, d, kind, price);
	}

	/** The passenger near the driver asks for 2 seats and the driver taps the request. */
	private static void tapRequest(ServiceProviderMain main, Peer peer, MultiUserChat room, long departure) throws Exception {
		// The request is sent from the driver's own position, so distance never rules it out.
		double lat = main.getAccount().getLocation().getLatitude(), lon = main.getAccount().getLocation().getLongitude();
		peer.sendToRoom(room, request(peer.jid(), lat, lon, 2, true, departure));
		ListView list = (ListView) AppRun.dialog().findViewById(android.R.id.list);
		// The newest request is the last row; its hitch_it button starts the offer.
		list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list).findViewById(R.id.hitch_it).performClick();
		idle();
	}

	/** Picks the price kind (and the price) in the offer dialog d and offers. */
	private static JSONObject priced(Peer peer, AlertDialog d, int kind, String price) throws Exception {
		((RadioButton) d.findViewById(kind)).setChecked(true);
		AppRun.press(d, BUTTON_POSITIVE);
		// Callers pass null for kinds without a price picker, such as TAXI and FREE.
		if (price != null) {
			AlertDialog picker = AppRun.dialog();
			ViewGroup number = (ViewGroup) picker.findViewById(R.id.prize_number_picker);
			// The number picker keeps its text field as a child view, so the price is typed into
			// every EditText child.
			for (int i = 0; i < number.getChildCount(); i++)
				if (number.getChildAt(i) instanceof EditText)
					((EditText) number.getChildAt(i)).setText(price);
			AppRun.press(picker, BUTTON_POSITIVE);
		}
		return lastPlain(peer);
	}

	/** The passenger answers the offer privately to the driver's jabber id. */
	private static void answer(Peer peer, JSONObject offer, String status) throws Exception {
		// The offer received is reused as the reply, with only its status changed.
		offer.put("status", status);
		// The reply goes to the jabber id the offer names as its driver, not to the room.
		peer.sendTo(offer.getJSONObject("response").getJSONObject("driver").getString("jabber_id"), offer.toString());
	}

	@Test
	public void setupDialogsOneAtATimeThenFromButtonsPrefilledAndKept() throws Exception {
		ServiceProviderMain main = signedIn(30.2, 10.2);
		// Only the company dialog is shown at first; the next dialog opens only after OK.
		assertEquals(1, ShadowDialog.getShownDialogs().size());
		fill(R.string.company_setup, R.id.editText_company_name, "Cab Co", R.id.editText_telno, "0301");
		// OK on the company dialog brings up the preferences dialog, making two shown.
		assertEquals(2, ShadowDialog.getShownDialogs().size());
		fill(R.string.preferences_setup, R.id.driver_prefs_distance, "15", R.id.driver_prefs_seats, "3");
		fill(R.string.personal_setup, R.id.drivers_name, "Dora D");
		assertEquals(3, ShadowDialog.getShownDialogs().size());

		// a new start finds all three stored: no setup dialog; the buttons show what is stored
		ServiceProviderMain again = Robolectric.buildActivity(ServiceProviderMain.class, main.getIntent()).setup().get();
		idle();
		// All three settings were stored, so the new start shows no setup dialog.
		assertEquals(3, ShadowDialog.getShownDialogs().size());
		// imageButton1 reopens company setup, imageButton2 the personal dialog and imageButton3
		// the preferences, each filled from storage.
		again.findViewById(R.id.imageButton1).performClick();
		assertEquals(app().getString(R.string.company_setup), title(AppRun.dialog()));
		assertEquals("Cab Co", text(R.id.editText_company_name));
		assertEquals("0301", text(R.id.editText_telno));
		again.findViewById(R.id.imageButton2).performClick();
		assertEquals("Dora D", text(R.id.drivers_name));
		again.findViewById(R.id.imageButton3).performClick();
		assertEquals("15", text(R.id.driver_prefs_distance));
		assertEquals("3", text(R.id.driver_prefs_seats));
	}

	@Test
	public void listenListsSuitingRequestsEchoesPingsAndLeaves() throws Exception {
		ServiceProviderMain main = driver(31.2, 10.2);
		Peer peer = new Peer();
		MultiUserChat room = listening(main, peer, "lat31lon10");
		Button listen = (Button) main.findViewById(R.id.imageButton4);
		assertEquals(app().getString(R.string.provider_listenermode), listen.getText().toString());
		// A ping names the sender's jabber id, which the driver's echo is addressed to.
		String ping = "{\"subject\":\"ping\",\"jabber_id\":\"" + peer.jid() + "\"}";
		peer.sendToRoom(room, ping);
		// The driver answers the ping with exactly one echo.
		assertEquals(1, peer.withSubject("echo").size());
		JSONObject at = new JSONObject(AppRun.decrypt(peer.withSubject("echo").get(0)));
		// The echo carries the driver's position, compared within 1e-9.
		assertEquals(31.2, at.getDouble("lat"), 1e-9);
		assertEquals(10.2, at.getDouble("lon"), 1e-9);

		long now = System.currentTimeMillis();
		peer.sendToRoom(room, request(peer.jid(), 31.2, 10.2, 2, true, now));
		// A request for 4 seats exceeds the driver's 3 seats and is filtered out.
		peer.sendToRoom(room, request(peer.jid(), 31.2, 10.2, 4, true, now));
		AlertDialog list = AppRun.dialog();
		assertTrue(list.isShowing());
		assertEquals("only the request for 2 of the driver's 3 seats", 1, rows(android.R.id.list, list.getWindow().getDecorView()));

		// A second tap on listen stops listening and closes the request list.
		listen.performClick();
		idle();
		assertFalse(list.isShowing());
		peer.sendToRoom(room, ping);
		peer.sendToRoom(room, request(peer.jid(), 31.2, 10.2, 2, true, now));
		// After stopping, the ping gets no new echo and the request opens no list.
		assertEquals(1, peer.withSubject("echo").size());
		assertFalse(list.isShowing());
	}

	@Test
	public void offerTakesPickupTimeAndPriceKindToThePassenger() throws Exception {
		ServiceProviderMain main = driver(32.2, 10.2);
		Peer peer = new Peer();
		MultiUserChat room = listening(main, peer, "lat32lon10");
		long now = System.currentTimeMillis();
		// A departure of now takes the time-picker path, with a fixed price of 12.5.
		JSONObject offer = offer(main, peer, room, now, R.id.rb_fix_prize, "12.5");
		assertEquals("OFFERED", offer.getString("status"));
		JSONObject response = offer.getJSONObject("response");
		assertEquals("FIX", response.getString("is_type"));
		assertEquals("12.5", response.getString("prize"));
		// The currency code comes from the default locale's country.
		assertEquals(Currency.getInstance(Locale.getDefault()).getCurrencyCode(), response.getString("currency"));
		// The time taken from the picker lies after the moment the request was made.
		assertTrue("the picked pickup time", response.getLong("pickup_time") > now);
		assertEquals("Cab Co", response.getJSONObject("company").getString("name"));
		assertEquals("Dora D", response.getJSONObject("driver").getString("name"));
		assertEquals(main.xmppConnection.getConnection().e(), response.getJSONObject("driver").getString("jabber_id"));

		long later = now + 3600000L;
		// A departure an hour ahead takes the scheduled path, so the offer keeps that exact time
		// as its pickup.
		response = offer(main, peer, room, later, R.id.rb_taxiprize, null).getJSONObject("response");
		assertEquals("TAXI", response.getString("is_type"));
		assertEquals(later, response.getLong("pickup_time"));
		assertEquals("FREE", offer(main, peer, room, later, R.id.rb_free, null).getJSONObject("response").getString("is_type"));
	}

	/** A pickup time before now on a month's last day is the next day; a locale without a country offers XXX. */
	@Test
	public void pickupBeforeNowOnAMonthsLastDayIsNextDayAndCountrylessLocaleOffers() throws Exception {
		ServiceProviderMain main = driver(36.2, 10.2);
		Peer peer = new Peer();
		MultiUserChat room = listening(main, peer, "lat36lon10");
		Locale locale = Locale.getDefault();
		// Locale.ENGLISH has no country, and the offer must still carry the code "XXX"; the
		// JVM-wide default is restored in finally.
		Locale.setDefault(Locale.ENGLISH);
		try {
			// A departure of now opens the time picker, whose fragment is reached by its
			// "timePicker" tag.
			tapRequest(main, peer, room, System.currentTimeMillis());
			// the device's clock reads noon on the last day of January
			Calendar lastDay = new GregorianCalendar(2027, Calendar.JANUARY, 31, 12, 0);
			((TimePickerFragment) main.getFragmentManager().findFragmentByTag("timePicker")).setCalendar(lastDay);
			TimePickerDialog time = (TimePickerDialog) AppRun.dialog();
			// 11:00 is earlier than the noon clock set above, so the pickup moves to the next day,
			// which lies in the next month.
			time.updateTime(11, 0);
			// Idling lets the picker's time change settle before OK reads it.
			idle();
			AppRun.press(time, BUTTON_POSITIVE);
			JSONObject response = priced(peer, AppRun.dialog(), R.id.rb_fix_prize, "9").getJSONObject("response");
			Calendar pickup = Calendar.getInstance();
			pickup.setTimeInMillis(response.getLong("pickup_time"));
			assertEquals(Calendar.FEBRUARY, pickup.get(Calendar.MONTH));
			assertEquals(1, pickup.get(Calendar.DAY_OF_MONTH));
			assertEquals(11, pickup.get(Calendar.HOUR_OF_DAY));
			assertEquals("XXX", response.getString("currency"));
		} finally {
			Locale.setDefault(locale);
		}
	}

	@Test
	public void acceptIsConfirmedAndListedRejectIsOnlyShown() throws Exception {
		ServiceProviderMain main = driver(33.2, 10.2);
		Peer peer = new Peer();
		MultiUserChat room = listening(main, peer, "lat33lon10");
		long later = System.currentTimeMillis() + 3600000L;
		// An ACCEPTED reply to a free offer makes the driver confirm and list the ride.
		answer(peer, offer(main, peer, room, later, R.id.rb_free, null), "ACCEPTED");
		AlertDialog d = AppRun.dialog();
		assertEquals(app().getString(R.string.user_accepted), title(d));
		// The driver's confirmation goes back to the passenger with status CONFIRMED_WITHOUT.
		assertEquals("CONFIRMED_WITHOUT", lastPlain(peer).getString("status"));
		assertEquals(1, rows(R.id.pending_rides, main.getWindow().getDecorView()));
		assertEquals(app().getString(R.string.add_to_cal), d.getButton(BUTTON_POSITIVE).getText().toString());
		// The add-to-calendar button starts an ACTION_INSERT intent whose begin time is the agreed
		// pickup.
		AppRun.press(d, BUTTON_POSITIVE);
		Intent calendar = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_INSERT, calendar.getAction());
		assertEquals(later, calendar.getLongExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, 0));

		answer(peer, offer(main, peer, room, later, R.id.rb_free, null), "REJECTED");
		d = AppRun.dialog();
		assertEquals(app().getString(R.string.user_rejected), title(d));
		assertEquals(app().getString(R.string.final_message_driver_rejected, "High St 2, 12346 Newtown"), AppRun.message(d));
		// The reject dialog hides its positive button, so nothing can be added to the calendar.
		assertEquals(View.GONE, d.getButton(BUTTON_POSITIVE).getVisibility());
		// No reply is sent on reject: the newest message the passenger holds is still the offer.
		assertEquals("OFFERED", lastPlain(peer).getString("status"));
		// The rejected ride is not listed, so the earlier accepted ride remains the only row.
		assertEquals(1, rows(R.id.pending_rides, main.getWindow().getDecorView()));
	}

	@Test
	public void todoListDetailsNavigateUpdateBackDeleteKeptAcrossStarts() throws Exception {
		ServiceProviderMain main = driver(34.2, 10.2);
		Peer peer = new Peer();
		MultiUserChat room = listening(main, peer, "lat34lon10");
		long first = System.currentTimeMillis() + 3600000L;
		answer(peer, offer(main, peer, room, first, R.id.rb_fix_prize, "8"), "ACCEPTED");
		// The negative button closes the accepted dialog without starting a calendar intent.
		AppRun.press(AppRun.dialog(), BUTTON_NEGATIVE);
		answer(peer, offer(main, peer, room, first + 3600000L, R.id.rb_free, null), "ACCEPTED");
		AppRun.press(AppRun.dialog(), BUTTON_NEGATIVE);

		// imageButton5 switches the ViewSwitcher to its second child, the to-do list.
		main.findViewById(R.id.imageButton5).performClick();
		ViewSwitcher switcher = (ViewSwitcher) main.findViewById(R.id.view_switcher);
		assertEquals(1, switcher.getDisplayedChild());
		ListView todos = (ListView) main.findViewById(R.id.pending_rides);
		// The row is built with a null convertView; it is reused below to test recycling.
		View row = todos.getAdapter().getView(0, null, todos);
		row.findViewById(R.id.req_details).performClick();
		AlertDialog details = AppRun.dialog();
		assertEquals(app().getString(R.string.ride_details), title(details));
		assertEquals("Paul P", text(R.id.customer_textView));
		// The details show the price 8 followed by a space and more text.
		assertTrue(text(R.id.prize_textView).startsWith("8 "));
		row.findViewById(R.id.navigate_there).performClick();
		Intent navigation = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, navigation.getAction());
		// The navigation intent's data holds "q=" followed by the pickup address.
		assertEquals("q=Main St 1, 12345 Oldtown", navigation.getData().getSchemeSpecificPart());
		main.findViewById(R.id.update).performClick();
		// Update keeps both rides because both pickups are still ahead.
		assertEquals("rides still ahead stay", 2, rows(R.id.pending_rides, main.getWindow().getDecorView()));
		// the first row, recycled for the second ride, deletes the second ride
		todos.getAdapter().getView(1, row, todos).findViewById(R.id.req_delete).performClick();
		// The list is looked up again after the delete so its adapter's count is current.
		todos = (ListView) main.findViewById(R.id.pending_rides);
		assertEquals(1, todos.getAdapter().getCount());
		assertEquals(DateTimeFormat.formatDateTime(first),
				((TextView) todos.getAdapter().getView(0, null, todos).findViewById(R.id.req_date)).getText().toString());
		main.findViewById(R.id.back).performClick();
		assertEquals(0, switcher.getDisplayedChild());

		// A new screen from the same intent reads the stored list, which holds the one ride left.
		ServiceProviderMain again = Robolectric.buildActivity(ServiceProviderMain.class, main.getIntent()).setup().get();
		again.findViewById(R.id.imageButton5).performClick();
		todos = (ListView) again.findViewById(R.id.pending_rides);
		assertEquals(1, todos.getAdapter().getCount());
		todos.getAdapter().getView(0, null, todos).findViewById(R.id.req_delete).performClick();
		assertEquals(0, rows(R.id.pending_rides, again.getWindow().getDecorView()));
		// A third screen confirms that the last delete was stored too.
		again = Robolectric.buildActivity(ServiceProviderMain.class, main.getIntent()).setup().get();
		again.findViewById(R.id.imageButton5).performClick();
		assertEquals(0, rows(R.id.pending_rides, again.getWindow().getDecorView()));
	}

	/** isAcceptable: smoker rule both ways, distance within the km limit, seats within the limit. */
	@Test
	public void requestsSuitTheDriverBySmokerRuleDistanceAndSeats() throws Exception {
		ServiceProviderMain main = driver(35.2, 10.2);
		String jid = "paul@example.org";
		long now = System.currentTimeMillis();
		// The preferences field is replaced directly, so these checks need no setup dialogs.
		main.preferencesDriver = new DriverPreferences("{\"distance\":10,\"seats\":3,\"smoker\":false}");
		assertTrue(main.isAcceptable(new RideRequest(request(jid, 35.2, 10.2, 3, false, now))));
		assertTrue(main.isAcceptable(new RideRequest(request(jid, 35.2, 10.2, 3, true, now))));
		// 0.08 degrees of latitude is about 8.9 km (at roughly 111.2 km per degree), within the 10
		// km limit.
		assertTrue("about 8.9 km", main.isAcceptable(new RideRequest(request(jid, 35.28, 10.2, 1, true, now))));
		// 0.1 degrees is about 11.1 km, beyond the 10 km limit.
		assertFalse("about 11.1 km", main.isAcceptable(new RideRequest(request(jid, 35.3, 10.2, 1, true, now))));
		// 4 seats exceed the 3-seat limit even at distance zero.
		assertFalse(main.isAcceptable(new RideRequest(request(jid, 35.2, 10.2, 4, true, now))));

		main.preferencesDriver = new DriverPreferences("{\"distance\":20,\"seats\":4,\"smoker\":true}");
		// A smoking driver is not offered to a passenger whose smoker_dont_care is false.
		assertFalse("a smoking driver for a passenger who minds", main.isAcceptable(new RideRequest(request(jid, 35.2, 10.2, 1, false, now))));
		assertTrue(main.isAcceptable(new RideRequest(request(jid, 35.2, 10.2, 1, true, now))));
		// With limits of 20 km and 4 seats, the 11.1 km request for 4 seats fits.
		assertTrue(main.isAcceptable(new RideRequest(request(jid, 35.3, 10.2, 4, true, now))));
	}
}
