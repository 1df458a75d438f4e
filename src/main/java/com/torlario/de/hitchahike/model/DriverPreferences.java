/*
 * Holds a driver's car, number plate, pickup distance, seat count and smoker flag, and turns them
 * into and out of a JSON object keyed car_model, number_plate, distance, seats and smoker. The
 * constructor taking a string parses it and hands off to the JSONObject constructor, which reads
 * back what toJson writes.
 */
package com.torlario.de.hitchahike.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * What a driver offers: car, the distance in km he drives to a passenger and the seats he has.
 */
public class DriverPreferences {

	private String	carModel	= "";
	private String	numberPlate	= "";
	private int		distance	= 10;
	private int		seats		= 4;
	private boolean	smoker		= false;

	/**
	 * Defaults: 10 km, 4 seats, non-smoking.
	 */
	public DriverPreferences() {
	}

	public DriverPreferences(String json) throws JSONException {
		this(new JSONObject(json));
	}

	public DriverPreferences(JSONObject jo) {
		// Missing string keys become empty strings, and a missing "smoker" becomes false.
		this.carModel = jo.optString("car_model");
		this.numberPlate = jo.optString("number_plate");
		// The fallback is the field's initial value, read before it is replaced, so {"seats":2}
		// gives distance 10 and seats 2.
		this.distance = jo.optInt("distance", distance);
		this.seats = jo.optInt("seats", seats);
		this.smoker = jo.optBoolean("smoker");
	}

	public String getCarModel() {
		return carModel;
	}

	public void setCarModel(String carModel) {
		this.carModel = carModel;
	}

	public String getNumberPlate() {
		return numberPlate;
	}

	public void setNumberPlate(String numberPlate) {
		this.numberPlate = numberPlate;
	}

	public int getDistance() {
		return distance;
	}

	public void setDistance(int distance) {
		this.distance = distance;
	}

	public int getSeats() {
		return seats;
	}

	public void setSeats(int seats) {
		this.seats = seats;
	}

	public boolean isSmoker() {
		return smoker;
	}

	public void setSmoker(boolean smoker) {
		this.smoker = smoker;
	}

	/**
	 * A non-smoking driver suits every passenger.
	 */
	public boolean isAcceptingAll() {
		return !smoker;
	}

	public JSONObject toJson() {
		JSONObject jo = new JSONObject();
		try {
			// Every field is written, so reading the result back restores each value, defaults
			// included.
			jo.put("car_model", carModel);
			jo.put("number_plate", numberPlate);
			jo.put("distance", distance);
			jo.put("seats", seats);
			jo.put("smoker", smoker);
		} catch (JSONException jex) {
			android.util.Log.e("DriverPreferences.clazz", jex.getMessage());
		}
		return jo;
	}
}
