/*
 * On every start, reads the user's location from its ServiceUserMain activity and applies a
 * CameraPosition built from a LatLng of that location. If that fails, it shows a message dialog
 * whose runnable finishes the activity.
 */
package com.torlario.de.hitchahike.user;

import android.os.Bundle;

import com.torlario.de.hitchahike.R;
import com.torlario.de.hitchahike.dialog.DialogFactory;
import com.torlario.de.hitchahike.model.UserData;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

public class HaHMapFragment extends com.google.android.gms.maps.d {

	com.google.android.gms.maps.c map;

	public HaHMapFragment() {
	}

	public void setUpMap() {
		// The hosting activity must be ServiceUserMain; the cast throws otherwise.
		ServiceUserMain main = (ServiceUserMain) getActivity();
		UserData user = main.getAccount();
		map = c();

		map.a(true);
		try {
			com.google.android.gms.maps.a cameraUpdate = com.google.android.gms.maps.b.a(CameraPosition
					.b().a(
							new LatLng(user.getLocation().getLatitude(),
									user.getLocation().getLongitude()))
					.a(13).c(0).b(25).a());
			map.a(cameraUpdate);
		} catch (Exception e1) {
			DialogFactory df = new DialogFactory(main);
			df.createMessageDialog(
					main.getResources().getString(
							R.string.location_services_missing),
					new FinishActivityRunnable(this, main));

		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onStart() {
		super.onStart();
		setUpMap();
	}

	@Override
	public void onStop() {
		super.onStop();
		// map is assigned in setUpMap, which onStart calls, so this relies on onStart having run
		// first.
		map.b();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onLowMemory() {
		super.onLowMemory();
	}
}
