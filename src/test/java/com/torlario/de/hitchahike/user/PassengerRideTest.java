/*
 * Robolectric tests of the passenger's personal setup and ride requests, plus the static helpers
 * PassengerOfferTest reuses. The geocoder shadow answers every lookup with Hauptstr. 5, Town, so a
 * start at the current position comes prefilled. listen joins a peer to an area room and appends
 * each decrypted message as JSON, so tests count and inspect requests in send order. The dialog
 * helpers act on whatever dialog AppRun.dialog() returns. Each call must therefore follow the step
 * that opened that dialog. Each test uses its own coordinates and room, and some rebuild the
 * screen to check what survives a restart.
 */
package com.torlario.de.hitchahike.user;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.TimePickerDialog;
import android.location.Address;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.torlario.de.hitchahike.AppRun;
import com.torlario.de.hitchahike.IntervalTimePickerDialog;
import com.torlario.de.hitchahike.R;
import com.torlario.de.hitchahike.model.UserRole;

import org.jivesoftware.smack.packet.Message;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import static android.content.DialogInterface.BUTTON_NEGATIVE;
import static android.content.DialogInterface.BUTTON_NEUTRAL;
import static android.content.DialogInterface.BUTTON_POSITIVE;
import static com.torlario.de.hitchahike.AppRun.dialog;
import static com.torlario.de.hitchahike.AppRun.press;
import static com.torlario.de.hitchahike.AppRun.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The passenger's setup and ride requests (jobs 6 to 10). */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppRun.DeviceGeocoder.class)
public class PassengerRideTest {

	@Before
	public void geocoding() {
		// One German address with a street line and locality; every geocoder lookup returns this
		// single result while the field holds it.
		Address here = new Address(Locale.GERMANY);
		here.setAddressLine(0, "Hauptstr. 5");
		here.setLocality("Town");
		AppRun.DeviceGeocoder.answer = Collections.singletonList(here);
	}

	@After
	public void noGeocoding() {
		// The field is static and shared by every test, so it is emptied after each one.
		AppRun.DeviceGeocoder.answer = new ArrayList<Address>();
	}

	static ServiceUserMain open(double lat, double lon) throws Exception {
		// Signs in a passenger at the given device location; the coordinates decide which area
		// room the requests reach.
		return AppRun.signedIn(UserRole.PASSENGER, "paula@example.org", AppRun.deviceAt(lat, lon));
	}

	static void tap(Activity screen, int id) {
		screen.findViewById(id).performClick();
		// Idles after the click so queued main-looper work, such as a dialog opening or a message
		// going out, is done before the next step.
		AppRun.idle();
	}

	/**
	 * Callers pass the dialog now showing; the email, phone and smoker choice are fixed, and only
	 * the name varies.
	 */
	static void fillDetails(AlertDialog d, String name) {
		type(d, R.id.drivers_name, name);
		type(d, R.id.drivers_email, "p@example.org");
		type(d, R.id.drivers_phone, "0179");
		((CheckBox) d.findViewById(R.id.smoker_dont_care)).setChecked(true);
		press(d, BUTTON_POSITIVE);
	}

	static void passengers(String count) {
		AlertDialog d = dialog();
		LinearLayout picker = (LinearLayout) d.findViewById(R.id.number_picker);
		// The count is typed into each EditText child of the number picker layout, then confirmed.
		for (int i = 0; i < picker.getChildCount(); i++)
			if (picker.getChildAt(i) instanceof EditText)
				((EditText) picker.getChildAt(i)).setText(count);
		press(d, BUTTON_POSITIVE);
	}

	static String field(AlertDialog d, int id) {
		return ((EditText) d.findViewById(id)).getText().toString();
	}

	/** Fills the shown address dialog, optionally keeping the address, and presses OK. */
	static void address(String street, String nr, String zip, String city, boolean keep) {
		AlertDialog d = dialog();
		type(d, R.id.editText_addressfield_street, street);
		type(d, R.id.editText_addressfield_streetno, nr);
		type(d, R.id.editText_addressfield_postal, zip);
		type(d, R.id.editText_addressfield_city, city);
		((CheckBox) d.findViewById(R.id.store_address)).setChecked(keep);
		press(d, BUTTON_POSITIVE);
	}

	static String title(AlertDialog d) {
		// String.valueOf turns a missing title into "null", so a wrong dialog fails on the
		// comparison instead of throwing.
		return String.valueOf(shadowOf(d).getTitle());
	}

	/** Presses "get address" on an address dialog and returns the picker of kept addresses. */
	static AlertDialog pickerFrom(AlertDialog addressDialog) {
		// The neutral button opens the kept-address picker, which becomes the newest dialog.
		press(addressDialog, BUTTON_NEUTRAL);
		return dialog();
	}

	static String row(AlertDialog picker, int position, int id) {
		ListView list = picker.getListView();
		// Builds the row's view afresh and reads the text of the child with the given id.
		return ((TextView) list.getAdapter().getView(position, null, list).findViewById(id)).getText().toString();
	}

	/** A driver in the area's room: keeps what arrives there, decrypted. */
	static List<JSONObject> driverIn(String area) throws Exception {
		// The peer is not returned; only its list of received requests stays with the caller.
		return listen(new AppRun.Peer(), area);
	}

	static List<JSONObject> listen(AppRun.Peer driver, String area) {
		final List<JSONObject> got = new ArrayList<JSONObject>();
		// The listener runs once for each message that reaches the room; one that cannot be
		// decrypted or parsed fails the test through the AssertionError.
		driver.join(area).a(packet -> {
			try {
				got.add(new JSONObject(AppRun.decrypt((Message) packet)));
			} catch (Exception e) {
				throw new AssertionError(e);
			}
		});
		// Returns the live list, so sizes checked after later taps include messages that arrived
		// since.
		return got;
	}

	@Test
	public void personalSetupIsAskedFirstAndKept() throws Exception {
		ServiceUserMain main = open(20.1, 10.1);
		// Asking for a ride home before any details first shows the prompt, whose OK leads into
		// the details dialog.
		tap(main, R.id.userimageButtonHome);
		assertEquals("Please enter your personal details first.", AppRun.message(dialog()));
		press(dialog(), BUTTON_POSITIVE);
		fillDetails(dialog(), "Paula P");

		tap(main, R.id.personal_prefs);
		// Reopening the preferences shows every stored value, the checked box included.
		AlertDialog again = dialog();
		assertEquals("Paula P", field(again, R.id.drivers_name));
		assertEquals("p@example.org", field(again, R.id.drivers_email));
		assertEquals("0179", field(again, R.id.drivers_phone));
		assertTrue(((CheckBox) again.findViewById(R.id.smoker_dont_care)).isChecked());
	}

	@Test
	public void rideHomeAsksHomeOnceAndSendsToTheRoom() throws Exception {
		ServiceUserMain main = open(21.1, 10.1);
		List<JSONObject> room = driverIn("lat21lon10");
		tap(main, R.id.personal_prefs);
		fillDetails(dialog(), "Paula P");

		tap(main, R.id.userimageButtonHome);
		passengers("2");
		// No home address is stored yet, so the passenger count is followed by the home address
		// dialog.
		assertEquals(main.getString(R.string.enter_home_address), title(dialog()));
		address("Heimweg", "7", "12345", "Hometown", false);
		AlertDialog start = dialog();
		assertEquals(main.getString(R.string.start_address), title(start));
		// The start address comes prefilled from the geocoder answer set up before the test.
		assertEquals("Hauptstr. 5", field(start, R.id.editText_addressfield_street));
		assertEquals("Town", field(start, R.id.editText_addressfield_city));
		press(start, BUTTON_POSITIVE);

		assertEquals(1, room.size());
		JSONObject request = room.get(0);
		assertEquals("Hauptstr. 5", request.getJSONObject("from").getString("street"));
		assertEquals("Heimweg", request.getJSONObject("to").getString("street"));
		assertEquals("Hometown", request.getJSONObject("to").getString("city"));
		assertEquals(2, request.getInt("nbpassengers"));
		assertEquals(main.xmppConnection.getConnection().e(),
				request.getJSONObject("identity").getString("jabber_id"));
		assertEquals("Paula P", request.getJSONObject("preferences").getString("name"));

		// The second ride home skips the home dialog even though keep was false, so the home
		// address is stored apart from the kept list.
		tap(main, R.id.userimageButtonHome);
		passengers("1");
		assertEquals(main.getString(R.string.start_address), title(dialog()));
		press(dialog(), BUTTON_POSITIVE);
		assertEquals(2, room.size());
		assertEquals("Heimweg", room.get(1).getJSONObject("to").getString("street"));
		assertEquals(1, room.get(1).getInt("nbpassengers"));
	}

	@Test
	public void ridesFromHereAndFromSomewhereSendBothAddresses() throws Exception {
		ServiceUserMain main = open(22.1, 10.1);
		List<JSONObject> room = driverIn("lat22lon10");
		tap(main, R.id.personal_prefs);
		fillDetails(dialog(), "Paula P");

		tap(main, R.id.currentPositionToSomewhere);
		passengers("3");
		// From here, the start street is prefilled; from somewhere, it starts empty, and both
		// flows then ask for the destination.
		assertEquals("Hauptstr. 5", field(dialog(), R.id.editText_addressfield_street));
		press(dialog(), BUTTON_POSITIVE);
		assertEquals(main.getString(R.string.to_address), title(dialog()));
		address("Bahnhofstr.", "1", "54321", "Far", false);
		assertEquals(1, room.size());
		assertEquals("Town", room.get(0).getJSONObject("from").getString("city"));
		assertEquals("Bahnhofstr.", room.get(0).getJSONObject("to").getString("street"));
		assertEquals(3, room.get(0).getInt("nbpassengers"));

		tap(main, R.id.fromSomewhereToSomewhereElse);
		passengers("1");
		assertEquals(main.getString(R.string.start_address), title(dialog()));
		assertEquals("", field(dialog(), R.id.editText_addressfield_street));
		address("Marktplatz", "2", "11111", "Near", false);
		address("Ring", "9", "22222", "Other", false);
		assertEquals(2, room.size());
		assertEquals("Marktplatz", room.get(1).getJSONObject("from").getString("street"));
		assertEquals("11111", room.get(1).getJSONObject("from").getString("zip"));
		assertEquals("Ring", room.get(1).getJSONObject("to").getString("street"));
		assertEquals("9", room.get(1).getJSONObject("to").getString("nr"));
	}

	@Test
	public void scheduledRideCarriesThePickedDayAndSteppedTime() throws Exception {
		ServiceUserMain main = open(23.1, 10.1);
		List<JSONObject> room = driverIn("lat23lon10");
		tap(main, R.id.personal_prefs);
		fillDetails(dialog(), "Paula P");

		// turned to, then sent as: a minute rounding to 60 carries into the next hour
		int[][] times = {{17, 58, 18, 0}, {9, 7, 9, 5}};
		for (int[] t : times) {
			tap(main, R.id.userimageButtonAny);
			passengers("2");
			Calendar day = Calendar.getInstance();
			// A date two days ahead keeps both times in the future whatever the hour the test
			// runs.
			day.add(Calendar.DAY_OF_MONTH, 2);
			((DatePicker) dialog().findViewById(R.id.date_journey)).updateDate(day.get(Calendar.YEAR),
					day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
			press(dialog(), BUTTON_POSITIVE);
			TimePickerDialog time = (TimePickerDialog) dialog();
			assertTrue(time instanceof IntervalTimePickerDialog);
			time.updateTime(t[0], t[1]);
			// Lets work queued by the time change run before OK is pressed.
			AppRun.idle();
			press(time, BUTTON_POSITIVE);
			address("Marktplatz", "2", "11111", "Near", false);
			address("Ring", "9", "22222", "Other", false);

			JSONObject sent = room.get(room.size() - 1);
			Calendar expected = (Calendar) day.clone();
			expected.set(Calendar.HOUR_OF_DAY, t[2]);
			expected.set(Calendar.MINUTE, t[3]);
			expected.set(Calendar.SECOND, 0);
			expected.set(Calendar.MILLISECOND, 0);
			long departure = sent.getLong("departure");
			// Allows anything within the expected minute, since seconds and milliseconds are not
			// pinned to zero.
			assertTrue("departure " + new Date(departure), departure >= expected.getTimeInMillis()
					&& departure < expected.getTimeInMillis() + 60000);
			assertEquals(2, sent.getInt("nbpassengers"));
			assertEquals("Ring", sent.getJSONObject("to").getString("street"));
		}
		// One request per row, so the room holds exactly two.
		assertEquals(2, room.size());
	}

	@Test
	public void addressBookKeepsPicksAndDeletesAddresses() throws Exception {
		ServiceUserMain main = open(24.1, 10.1);
		List<JSONObject> room = driverIn("lat24lon10");
		tap(main, R.id.personal_prefs);
		fillDetails(dialog(), "Paula P");
		tap(main, R.id.currentPositionToSomewhere);
		passengers("1");
		press(dialog(), BUTTON_POSITIVE);
		// keep is true here, so Werkstr. becomes the one kept address.
		address("Werkstr.", "3", "33333", "Work", true);

		tap(main, R.id.fromSomewhereToSomewhereElse);
		passengers("1");
		AlertDialog picker = pickerFrom(dialog());
		assertEquals("Werkstr.", row(picker, 0, R.id.addr_street));
		assertEquals("Work", row(picker, 0, R.id.addr_city));
		// Picking the kept row and confirming fills the start address, so the next dialog is the
		// destination.
		shadowOf(picker.getListView()).performItemClick(0);
		press(picker, BUTTON_POSITIVE);
		assertEquals(main.getString(R.string.to_address), title(dialog()));
		address("Ring", "9", "22222", "Other", false);
		assertEquals(2, room.size());
		assertEquals("Werkstr.", room.get(1).getJSONObject("from").getString("street"));
		assertEquals("Work", room.get(1).getJSONObject("from").getString("city"));

		// A new screen built from the same intent still lists the kept address.
		ServiceUserMain restarted = Robolectric.buildActivity(ServiceUserMain.class, main.getIntent()).setup().get();
		tap(restarted, R.id.currentPositionToSomewhere);
		passengers("1");
		picker = pickerFrom(dialog());
		assertEquals("Werkstr.", row(picker, 0, R.id.addr_street));
		shadowOf(picker.getListView()).performItemClick(0);
		// Choosing the row and pressing the negative button removes it, so the next picker is
		// empty.
		press(picker, BUTTON_NEGATIVE);
		tap(restarted, R.id.fromSomewhereToSomewhereElse);
		passengers("1");
		assertEquals(0, pickerFrom(dialog()).getListView().getAdapter().getCount());
		// Building yet another screen checks that the removal outlasts a restart as well.
		Robolectric.buildActivity(ServiceUserMain.class, main.getIntent()).setup();
		assertEquals(0, ServiceUserMain.getAddressList().size());
	}

	@Test
	public void homeAndKeptAddressesComeBackAfterARestart() throws Exception {
		ServiceUserMain main = open(29.1, 10.1);
		List<JSONObject> room = driverIn("lat29lon10");
		tap(main, R.id.personal_prefs);
		fillDetails(dialog(), "Paula P");
		tap(main, R.id.userimageButtonHome);
		passengers("1");
		address("Heimweg", "7", "12345", "Hometown", false);
		// The home address is given without keep, while the start address Werkstr. is kept.
		address("Werkstr.", "3", "33333", "Work", true);

		ServiceUserMain restarted = Robolectric.buildActivity(ServiceUserMain.class, main.getIntent()).setup().get();
		assertEquals(1, ServiceUserMain.getAddressList().size());
		// A kept address prints as street, number, comma, postal code and city.
		assertEquals("Werkstr. 3, 33333 Work", ServiceUserMain.getAddressList().get(0).toString());
		tap(restarted, R.id.userimageButtonHome);
		passengers("1");
		// After the restart, a ride home goes straight to the start address, so the home address
		// was kept too.
		assertEquals(main.getString(R.string.start_address), title(dialog()));
		press(dialog(), BUTTON_POSITIVE);
		assertEquals(2, room.size());
		assertEquals("Heimweg", room.get(1).getJSONObject("to").getString("street"));
		assertEquals("Hometown", room.get(1).getJSONObject("to").getString("city"));
	}
}
