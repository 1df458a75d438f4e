/*
 * Entry screen of the app. On creation it compares a stored terms marker with a fixed string. If
 * they differ it shows a non-cancelable terms dialog; if they match it checks the network.
 * Accepting stores the marker and checks the network, while rejecting finishes the screen. A role
 * button click starts the login activity with the chosen UserRole only when connected is true. The
 * screen finishes after every click.
 */
package com.torlario.de.hitchahike;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.Toast;

import com.torlario.de.hitchahike.model.UserRole;
import com.torlario.de.hitchahike.dialog.DialogFactory;
import com.torlario.de.hitchahike.xmppAdapter.GoogleLoginCommon;

import java.util.Locale;

public class MainActivity extends Activity implements View.OnClickListener {

	/**
	 * This stays false until checkConnectivity finds an active, connected network. A click before
	 * then only closes the screen.
	 */
	private boolean connected = false;

	private void showTermsDialog(SharedPreferences p) {
		ContextWrapper contextWrapper = new ContextWrapper(this);
		LayoutInflater inflater = (LayoutInflater) contextWrapper
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		contextWrapper.getTheme().applyStyle(R.style.CustomDialogTheme, true);
		WebView term_view = (WebView) inflater.inflate(
				R.layout.webview_container, null);
		AlertDialog.Builder b = new AlertDialog.Builder(this);
		// Because the dialog is not cancelable, back and outside touches cannot dismiss it; the
		// user must accept or reject.
		b.setCancelable(false);
		AlertDialog terms_dialog = b.setView(term_view).create();
		// A German default language loads the German asset; every other language loads the default
		// terms page.
		if (Locale.getDefault().getLanguage().equals("de"))
			term_view.loadUrl("file:///android_asset/de_terms_of_use.html");
		else
			term_view.loadUrl("file:///android_asset/terms_of_use.html");

		terms_dialog.setButton(DialogInterface.BUTTON_NEGATIVE,
				getResources().getString(R.string.reject),
				new RejectTermsListener(this));
		terms_dialog.setButton(DialogInterface.BUTTON_POSITIVE,
				getResources().getString(R.string.accept),
				new AcceptTermsListener(this, p));
		terms_dialog.show();

	}

	public void checkConnectivity() {
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetwork = cm.getActiveNetworkInfo();

		// A null active network, or one that is not connected, leads to the panic dialog, and its
		// runnable finishes the screen.
		if ((activeNetwork != null) && activeNetwork.isConnected()) {
			connected = true;
		} else {

			AlertDialog d = (new DialogFactory(this)).createMessageDialog(
					getResources().getString(R.string.nonetwork),
					new FinishActivityRunnable(this));
			d.setTitle(getResources().getString(R.string.panic));
			d.show();
			DialogFactory.tintDialog(d, getResources().getColor(R.color.hah_yellow));
		}
	}

	/**
	 * This must write the same marker string that onCreate compares against; if the two differ,
	 * every user sees the terms again. commit writes synchronously.
	 */
	protected void saveTermsAccepted(SharedPreferences p) {
		p.edit()
				.putString("com.torlario.de.hitchahike.termsaccepted",
						"14.02.2015")
				.commit();
	}

	@Override
	public void onClick(View v) {

		Intent actionIntent = new Intent(this, GoogleLoginCommon.class);

		// Only the two role buttons put a ROLE extra. Any other view shows a toast but still
		// reaches the start and finish steps below.
		switch (v.getId()) {
		case R.id.bt_customer_role:
			actionIntent.putExtra("ROLE",
					UserRole.PASSENGER);
			break;

		case R.id.bt_provider_role:
			actionIntent.putExtra("ROLE",
					UserRole.DRIVER);
			break;

		default:
			Toast.makeText(this, R.string.unknown, Toast.LENGTH_LONG).show();
		}

		// Without a connection nothing is started, but the screen still closes.
		if (connected) {
			this.startActivity(actionIntent);
		}
		this.finish();

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		SharedPreferences p = this.getSharedPreferences(
				"com.torlario.de.hitchahike", MODE_PRIVATE);

		// A missing key reads as "", which also leads to the terms dialog.
		if (!p.getString("com.torlario.de.hitchahike.termsaccepted", "").equals(
				"14.02.2015")) {
			showTermsDialog(p);
		} else {
			checkConnectivity();
		}
	}
}
