/*
 * Robolectric tests that drive a signed-in passenger screen from a sent ride request through
 * drivers' offers, accepting and rejecting them, the confirmation and calendar entry, the map's
 * echoed drivers and the no-driver prompt. The helpers sit on PassengerRideTest's static helpers.
 * requestRide sends a request and returns the copy the room received. answer turns that request
 * into a driver's reply. answers decrypts what a driver peer has received so far. Each test opens
 * at its own coordinates, so 25.1, 10.1 pairs with the room lat25lon10, and no test hears
 * another's traffic.
 */
package com.torlario.de.hitchahike.user;

import android.app.AlertDialog;
import android.content.Intent;
import android.provider.CalendarContract;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.maps.model.MarkerOptions;
import com.torlario.de.hitchahike.AppRun;
import com.torlario.de.hitchahike.DateTimeFormat;
import com.torlario.de.hitchahike.R;
import com.torlario.de.hitchahike.model.RideRequest;

import org.jivesoftware.smack.c_2;
import org.jivesoftware.smack.packet.Message;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static android.content.DialogInterface.BUTTON_NEGATIVE;
import static android.content.DialogInterface.BUTTON_POSITIVE;
import static android.os.Looper.getMainLooper;
import static com.torlario.de.hitchahike.AppRun.dialog;
import static com.torlario.de.hitchahike.AppRun.press;
import static com.torlario.de.hitchahike.user.PassengerRideTest.address;
import static com.torlario.de.hitchahike.user.PassengerRideTest.fillDetails;
import static com.torlario.de.hitchahike.user.PassengerRideTest.listen;
import static com.torlario.de.hitchahike.user.PassengerRideTest.open;
import static com.torlario.de.hitchahike.user.PassengerRideTest.passengers;
import static com.torlario.de.hitchahike.user.PassengerRideTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The passenger's map, the drivers' offers and the confirmation (jobs 11 to 13). */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppRun.DeviceGeocoder.class)
public class PassengerOfferTest {

	/**
	 * Fixed pickup time in epoch milliseconds, put into every answer, so the expected offer lines
	 * and the calendar begin time come from the same value.
	 */
	static final long PICKUP = 1893492000000L;

	@Before
	public void geocoding() {
		// The geocoder answer is a static field, so setting it through a throwaway
		// PassengerRideTest gives these tests the same Hauptstr. 5, Town address.
		new PassengerRideTest().geocoding();
	}

	@After
	public void noGeocoding() {
		// Empties the shared geocoder answer again so it does not leak into tests that expect no
		// location result.
		new PassengerRideTest().noGeocoding();
	}

	/** Sets up the details and asks for a ride from here to Ring 9; returns what the room got. */
	static JSONObject requestRide(ServiceUserMain main, List<JSONObject> room) {
		// Ride buttons first need personal details, so these are filled before the request.
		tap(main, R.id.personal_prefs);
		fillDetails(dialog(), "Paula P");
		tap(main, R.id.currentPositionToSomewhere);
		passengers("1");
		// Accepts the start address the dialog prefilled from the geocoder; the next dialog asks
		// for the destination.
		press(dialog(), BUTTON_POSITIVE);
		address("Ring", "9", "22222", "Other", false);
		// The room list grows as messages arrive, so its last entry is the request just sent.
		return room.get(room.size() - 1);
	}

	/** The request as a driver answers it. */
	static String answer(JSONObject request, String status, String driver, String jid, String type, String prize)
			throws Exception {
		// Mirrors a driver's reply: pickup time, price and price type, currency, the company name
		// and the driver's name and jabber_id.
		JSONObject response = new JSONObject().put("pickup_time", PICKUP).put("prize", prize).put("is_type", type)
				.put("currency", "EUR").put("company", new JSONObject().put("name", "ACME Cabs"))
				.put("driver", new JSONObject().put("name", driver).put("jabber_id", jid));
		// Rebuilds the request from its text so the caller's object stays unchanged, then adds the
		// status and the response.
		return new JSONObject(request.toString()).put("status", status).put("response", response).toString();
	}

	/**
	 * Fetched anew on each call, so a second call also counts messages that arrived after the
	 * first.
	 */
	static List<JSONObject> answers(AppRun.Peer driver) throws Exception {
		List<JSONObject> got = new ArrayList<JSONObject>();
		for (Message m : driver.withSubject(null))
			got.add(new JSONObject(AppRun.decrypt(m)));
		return got;
	}

	static View row(int position) {
		ListView list = (ListView) dialog().findViewById(android.R.id.list);
		// A fresh view with no recycled view, so the text reflects the adapter's current list
		// after rows are removed.
		return list.getAdapter().getView(position, null, list);
	}

	static String text(View row) {
		return ((TextView) row.findViewById(R.id.req_text)).getText().toString();
	}

	static String jid(ServiceUserMain main) {
		// The tests send to this value and compare it with the jabber_id the ping carries.
		return main.xmppConnection.getConnection().e();
	}

	@Test
	public void offersShowAndAnswersGoToTheirDrivers() throws Exception {
		ServiceUserMain main = open(25.1, 10.1);
		AppRun.Peer dan = new AppRun.Peer();
		AppRun.Peer eve = new AppRun.Peer();
		JSONObject request = requestRide(main, listen(dan, "lat25lon10"));
		// Eve joins only after the request went out, so only Dan's listener holds it; she answers
		// from the same request object.
		eve.join("lat25lon10");
		dan.sendTo(jid(main), answer(request, "OFFERED", "Dan", dan.jid(), "FIX", "12"));
		// A FIX price of 12 and a FREE offer with an empty price give the two lines asserted
		// below, in the order they arrived.
		eve.sendTo(jid(main), answer(request, "OFFERED", "Eve", eve.jid(), "FREE", ""));

		String when = DateTimeFormat.formatDateTime(PICKUP);
		assertTrue(dialog().isShowing());
		assertEquals("Dan offers a ride for 12 EUR, departure " + when, text(row(0)));
		assertEquals("Eve offers a free ride, departure " + when, text(row(1)));

		// Accepting Dan's row sends ACCEPTED with the request's destination to Dan alone and drops
		// his row, so Eve moves up to position 0.
		row(0).findViewById(R.id.hitch_it).performClick();
		AppRun.idle();
		assertEquals(1, answers(dan).size());
		assertEquals("ACCEPTED", answers(dan).get(0).getString("status"));
		assertEquals("Ring", answers(dan).get(0).getJSONObject("to").getString("street"));
		assertEquals("Eve offers a free ride, departure " + when, text(row(0)));

		// The icon on Eve's row sends her REJECTED while Dan gets nothing more; with no offers
		// left, the dialog closes.
		row(0).findViewById(R.id.icon).performClick();
		AppRun.idle();
		assertEquals(1, answers(eve).size());
		assertEquals("REJECTED", answers(eve).get(0).getString("status"));
		assertEquals(1, answers(dan).size());
		assertFalse(dialog().isShowing());
	}

	@Test
	public void confirmationAddsTheRideToTheCalendar() throws Exception {
		ServiceUserMain main = open(26.1, 10.1);
		AppRun.Peer dan = new AppRun.Peer();
		JSONObject request = requestRide(main, listen(dan, "lat26lon10"));
		dan.sendTo(jid(main), answer(request, "OFFERED", "Dan", dan.jid(), "TAXI", ""));
		row(0).findViewById(R.id.hitch_it).performClick();
		AppRun.idle();

		// After the acceptance, a CONFIRMED_WITHOUT reply brings the confirmation, which names the
		// company rather than the driver.
		dan.sendTo(jid(main), answer(request, "CONFIRMED_WITHOUT", "Dan", dan.jid(), "TAXI", ""));
		AlertDialog confirmed = dialog();
		assertEquals("ACME Cabs will pick you up at " + DateTimeFormat.formatDateTime(PICKUP) + ".",
				AppRun.message(confirmed));
		press(confirmed, BUTTON_POSITIVE);
		Intent calendar = shadowOf(AppRun.app()).getNextStartedActivity();
		assertEquals(Intent.ACTION_INSERT, calendar.getAction());
		assertEquals("Shared ride", calendar.getStringExtra(CalendarContract.Events.TITLE));
		assertEquals(PICKUP, calendar.getLongExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, 0));
		// The location is the geocoded start address that requestRide accepted.
		assertEquals("Hauptstr. 5, Town", calendar.getStringExtra(CalendarContract.Events.EVENT_LOCATION));
	}

	@Test
	public void mapDrawsEchoedDriversAndUpdatePingsAgain() throws Exception {
		ServiceUserMain main = open(27.1, 10.1);
		AppRun.Peer dan = new AppRun.Peer();
		List<JSONObject> room = listen(dan, "lat27lon10");
		// Opening the handle sends exactly one ping into the area room, carrying the passenger's
		// jabber_id.
		tap(main, R.id.handle);
		assertEquals(1, room.size());
		assertEquals("ping", room.get(0).getString("subject"));
		assertEquals(jid(main), room.get(0).getString("jabber_id"));

		Message echo = new Message();
		echo.b("echo");
		echo.e(AppRun.encrypt("{\"lat\":27.3,\"lon\":10.4}"));
		// Dan's connection sends the passenger a message built from "echo" and the encrypted
		// coordinates 27.3, 10.4.
		new c_2(dan.connection, jid(main)).a(echo);
		// Runs work queued on the main looper within the next four seconds, after which the
		// markers are read.
		shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(4));
		HaHMapFragment map = (HaHMapFragment) main.getFragmentManager().findFragmentById(R.id.mapview_fragment);
		List<MarkerOptions> markers = map.c().getMarkers();
		assertFalse(markers.isEmpty());
		for (MarkerOptions marker : markers) {
			assertEquals(27.3, marker.getPosition().latitude, 1e-9);
			assertEquals(10.4, marker.getPosition().longitude, 1e-9);
		}
		// With a driver echoed, no dialog may be showing, unlike the no-driver case below.
		assertTrue(dialog() == null || !dialog().isShowing());

		tap(main, R.id.update);
		// The update button pings again, so the room now holds the handle's ping and this one.
		assertEquals(2, room.size());
		assertEquals("ping", room.get(1).getString("subject"));
	}

	@Test
	public void noDriverPromptExitsOrProceeds() throws Exception {
		ServiceUserMain stay = open(28.1, 10.1);
		// A listener in the room but no echo back, so the wait ends in the prompt.
		List<JSONObject> room = PassengerRideTest.driverIn("lat28lon10");
		tap(stay, R.id.handle);
		shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(4));
		assertEquals("No drivers found nearby.", AppRun.message(dialog()));
		press(dialog(), BUTTON_NEGATIVE);
		// Declining the prompt keeps the screen open, and update still pings: one ping from the
		// handle, one from update.
		assertFalse(stay.isFinishing());
		tap(stay, R.id.update);
		assertEquals(2, room.size());

		// 28.1, 11.1 lies in another room with no listener; accepting the prompt there finishes
		// the screen.
		ServiceUserMain leave = open(28.1, 11.1);
		tap(leave, R.id.handle);
		shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(4));
		assertEquals("No drivers found nearby.", AppRun.message(dialog()));
		press(dialog(), BUTTON_POSITIVE);
		assertTrue(leave.isFinishing());
	}

	@Test
	public void offerLineNamesDriverPriceAndTimePerPriceType() throws Exception {
		// The minimal request fields RideRequest is fed here; the places stay empty.
		JSONObject request = new JSONObject().put("from", new JSONObject()).put("to", new JSONObject())
				.put("identity", new JSONObject()).put("nbpassengers", 1).put("preferences", new JSONObject());
		ArrayList<RideRequest> offers = new ArrayList<RideRequest>();
		String[][] cases = { { "Dan", "FIX", "12" }, { "Dan", "FIX", "" }, { "", "FIX", "5" }, { "Dan", "TAXI", "" },
				{ "unknown", "TAXI", "" }, { "Dan", "FREE", "" }, { "Dan", "BARTER", "1" } };
		for (String[] c : cases)
			offers.add(new RideRequest(answer(request, "OFFERED", c[0], "x@y", c[1], c[2])));
		// Offers go straight into the adapter without a screen, and rows are built with no parent.
		RideListAdapter adapter = new RideListAdapter(AppRun.app(), android.R.id.list, offers);
		String at = ", departure " + DateTimeFormat.formatDateTime(PICKUP);
		// FIX with an empty price reads 0 EUR, an empty driver name falls back to the company,
		// TAXI from the driver "unknown" reads as a company taxi, and BARTER yields an empty line.
		String[] expected = { "Dan offers a ride for 12 EUR" + at, "Dan offers a ride for 0 EUR" + at,
				"ACME Cabs offers a ride for 5 EUR" + at, "Dan offers a ride at taxi price" + at,
				"Taxi from ACME Cabs" + at, "Dan offers a free ride" + at, "" };
		for (int i = 0; i < expected.length; i++)
			assertEquals(expected[i], text(adapter.getView(i, null, null)));
	}
}
