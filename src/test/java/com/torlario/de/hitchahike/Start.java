/*
 * Starts the manifest's launcher activity the way a home screen would and prints what appears
 * instead of asserting. After resolving the launch intent and building the activity, it idles the
 * main looper and prints the screen's class name and title. If a dialog is showing, it treats the
 * dialog's view as a WebView, opens the asset named by the last path segment of the loaded URL,
 * strips the HTML tags, and prints the text followed by the negative and positive button labels.
 */
package com.torlario.de.hitchahike;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.util.Scanner;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as a launcher would (the manifest's launcher activity) and prints what the
 * screen shows. Run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

	@Test
	public void start() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		// getLaunchIntentForPackage returns null when the manifest declares no launcher activity;
		// getComponent would then throw.
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		@SuppressWarnings("unchecked")
		Class<Activity> launcher = (Class<Activity>) Class.forName(launch.getComponent().getClassName());
		Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
		// Dialogs posted during startup only show once the main looper has run its queued work.
		shadowOf(android.os.Looper.getMainLooper()).idle();

		System.out.println("Screen: " + activity.getClass().getSimpleName() + " \"" + activity.getTitle() + "\"");
		// getLatestDialog is null when no dialog was shown during the run, which the check below
		// allows for.
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		if (dialog != null && dialog.isShowing()) {
			// The dialog's content view is cast to WebView, so a dialog with other content fails
			// here.
			WebView page = (WebView) shadowOf(dialog).getView();
			String url = shadowOf(page).getLastLoadedUrl();
			System.out.println("Dialog showing " + url + ":");
			// Only the part after the last '/' is kept as the asset name, so a URL ending in
			// "/terms_of_use.html" opens "terms_of_use.html".
			try (InputStream in = context.getAssets().open(url.substring(url.lastIndexOf('/') + 1));
					Scanner text = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
				// The first pass removes every tag; the second replaces each newline and its
				// surrounding whitespace with one newline, so "<p>Hi</p>\n  \n<p>Yo</p>" prints as
				// "Hi" and "Yo" on two lines.
				System.out.println(text.next().replaceAll("<[^>]*>", "").replaceAll("\\s*\\n\\s*", "\n").trim());
			}
			System.out.println("[" + dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText() + "]  ["
					+ dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText() + "]");
		}
	}
}
