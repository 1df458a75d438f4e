/*
 * Robolectric tests of the sign-in screen and the XMPP login screen, built on AppRun's static
 * helpers for location, dialogs and idling. signIn starts GoogleLoginCommon with a role extra and
 * polls until it opens the account picker; choose then answers that picker. Results are read from
 * the HAHDataModel singleton, with the private showAds flag read by reflection. The XMPP tests
 * either sign in fully through signedIn or set up user data and then start JabberLoginCommon with
 * a connection that never logs in or with no network, to reach the no-connection dialog.
 */
package com.torlario.de.hitchahike.xmppAdapter;

import android.accounts.AccountManager;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.location.Location;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.android.vending.billing.StandInStore;
import com.torlario.de.hitchahike.R;
import com.torlario.de.hitchahike.model.GeoPoint;
import com.torlario.de.hitchahike.model.HAHDataModel;
import com.torlario.de.hitchahike.model.UserData;
import com.torlario.de.hitchahike.model.UserRole;
import com.torlario.de.hitchahike.provider.ServiceProviderMain;
import com.torlario.de.hitchahike.user.ServiceUserMain;

import org.jivesoftware.smack.XMPPConnection;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.lang.reflect.Field;

import static android.content.DialogInterface.BUTTON_POSITIVE;
import static com.torlario.de.hitchahike.AppRun.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * Jobs 4 and 5: the sign-in screen (services check, account picker, location, owned purchases)
 * and the XMPP login screen.
 */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {

	/**
	 * Set by signIn and read by choose and the tests; each signIn replaces both.
	 */
	private GoogleLoginCommon screen;
	private IntentForResult picker;

	/** Opens the sign-in screen as the role buttons do and waits for its account picker. */
	private void signIn(UserRole role) throws Exception {
		Intent intent = new Intent(app(), GoogleLoginCommon.class).putExtra("ROLE", role);
		screen = Robolectric.buildActivity(GoogleLoginCommon.class, intent).setup().get();
		// Polls up to 50 times with 100 ms sleeps, about five seconds, idling the looper between
		// tries, until the account picker has been started.
		for (int i = 0; i < 50 && (picker = shadowOf(screen).getNextStartedActivityForResult()) == null; i++) {
			Thread.sleep(100);
			idle();
		}
		assertNotNull("the account picker opens", picker);
		// Cleared so later getNextStartedActivity checks see only what follows the account choice.
		shadowOf(app()).clearNextStartedActivities();
	}

	private void choose(String account) {
		// "authAccount" is the extra AccountManager uses for the chosen account name.
		shadowOf(screen).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().putExtra("authAccount", account));
		idle();
	}

	private static UserData user() {
		return HAHDataModel.getInstance(app()).getUserData();
	}

	private static Object modelField(String name) throws Exception {
		// Fails with NoSuchFieldException if the model has no field by this name.
		Field f = HAHDataModel.class.getDeclaredField(name);
		f.setAccessible(true);
		return f.get(HAHDataModel.getInstance(app()));
	}

	@Test
	public void signInPicksAccountAndLocationThenOpensXmppScreen() throws Exception {
		// The device location is set before sign-in, so the flow finds a location and goes on.
		deviceAt(10.2, 20.1);
		signIn(UserRole.PASSENGER);
		Intent expected = AccountManager.newChooseAccountIntent(null, null, new String[] {"com.google"}, false,
				null, null, null, null);
		// filterEquals compares action, data, type, component and categories but not extras, so
		// the account type is checked on its own below.
		assertTrue(expected.filterEquals(picker.intent));
		assertArrayEquals(new String[] {"com.google"}, picker.intent.getStringArrayExtra("allowableAccountTypes"));

		choose("anna@example.org");
		Intent next = nextStarted();
		assertEquals(JabberLoginCommon.class.getName(), next.getComponent().getClassName());
		assertTrue(screen.isFinishing());
		assertEquals("anna@example.org", user().getUsername());
		assertEquals(UserRole.PASSENGER, user().getRole());
		assertEquals(10.2, user().getLocation().getLatitude(), 1e-9);
		// With no purchase owned, the model's showAds flag stays true.
		assertEquals("no purchase: ads stay on", true, modelField("showAds"));
	}

	@Test
	public void noLocationShowsDialogAndCancelledPickerCloses() throws Exception {
		// No device location is set here, so after the account choice the location dialog shows
		// and nothing starts.
		signIn(UserRole.DRIVER);
		choose("bob@example.org");
		AlertDialog d = dialog();
		assertEquals(app().getString(R.string.location_services_missing), shadowOf(d).getTitle().toString());
		assertNull(shadowOf(app()).getNextStartedActivity());
		press(d, BUTTON_POSITIVE);
		assertTrue(screen.isFinishing());

		signIn(UserRole.DRIVER);
		// A cancelled picker closes the screen without starting another.
		shadowOf(screen).receiveResult(picker.intent, Activity.RESULT_CANCELED, null);
		assertTrue(screen.isFinishing());
		assertNull(shadowOf(app()).getNextStartedActivity());

		// the services report a failed connection that offers no resolution
		signIn(UserRole.DRIVER);
		screen.a(new com.google.android.gms.common.b(7, null));
		d = dialog();
		// The dialog text carries the code 7 passed in.
		assertEquals("Can't connect, error code 7", shown(d));
		press(d, BUTTON_POSITIVE);
		assertTrue(screen.isFinishing());
	}

	@Test
	public void ownedAdFreeYearTurnsAdsOff() throws Exception {
		// Registers the ad-free purchase before sign-in; the finally block resets it so other
		// tests see no purchase.
		StandInStore.setPurchase("com.torlario.de.hitchahike.adfree1year", "");
		try {
			signIn(UserRole.PASSENGER);
			// An extra idle gives the purchase query time to set the flag.
			idle();
			assertEquals(false, modelField("showAds"));
		} finally {
			StandInStore.reset();
		}
	}

	@Test
	public void xmppLoginStoresJidAndOpensScreenByRole() throws Exception {
		Location at = deviceAt(11.0, 20.0);
		ServiceUserMain passenger = signedIn(UserRole.PASSENGER, "carl@example.org", at);
		String jid = user().getJabberId();
		// The assigned guest id must be digits at tigase.im with the resource mobile.
		assertTrue(jid, jid.matches("guest\\d+@tigase\\.im/mobile"));
		assertEquals("carl@example.org", passenger.getIntent().getStringExtra("com.torlario.de.hitchahike.userName"));

		ServiceProviderMain driver = signedIn(UserRole.DRIVER, "dora@example.org", deviceAt(12.0, 20.0));
		// A second sign-in as driver gets a new jid, and the driver screen's account holds the
		// same one.
		assertNotEquals(jid, user().getJabberId());
		assertEquals(user().getJabberId(), driver.getAccount().getJabberId());
	}

	/** The server takes the connection but never completes the login within the login's wait. */
	@Test
	public void xmppLoginNeverCompletedShowsNoConnectionDialog() throws Exception {
		// A connection to the XmppAdapter host on port 5222 whose j() is overridden with an empty
		// body.
		final XMPPConnection silent = new org.jivesoftware.smack.f.e(new org.jivesoftware.smack.i(XmppAdapter.getHost(), 5222)) {
			@Override
			public synchronized void j() {
			}
		};
		// Only a location is set; every other user value stays null.
		UserData data = new UserData(null, null, null, null, null);
		data.setLocation(new GeoPoint(deviceAt(19.5, 20.0)));
		HAHDataModel.getInstance(app()).setUserData(data);
		// The activity is created first so the helper can be replaced before start runs.
		ActivityController<JabberLoginCommon> login = Robolectric.buildActivity(JabberLoginCommon.class).create();
		JabberLoginCommon.xmppHelper = new XmppClient() {
			public void connect() {
				try {
					// connect() calls h() on the connection and rethrows any failure as
					// IllegalStateException.
					silent.h();
				} catch (Exception e) {
					throw new IllegalStateException(e);
				}
			}

			public void disconnect() {
			}

			public XMPPConnection getConnection() {
				return silent;
			}
		};
		login.start();
		// Waits up to 100 tries of 100 ms for the dialog to appear.
		for (int i = 0; i < 100 && dialog() == null; i++) {
			Thread.sleep(100);
			idle();
		}
		assertNotNull("the no-connection dialog shows", dialog());
		assertEquals(app().getString(R.string.no_xmpp_connection), shown(dialog()));
		// The failed login starts no further screen.
		assertNull(shadowOf(app()).getNextStartedActivity());
	}

	@Test
	public void xmppLoginWithoutNetworkShowsNoConnectionDialog() throws Exception {
		// A disconnected Wi-Fi network becomes the active one before the login screen is built.
		shadowOf(app().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(ShadowNetworkInfo
				.newInstance(NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, true,
						NetworkInfo.State.DISCONNECTED));
		UserData data = new UserData(null, null, null, null, null);
		data.setRole(UserRole.PASSENGER);
		data.setUsername("eve@example.org");
		data.setLocation(new GeoPoint(deviceAt(19.0, 20.0)));
		HAHDataModel.getInstance(app()).setUserData(data);
		JabberLoginCommon login = Robolectric.buildActivity(JabberLoginCommon.class).setup().get();
		idle();
		AlertDialog d = dialog();
		assertEquals(app().getString(R.string.no_xmpp_connection), shown(d));
		assertNull(shadowOf(app()).getNextStartedActivity());
		press(d, BUTTON_POSITIVE);
		// The dialog's OK finishes the login screen.
		assertTrue(login.isFinishing());
	}
}
