package com.torlario.de.hitchahike;

import com.torlario.de.hitchahike.model.UserData;

import java.util.Locale;

/**
 * Builds a coarse key from the rounded coordinates of a user's location.
 */
public class LocationKey {
	/**
	 * %.0f rounds to whole degrees, e.g. 52.52, 13.40 gives "lat53lon13". Locale.ENGLISH keeps the
	 * key independent of the device locale.
	 */
	private static String formatCoordinates(double lat, double lon) {
		return String.format(Locale.ENGLISH,
				"lat%.0flon%.0f", lat, lon);
	}
	
	public static String keyOf(UserData data) {
		return formatCoordinates(data.getLocation().getLatitude(), data
				.getLocation().getLongitude());
	}
}
