package com.torlario.de.hitchahike.model;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.widget.CheckBox;
import android.widget.TextView;

import com.torlario.de.hitchahike.AppRun;
import com.torlario.de.hitchahike.R;
import com.torlario.de.hitchahike.provider.DriverTest;
import com.torlario.de.hitchahike.provider.ServiceProviderMain;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static com.torlario.de.hitchahike.AppRun.app;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The JSON hand-overs between the model classes and the rules on stored data. Area: latitude
 * 38.
 */
@RunWith(RobolectricTestRunner.class)
public class ModelRulesTest {

	/**
	 * Prefix shared by the preference keys the screen reads; each stored value key is this prefix
	 * plus a name such as "companydata".
	 */
	private static final String KEY = "com.torlario.de.hitchahike.";

	private static SharedPreferences prefs() {
		// Same preferences file and mode 0 (MODE_PRIVATE) as the screens use, so values written
		// here are what a screen finds on start.
		return app().getSharedPreferences("com.torlario.de.hitchahike", 0);
	}

	private static String text(AlertDialog d, int id) {
		return ((TextView) d.findViewById(id)).getText().toString();
	}

	/** A request as the passenger sends it, offered as the driver screen does (attachOffer). */
	private static RideRequest offered(long pickup) {
		// The request is placed at latitude 37.2 with 2 seats and smoker_dont_care set to true.
		RideRequest request = new RideRequest(DriverTest.request("paul@example.org/m", 37.2, 10.2, 2, true, pickup));
		RideResponse response = new RideResponse(("{\"pickup_time\":" + pickup
				+ ",\"is_type\":\"FIX\",\"prize\":\"12.5\",\"currency\":\"EUR\"}"));
		CompanyData company = new CompanyData();
		company.setName("Cab Co");
		DriverDetails driver = new DriverDetails();
		driver.setJabberId("guest7@example.org/d");
		response.setCompany(company);
		response.setDriver(driver);
		request.setResponse(response);
		// The status is stored as the enum's string form, which is what the JSON round trip gives
		// back as "OFFERED".
		request.setStatus(RequestState.OFFERED.toString());
		return request;
	}

	/** An offered request (preferences, response with company and driver) survives toJson and back. */
	@Test
	public void offeredRequestSurvivesTheJsonHandOver() throws Exception {
		// The pickup is one hour (3600000 ms) ahead.
		long pickup = System.currentTimeMillis() + 3600000L;
		RideRequest request = offered(pickup);
		// The request goes out through toJson and comes back by parsing the string, as it would
		// when sent between connections.
		RideRequest back = new RideRequest(request.toJson().toString());
		assertEquals("OFFERED", back.getStatus());
		assertEquals(2, back.getSeats());
		assertEquals("Paul P", back.getPreferences().getName());
		// The passenger's smoker_dont_care value of true comes back as isOpenForAll.
		assertTrue(back.getPreferences().isOpenForAll());
		// The from address reads back as "street nr, zip city".
		assertEquals("Main St 1, 12345 Oldtown", back.getFrom().toString());
		assertEquals("paul@example.org/m", back.getIdentity().getJabberId());
		assertEquals(pickup, back.getResponse().getPickupTime());
		assertEquals("12.5", back.getResponse().getPrize());
		assertEquals("FIX", back.getResponse().getType());
		assertEquals("EUR", back.getResponse().getCurrency());
		assertEquals("Cab Co", back.getResponse().getCompany().getName());
		assertEquals("guest7@example.org/d", back.getResponse().getDriver().getJabberId());
	}

	/** The to-do list as stored comes back with its rides; one without company data is left out; refresh drops past rides. */
	@Test
	public void todoListComesBackAndRefreshDropsPastRides() throws Exception {
		long now = System.currentTimeMillis();
		TodoList list = new TodoList();
		list.addRequest(offered(now + 3600000L));
		// This ride lies one minute in the past; it survives reading back and is only removed by
		// refresh.
		list.addRequest(offered(now - 60000L));
		RideRequest noCompany = offered(now + 7200000L);
		// A ride whose response has no company is the one the stored list leaves out when read
		// back.
		noCompany.getResponse().setCompany(null);
		list.addRequest(noCompany);
		TodoList back = new TodoList(list.toJsonString());
		// Of three stored rides, the one without company data is left out, so two come back,
		// including the past one.
		assertEquals(2, back.getItems().size());
		// refresh drops the ride whose pickup time is already over, keeping only the one an hour
		// ahead.
		back.refresh();
		assertEquals(1, back.getItems().size());
		assertEquals(now + 3600000L, back.get(0).getResponse().getPickupTime());
	}

	/** Stored company data without a name (isIncomplete) opens the company dialog on start, unless acting as private. */
	@Test
	public void companyWithoutNameOpensCompanyDialogUnlessActingAsPrivate() throws Exception {
		// A company name that is a single space counts as missing, while the other two stored
		// settings are complete.
		prefs().edit().putString(KEY + "prefsdriver", "{\"distance\":10,\"seats\":3}")
				.putString(KEY + "driverdetails", "{\"name\":\"Dora D\"}")
				.putString(KEY + "companydata", "{\"name\":\" \",\"phone\":\"0301\"}").commit();
		ServiceProviderMain main = AppRun.signedIn(UserRole.DRIVER, "dora@example.org", AppRun.deviceAt(38.2, 10.2));
		AlertDialog d = AppRun.dialog();
		assertTrue(d.isShowing());
		// The dialog that opens is the company setup dialog, not the preferences or personal one.
		assertEquals(app().getString(R.string.company_setup), String.valueOf(shadowOf(d).getTitle()));
		// The stored phone number is filled into the dialog even though the company data is
		// incomplete.
		assertEquals("0301", text(d, R.id.editText_telno));
		assertFalse(((CheckBox) d.findViewById(R.id.actingasprivate)).isChecked());

		// An empty name with acting_as_private set to true must not ask for company data.
		prefs().edit().putString(KEY + "companydata", "{\"name\":\"\",\"acting_as_private\":true}").commit();
		int shown = ShadowDialog.getShownDialogs().size();
		// A new screen from the same intent reads the changed preference on start.
		Robolectric.buildActivity(ServiceProviderMain.class, main.getIntent()).setup();
		AppRun.idle();
		// No new dialog appears, so the shown count stays the same.
		assertEquals(shown, ShadowDialog.getShownDialogs().size());
	}
}
