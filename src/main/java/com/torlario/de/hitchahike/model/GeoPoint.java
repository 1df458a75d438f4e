/*
 * Holds a latitude and longitude pair. It can be built from an Android Location or from JSON text
 * with "lat" and "lon" keys, and toJson writes it back out under those same keys. A parse failure
 * is only logged, so the coordinates stay at 0.0 and the caller gets no exception.
 */
package com.torlario.de.hitchahike.model;

import android.location.Location;

import org.json.JSONException;
import org.json.JSONObject;

public class GeoPoint {
	private double	latitude;

	private double	longitude;

	/**
	 * Latitude is read before longitude. If "lon" is missing, latitude is already set and
	 * longitude keeps its previous value, which is 0.0 for a new object.
	 */
	private void fromJson(JSONObject jo) {
		try {
			this.setLatitude(jo.getDouble("lat"));
			this.setLongitude(jo.getDouble("lon"));
		} catch (JSONException jex) {
			android.util.Log.e("HaHLocation.clazz", jex.getMessage());
		}
	}

	public GeoPoint(Location loc) {
		this.setLatitude(loc.getLatitude());
		this.setLongitude(loc.getLongitude());

	}

	/**
	 * Text that fails to parse leaves both coordinates at 0.0 instead of throwing. Callers
	 * therefore cannot tell a bad message apart from the point 0,0.
	 */
	public GeoPoint(String dispatchMessage) {
		JSONObject jo;

		try {
			jo = new JSONObject(dispatchMessage);
			fromJson(jo);
		} catch (JSONException e) {
			android.util.Log.e("HaHLocation.clazz", e.getMessage());
		}
	}

	public double getLatitude() {
		return latitude;
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}

	public JSONObject toJson() {
		JSONObject jo = new JSONObject();

		try {
			jo.put("lat", this.latitude);
			jo.put("lon", this.longitude);
		} catch (JSONException jex) {
			android.util.Log.e("HaHLocation.clazz", jex.getMessage());
		}
		return jo;
	}

	@Override
	public String toString() {
		return "HaHLocation [lat=" + latitude + ", lon=" + longitude + "]";
	}
}
