/*
 * Robolectric tests for behaviour the passenger and driver screens share: options-menu items, the
 * back-press exit dialog, the network, XMPP and location error dialogs, an accept sent to an
 * unreachable driver, the in-app purchase flow and the ad fragment's layout. Each test signs in
 * through the AppRun helpers at its own latitude (13 to 17). Screens opened from the menu are
 * rebuilt from the intent the click queued. Dialogs are read from ShadowDialog's shown list, so
 * some assertions depend on the order dialogs appeared. The purchase test resets StandInStore in a
 * finally block, so a purchase it sets does not reach other tests.
 */
package com.torlario.de.hitchahike;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Fragment;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ListView;

import com.android.vending.billing.StandInStore;
import com.google.android.gms.ads.AdView;
import com.torlario.de.hitchahike.model.HAHDataModel;
import com.torlario.de.hitchahike.model.UserRole;
import com.torlario.de.hitchahike.user.ServiceUserMain;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static android.content.DialogInterface.BUTTON_NEGATIVE;
import static android.content.DialogInterface.BUTTON_POSITIVE;
import static com.torlario.de.hitchahike.AppRun.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * Jobs 19-22, common to both role screens: the menu, back and the error dialogs, the in-app
 * purchase screen and the ad fragment.
 */
@RunWith(RobolectricTestRunner.class)
public class CommonTest {

	/**
	 * Longitude is fixed at 21.0, so only the latitude a test passes sets the area.
	 */
	private static ServiceUserMain passenger(double lat) throws Exception {
		return signedIn(UserRole.PASSENGER, "gina@example.org", deviceAt(lat, 21.0));
	}

	/** Picks the menu item and builds the screen it opens. */
	private static <T extends Activity> T open(Activity from, int item, Class<T> screen) {
		// clickMenuItem returns false when no handler takes the item; asserting it stops the test
		// before a stale intent is read.
		assertTrue(shadowOf(from).clickMenuItem(item));
		// getNextStartedActivity removes the intent from the queue, so each open call sees only
		// the start its own click caused.
		Intent next = shadowOf(app()).getNextStartedActivity();
		assertEquals(screen.getName(), next.getComponent().getClassName());
		// The screen is built from the queued intent so its extras, such as the "file" page URL,
		// reach it; setup runs create, start and resume.
		T opened = Robolectric.buildActivity(screen, next).setup().get();
		idle();
		return opened;
	}

	/**
	 * With two stacked dialogs, such as the network dialog under the XMPP one, this returns the
	 * lower one; it needs at least two shown dialogs, otherwise get(-1) throws.
	 */
	private static AlertDialog shownBeforeLast() {
		List<android.app.Dialog> all = ShadowDialog.getShownDialogs();
		return (AlertDialog) all.get(all.size() - 2);
	}

	/** Opens the in-app purchase screen from the menu and returns its Buy button. */
	private static Button buy(Activity from) {
		// Each call opens a fresh purchase screen, so the button reflects the purchase state at
		// the time that screen was created.
		return (Button) open(from, R.id.inapp_purchase, HAHInAppPurchase.class).findViewById(R.id.purchase_me);
	}

	@Test
	public void menuShowsVersionPagesAndPurchaseScreen() throws Exception {
		ServiceUserMain main = passenger(13.0);
		shadowOf(main).clickMenuItem(R.id.version_info);
		assertEquals("Version: 1.0; Build: 1", ShadowToast.getTextOfLatestToast());
		// The two arrays run in parallel: the menu item at index i must open the page at index i.
		int[] items = {R.id.usage_terms, R.id.legal_details, R.id.credits};
		String[] pages = {"terms_of_use.html", "legal_details.html", "credits.html"};
		for (int i = 0; i < items.length; i++) {
			String url = "file:///android_asset/" + pages[i];
			WebContentDisplayActvity page = open(main, items[i], WebContentDisplayActvity.class);
			// The screen receives the full asset URL in the "file" extra, not just the file name.
			assertEquals(url, page.getIntent().getStringExtra("file"));
			// ShadowWebView records the last URL passed to the WebView, so this proves the screen
			// loads the page its extra names.
			assertEquals(url, shadowOf((WebView) page.findViewById(R.id.html_container)).getLastLoadedUrl());
			// AssetManager.open throws IOException for a missing asset, so opening and closing the
			// file checks that the page exists.
			app().getAssets().open(pages[i]).close();
		}
		open(main, R.id.inapp_purchase, HAHInAppPurchase.class);
	}

	@Test
	public void backAsksAndLostConnectionDialogsEndTheScreen() throws Exception {
		ServiceUserMain main = passenger(14.0);
		// Back does not finish the screen directly; it first shows the exit confirmation.
		main.onBackPressed();
		assertEquals(app().getString(R.string.ok_exit_dialog), message(dialog()));
		// Cancelling leaves the screen running, so the second back press below needs a new dialog.
		press(dialog(), BUTTON_NEGATIVE);
		assertFalse(main.isFinishing());
		main.onBackPressed();
		press(dialog(), BUTTON_POSITIVE);
		assertTrue(main.isFinishing());

		// the chat connection drops; switching to the map pings the room: network and XMPP errors
		main.xmppConnection.getConnection().s();
		// A second screen is built from the first screen's intent, so it starts with the same
		// extras after the connection has dropped.
		ServiceUserMain second = Robolectric.buildActivity(ServiceUserMain.class, main.getIntent()).setup().get();
		second.findViewById(R.id.handle).performClick();
		idle();
		// The network dialog appears first and the XMPP dialog is shown over it, so the one below
		// the top carries the network text.
		assertEquals(app().getString(R.string.nonetwork), shown(shownBeforeLast()));
		assertEquals(app().getString(R.string.no_xmpp_connection), shown(dialog()));
		// Pressing OK on the lower network dialog alone finishes the screen.
		press(shownBeforeLast(), BUTTON_POSITIVE);
		assertTrue(second.isFinishing());
		// The controller is kept so this screen's lifecycle can be driven to destroy at the end.
		ActivityController<ServiceUserMain> screen = Robolectric.buildActivity(ServiceUserMain.class, main.getIntent()).setup();
		ServiceUserMain third = screen.get();
		third.findViewById(R.id.handle).performClick();
		idle();
		// This time the top XMPP dialog's OK finishes the screen.
		press(dialog(), BUTTON_POSITIVE);
		assertTrue(third.isFinishing());

		// the system destroys the finished screen: the platform's own clean-up runs as well
		final List<Activity> destroyed = new ArrayList<Activity>();
		// The callbacks are registered after the earlier screens were built, so only lifecycle
		// events from here on are recorded.
		app().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
			public void onActivityCreated(Activity a, Bundle state) {
			}

			public void onActivityStarted(Activity a) {
			}

			public void onActivityResumed(Activity a) {
			}

			public void onActivityPaused(Activity a) {
			}

			public void onActivityStopped(Activity a) {
			}

			public void onActivitySaveInstanceState(Activity a, Bundle state) {
			}

			public void onActivityDestroyed(Activity a) {
				destroyed.add(a);
			}
		});
		// Driving the controller through pause, stop and destroy fires onActivityDestroyed; the
		// list must then hold the third screen exactly once.
		screen.pause().stop().destroy();
		assertEquals(Arrays.asList(third), destroyed);
	}

	@Test
	public void noLocationDialogEndsTheScreen() throws Exception {
		// This location is built directly rather than through deviceAt, and signing in with it
		// leads to the location-services dialog.
		Location unknown = new Location(LocationManager.GPS_PROVIDER);
		unknown.setLatitude(18.0);
		unknown.setLongitude(21.0);
		ServiceUserMain main = signedIn(UserRole.PASSENGER, "hal@example.org", unknown);
		assertEquals(app().getString(R.string.location_services_missing), shown(dialog()));
		press(dialog(), BUTTON_POSITIVE);
		assertTrue(main.isFinishing());
	}

	@Test
	public void acceptToUnknownDriverIsUndeliverable() throws Exception {
		ServiceUserMain main = passenger(15.0);
		main.findViewById(R.id.handle).performClick();
		idle();
		String me = main.getAccount().getJabberId(), nobody = "nobody@tigase.im/mobile";
		String place = "{\"street\":\"Hauptstr\",\"nr\":\"1\",\"zip\":\"10115\",\"city\":\"Berlin\"}";
		// The peer sends an OFFERED request straight to the passenger, naming a driver jabber id
		// that no connection uses; this opens the offers dialog.
		new Peer().sendTo(me, "{\"identity\":{\"jabber_id\":\"" + me + "\",\"name\":\"\"},\"preferences\":"
				+ "{\"name\":\"Gina\"},\"nbpassengers\":1,\"from\":" + place + ",\"to\":" + place
				+ ",\"status\":\"OFFERED\",\"response\":{\"pickup_time\":" + System.currentTimeMillis()
				+ ",\"prize\":\"\",\"is_type\":\"TAXI\",\"currency\":\"EUR\",\"company\":{\"name\":\"Cab\"},"
				+ "\"driver\":{\"name\":\"Nick\",\"jabber_id\":\"" + nobody + "\"}}}");
		ListView offers = (ListView) dialog().findViewById(android.R.id.list);
		// getView builds row 0 of the offers list, and its hitch_it button accepts that offer and
		// sends it to the driver's id.
		offers.getAdapter().getView(0, null, offers).findViewById(R.id.hitch_it).performClick();
		idle();
		// failedRecipient collects the recipients a send failed for; it is also the assertion
		// message, so a failure shows what was recorded.
		assertTrue(main.failedRecipient, main.failedRecipient.contains(nobody));
	}

	@Test
	public void inAppPurchaseFailsUnpaidAndChecksPayload() throws Exception {
		ServiceUserMain main = passenger(16.0);
		// The model instance holds the purchase-enabled flag that the screen reads and the
		// purchase clears.
		HAHDataModel model = HAHDataModel.getInstance(app());
		String sku = "com.torlario.de.hitchahike.adfree1year";
		try {
			Button buy = buy(main);
			// The Buy button is clickable only once billing setup has finished on the freshly
			// opened screen.
			assertTrue("billing set up enables Purchase", buy.isClickable());
			buy.performClick();
			AlertDialog failed = dialog();
			// With no purchase set in the store, buying fails with a dialog whose text contains
			// "cannot take payments".
			assertTrue(shown(failed), shown(failed).contains("cannot take payments"));
			press(failed, BUTTON_POSITIVE);
			// A failed purchase leaves purchasing enabled.
			assertTrue(model.isPurchaseEnabled());

			// The stored purchase carries a payload hashed from a different string than the screen
			// expects, so the payload check must reject it.
			StandInStore.setPurchase(sku, HAHInAppPurchase.hashString("someone"));
			buy = buy(main);
			assertTrue(buy.isClickable());
			// Counting dialogs before the click shows that a payload mismatch adds exactly one
			// dialog.
			int dialogs = ShadowDialog.getShownDialogs().size();
			buy.performClick();
			assertEquals("a wrong payload fails", dialogs + 1, ShadowDialog.getShownDialogs().size());
			press(dialog(), BUTTON_POSITIVE);

			// With the payload the screen expects, the purchase goes through without any new
			// dialog.
			StandInStore.setPurchase(sku, HAHInAppPurchase.hashString("gina"));
			buy = buy(main);
			assertTrue(buy.isClickable());
			dialogs = ShadowDialog.getShownDialogs().size();
			buy.performClick();
			assertEquals("paid with the right payload", dialogs, ShadowDialog.getShownDialogs().size());
			assertFalse(model.isPurchaseEnabled());
			assertFalse(buy.isClickable());
			// A bought screen dims Buy to exactly 0.5 alpha; the delta of 0 allows no tolerance.
			assertEquals(0.5f, buy.getAlpha(), 0f);
			// A newly opened purchase screen reads the stored state, so Buy stays disabled.
			assertFalse("bought: Buy stays off on reopening", buy(main).isClickable());
		} finally {
			StandInStore.reset();
		}
	}

	/** Laid out at the default size, each view has a height and ends above the ad strip. */
	private static void shownAboveAds(Activity screen, int... ids) {
		// Layout runs on the looper, so idling first gives every view its final position and
		// height.
		idle();
		// getLocationInWindow writes x into index 0 and y into index 1; both arrays are reused for
		// each view.
		int[] ad = new int[2], at = new int[2];
		screen.findViewById(R.id.adView).getLocationInWindow(ad);
		for (int id : ids) {
			View v = screen.findViewById(id);
			v.getLocationInWindow(at);
			String where = screen.getResources().getResourceEntryName(id) + " at " + at[1] + "+" + v.getHeight();
			// A view's bottom (y + height) must not pass the ad strip's top; for example y 100
			// with height 50 gives 150, which is fine for an ad at 600.
			assertTrue(where + ", ads at " + ad[1], v.getHeight() > 0 && at[1] + v.getHeight() <= ad[1]);
		}
	}

	@Test
	public void adFragmentHoldsAdViewOnBothRoleScreens() throws Exception {
		// One passenger screen and one driver screen, both in the same area, so the same checks
		// cover both role screens.
		Activity[] screens = {passenger(17.0),
				signedIn(UserRole.DRIVER, "jo@example.org", deviceAt(17.0, 22.0))};
		for (Activity screen : screens) {
			// The ad fragment is found by its container id on each screen's fragment manager.
			Fragment ads = screen.getFragmentManager().findFragmentById(R.id.ad_fragment);
			assertTrue(ads instanceof HAHActivity.AdFragment);
			assertTrue(ads.isAdded());
			View ad = screen.findViewById(R.id.adView);
			assertTrue(ad instanceof AdView);
			// assertSame confirms the activity's adView is the very view inside the fragment's own
			// layout, not a second copy.
			assertSame(ad, ads.getView().findViewById(R.id.adView));
			assertTrue(ad.getHeight() > 0);
		}
		shownAboveAds(screens[0], R.id.userimageButtonHome, R.id.currentPositionToSomewhere,
				R.id.fromSomewhereToSomewhereElse, R.id.userimageButtonAny, R.id.personal_prefs, R.id.handle);
		// The handle switches the passenger screen to its map view, which has its own back, update
		// and map fragment.
		screens[0].findViewById(R.id.handle).performClick();
		shownAboveAds(screens[0], R.id.back, R.id.update, R.id.mapview_fragment);
		shownAboveAds(screens[1], R.id.imageButton1, R.id.imageButton2, R.id.imageButton3,
				R.id.imageButton4, R.id.imageButton5);
		// imageButton5 switches the driver screen to its to-do list, checked with back, update and
		// the pending rides list.
		screens[1].findViewById(R.id.imageButton5).performClick();
		shownAboveAds(screens[1], R.id.back, R.id.update, R.id.pending_rides);
	}
}
