/*
 * Tests the launcher screen: the terms dialog on first start (English and German pages), storing
 * acceptance in shared preferences, closing on rejection, the no-network panic dialog and the two
 * role buttons that start GoogleLoginCommon with a ROLE extra. start() builds the launcher
 * activity from its launch intent each time. ShadowDialog's shown list grows across every start
 * within a test, so dialog counts include earlier starts.
 */
package com.torlario.de.hitchahike;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.webkit.WebView;

import com.torlario.de.hitchahike.model.UserRole;
import com.torlario.de.hitchahike.xmppAdapter.GoogleLoginCommon;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import static android.content.DialogInterface.BUTTON_NEGATIVE;
import static android.content.DialogInterface.BUTTON_POSITIVE;
import static com.torlario.de.hitchahike.AppRun.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * Jobs 1-3: the launcher screen's terms, network check and role choice.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

	/** Starts the manifest's launcher activity as a launcher would. */
	@SuppressWarnings("unchecked")
	private static Activity start() throws Exception {
		// The launcher class is resolved from the manifest, so these tests follow whatever
		// activity is declared there.
		Intent launch = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
		Class<Activity> launcher = (Class<Activity>) Class.forName(launch.getComponent().getClassName());
		Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
		idle();
		return activity;
	}

	private static String termsPage(AlertDialog dialog) throws Exception {
		// The terms dialog's view is a WebView, and its last loaded URL tells which language's
		// page was chosen.
		String url = shadowOf((WebView) shadowOf(dialog).getView()).getLastLoadedUrl();
		// Opening the asset by its final path segment fails with IOException if the page file is
		// missing.
		app().getAssets().open(url.substring(url.lastIndexOf('/') + 1)).close();
		return url;
	}

	private static String termsAccepted() {
		// Mode 0 is MODE_PRIVATE; the key reads back "" when nothing is stored, so the tests treat
		// an empty string as not accepted.
		return app().getSharedPreferences("com.torlario.de.hitchahike", 0)
				.getString("com.torlario.de.hitchahike.termsaccepted", "");
	}

	@Test
	public void termsOnFirstStartAcceptedOnce() throws Exception {
		Activity main = start();
		AlertDialog terms = dialog();
		assertTrue(terms.isShowing());
		assertEquals("file:///android_asset/terms_of_use.html", termsPage(terms));
		press(terms, BUTTON_POSITIVE);
		// Any non-empty stored value counts as accepted; the test does not depend on what it
		// holds.
		assertFalse(termsAccepted().isEmpty());
		assertFalse(main.isFinishing());
		// Accepting shows no further dialog, so the terms dialog is still the only one shown.
		assertEquals(1, ShadowDialog.getShownDialogs().size());

		start();
		// The second start reads the stored acceptance and skips the terms, so the count stays at
		// 1.
		assertEquals("a second start shows no dialog", 1, ShadowDialog.getShownDialogs().size());
	}

	@Test
	@Config(qualifiers = "de")
	public void germanTermsAndRejectClosesAndAsksAgain() throws Exception {
		Activity main = start();
		assertEquals("file:///android_asset/de_terms_of_use.html", termsPage(dialog()));
		press(dialog(), BUTTON_NEGATIVE);
		assertTrue(main.isFinishing());
		// Rejecting stores nothing, so the preference still reads the empty default.
		assertEquals("", termsAccepted());
		start();
		// Without a stored acceptance, the next start shows the terms again, making two shown
		// dialogs in total.
		assertEquals(2, ShadowDialog.getShownDialogs().size());
	}

	@Test
	public void noNetworkShowsPanicWhoseOkCloses() throws Exception {
		ConnectivityManager cm = (ConnectivityManager) app().getSystemService(ConnectivityManager.class);
		// A disconnected WiFi network is set as the active network, so the screen's network check
		// fails.
		shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
		Activity main = start();
		// The terms dialog still comes first; the panic dialog appears only after the terms are
		// accepted.
		press(dialog(), BUTTON_POSITIVE);
		AlertDialog panic = dialog();
		assertTrue(panic.isShowing());
		assertEquals(app().getString(R.string.nonetwork), shown(panic));
		press(panic, BUTTON_POSITIVE);
		assertTrue(main.isFinishing());

		// a later start without network goes straight to the panic dialog
		start();
		assertEquals(app().getString(R.string.nonetwork), shown(dialog()));
	}

	@Test
	public void roleButtonsOpenSignInWithRole() throws Exception {
		Activity main = start();
		press(dialog(), BUTTON_POSITIVE);
		// The customer role button closes the launcher and starts sign-in with PASSENGER as the
		// ROLE extra.
		main.findViewById(R.id.bt_customer_role).performClick();
		assertTrue(main.isFinishing());
		Intent next = shadowOf(app()).getNextStartedActivity();
		assertEquals(GoogleLoginCommon.class.getName(), next.getComponent().getClassName());
		assertEquals(UserRole.PASSENGER, next.getSerializableExtra("ROLE"));

		// The provider role button passes DRIVER; its started intent is taken from the same queue.
		start().findViewById(R.id.bt_provider_role).performClick();
		next = shadowOf(app()).getNextStartedActivity();
		assertEquals(GoogleLoginCommon.class.getName(), next.getComponent().getClassName());
		assertEquals(UserRole.DRIVER, next.getSerializableExtra("ROLE"));
	}
}
