/*
 * Looks up the address of the first GeoPoint with the platform Geocoder on a background thread. On
 * success it returns a JSON object with street, locality and country; otherwise it returns a plain
 * error text. Both outcomes come back through the same String result, so callers must tell them
 * apart by content.
 */
package com.torlario.de.hitchahike;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.os.AsyncTask;
import android.util.Log;

import com.torlario.de.hitchahike.model.GeoPoint;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

/**
 * Translates a GeoPoint into a human-readable address representation.
 */
public class ReverseGeocodeTask extends
		AsyncTask<GeoPoint, Void, String> {
	
	Context context;

	public ReverseGeocodeTask(Context applicationContext) {
		this.context = applicationContext;
	}

	public String geocode(GeoPoint... locs) {
		Geocoder coder = new Geocoder(context, Locale.getDefault());
		// Only the first point is used. A call with no points throws
		// ArrayIndexOutOfBoundsException.
		GeoPoint p = locs[0];
		Address address;
		String ret;
		List<Address> data = null;

		try {
			// Asks for at most one result. An IOException and out-of-range coordinates each
			// produce a fixed message instead of being thrown.
			data = coder.getFromLocation(p.getLatitude(), p.getLongitude(), 1);
		} catch (IOException ex) {
			Log.e("LocationSampleActivity", "IO Exception in getFromLocation()");
			ex.printStackTrace();
			return "IO Exception trying to get address";
		} catch (IllegalArgumentException iae) {
			String errorString = "Illegal arguments "
					+ Double.toString(p.getLatitude()) + " , "
					+ Double.toString(p.getLongitude())
					+ " passed to address service";
			Log.e("LocationSampleActivity", errorString);
			iae.printStackTrace();
			return errorString;
		}
		if (data != null && data.size() > 0) {
			address = data.get(0);
			com.torlario.de.hitchahike.model.Address addr = new com.torlario.de.hitchahike.model.Address();
			String street = "";
			// getMaxAddressLineIndex is -1 when the address has no lines, and then street stays
			// empty.
			if (address.getMaxAddressLineIndex() >= 0) {
				street = address.getAddressLine(0);
			}
			// Locality and country name may be null and are stored as returned.
			String locality = address.getLocality();
			String cname = address.getCountryName();

			addr.setStreet(street);
			addr.setLocality(locality);
			addr.setCountry(cname);
			ret = addr.toJson().toString();

		} else
			ret = "No address found";
		// A null or empty result list gives "No address found".
		return ret;
	}

	@Override
	public String doInBackground(GeoPoint... locs) {
		// Only delegates to geocode, which is public and can also be called directly on the
		// calling thread.
		return geocode(locs);
	}
}
